/*
 * Serializable share info query with preset request code "C003", terminal type and SIM number;
 * only sharepackage starts null.
 */
package com.renterix.xdkd.net.request;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfoRequest implements Serializable {
    /** 请求C003 */
   private String code="C003";

    /** 终端类型 android*/
    private String ce="android";
    private String simNum="12345";
    /**
     * 分享包
     */
    private String sharepackage;

    /**
     * Each preset can be replaced through its setter, and no setter checks the value it receives.
     */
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

    public String getSimNum() {
        return simNum;
    }

    public void setSimNum(String simNum) {
        this.simNum = simNum;
    }

    public String getSharepackage() {
        return sharepackage;
    }

    public void setSharepackage(String sharepackage) {
        this.sharepackage = sharepackage;
    }


}
