package com.renterix.xdkd;

import android.app.Application;

public class AppApplication extends Application {
    @Override public void onCreate() {
        super.onCreate();

        // Runs before any activity, so AppProfile.getDatabaseHelper() is ready when the collection
        // screens query it.
        AppProfile.init(this);
    }
}
