/*
 * Serializable pair of openid and article id for the collect request, filled through its only
 * constructor.
 */
package com.renterix.xdkd.net.request;

import java.io.Serializable;

/**
 * 请求要收藏的文章的id
 */
public class ArticelCollectRequest implements Serializable {

    private String openid = "";

    private String articleid = "";

    /**
     * This constructor overwrites the "" initializers, so a null argument is stored as null.
     */
    public ArticelCollectRequest(String openid, String articleid) {
        this.openid = openid;
        this.articleid = articleid;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getArticleid() {
        return articleid;
    }

    public void setArticleid(String articleid) {
        this.articleid = articleid;
    }
}
