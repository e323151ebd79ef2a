package com.renterix.xdkd.utils;

import android.os.Environment;
import android.os.StatFs;

public class DiskUtils {

    /**
     * Bytes free for the app on the external storage (the SD card).
     */
    public static long getSDAvailableSize() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
    }
}
