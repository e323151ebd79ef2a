/*
 * Describes a GET request for one book record by id. GetRequest supplies no body, the model class
 * names CollectionInfoBean for the response, and the relative path is built from the id.
 */
package com.renterix.xdkd.module.collection_info;

import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.net.GetRequest;
import com.renterix.xdkd.net.HttpMethod;

public class CollectionListHttpTask<T> extends GetRequest<T> {

    private String mBookId;

    public CollectionListHttpTask(String bookId) {
        mBookId = bookId;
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
        return "v2/book/" + mBookId;
    }
}
