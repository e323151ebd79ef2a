/*
 * Shares the link a page was opened with through the system share sheet. It prefers the "adUrl"
 * intent extra over "url", and shows a toast instead when neither is set. A single lazily created
 * instance is kept.
 */
package com.renterix.xdkd.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 转发：把页面的链接交给系统分享转发出去
 */
public final class ForwardManager {

    private static final String TAG = "ForwardManager";
    private static ForwardManager instance;

    private ForwardManager() {
    }

    /**
     * Synchronized so that two threads making the first call still create only one instance.
     */
    public static synchronized ForwardManager getInstance() {
        if (instance == null) {
            instance = new ForwardManager();
        }
        return instance;
    }

    /**
     * 转发页面打开的链接（启动页面时的 adUrl 或 url）
     *
     * @param from 转发来源，写进日志
     * @param type 转发类型，写进日志
     */
    public void forward(Activity activity, String from, int type) {
        Intent source = activity.getIntent();
        String link = source.getStringExtra("adUrl");
        if (CommonUtil.isEmpty(link)) {
            link = source.getStringExtra("url");
        }
        // The log call comes before the empty check, so a forward with nothing to send still
        // leaves a trace when debug logging is on.
        LogUtil.d(TAG, "forward from = " + from + ", type = " + type + ", link = " + link);
        if (CommonUtil.isEmpty(link)) {
            AppUtil.showToast("没有可转发的内容");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, link);
        // The chooser asks which app gets the plain-text link each time, rather than using a
        // remembered default.
        activity.startActivity(Intent.createChooser(send, "转发到"));
    }
}
