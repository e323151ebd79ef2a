/*
 * Checks how the application starts under Robolectric: MyApplication and AppProfile both hand out
 * the running application as their context. About 200 ms after the start an alias is set under
 * sequence 1 through JPushInterface. Starting and stopping an activity then makes MyApplication
 * log entering and leaving the foreground.
 */
package com.renterix.xdkd.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.activity.MyCollection;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** App start: the manifest application starts MyApplication through Tinker, then AppProfile. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startRunsMyApplicationAndAppProfileWithPushAndForegroundTracking() {
        Application app = RuntimeEnvironment.getApplication();
        // Both getters return the very application object Robolectric created.
        assertSame(app, MyApplication.getAppContext());
        assertSame(app, AppProfile.getContext());

        // the alias comes 200 ms after the start; an empty user code gives "0000"
        assertNull(JPushInterface.getAlias(app, 1));
        // Advances the main looper's clock by 200 ms so the delayed alias call runs; before that
        // the alias is still null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0000", JPushInterface.getAlias(app, 1));

        // Clears the start-up logs, so only those caused by the screen below are counted.
        ShadowLog.clear();
        ActivityController<MyCollection> screen = Robolectric.buildActivity(MyCollection.class).setup();
        assertEquals(List.of("进入前台----"), appLogs());
        // After pause and stop the app counts as in the background, and a second log entry follows
        // the first.
        screen.pause().stop();
        assertEquals(List.of("进入前台----", "进入后台----"), appLogs());
    }

    private static List<String> appLogs() {
        // Keeps only MyApplication's messages that start with "进入", in the order they were logged.
        return ShadowLog.getLogsForTag("MyApplication").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("进入")).collect(Collectors.toList());
    }
}
