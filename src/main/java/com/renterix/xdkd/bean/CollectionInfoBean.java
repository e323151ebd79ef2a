package com.renterix.xdkd.bean;

import java.io.Serializable;

/**
 * One book as the book API returns it. Every field is text: JSON arrays and objects of the API
 * (author, translator, tags, images) arrive as their JSON text and are parsed where they are shown.
 */
public class CollectionInfoBean implements Serializable {
    private String id;
    private String title;
    private String author;
    private String translator;
    private String tags;
    private String price;
    private String publisher;
    private String pubdate;
    private String pages;
    private String isbn13;
    private String image;
    private String images;
    private String summary;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getTranslator() {
        return translator;
    }

    public void setTranslator(String translator) {
        this.translator = translator;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getPubdate() {
        return pubdate;
    }

    public void setPubdate(String pubdate) {
        this.pubdate = pubdate;
    }

    public String getPages() {
        return pages;
    }

    public void setPages(String pages) {
        this.pages = pages;
    }

    public String getIsbn13() {
        return isbn13;
    }

    public void setIsbn13(String isbn13) {
        this.isbn13 = isbn13;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * A book is known by its id, as in the database and the API path, so a reloaded bean equals the
     * one it replaces.
     */
    @Override
    public boolean equals(Object o) {
        return o == this || o instanceof CollectionInfoBean && id != null && id.equals(((CollectionInfoBean) o).id);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
