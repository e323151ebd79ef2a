/*
 * Serializable pair of article id and openid used to request an article's comment count.
 */
package com.renterix.xdkd.net.request;

import java.io.Serializable;

/**
 * 文章的评论数量请求实体类
 */
public class ArticleCommentNumRequest implements Serializable {
    private String article_id;
    private String openid;

    /**
     * Takes the article id first and the openid second, the reverse of ArticelCollectRequest's
     * constructor.
     */
    public ArticleCommentNumRequest(String article_id, String openid) {
        this.article_id = article_id;
        this.openid = openid;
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
}
