/*
 * Binds one book into a list row, showing its cover, title and first author, and opens the detail
 * screen for that book when the row is tapped. The holder keeps the last bean it was given, so
 * fillData must run before a tap can open anything.
 */
package com.renterix.xdkd.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renterix.xdkd.R;
import com.renterix.xdkd.activity.CollectionDetailInfoActivity;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.utils.image.ImageUtils;

import java.util.List;

public class CollectionInfoListViewHolder extends CollectionInfoBaseViewHolder implements View.OnClickListener {
    /**
     * The bean from the last fillData call, read by onClick; it is null until the row is first
     * bound.
     */
    private CollectionInfoBean mBean;

    private ImageView mCollectionPhoto;//书籍封面
    private TextView mCollectionTitle;//书籍标题
    private TextView mCollectionAuthor;//书籍作者
    public CollectionInfoListViewHolder(View view ) {
        super(view);
        mCollectionPhoto = (ImageView) view.findViewById(R.id.collection_list_photo);
        mCollectionTitle = (TextView) view.findViewById(R.id.collection_list_title);
        mCollectionAuthor = (TextView) view.findViewById(R.id.collection_list_author);
        view.setOnClickListener(this);
    }

    public void fillData(CollectionInfoBean bean) {
        mBean = bean;
        ImageUtils.setUrl(mCollectionPhoto, bean.getImage());
        mCollectionTitle.setText(bean.getTitle());
        // The author field is a JSON array string, and only its first entry is shown. For example,
        // ["A","B"] shows "作者: A". The author line is hidden when the field is empty or when it
        // parses to an empty list.
        if(!TextUtils.isEmpty(bean.getAuthor())){
            List<String> authors= JSON.parseArray(bean.getAuthor(),String.class);
            if(authors!=null&&authors.size()>0){
                mCollectionAuthor.setVisibility(View.VISIBLE);
                mCollectionAuthor.setText("作者: "+authors.get(0));
            }else{
                mCollectionAuthor.setVisibility(View.GONE);
            }
        }else{
            mCollectionAuthor.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // The holder registers itself as the listener for the whole row view in its constructor,
        // so a tap anywhere on the row lands here.
        CollectionDetailInfoActivity.launch(v.getContext(),mBean);
    }
}
