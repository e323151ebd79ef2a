/*
 * Holds the OkHttpClient together with an ExecutorDelivery bound to a Handler on the main Looper,
 * so that results can be handed back on the Android UI thread.
 */
package com.renterix.xdkd.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class HttpClientWrapper {
    private ExecutorDelivery mDelivery;
    private OkHttpClient mClient;

    public HttpClientWrapper(Context context) {
        Handler mHandler = new Handler(Looper.getMainLooper());
        mDelivery = new ExecutorDelivery(mHandler);
        // Connect, read and write each time out after three seconds; setClient replaces this
        // client along with its timeouts.
        mClient = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();
    }

    public OkHttpClient getClient() {
        return mClient;
    }

    public void setClient(OkHttpClient client) {
        mClient = client;
    }

    public ExecutorDelivery getDelivery() {
        return mDelivery;
    }
}
