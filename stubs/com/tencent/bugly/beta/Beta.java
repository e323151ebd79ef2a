/*
 * Stand-in for Bugly's upgrade module (Beta). With the real SDK, installTinker hooks Tinker patches
 * that its upgrade service downloads from its servers; there is no such service here, so Tinker
 * runs without patches and installTinker has nothing to do.
 */
package com.tencent.bugly.beta;

import com.tencent.tinker.entry.ApplicationLike;

public class Beta {

    public static void installTinker(ApplicationLike applicationLike) {
        // No patch service: Tinker keeps running the installed code.
    }
}
