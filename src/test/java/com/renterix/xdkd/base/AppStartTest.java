package com.renterix.xdkd.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import cn.jpush.android.api.JPushInterface;
import com.renterix.xdkd.activity.MyCollection;
import com.renterix.xdkd.d.SystemUtils;
import com.tencent.mm.sdk.openapi.WXApi;
import java.time.Duration;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** App start: the manifest application starts MyApplication through Tinker. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startSetsUpSdksPushAndForegroundTracking() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getAppContext());
        assertEquals("YOUR_QQ_APP_ID", MyApplication.Companion.getMTencent().getAppId());
        WXApi wx = (WXApi) MyApplication.Companion.getMWXApi();
        assertEquals("YOUR_WECHAT_APP_ID", wx.getAppId());
        assertEquals("YOUR_WECHAT_APP_ID", wx.getRegisteredAppId());

        // alias and tags come 200 ms after the start
        assertNull(JPushInterface.getAlias(app, 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("0000", JPushInterface.getAlias(app, 1));
        assertEquals(Set.of(SystemUtils.getAppChannel(app), SystemUtils.getDeviceTag()), JPushInterface.getAllTags(app, 1));

        ShadowLog.clear();
        ActivityController<MyCollection> screen = Robolectric.buildActivity(MyCollection.class).setup();
        assertEquals(List.of("进入前台----"), appLogs());
        screen.pause().stop();
        assertEquals(List.of("进入前台----", "进入后台----"), appLogs());
    }

    private static List<String> appLogs() {
        return ShadowLog.getLogsForTag("MyApplication").stream()
                .map(log -> log.msg).filter(msg -> msg.startsWith("进入")).collect(Collectors.toList());
    }
}
