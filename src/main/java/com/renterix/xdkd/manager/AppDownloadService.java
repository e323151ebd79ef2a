/*
 * Service that applies download actions sent by notification intents. Each start command reads
 * action, task id and status extras and maps them onto the ad SDK's global download controller and
 * the notification manager. Action 0 only cancels the notification, 1 and 2 change status, 3 does
 * both, and 4 removes the task and then cancels.
 */
package com.renterix.xdkd.manager;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;

/**
 * 应用下载服务
 */
public class AppDownloadService extends Service {
    public AppDownloadService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent is handled first; the value returned is the superclass default.
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Handle the download actions sent from the notification bar.
     *
     * @param intent the received intent from notification bar.
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Missing extras default to action 0, id -1 and status -1, so a bare intent cancels
        // notification -1. Values outside 0 to 4 match no case and do nothing.
        final int action = intent.getIntExtra("action", 0);
        final long id = intent.getLongExtra("id", -1);
        final int status = intent.getIntExtra("internalStatusKey", -1);
        // The controller is fetched before the switch, even for action 0, which never uses it.
        final TTGlobalAppDownloadController downloadController = AdSdkManager.getInstance(getApplicationContext()).getGlobalAppDownloadController(getApplicationContext());
        switch (action) {
            case 0:
                cancelNotification(id);
                break;
            case 1:
            case 2:
                downloadController.changeDownloadStatus(status, id);
                break;
            case 3: {
                cancelNotification(id);
                downloadController.changeDownloadStatus(status, id);
                break;
            }
            case 4: {
                downloadController.removeDownloadTask(id);
                cancelNotification(id);
                break;
            }
        }
    }

    private void cancelNotification(long id) {
        NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // used id as notification id to cancel notification.
        nm.cancel((int) id);
    }
}
