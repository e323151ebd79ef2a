package com.renterix.xdkd.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.renterix.xdkd.base.MyApplication;

/**
 * 当前用户的用户码和 openid，保存在 SharedPreferences 里；没有设置时为空字符串。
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

    public static void setOpenId(String openid) {
        write(KEY_OPENID, openid);
    }

    private static String read(Context context, String key) {
        if (context == null) {
            return "";
        }
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, "");
    }

    private static void write(String key, String value) {
        Context context = MyApplication.Companion.getAppContext();
        if (context == null) {
            throw new IllegalStateException("MyApplication has not started");
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        prefs.edit().putString(key, value == null ? "" : value).apply();
    }
}
