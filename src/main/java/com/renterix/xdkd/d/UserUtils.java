/*
 * Reads the user code and openid from the private "user_info" preferences. The no-argument getters
 * use the application context, and a missing context or key gives an empty string, so callers can
 * test with isEmpty rather than for null.
 */
package com.renterix.xdkd.d;

import android.content.Context;

import com.renterix.xdkd.base.MyApplication;

/**
 * 当前用户的用户码和 openid，从 SharedPreferences 读取；没有时为空字符串。
 */
public final class UserUtils {

    private static final String PREFS_NAME = "user_info";
    private static final String KEY_USER_CODE = "user_code";
    private static final String KEY_OPENID = "openid";

    private UserUtils() {
    }

    public static String getUserCode() {
        return read(MyApplication.Companion.getAppContext(), KEY_USER_CODE);
    }

    public static String getOpenId() {
        return getOpenId(MyApplication.Companion.getAppContext());
    }

    public static String getOpenId(Context context) {
        return read(context, KEY_OPENID);
    }

    /**
     * Shared by all the getters, so every lookup goes through the same preferences file and the
     * same empty-string default.
     */
    private static String read(Context context, String key) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}
