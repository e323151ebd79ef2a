/*
 * Application start-up runs the base class setup first, then initializes AppProfile with this
 * application.
 */
package com.renterix.xdkd;

import com.renterix.xdkd.base.SampleApplication;

public class AppApplication extends SampleApplication {
    @Override public void onCreate() {
        super.onCreate();

        AppProfile.init(this);
    }
}
