/*
 * Gives the list and tile book holders one shared RecyclerView holder type, which the collection
 * adapter is declared over.
 */
package com.renterix.xdkd.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CollectionInfoBaseViewHolder extends RecyclerView.ViewHolder {
    public CollectionInfoBaseViewHolder(View itemView) {
        super(itemView);
    }

}
