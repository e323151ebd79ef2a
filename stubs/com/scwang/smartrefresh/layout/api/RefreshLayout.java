/*
 * Stand-in for the refresh-layout interface of the pull-to-refresh library: what a refresh
 * listener is handed; finishRefresh finishes the refresh.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {

    RefreshLayout finishRefresh();
}
