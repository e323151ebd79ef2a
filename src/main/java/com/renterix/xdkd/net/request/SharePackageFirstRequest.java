/*
 * Serializable first share package request: request code "C007", terminal type, openid, device
 * info and the app version code.
 */
package com.renterix.xdkd.net.request;

import com.renterix.xdkd.d.SystemUtils;

import java.io.Serializable;

public class SharePackageFirstRequest implements Serializable {
    /**
     * 请求C007
     */
    private String code = "C007";
    /**
     * 	终端类型 	android
     */
    private String ce = "android";
    /** openid */
    private String openid;
    /**
     * 手机信息
     */
    private String mobileinfo;
    /**
     * 版本号
     */
    private int vercode = SystemUtils.getVersionCode();


    /**
     * Field initializers run before this body, so vercode is read from SystemUtils on every
     * construction; mobileinfo and vercode have no accessors, so only this constructor and that
     * initializer set them.
     */
    public SharePackageFirstRequest(String openid, String mobileinfo) {
        this.openid = openid;
        this.mobileinfo = mobileinfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCe() {
        return ce;
    }

    public void setCe(String ce) {
        this.ce = ce;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }


}
