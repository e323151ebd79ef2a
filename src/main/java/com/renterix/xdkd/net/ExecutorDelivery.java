package com.renterix.xdkd.net;

import android.os.Handler;

import java.util.concurrent.Executor;

/**
 * Runs each task on the thread of the given Handler.
 */
public class ExecutorDelivery implements Executor {
    private final Handler mHandler;

    public ExecutorDelivery(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void execute(Runnable command) {
        mHandler.post(command);
    }
}
