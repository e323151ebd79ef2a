package com.renterix.xdkd.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemoryCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;

/**
 * Image loading through Glide, set up by SiJiaGlideModule.
 */
public class ImageUtils {

    /**
     * Loads the picture at url into the view; an empty url leaves the view empty.
     */
    public static void setUrl(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    /**
     * A memory cache of the size Glide would pick for this device.
     */
    public static MemoryCache getMemoryCache(Context context) {
        return new LruResourceCache(new MemorySizeCalculator(context).getMemoryCacheSize());
    }
}
