package com.renterix.xdkd.net;

/**
 * 应用网页的地址
 */
public class AppUrl {
    /**
     * 网页所在的域名，广告页把 openid 写进这个域名的 cookie
     */
    public static final String DOMAN = "xdkd.renterix.com";
}
