/*
 * Serializable article id, openid and sharewechat value for the article share request, set by the
 * constructor and changeable through setters.
 */
package com.renterix.xdkd.net.request;

import java.io.Serializable;

/**
 * 分享文章的数据请求实体类
 */
public class ShareArticleDataRequest implements Serializable {
    private String article_id;
    private String openid;
    private String sharewechat;

    /**
     * Argument order is article id, openid, sharewechat; every value, null included, is stored
     * unchanged, and sharewechat is kept as a string rather than a flag.
     */
    public ShareArticleDataRequest(String article_id, String openid, String sharewechat) {
        this.article_id = article_id;
        this.openid = openid;
        this.sharewechat = sharewechat;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getSharewechat() {
        return sharewechat;
    }

    public void setSharewechat(String sharewechat) {
        this.sharewechat = sharewechat;
    }
}
