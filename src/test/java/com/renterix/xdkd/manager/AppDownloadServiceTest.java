/*
 * Checks which actions of the download service cancel the download notification. For each action,
 * send first posts a notification under the id and then starts AppDownloadService with the action,
 * the id and a status key. The test then looks at whether that notification still exists.
 */
package com.renterix.xdkd.manager;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download notification's actions: which of them cancel the notification. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Robolectric's notification manager keeps posted notifications, so the test can read back
     * whether the service cancelled one.
     */
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private void send(int action, long id) {
        // Posted before the service runs, so a missing notification afterwards means the service
        // cancelled it.
        manager.notify((int) id, new Notification());
        Intent intent = new Intent(app, AppDownloadService.class)
                .putExtra("action", action).putExtra("id", id).putExtra("internalStatusKey", 1);
        // Creates the service and delivers the intent with flags 0 and start id 1.
        Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void cancelActionsCancelTheNotificationAndStatusChangesKeepIt() {
        send(0, 11);                    // 0: cancel only
        assertNull(shadowOf(manager).getNotification(11));
        send(1, 12);                    // 1 and 2: change the status, the notification stays
        assertNotNull(shadowOf(manager).getNotification(12));
        send(3, 12);                    // 3: cancel, then change the status
        assertNull(shadowOf(manager).getNotification(12));
        // 4294967309 is 2^32 (4294967296) + 13, and the cast keeps the low 32 bits, giving 13.
        send(4, 4294967309L);           // 4: remove the task, cancel notification (int) id = 13
        assertNull(shadowOf(manager).getNotification(13));
    }
}
