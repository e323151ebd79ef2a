/*
 * Serializable ad click record holding openid, image model, position, action, SDK type and ad
 * group, all as strings. openid is read from UserUtils.getOpenId() when the object is built, so a
 * later change there does not reach the field unless setOpenid is called. The other fields start
 * as "" rather than null.
 */
package com.renterix.xdkd.net.request;

import com.renterix.xdkd.d.UserUtils;

import java.io.Serializable;

/**
 * 广告点击上传数据接口
 */
public class UploadADClickRequest implements Serializable {
    /**
     * 当前用户的openid
     */
    private String openid = UserUtils.getOpenId();
    /**
     * 图片模式
     */
    private String image_model = "";
    /**
     * 广告位置
     */
    private String ad_pos = "";
    /**
     * 广告行为
     */
    private String ad_action = "";
    /**
     * 广告sdk平台
     */
    private String sdk_type = "";
    /** 广告组 */
    private String adgroup="";

    /**
     * Returns the openid captured at construction until setOpenid replaces it.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getImage_model() {
        return image_model;
    }

    public void setImage_model(String image_model) {
        this.image_model = image_model;
    }

    public String getAd_pos() {
        return ad_pos;
    }

    public void setAd_pos(String ad_pos) {
        this.ad_pos = ad_pos;
    }

    public String getAd_action() {
        return ad_action;
    }

    public void setAd_action(String ad_action) {
        this.ad_action = ad_action;
    }

    public String getSdk_type() {
        return sdk_type;
    }

    public void setSdk_type(String sdk_type) {
        this.sdk_type = sdk_type;
    }

    /**
     * adgroup, like the other ad fields, stays "" unless its setter is called.
     */
    public String getAdgroup() {
        return adgroup;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }

}
