/*
 * Wraps android.util.Log: debug messages go out only while LogUtils.isDebug() is true, and info
 * messages always go out.
 */
package com.renterix.xdkd.utils;

import android.util.Log;

import com.renterix.xdkd.d.LogUtils;

/**
 * 日志：调试日志只在 LogUtils 的开关打开时输出
 */
public final class LogUtil {

    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        if (LogUtils.isDebug()) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
