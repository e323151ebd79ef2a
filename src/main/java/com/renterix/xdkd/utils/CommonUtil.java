/*
 * Small static helpers: emptiness tests for strings, readable file sizes and the current openid as
 * an array.
 */
package com.renterix.xdkd.utils;

import android.content.Context;

import com.renterix.xdkd.d.UserUtils;

import java.text.DecimalFormat;

/**
 * 常用工具
 */
public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * 文件大小：B、KB、MB、GB，保留两位小数，如 1.50MB
     */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        // DecimalFormat follows the default locale, so some devices print a comma as the decimal
        // mark, e.g. 1,50MB.
        DecimalFormat format = new DecimalFormat("0.00");
        String[] units = {"KB", "MB", "GB"};
        // Starts in KB and divides by 1024 until the value is below 1024 or the unit is GB; e.g.
        // 1572864 gives 1536 KB, then 1.50MB.
        double value = size / 1024.0;
        int unit = 0;
        // Sizes of 1024 GB or more stay in GB, e.g. 2 TB prints as 2048.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return format.format(value) + units[unit];
    }

    /**
     * 当前用户的 openid；没有登录时为空数组
     */
    public static String[] getOpenIds(Context context) {
        String openid = UserUtils.getOpenId(context);
        // An empty array rather than null lets callers loop over the result or check its length
        // without a null test.
        return isEmpty(openid) ? new String[0] : new String[]{openid};
    }
}
