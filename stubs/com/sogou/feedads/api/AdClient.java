/*
 * Stand-in for the Sogou feed-ads client: init keeps the context the ads would be loaded with.
 * No ad is requested.
 */
package com.sogou.feedads.api;

import android.content.Context;

public class AdClient {

    private static Context context;

    public static synchronized void init(Context appContext) {
        context = appContext;
    }

    public static synchronized Context getContext() {
        return context;
    }
}
