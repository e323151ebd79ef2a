package com.renterix.xdkd.bean;

import java.io.Serializable;

/**
 * One tag of a book, as the book API lists them under "tags".
 */
public class Tag implements Serializable {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
