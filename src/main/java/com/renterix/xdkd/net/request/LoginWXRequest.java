/*
 * Values for a WeChat login call: the WeChat code, phone number, upstream openid, channel and
 * previous openid, plus os and app key, which start preset and have no accessors here. Unlike most
 * request types here, it does not implement Serializable.
 */
package com.renterix.xdkd.net.request;

/**
 * Describe: 微信登录的请求实体类
 */
public class LoginWXRequest {
    /**
     * 用户的原openid
     */
    private String oldopenid;
    /**
     * 微信code
     */
    private String wxcode;
    /**
     * 手机号
     */
    private String mobileplus;
    //交互号openid
    private String upopenid;
    //渠道号
    private String channel;
    /**
     * os 	终端
     */
    private String os = "android";
    /**
     * 微信appkey
     */
    private String appkey = "YOUR_WECHAT_APP_ID";

    /**
     * Arguments come in the order wxcode, mobileplus, upopenid, channel, oldopenid, which differs
     * from the field order; each value, null included, is stored as given.
     */
    public LoginWXRequest(String wxcode, String mobileplus, String upopenid, String channel, String oldopenid) {
        this.wxcode = wxcode;
        this.mobileplus = mobileplus;
        this.upopenid = upopenid;
        this.channel = channel;
        this.oldopenid = oldopenid;
    }

    public String getOldopenid() {
        return oldopenid;
    }

    public void setOldopenid(String oldopenid) {
        this.oldopenid = oldopenid;
    }

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public String getMobileplus() {
        return mobileplus;
    }

    public void setMobileplus(String mobileplus) {
        this.mobileplus = mobileplus;
    }

    public String getUpopenid() {
        return upopenid;
    }

    public void setUpopenid(String upopenid) {
        this.upopenid = upopenid;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
