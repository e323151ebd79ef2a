/*
 * Plain holder for the share-link domain; the class has no setter for it.
 */
package com.renterix.xdkd.base;

/**
 * 分享域名配置。本应用不拉取，一直为空，所以只用分享面板。
 */
public class ShareConfig {
    /**
     * 分享链接使用的域名
     */
    private String shareDomain;

    public String getShareDomain() {
        return shareDomain;
    }
}
