/*
 * Stand-in for the pull-to-refresh layout, built on the support SwipeRefreshLayout, which
 * does the pulling: setEnableRefresh enables refreshing, setEnableLoadMore load-more
 * (SwipeRefreshLayout has no load-more, so that setting does nothing), setOnRefreshListener sets
 * the refresh listener and finishRefresh finishes refreshing.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Enables or disables pulling to refresh. */
    public RefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    /** Loading more at the bottom: SwipeRefreshLayout has none. */
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        return this;
    }

    /** Sets the listener called when a pull starts a refresh. */
    public RefreshLayout setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }
}
