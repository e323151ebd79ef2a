/*
 * Stand-in for the HTTP manager of the renamed download library. rv() is the shared instance;
 * a(params, callback) downloads the params' URL with OkHttp on a worker thread to the params' save
 * path and reports on the main thread through the callback (progress only to an f). The returned
 * handle cancels the download.
 */
package org.a;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.a.b.a_2.b;
import org.a.b.a_2.c;
import org.a.b.a_2.d;
import org.a.b.a_2.f;
import org.a.f.f_2;

public final class c_2 {

    private static final String TAG = "c_2";
    private static c_2 instance;

    private final OkHttpClient client = new OkHttpClient();
    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    private c_2() {
    }

    public static synchronized c_2 rv() {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    public b a(final f_2 params, final d callback) {
        final Task task = new Task(new Handler(Looper.getMainLooper()), callback);
        if (callback instanceof f) {
            task.post(new Runnable() {
                @Override
                public void run() {
                    ((f) callback).oP();
                }
            });
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.download(params);
            }
        });
        return task;
    }

    private final class Task implements b {
        private final Handler main;
        private final d callback;
        private volatile boolean cancelled;
        private volatile Call call;

        Task(Handler main, d callback) {
            this.main = main;
            this.callback = callback;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void cancel() {
            cancelled = true;
            Call running = call;
            if (running != null) {
                running.cancel();
            }
        }

        void post(Runnable runnable) {
            main.post(runnable);
        }

        void download(f_2 params) {
            File file = null;
            boolean writing = false;
            try {
                if (params.getSaveFilePath() == null) {
                    throw new IOException("no save path for " + params.getUri());
                }
                file = new File(params.getSaveFilePath());
                if (AdSdk.Config.isDebug()) {
                    Log.d(TAG, "download " + params.getUri() + " -> " + file);
                }
                final f progress = callback instanceof f ? (f) callback : null;
                if (progress != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            progress.onStarted();
                        }
                    });
                }
                OkHttpClient http = client.newBuilder()
                        .connectTimeout(params.getConnectTimeout(), TimeUnit.MILLISECONDS).build();
                call = http.newCall(new Request.Builder().url(params.getUri()).build());
                if (cancelled) {
                    throw new c("cancelled before start");
                }
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + params.getUri());
                    }
                    ResponseBody body = response.body();
                    final long total = body.contentLength();
                    File dir = file.getParentFile();
                    if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    writing = true;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        long current = 0;
                        long lastPercent = -1;
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            if (cancelled) {
                                throw new c("cancelled");
                            }
                            out.write(buffer, 0, n);
                            current += n;
                            long percent = total > 0 ? current * 100 / total : current;
                            if (progress != null && percent != lastPercent) {
                                lastPercent = percent;
                                final long done = current;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.a(total, done, true);
                                    }
                                });
                            }
                        }
                    }
                }
                final File result = file;
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.D(result);
                        } catch (Throwable ex) {
                            callback.a(ex, true);
                        } finally {
                            callback.oO();
                        }
                    }
                });
            } catch (final Exception ex) {
                if (writing) {
                    file.delete();
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (cancelled) {
                                callback.a(ex instanceof c ? (c) ex : new c(String.valueOf(ex.getMessage())));
                            } else {
                                callback.a(ex, false);
                            }
                        } finally {
                            callback.oO();
                        }
                    }
                });
            }
        }
    }
}
