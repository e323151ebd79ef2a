/*
 * Holds one path constant, computed once when the class is loaded; the private constructor
 * prevents instances.
 */
package com.renterix.xdkd.utils;

import android.os.Environment;

/**
 * 文件保存路径
 */
public final class PathConfig {
    /**
     * 应用在外部存储上的根目录（以 / 结尾），下载的 apk 和图片都保存在它下面
     */
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/xdkd/";

    private PathConfig() {
    }
}
