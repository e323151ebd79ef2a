/*
 * Stand-in for the renamed refresh-layout interface of the pull-to-refresh library: what a refresh
 * listener is handed; kO finishes the refresh.
 */
package com.scwang.smartrefresh.layout.a;

public interface h {

    h kO();
}
