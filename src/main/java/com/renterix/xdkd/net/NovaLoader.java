package com.renterix.xdkd.net;

import android.content.Context;

import com.renterix.xdkd.AppProfile;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Loads data off the main thread: forceLoad runs loadInBackground on a worker thread and hands
 * the result to onComplete, or what it threw to onError, on the main thread.
 */
public abstract class NovaLoader<T> {

    private static final Executor WORKERS = Executors.newCachedThreadPool();

    public NovaLoader(Context context) {
    }

    public void forceLoad() {
        final Executor delivery = AppProfile.getHttpClientWrapper().getDelivery();
        WORKERS.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T data = loadInBackground();
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            onComplete(data);
                        }
                    });
                } catch (final Throwable error) {
                    delivery.execute(new Runnable() {
                        @Override
                        public void run() {
                            onError(error);
                        }
                    });
                }
            }
        });
    }

    public abstract T loadInBackground();

    public abstract void onComplete(T data);

    public abstract void onError(Throwable error);
}
