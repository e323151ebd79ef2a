/*
 * Fetches book records as CollectionInfoBean objects through CollectionListHttpTask, with one
 * blocking request per id. An action built from a list gathers several records, and an action
 * built from one id fetches a single record. An IOException from a request is printed and
 * swallowed rather than thrown.
 */
package com.renterix.xdkd.module.collection_info;

import com.renterix.xdkd.bean.CollectionInfoBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CollectionListAction {
    private String mId;
    private List<String> mIds;

    public CollectionListAction(String id) {
        mId = id;
    }

    public CollectionListAction(List<String> ids) {
        mIds = ids;
    }

    /**
     * 根据书籍id获取书籍信息
     * @return 书籍信息
     */
    public List<CollectionInfoBean> getCollectionInfoBeanList() {
        List<CollectionInfoBean> result = new ArrayList<>();
        // When the action was built with a single id, mIds stays null and this method returns an
        // empty list.
        if (mIds != null && mIds.size() > 0) {
            for (int i = 0; i < mIds.size(); i++) {
                CollectionListHttpTask task = new CollectionListHttpTask(mIds.get(i));
                // A failing id is skipped, so with ids a, b and c where b fails, the list holds
                // two entries and is shorter than mIds.
                try {
                    CollectionInfoBean bean = (CollectionInfoBean) task.execute().data;
                    result.add(bean);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    public CollectionInfoBean getCollectionInfoBean() {

        CollectionInfoBean result = null;
        try {
            CollectionListHttpTask task = new CollectionListHttpTask(mId);
            result = (CollectionInfoBean) task.execute().data;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
