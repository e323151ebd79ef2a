/*
 * Shows one book as a tile with its cover and title. A tap opens the detail screen for the bound
 * book. A long press passes that book to the listener given at construction, which is the adapter
 * when the adapter creates the holder.
 */
package com.renterix.xdkd.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renterix.xdkd.R;
import com.renterix.xdkd.activity.CollectionDetailInfoActivity;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.utils.image.ImageUtils;

public class CollectionInfoTileViewHolder extends CollectionInfoBaseViewHolder implements View.OnClickListener,View.OnLongClickListener  {
    /**
     * Set by fillData and passed on by both click handlers, so it is null until the tile is first
     * bound.
     */
    private CollectionInfoBean mBean;
    private CollectionInfoTileTouchListener mListener;
    private ImageView mCollectionPhoto;//书籍封面
    private TextView mCollectionTitle;//书籍标题
    public CollectionInfoTileViewHolder(View view, CollectionInfoTileTouchListener listener) {
        super(view);
        this.mListener=listener;
        mCollectionPhoto = (ImageView) view.findViewById(R.id.collection_tile_photo);
        mCollectionTitle = (TextView) view.findViewById(R.id.collection_tile_title);
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    public void fillData(CollectionInfoBean bean) {
        mBean = bean;
        ImageUtils.setUrl(mCollectionPhoto, bean.getImage());
        mCollectionTitle.setText(bean.getTitle());
    }

    @Override
    public void onClick(View v) {
        CollectionDetailInfoActivity.launch(v.getContext(),mBean);
    }

    @Override
    public boolean onLongClick(View v) {
        // With no listener, the long press is still consumed but does nothing.
        if(mListener!=null){
            mListener.onLongClick(mBean);
        }
        // Returning true marks the long press as handled, so the view does not also deliver a
        // click for it.
        return true;
    }

    /**
     * The callback the holder uses to hand a long-pressed book back to its owner.
     */
    public interface CollectionInfoTileTouchListener {
        void onLongClick(CollectionInfoBean bean);
    }
}
