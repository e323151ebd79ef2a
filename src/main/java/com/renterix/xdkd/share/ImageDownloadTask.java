/*
 * Downloads one image into a fresh file on the thread that calls run, then posts the file path to
 * a Handler, whose own looper thread handles the message. On failure no message is sent; a toast
 * is shown through the HTTP client's delivery executor instead. The download blocks on OkHttp's
 * execute, so run belongs on a worker thread.
 */
package com.renterix.xdkd.share;

import android.os.Handler;
import android.widget.Toast;

import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.base.MyApplication;
import com.renterix.xdkd.utils.LogUtil;
import com.renterix.xdkd.utils.PathConfig;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;

/**
 * 在后台线程下载分享用的图片，保存到 PathConfig.ROOT_PATH/ShareImage/ 下，
 * 完成后给 handler 发送消息：what 为构造时的 what，obj 为 {"filepath": 图片路径}。
 */
public class ImageDownloadTask implements Runnable {

    private static final String TAG = "ImageDownloadTask";

    private final Handler handler;
    private final MyApplication app;
    private final String imageUrl;
    private final int what;

    public ImageDownloadTask(Handler handler, MyApplication app, String imageUrl, int what) {
        this.handler = handler;
        this.app = app;
        this.imageUrl = imageUrl;
        this.what = what;
    }

    @Override
    public void run() {
        try {
            // Only a successful download reaches the message below. If the download fails, the
            // handler never receives what.
            File file = download();
            Map<String, String> map = new HashMap<>();
            map.put("filepath", file.getAbsolutePath());
            // obtainMessage reuses a pooled Message, and handleMessage runs on the Handler's
            // looper thread, not on this one.
            handler.sendMessage(handler.obtainMessage(what, map));
        } catch (IOException | RuntimeException e) {
            LogUtil.d(TAG, "下载图片失败, " + imageUrl + ", " + e.getMessage());
            // A Toast needs a thread with a Looper, so it goes through the delivery executor
            // instead of being shown from this worker thread.
            AppProfile.getHttpClientWrapper().getDelivery().execute(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app.getApplicationContext(), "图片获取失败", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private File download() throws IOException {
        // PathConfig.ROOT_PATH must end with a path separator, because "ShareImage" is appended to
        // it with no slash.
        File dir = new File(PathConfig.ROOT_PATH + "ShareImage");
        // isDirectory is checked first so that an existing folder is not an error; mkdirs also
        // creates any missing parent folders.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The current time in milliseconds keeps names apart between downloads, e.g.
        // share_<millis>.jpg. The .jpg suffix is used whatever the server sends.
        File file = new File(dir, "share_" + System.currentTimeMillis() + ".jpg");
        Request request = new Request.Builder().url(imageUrl).build();
        // try-with-resources closes the response, and the inner block closes the file, on success
        // and on failure alike.
        try (Response response = AppProfile.getHttpClientWrapper().getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                // writeAll streams the body straight into the file without holding the whole image
                // in memory.
                sink.writeAll(response.body().source());
            }
        }
        return file;
    }
}
