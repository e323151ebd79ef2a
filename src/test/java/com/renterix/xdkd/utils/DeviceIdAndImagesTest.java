package com.renterix.xdkd.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.module.ManifestParser;
import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.TestSupport;
import com.renterix.xdkd.utils.image.ImageUtils;
import com.renterix.xdkd.utils.image.SiJiaGlideModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowStatFs;

/** The device id preference, and covers loaded through Glide with SiJiaGlideModule. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DeviceIdAndImagesTest {

    @Test
    public void deviceIdIsEmptyUntilSaved() {
        assertEquals("", PreferenceUtils.getDeviceId());
        PreferenceUtils.saveDeviceId("device-42");
        assertEquals("device-42", PreferenceUtils.getDeviceId());
    }

    @Test
    public void glideReadsTheModuleAndLoadsTheCoverIntoTheView() throws Exception {
        assertTrue(new ManifestParser(AppProfile.getContext()).parse().get(0) instanceof SiJiaGlideModule);
        // 1 GB free on the SD card, so the module gives Glide a 250 MB disk cache
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 262144, 262144, 262144);
        TestSupport.BookApi server = new TestSupport.BookApi();
        server.start();
        try {
            ImageView view = new ImageView(AppProfile.getContext());
            view.setLayoutParams(new ViewGroup.LayoutParams(30, 40));
            ImageUtils.setUrl(view, server.url() + "covers/1001.png");
            TestSupport.waitUntil(() -> view.getDrawable() != null);
            Bitmap cover = ((GlideBitmapDrawable) view.getDrawable()).getBitmap();
            assertEquals(30, cover.getWidth());
            assertEquals(40, cover.getHeight());
        } finally {
            server.stop();
        }
    }
}
