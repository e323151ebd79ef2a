/*
 * Shows the collected books as list rows. The tile adapter holds the items; this subclass only
 * swaps in the collection_list_item row layout and fills each row through
 * CollectionInfoListViewHolder.
 */
package com.renterix.xdkd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.xdkd.R;

/**
 * 我的书籍列表, one row a book. The items, setItems and removeItem are the tile adapter's; only the
 * row view differs.
 */
public class CollectionInfoListAdapter extends CollectionInfoTileAdapter {

    /**
     * Kept for inflating rows; the same context is also passed to the superclass.
     */
    private Context mContext;

    public CollectionInfoListAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the list attaches the row itself, and parent only supplies
        // the layout params.
        return LayoutInflater.from(mContext).inflate(R.layout.collection_list_item, parent, false);
    }

    @Override
    public CollectionInfoBaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CollectionInfoListViewHolder(realContentView);
    }

    /**
     * The cast relies on onCompatCreateViewHolder above, which returns a
     * CollectionInfoListViewHolder for every view type.
     */
    @Override
    public void onBindViewHolder(CollectionInfoBaseViewHolder holder, int position) {
        ((CollectionInfoListViewHolder) holder).fillData(getItem(position));
    }
}
