/*
 * Reads facts about the app and the device: the channel from manifest meta-data, a tag built from
 * the manufacturer name, and the version code. Each method falls back to a fixed value instead of
 * throwing.
 */
package com.renterix.xdkd.d;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.renterix.xdkd.base.MyApplication;

import java.util.Locale;

/**
 * 系统信息：渠道号、设备标签、版本号
 */
public final class SystemUtils {
    /**
     * 渠道号写在 AndroidManifest 的 application 下的 meta-data 里
     */
    public static final String CHANNEL_META_DATA = "CHANNEL";
    /**
     * 没有写渠道号（或取不到上下文）时的渠道
     */
    public static final String DEFAULT_CHANNEL = "official";

    private SystemUtils() {
    }

    /**
     * 获取渠道号：meta-data CHANNEL 的值，没有时为 DEFAULT_CHANNEL
     */
    public static String getAppChannel(Context context) {
        if (context == null) {
            return DEFAULT_CHANNEL;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the application declares no meta-data at all. get returns an
            // Object because a numeric manifest value is stored as a number, not a string, so
            // toString is used to read it.
            Object channel = info.metaData == null ? null : info.metaData.get(CHANNEL_META_DATA);
            // An empty value counts as missing, so the method falls through to DEFAULT_CHANNEL.
            if (channel != null && channel.toString().length() > 0) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return DEFAULT_CHANNEL;
    }

    /**
     * 设备标签：手机厂商名（小写，只留字母、数字和下划线），取不到时为 "android"
     */
    public static String getDeviceTag() {
        String maker = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
        // Every character outside a-z, 0-9 and underscore becomes an underscore, e.g. "Maker X"
        // gives "maker_x". The length is unchanged.
        String tag = maker.replaceAll("[^a-z0-9_]", "_");
        // Only an empty or missing manufacturer yields "android"; a name made only of symbols
        // becomes underscores instead.
        return tag.length() == 0 ? "android" : tag;
    }

    /**
     * 当前应用的版本号，取不到时为 0
     */
    public static int getVersionCode() {
        // Uses the application context instead of a caller's, so callers without a Context can use
        // it; a null context gives 0.
        Context context = MyApplication.Companion.getAppContext();
        if (context == null) {
            return 0;
        }
        try {
            // versionCode is the integer version from the manifest, not the display name that
            // AppUtil.getVersionName returns.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }
}
