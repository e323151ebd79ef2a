/*
 * Stand-in for the Sogou feed-ads client: init does nothing, and no ad is requested.
 */
package com.sogou.feedads.api;

import android.content.Context;

public class AdClient {

    public static void init(Context appContext) {
    }
}
