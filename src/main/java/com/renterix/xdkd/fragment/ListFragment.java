/*
 * Shows the collection as a vertical list with swipe-to-delete. It fills the list first from beans
 * stored in the database and then from a loader that fetches fresh beans for the stored ids.
 * onResume and onHiddenChanged both go through initload, which after 200 ms shows the stored beans
 * and forces the loader; pull-to-refresh forces it again after 2000 ms. Whenever the adapter ends
 * up empty, after a delete or a load, the fragment tagged "NoneFragment" is shown in
 * R.id.my_collection_fragment and is added first if the manager lacks it. The toolbar switches to
 * the fragment tagged "TileFragment" the same way.
 */
package com.renterix.xdkd.fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.R;
import com.renterix.xdkd.activity.MyCollection;
import com.renterix.xdkd.adapter.CollectionInfoListAdapter;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.module.collection_info.CollectionListAction;
import com.renterix.xdkd.net.NovaLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class ListFragment extends Fragment {

    private ListView mMyCollectionList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Waits 2000 ms on the recycler view's queue, then forces a reload and stops the spinner.
     * mRecyclerView and mLoader are assigned later in onViewCreated, which finishes before any
     * pull can fire this listener.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            mRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoader.forceLoad();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 2000);
        }
    };
    private SwipeMenuRecyclerView mRecyclerView;
    private Button mCollectionCount;
    private CollectionInfoListAdapter mAdapter;
    private CollectionListLoader mLoader;

    /**
     * RecyclerView侧滑菜单创建
     */
    private SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {// 创建菜单的规则
        // Only the right menu gets an item, so in the click listener a menu position of 0 always
        // means delete. The button width is the item_height dimension converted to pixels.
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // 各种文字和图标属性设置。
            int width = getResources().getDimensionPixelSize(R.dimen.item_height);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // MATCH_PARENT 自适应高度，保持和Item一样高

            SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加一个按钮到右边。
        }
    };
    /**
     * RecyclerView侧滑菜单项点击监听
     */
    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        /**
         * @param menuBridge 用于关闭菜单，并给出Item的position和Menu在右边的position。
         */
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            menuBridge.closeMenu();// 关闭被点击的菜单。
            int adapterPosition = menuBridge.getAdapterPosition();
            int menuPosition = menuBridge.getPosition();

            // Index 0 is the single delete item that onCreateMenu adds.
            if (menuPosition == 0) {
                mAdapter.removeItem(adapterPosition);
                // Deleting the last row, for example the one item at adapterPosition 0, drops the
                // count to 0 and swaps this fragment for the empty-state fragment.
                if (mAdapter.getItemCount() == 0) {
                    // The fragment is looked up by tag so a second empty list reuses the existing
                    // NoneFragment instead of adding another one. The tag must match the one
                    // passed to add below and the one used in the loader.
                    Fragment fragment = getFragmentManager().findFragmentByTag("NoneFragment");
                    Fragment currentFragment = ListFragment.this;
                    if (fragment == null) {
                        fragment = new NoneFragment();
                        getFragmentManager().beginTransaction()
                                .hide(currentFragment)
                                .add(R.id.my_collection_fragment, fragment, "NoneFragment")
                                .commit();
                    } else {
                        getFragmentManager().beginTransaction()
                                .hide(currentFragment)
                                .show(fragment)
                                .commit();
                    }
                }
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_collection_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.collection_list_toolbar);
        setToolbar(toolbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.collection_list_swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.collection_list);
        mCollectionCount = (Button)view.findViewById(R.id.nav_collection_count);
        // The adapter and loader are created here and read by the refresh, swipe and load
        // callbacks, so none of those may run before this point.
        mAdapter = new CollectionInfoListAdapter(getActivity());
        mLoader = new CollectionListLoader(getActivity());

        // This must come after mAdapter is created, because it hands that adapter to the recycler
        // view.
        setupRecyclerView();
    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        // Of the items in list_menu, only change_tile is handled. Returning true marks any clicked
        // item as consumed.
        toolbar.inflateMenu(R.menu.list_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.change_tile:
                        // The first switch adds a TileFragment under its tag and hides this
                        // fragment. Later switches only toggle visibility, so each fragment keeps
                        // its views and state.
                        Fragment fragment = getFragmentManager().findFragmentByTag("TileFragment");
                        Fragment currentFragment = ListFragment.this;
                        if (fragment == null) {
                            fragment = new TileFragment();
                            getFragmentManager().beginTransaction()
                                    .hide(currentFragment)
                                    .add(R.id.my_collection_fragment, fragment, "TileFragment")
                                    .commit();
                        } else {
                            getFragmentManager().beginTransaction()
                                    .hide(currentFragment)
                                    .show(fragment)
                                    .commit();
                        }
                        break;
                }
                return true;
            }
        });
    }

    private void setupRecyclerView() {
        mRecyclerView.setSwipeMenuCreator(mSwipeMenuCreator);
        mRecyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        initload();

    }

    public void initload() {
        // A new Handler is bound to the calling thread's looper, which is the main thread when
        // this is called from onResume, so the runnable may touch the adapter.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list shows the stored beans first, and the loader's result replaces them
                // when it arrives.
                mAdapter.setItems(AppProfile.getDatabaseHelper().queryAllBean());
                mLoader.forceLoad();
            }
        }, 200);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("ListFragment", String.valueOf(hidden));
        // Hiding and showing a fragment does not run onResume, so becoming visible calls it to
        // repeat the reload.
        if (!hidden) {
            // 显示
            onResume();
        }
    }

    /**
     * Refreshes the bean for each id stored in the database and writes the fetched beans back
     * before returning them.
     */
    private class CollectionListLoader extends NovaLoader<List<CollectionInfoBean>> {

        private Context mContext;

        public CollectionListLoader(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void onComplete(List<CollectionInfoBean> data) {
            // A null result keeps whatever initload or a previous load put in the adapter.
            if (data != null) {
                mAdapter.setItems(data);
            }
            // For example, if the database held no beans and the fetch gave null or an empty list,
            // the count is 0 and the empty-state fragment takes over.
            if (mAdapter.getItemCount() == 0) {
                Fragment fragment = getFragmentManager().findFragmentByTag("NoneFragment");
                // This hides the fragment returned by MyCollection.findShownFragment rather than
                // this fragment, because the load may finish while the tile view is the one
                // visible.
                Fragment currentFragment = MyCollection.findShownFragment(getFragmentManager());
                if (fragment == null) {
                    fragment = new NoneFragment();
                    getFragmentManager().beginTransaction()
                            .hide(currentFragment)
                            .add(R.id.my_collection_fragment, fragment, "NoneFragment")
                            .commit();
                } else {
                    getFragmentManager().beginTransaction()
                            .hide(currentFragment)
                            .show(fragment)
                            .commit();
                }
            }
        }

        @Override
        public void onError(Throwable error) {

        }

        @Override
        public List<CollectionInfoBean> loadInBackground() {
            // The stored ids drive the fetch. The insert on the next lines stores the fetched
            // beans, so the next initload shows them from the database.
            List<String> ids = AppProfile.getDatabaseHelper().queryAllId();
            CollectionListAction action = new CollectionListAction(ids);
            List<CollectionInfoBean> beans = action.getCollectionInfoBeanList();
            AppProfile.getDatabaseHelper().insert(beans);
            return beans;
        }
    }
}
