/*
 * Configures Glide before its first use: the disk cache is sized from free external storage, the
 * memory cache comes from ImageUtils, and bitmaps prefer RGB_565. Glide calls applyOptions once
 * while building its instance; registerComponents adds nothing.
 */
package com.renterix.xdkd.utils.image;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.renterix.xdkd.utils.DiskUtils;

public class SiJiaGlideModule implements GlideModule {

    public static final long K = 1024;
    public static final long M = K * K;
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

        // 磁盘缓存默认为SD卡可用空间的一半, 可用空间超过500M时取250M
        long sdFreeSize = DiskUtils.getSDAvailableSize();
        long cacheSize;
        // Example: 800 M free gives 250 M, and 300 M free gives 150 M, both in the unit DiskUtils
        // reports.
        if(sdFreeSize > M*500)
            cacheSize = M*250;
        else
            cacheSize = (sdFreeSize / 2);
        // Both branches cap the size at 250 * M, so the int cast cannot overflow.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, (int)cacheSize));

        builder.setMemoryCache(ImageUtils.getMemoryCache(context));

        // 使用RGB_565
        builder.setDecodeFormat(DecodeFormat.PREFER_RGB_565);
    }

    @Override
    public void registerComponents(Context context, Glide glide) {
    }
}
