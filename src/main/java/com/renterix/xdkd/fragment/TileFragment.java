/*
 * Shows the same collection as a three-column grid without swipe menus and loads it the way the
 * list does. initload shows beans stored in the database after 200 ms and forces a loader that
 * fetches beans for the stored ids; pull-to-refresh forces it again after 2000 ms. When a load
 * leaves the adapter empty, the fragment tagged "NoneFragment" replaces the shown one in
 * R.id.my_collection_fragment. The toolbar switches back to the fragment tagged "ListFragment".
 * This loader returns the fetched beans without inserting them into the database.
 */
package com.renterix.xdkd.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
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
import com.renterix.xdkd.adapter.CollectionInfoTileAdapter;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.module.collection_info.CollectionListAction;
import com.renterix.xdkd.net.NovaLoader;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

public class TileFragment extends Fragment {

    private ListView mMyCollectionList;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Waits 2000 ms, then forces a reload and stops the spinner. Both fields it uses are set in
     * onViewCreated before a pull can trigger it.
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
    private CollectionInfoTileAdapter mAdapter;
    private CollectionTileLoader mLoader;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collection_tile, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.collection_tile_toolbar);
        setToolbar(toolbar);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.collection_tile_swipe_layout);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mRecyclerView = (SwipeMenuRecyclerView) view.findViewById(R.id.collection_tile);
        mCollectionCount = (Button) view.findViewById(R.id.nav_collection_count);
        mAdapter = new CollectionInfoTileAdapter(getActivity());
        // The adapter and loader must exist before setupRecyclerView and before any callback that
        // reads them.
        mLoader = new CollectionTileLoader(getActivity());


        setupRecyclerView();
    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        // Only change_list from tile_menu is handled, and it switches to the fragment tagged
        // "ListFragment". The first switch adds that fragment and later ones only hide and show.
        toolbar.inflateMenu(R.menu.tile_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.change_list:
                        // The tag must match the one used when the list fragment is added, or a
                        // second list fragment is created.
                        Fragment fragment = getFragmentManager().findFragmentByTag("ListFragment");
                        Fragment currentFragment = TileFragment.this;
                        if (fragment == null) {
                            fragment = new ListFragment();
                            getFragmentManager().beginTransaction()
                                    .hide(currentFragment)
                                    .add(R.id.my_collection_fragment, fragment, "ListFragment")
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mRecyclerView.setAdapter(mAdapter);
        // Fixed size lets the recycler view skip relayout of itself when only the adapter contents
        // change.
        mRecyclerView.setHasFixedSize(true);

        // This grid layout with three columns is the layout manager left in place.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
    }

    @Override
    public void onResume() {
        super.onResume();
        initload();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("TileFragment", String.valueOf(hidden));
        // Hiding and showing a fragment skips onResume, so becoming visible calls it to reload the
        // grid.
        if (!hidden) {
            // 显示
            onResume();
        }
    }

    public void initload() {
        // Posting runs on the caller's looper after 200 ms, which is the main thread when called
        // from onResume.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The stored beans appear first, and the loader's result replaces them.
                mAdapter.setItems(AppProfile.getDatabaseHelper().queryAllBean());
                mLoader.forceLoad();
            }
        }, 200);
    }

    private class CollectionTileLoader extends NovaLoader<List<CollectionInfoBean>> {
        private Context mContext;

        public CollectionTileLoader(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void onComplete(List<CollectionInfoBean> data) {
            // A null result keeps the stored beans shown by initload.
            if (data != null) {
                mAdapter.setItems(data);
            }
            // An empty adapter, for example 0 stored beans and a null result, hands the container
            // to the NoneFragment.
            if (mAdapter.getItemCount() == 0) {
                Fragment fragment = getFragmentManager().findFragmentByTag("NoneFragment");
                // The fragment MyCollection.findShownFragment returns is hidden, which may be the
                // list rather than this fragment.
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
            // Fetches beans for every stored id and returns them as they are.
            List<String> ids = AppProfile.getDatabaseHelper().queryAllId();
            CollectionListAction action = new CollectionListAction(ids);
            List<CollectionInfoBean> beans = action.getCollectionInfoBeanList();
            return beans;
        }

    }
}
