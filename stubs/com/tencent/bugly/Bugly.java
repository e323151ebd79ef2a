/*
 * Stand-in for the Bugly SDK. The real init starts crash reporting and upgrade checks that post to
 * its own servers, which no run here may do; this one only keeps the application context (read by
 * other SDKs through applicationContext). It sends nothing.
 */
package com.tencent.bugly;

import android.content.Context;

public class Bugly {

    public static Context applicationContext;

    public static synchronized void init(Context context, String buglyAppId, boolean isDebug) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }
}
