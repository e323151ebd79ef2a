/*
 * Feeds saved books into a RecyclerView as tiles, keeping an in-memory list in step with the
 * database helper from AppProfile. Each removal first deletes the database row by id, then updates
 * the list and notifies the view. A long press on a tile comes back through the holder's listener
 * and opens a confirm dialog. When confirming empties the list, the currently shown fragment is
 * hidden and a NoneFragment is shown in my_collection_fragment. The context must be an Activity,
 * because the dialog and fragment code cast it to one.
 */
package com.renterix.xdkd.adapter;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.R;
import com.renterix.xdkd.activity.MyCollection;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.fragment.DialogSimpleFragment;
import com.renterix.xdkd.fragment.NoneFragment;

import java.util.ArrayList;
import java.util.List;

/**
 *  我的书籍列表
 */

public class CollectionInfoTileAdapter extends RecyclerView.Adapter<CollectionInfoBaseViewHolder> implements CollectionInfoTileViewHolder.CollectionInfoTileTouchListener {
    /**
     * The adapter's own backing list. getItems hands out this same object, so changes made through
     * it skip every notify call.
     */
    private List<CollectionInfoBean> mItems = new ArrayList<>();
    /**
     * Cast to Activity in onLongClick to reach the fragment manager.
     */
    private Context mContext;

    public CollectionInfoTileAdapter(Context context) {
        mContext = context;
    }

    @Override
    public CollectionInfoBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCompatCreateViewHolder(onCreateContentView(parent, viewType), viewType);
    }

    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.collection_tile_item, parent, false);
        return view;
    }

    public CollectionInfoBaseViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CollectionInfoTileViewHolder(realContentView , this);
    }

    @Override
    public void onBindViewHolder(CollectionInfoBaseViewHolder holder, int position) {
        // The cast holds because onCompatCreateViewHolder only ever builds tile holders. If a
        // subclass returned another holder type, binding would throw here.
        CollectionInfoTileViewHolder tileViewHolder = (CollectionInfoTileViewHolder) holder;
        tileViewHolder.fillData(getItem(position));
    }

    @Override
    public int getItemViewType(int position) {
        // There is only one view type, so viewType is ignored when creating holders.
        return 0;
    }

    /**
     * An empty list clears the adapter only when the database also holds no rows. Otherwise the
     * current items stay. For example, passing an empty list while the database has 3 rows leaves
     * the screen unchanged.
     */
    public void setItems(List<CollectionInfoBean> items) {
        if(items.size()>0){
            mItems.clear();
            mItems.addAll(items);
            notifyDataSetChanged();
        }else{
            if(AppProfile.getDatabaseHelper().queryAllBean().size()==0){
                mItems.clear();
                notifyDataSetChanged();
            }
        }

    }

    public void removeItem(int position) {
        AppProfile.getDatabaseHelper().deleteById(getItem(position).getId());
        // Removing the last item does a full refresh instead of notifyItemRemoved.
        if(getItemCount()==1){
            mItems.clear();
            notifyDataSetChanged();//刷新
        }else {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    /**
     * Removal uses the bean's equals, and both branches refresh the whole list, since the bean's
     * position is not looked up.
     */
    public void removeItem( CollectionInfoBean bean) {
        AppProfile.getDatabaseHelper().deleteById(bean.getId());
        if(getItemCount()==1){
            mItems.clear();
            notifyDataSetChanged();//刷新
        }else {
            mItems.remove(bean);
            notifyDataSetChanged();//刷新
        }
    }

    public void addItems(List<CollectionInfoBean> items) {
        // New rows go after the old ones. For example, with 4 items, adding 2 reports an insertion
        // at position 4 with a count of 2.
        int insertPosition = mItems.size();
        mItems.addAll(items);
        notifyItemRangeInserted(insertPosition, items.size());
    }

    public CollectionInfoBean getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes whenever rows before it are removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public List<CollectionInfoBean> getItems() {
        return mItems;
    }

    @Override
    public void onLongClick(CollectionInfoBean bean) {
        // The dialog has no title, shows the delete_collection string as its message, and uses
        // "确定" as its confirm label.
        DialogSimpleFragment dialog = new DialogSimpleFragment(null, mContext.getResources().getString(R.string.delete_collection), "确定");
        dialog.setSimpleTipTextSize(18.f);
        dialog.setOnConfirmClickListener(new DialogSimpleFragment.FDialogOnConfirmClickListener() {
            @Override
            public void onConfirmClick( View view) {
               removeItem(bean);
                // The check runs after removeItem, so it sees the list as it is after the
                // deletion.
                if(mItems.size()==0){
                    Activity activity = (Activity) view.getContext();
                    Fragment fragment=activity.getFragmentManager().findFragmentByTag("NoneFragment");
                    Fragment currentFragment = MyCollection.findShownFragment(activity.getFragmentManager());
                    // An existing NoneFragment found by its tag is shown again instead of adding a
                    // second one.
                    if(fragment==null){
                        Fragment noneFragment = new NoneFragment();
                        activity.getFragmentManager().beginTransaction().hide(currentFragment).add(R.id.my_collection_fragment, noneFragment, "NoneFragment").commit();
                    }else {
                        activity.getFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
                    }
                }
            }

        });

        // The dialog is shown with no transition animation, under the tag "logout".
        FragmentTransaction ft =  ((Activity) mContext).getFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        dialog.show(ft,"logout");
    }
}
