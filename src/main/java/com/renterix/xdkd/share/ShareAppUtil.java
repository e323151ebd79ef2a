/*
 * Asks the package manager whether a given package is installed.
 */
package com.renterix.xdkd.share;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 分享用到的应用检查
 */
public final class ShareAppUtil {

    private ShareAppUtil() {
    }

    /**
     * 包名为 packageName 的应用是否已安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters: flags 0 asks for no extra details, and an
            // unknown name throws NameNotFoundException, which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
