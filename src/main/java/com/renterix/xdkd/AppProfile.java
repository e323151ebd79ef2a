package com.renterix.xdkd;

import android.content.Context;

import com.renterix.xdkd.database.CollectionOpenHelper;
import com.renterix.xdkd.net.HttpClientWrapper;

/**
 * Process-wide objects of the app: the application context, the collection database and the
 * HTTP client. AppApplication calls init before any screen starts.
 */
public class AppProfile {

    private static Context sContext;
    private static CollectionOpenHelper sDatabaseHelper;
    private static HttpClientWrapper sHttpClientWrapper;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
        sDatabaseHelper = new CollectionOpenHelper(sContext);
        sHttpClientWrapper = new HttpClientWrapper(sContext);
    }

    public static Context getContext() {
        return sContext;
    }

    public static CollectionOpenHelper getDatabaseHelper() {
        return sDatabaseHelper;
    }

    public static HttpClientWrapper getHttpClientWrapper() {
        return sHttpClientWrapper;
    }
}
