/*
 * Static helpers around the app's own package: the install check, toasts and the version name
 * reach the application context through MyApplication, while installApk uses the context it is
 * given.
 */
package com.renterix.xdkd.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.renterix.xdkd.base.MyApplication;
import com.renterix.xdkd.share.ShareAppUtil;

import java.io.File;

/**
 * 应用相关工具：应用是否安装、Toast、版本名、安装 apk
 */
public final class AppUtil {

    private AppUtil() {
    }

    public static boolean isAppInstalled(String packageName) {
        // Delegates to ShareAppUtil with the application context, so callers need no Context of
        // their own.
        return ShareAppUtil.isInstalled(MyApplication.getAppContext(), packageName);
    }

    /**
     * 显示 Toast；不在主线程时转到主线程显示
     */
    public static void showToast(final String msg) {
        final Context context = MyApplication.getAppContext();
        // Comparing loopers tells whether this is the main thread; making a Toast on a thread
        // without a Looper would throw.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The toast is posted to a new Handler on the main looper, so this method returns
            // before the toast appears.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 当前应用的版本名，取不到时为空字符串
     */
    public static String getVersionName() {
        Context context = MyApplication.getAppContext();
        try {
            // versionName is the display name from the manifest and can be null when none is
            // declared.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开系统安装界面安装 apk
     *
     * @param newTask 唯一的调用方传 false：context 是 Activity，在它的任务里打开
     */
    public static void installApk(Context context, String filePath, boolean newTask) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.renterix.xdkd.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Lets the installer read the content Uri; without this flag it cannot open the file.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // FLAG_ACTIVITY_NEW_TASK is not added here, so context must be an Activity for this start
        // to succeed.
        context.startActivity(intent);
    }
}
