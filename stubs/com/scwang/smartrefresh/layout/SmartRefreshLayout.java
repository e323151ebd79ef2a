/*
 * Stand-in for the renamed pull-to-refresh layout, built on the support SwipeRefreshLayout, which
 * does the pulling: ab enables refreshing, aa load-more (SwipeRefreshLayout has no load-more, so
 * that setting does nothing), a(listener) sets the refresh listener and kO finishes refreshing.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.g.c;

public class SmartRefreshLayout extends SwipeRefreshLayout implements h {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Enables or disables pulling to refresh. */
    public h ab(boolean enabled) {
        setEnabled(enabled);
        return this;
    }

    /** Loading more at the bottom: SwipeRefreshLayout has none. */
    public h aa(boolean enabled) {
        return this;
    }

    /** Sets the listener called when a pull starts a refresh. */
    public h a(final c listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.a(SmartRefreshLayout.this);
            }
        });
        return this;
    }

    @Override
    public h kO() {
        setRefreshing(false);
        return this;
    }
}
