/*
 * Stand-in for the renamed refresh listener of the pull-to-refresh library: a(layout) is called
 * when the user pulls the layout down far enough to refresh.
 */
package com.scwang.smartrefresh.layout.g;

import com.scwang.smartrefresh.layout.a.h;

public interface c {

    void a(h refreshLayout);
}
