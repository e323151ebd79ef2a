/*
 * Describes a GET request for a book found by ISBN and typed as CollectionInfoBean. Unlike
 * CollectionListHttpTask, it puts the value under the isbn path segment.
 */
package com.renterix.xdkd.module.info_by_isbn;

import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.net.GetRequest;
import com.renterix.xdkd.net.HttpMethod;

public class InfoByIsbnHttpTask<T> extends GetRequest<T> {

    private String mIsbn;

    public InfoByIsbnHttpTask(String isbn) {
        mIsbn = isbn;
    }

    @Override
    public int getHttpMethod() {
        return HttpMethod.GET;
    }

    @Override
    public Class getModelClass() {
        return CollectionInfoBean.class;
    }

    @Override
    public String getApi() {
        return "v2/book/isbn/" + mIsbn;
    }
}
