/*
 * Stand-in for the refresh listener of the pull-to-refresh library: onRefresh(layout) is called
 * when the user pulls the layout down far enough to refresh.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshLayout);
}
