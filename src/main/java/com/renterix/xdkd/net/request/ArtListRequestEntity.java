/*
 * Mutable, serializable set of article list query values: paging, type filters, time bounds,
 * ordering and refresh action, all held as strings and set one at a time through setters. Every
 * field starts null except hot_top.
 */
package com.renterix.xdkd.net.request;

import java.io.Serializable;

/**
 * 文章的请求实体类
 */
public class ArtListRequestEntity implements Serializable {
    /**
     * openid
     */
    private String openid;
    /**
     * 页码
     */
    private String page;
    /**
     * 每页展示数
     */
    private String pagesize;
    /**
     * 最后时间
     */
    private String last_time;
    /**
     * 起始id
     */
    private String start_id;
    /**
     * 文章和视频类型
     */
    private String art_type;

    /**
     * 视频类型
     */
    private String video_type;
    private String orderby;
    /**
     * The only preset field; if setHot_top is never called it stays "0".
     */
    private String hot_top = "0";
    /**
     * 刷新动作
     */
    private String touch_action;

    /**
     * Accessors for before_hour sit above its field, which starts null like the other unset
     * values.
     */
    public String getBefore_hour() {
        return before_hour;
    }

    public void setBefore_hour(String before_hour) {
        this.before_hour = before_hour;
    }

    private String before_hour;


    public String getHot_top() {
        return hot_top;
    }

    public void setHot_top(String hot_top) {
        this.hot_top = hot_top;
    }

    public String getTouch_action() {
        return touch_action;
    }

    public void setTouch_action(String touch_action) {
        this.touch_action = touch_action;
    }

    public String getLast_time() {
        return last_time;
    }

    public void setLast_time(String last_time) {
        this.last_time = last_time;
    }

    /**
     * Page and page size are stored as text, for example page "2" and size "20"; nothing here
     * parses or checks them.
     */
    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPagesize() {
        return pagesize;
    }

    public void setPagesize(String pagesize) {
        this.pagesize = pagesize;
    }

    public String getStart_id() {
        return start_id;
    }

    public void setStart_id(String start_id) {
        this.start_id = start_id;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getArt_type() {
        return art_type;
    }

    public void setArt_type(String art_type) {
        this.art_type = art_type;
    }

    public String getVideo_type() {
        return video_type;
    }

    public void setVideo_type(String video_type) {
        this.video_type = video_type;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

}
