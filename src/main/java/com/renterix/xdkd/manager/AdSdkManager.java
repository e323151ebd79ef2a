/*
 * Keeps one manager per application context and lazily creates a single ad SDK download
 * controller. Both accessors are synchronized, so concurrent first calls cannot create two
 * objects.
 */
package com.renterix.xdkd.manager;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

/**
 * 广告SDK管理：持有广告SDK的全局下载控制器（通知栏的下载操作交给它）
 */
public class AdSdkManager {

    private static AdSdkManager instance;

    private final Context appContext;
    private TTGlobalAppDownloadController downloadController;

    private AdSdkManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public static synchronized AdSdkManager getInstance(Context context) {
        // A different application context replaces the instance, and the new instance starts
        // without a controller, so the old controller is no longer returned.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new AdSdkManager(context);
        }
        return instance;
    }

    public synchronized TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        // Created on the first request and then reused for the life of this manager.
        if (downloadController == null) {
            downloadController = new TTGlobalAppDownloadController();
        }
        return downloadController;
    }
}
