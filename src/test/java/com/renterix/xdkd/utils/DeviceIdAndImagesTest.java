/*
 * Covers two helpers. PreferenceUtils stores the device id and returns an empty string before one
 * is saved. SiJiaGlideModule sizes Glide's disk cache from the free space of external storage and
 * asks for RGB_565 decoding. Free space is faked through ShadowStatFs, and a GlideBuilder subclass
 * records what the module sets so the size can be read back.
 */
package com.renterix.xdkd.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Environment;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.renterix.xdkd.utils.image.SiJiaGlideModule;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** The device id preference, and the Glide setup of SiJiaGlideModule. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdAndImagesTest {

    @Test
    public void deviceIdIsEmptyUntilSaved() {
        // Nothing saved yet, so the getter gives an empty string rather than null.
        assertEquals("", PreferenceUtils.getDeviceId());
        PreferenceUtils.saveDeviceId("device-42");
        assertEquals("device-42", PreferenceUtils.getDeviceId());
    }

    @Test
    public void glideDiskCacheIsHalfTheFreeSpaceUpTo250MbAndDecodingPrefersRgb565() throws Exception {
        // 300 MB free gives half, 150 MB; 800 MB free would give 400 MB, which the cap cuts down
        // to 250 MB.
        assertEquals(150 * SiJiaGlideModule.M, diskCacheSizeWithFreeMb(300));
        assertEquals(250 * SiJiaGlideModule.M, diskCacheSizeWithFreeMb(800));
    }

    private static long diskCacheSizeWithFreeMb(int free) throws Exception {
        // StatFs blocks are 4 KB here
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), free * 256, free * 256, free * 256);
        Context context = RuntimeEnvironment.getApplication();
        // One-element arrays let the anonymous builder pass back what the module set.
        DiskCache.Factory[] cache = {null};
        DecodeFormat[] format = {null};
        // The overridden setters only record their arguments, so nothing of Glide gets built.
        new SiJiaGlideModule().applyOptions(context, new GlideBuilder(context) {
            @Override
            public GlideBuilder setDiskCache(DiskCache.Factory factory) {
                cache[0] = factory;
                return this;
            }

            @Override
            public GlideBuilder setDecodeFormat(DecodeFormat decodeFormat) {
                format[0] = decodeFormat;
                return this;
            }
        });
        assertEquals(DecodeFormat.PREFER_RGB_565, format[0]);
        // The factory keeps its size in a private field, read here through reflection.
        Field size = DiskLruCacheFactory.class.getDeclaredField("diskCacheSize");
        size.setAccessible(true);
        return size.getInt(cache[0]);
    }
}
