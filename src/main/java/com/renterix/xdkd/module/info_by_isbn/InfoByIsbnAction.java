/*
 * Looks up one book by ISBN through InfoByIsbnHttpTask, blocking on execute and returning the
 * CollectionInfoBean. It returns null when the request throws an IOException, which is only
 * printed.
 */
package com.renterix.xdkd.module.info_by_isbn;

import com.renterix.xdkd.bean.CollectionInfoBean;

import java.io.IOException;

public class InfoByIsbnAction {

    private String mIsbn;

    public InfoByIsbnAction(String isbn) {
        mIsbn = isbn;
    }

    public CollectionInfoBean getCollectionInfoBean() {
        CollectionInfoBean result = null;
        InfoByIsbnHttpTask task = new InfoByIsbnHttpTask(mIsbn);
        try {
            result = (CollectionInfoBean) task.execute().data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
