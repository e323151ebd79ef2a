package com.renterix.xdkd.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.bytedance.sdk.openadsdk.TTGlobalAppDownloadController;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The download notification's actions reach the notification and the ad SDK's download controller. */
@RunWith(RobolectricTestRunner.class)
public class AppDownloadServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    private final TTGlobalAppDownloadController controller =
            AdSdkManager.getInstance(app).getGlobalAppDownloadController(app);

    private void send(int action, long id, int status) {
        manager.notify((int) id, new Notification());
        Intent intent = new Intent(app, AppDownloadService.class)
                .putExtra("action", action).putExtra("id", id).putExtra("internalStatusKey", status);
        Robolectric.buildService(AppDownloadService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void actionsCancelTheNotificationAndDriveTheController() {
        send(0, 11, 5);                 // 0: cancel only
        assertNull(shadowOf(manager).getNotification(11));
        assertNull(controller.getDownloadTasks().get(11L));

        send(1, 12, 2);                 // 1 and 2: change the status, the notification stays
        send(2, 13, 3);
        assertEquals(Map.of(12L, 2, 13L, 3), controller.getDownloadTasks());
        assertNotNull(shadowOf(manager).getNotification(12));

        send(3, 12, 4);                 // 3: cancel, then change the status
        assertNull(shadowOf(manager).getNotification(12));
        assertEquals(Integer.valueOf(4), controller.getDownloadTasks().get(12L));

        send(1, 4294967309L, 1);
        send(4, 4294967309L, 0);        // 4: remove the task, cancel notification (int) id = 13
        assertNull(controller.getDownloadTasks().get(4294967309L));
        assertNull(shadowOf(manager).getNotification(13));
    }
}
