/*
 * Tests LunBoAdActivity under Robolectric against a local HttpServer that serves seeded random
 * bytes: an APK body for paths ending in .apk and an image body for all other paths. Each test
 * opens the activity through openPage. It then drives the web view's shadow, or calls the
 * JavaScript bridge registered as "mobile" by reflection through call. Results are read from
 * started intents, dialogs, toasts, notifications and files behind file-provider URIs. The server
 * writes the first half of each body at once, and for the APK it holds back the rest behind
 * apkSecondHalf so the test can catch the download at 50 percent. Work posted to the main looper
 * is flushed by idling it, and work done off it is polled with TestSupport.waitUntil.
 */
package com.renterix.xdkd.activity.lunbo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;
import com.renterix.xdkd.R;
import com.renterix.xdkd.TestSupport;
import com.renterix.xdkd.activity.web.OpenWebActivity;
import com.renterix.xdkd.net.AppUrl;
import com.renterix.xdkd.utils.PathConfig;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.google.common.util.concurrent.Uninterruptibles;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** The ad page: web view, refresh, image saving, and each path of the JavaScript bridge. */
@RunWith(RobolectricTestRunner.class)
public class LunBoAdActivityTest {
    /**
     * Package prefix of the target app's screens; the tests append ShareImgUI or ShareToTimeLineUI
     * to it and compare the result with the started component's class name.
     */
    private static final String WX = "com.tencent.mm.ui.tools.";
    /**
     * Seeded by its own size, so the 3000 bytes are the same on every run and differ from the
     * APK's bytes.
     */
    private final byte[] image = filled(3000);
    /**
     * 256 * 1024 = 262144 bytes, so the first half the server sends is 131072 bytes.
     */
    private final byte[] apk = filled(256 * 1024);
    /**
     * Counted down by the download test once it has seen 50 percent progress; until then the APK
     * handler trickles bytes or blocks.
     */
    private final CountDownLatch apkSecondHalf = new CountDownLatch(1);
    /**
     * A cached pool gives each exchange its own thread, so an APK handler blocked on the latch
     * does not hold up image or page requests made at the same time.
     */
    private final ExecutorService serverThreads = Executors.newCachedThreadPool();
    /**
     * Server threads add to this list while the test thread reads it, hence the copy-on-write
     * list.
     */
    private final List<String> requested = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private String base, adUrl, img, link, wxUrl;
    private LunBoAdActivity activity;

    @Before
    public void serve() throws Exception {
        // Port 0 takes a free port; a backlog of 0 leaves the queue length to the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // One context on "/" answers every path and records it before choosing a body by the
        // path's suffix.
        server.createContext("/", exchange -> {
            requested.add(exchange.getRequestURI().getPath());
            byte[] body = exchange.getRequestURI().getPath().endsWith(".apk") ? apk : image;
            // The full length is declared up front, so the client knows the total size while only
            // half has arrived.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                // For the image this is 1500 of 3000 bytes; for the APK it is 131072 of 262144.
                int sent = body.length / 2;
                out.write(body, 0, sent);
                out.flush();
                if (body == apk) {   // the second half waits until the test has seen the progress, which
                    // the download library reports at most every 300 ms: a byte at a time till then
                    while (sent < body.length / 2 + 1000
                            && !Uninterruptibles.awaitUninterruptibly(apkSecondHalf, 20, TimeUnit.MILLISECONDS)) {
                        // At most 1000 extra bytes go out this way, leaving the client at 132072
                        // of 262144 bytes, about 50.4 percent, while it waits.
                        out.write(body[sent++]);
                        out.flush();
                    }
                    // After the trickle runs out, the handler waits up to 10 seconds more for the
                    // latch before sending the rest.
                    Uninterruptibles.awaitUninterruptibly(apkSecondHalf, 10, TimeUnit.SECONDS);
                }
                // Writes whatever is left from sent onward, so each body arrives whole however
                // many bytes were trickled.
                out.write(body, sent, body.length - sent);
            }
        });
        server.setExecutor(serverThreads);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        adUrl = base + "/ad.html";
        img = base + "/pic.png";
        link = base + "/a1";
        wxUrl = base + "/wx";
    }

    @After
    public void stop() {
        // Stops at once. Handler threads still inside an uninterruptible latch wait are not cut
        // short by shutdownNow; they run until their timeout.
        server.stop(0);
        serverThreads.shutdownNow();
    }

    /**
     * Starts the activity with the ad URL and a title as extras, taking it through create, start
     * and resume; returns the web view the tests drive.
     */
    private WebView openPage() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), LunBoAdActivity.class)
                .putExtra("adUrl", adUrl).putExtra("adTitle", "广告");
        activity = Robolectric.buildActivity(LunBoAdActivity.class, start).setup().get();
        return (WebView) activity.findViewById(R.id.web_lunbo_layout);
    }

    @Test
    public void pageLoadsWithTheOpenidCookieShowsItsTitleRefreshesSavesImagesAndGoesBack() throws Exception {
        // Committed before the activity starts, so the openid is already there when the cookie is
        // built.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("openid", "oid-42").commit();
        WebView web = openPage();
        ShadowWebView shadowWeb = shadowOf(web);
        assertEquals(adUrl, shadowWeb.getLastLoadedUrl());
        // The cookie on AppUrl.DOMAN carries the openid saved above.
        assertEquals("xz_df_appkey=oid-42!android!1.0", CookieManager.getInstance().getCookie(AppUrl.DOMAN));
        // A title reported by the chrome client replaces the toolbar title passed in the intent.
        shadowWeb.getWebChromeClient().onReceivedTitle(web, "活动页");
        assertEquals("活动页", ((TextView) activity.findViewById(R.id.tv_tool_bar_title)).getText().toString());

        // pulling down reloads the ad page; the finished page ends the refresh
        web.loadUrl(base + "/other.html");
        SmartRefreshLayout refresh = (SmartRefreshLayout) activity.findViewById(R.id.srl_lunbo_refresh_layout);
        pull(refresh, web);
        assertEquals(adUrl, shadowWeb.getLastLoadedUrl());
        assertTrue(refresh.isRefreshing());
        // The refresh ends only when the page-finished callback arrives, and the shadow does not
        // make that call on its own.
        shadowWeb.getWebViewClient().onPageFinished(web, adUrl);
        assertFalse(refresh.isRefreshing());

        // long press on an image: "保存图片" downloads it, and a second save keeps the first
        shadowWeb.setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, img));
        // The two saves give different files holding the same 3000 bytes, so the second save did
        // not overwrite the first.
        File first = saveImage(web);
        File second = saveImage(web);
        assertFalse(first.equals(second));
        assertArrayEquals(image, Files.readAllBytes(first.toPath()));
        assertArrayEquals(image, Files.readAllBytes(second.toPath()));

        // other keys are left to the system; back goes through the web history, then closes the page
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // While the web view can go back, back steps through its history and the activity stays
        // open; once it can't, back finishes the activity.
        shadowWeb.setCanGoBack(true);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowWeb.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowWeb.setCanGoBack(false);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sharesOpenTheBoardAndHandTheLinkOrTheImageToWeChat() throws Exception {
        // Installed with a launcher screen so that the activity treats the app as present.
        install("com.tencent.mm");
        Object js = shadowOf(openPage()).getJavascriptInterface("mobile");
        // no share config is fetched, so links go through the share board
        call(js, "share", "T", "X", img, link);
        pick("微信");
        Intent wx = next();
        assertEquals(WX + "ShareImgUI", wx.getComponent().getClassName());
        assertEquals("T" + link, wx.getStringExtra(Intent.EXTRA_TEXT));
        call(js, "toShareArtToCircle", "T", "X", img, link, wxUrl, "1");
        pick("微信");
        assertEquals("T" + link, next().getStringExtra(Intent.EXTRA_TEXT));

        // the timeline takes the image: it is downloaded and handed to WeChat
        call(js, "share", "T", "X", img, link);
        pick("微信朋友圈");
        assertImageTo(WX + "ShareToTimeLineUI", waitForStarted());
        call(js, "shareImage", "T", "X", img, link, wxUrl, "1");
        pick("微信朋友圈");
        assertImageTo(WX + "ShareToTimeLineUI", waitForStarted());
        call(js, "shareImage", "T", "X", img, link, wxUrl, "1");
        pick("微信");
        assertEquals(WX + "ShareImgUI", next().getComponent().getClassName());
        // With "circle" as the last argument the image goes straight to the timeline screen, with
        // no board to pick from.
        call(js, "shareImageWXOrWEIXIN_CIRCLE", "T", "X", img, link, wxUrl, "1", "circle");
        assertImageTo(WX + "ShareToTimeLineUI", waitForStarted());
    }

    @Test
    public void openShowsAWebPageOrDownloadsTheApkWithAProgressNotificationAndInstallsIt() throws Exception {
        Object js = shadowOf(openPage()).getJavascriptInterface("mobile");
        // Type "1" opens the link in OpenWebActivity; type "2" downloads it instead.
        call(js, "open", link, "1");
        Intent page = next();
        assertEquals(OpenWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(link, page.getStringExtra("url"));

        // a page of another site gets no download; the ad page's site does
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        WebView web = (WebView) activity.findViewById(R.id.web_lunbo_layout);
        web.loadUrl("http://localhost:" + server.getAddress().getPort() + "/other.html");
        call(js, "open", base + "/other.apk", "2");
        web.loadUrl(adUrl);
        call(js, "open", base + "/app.apk", "2");
        // The notification under id 2 carries the download's progress; the server holds the APK at
        // about 50.4 percent, so this loop ends at 50.
        TestSupport.waitUntil(() -> {
            Notification n = shadowOf(nm).getNotification(2);
            return n != null && n.extras.getInt(Notification.EXTRA_PROGRESS) == 50;
        });
        // Progress is counted out of 100, a percentage.
        assertEquals(100, shadowOf(nm).getNotification(2).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        // Releases the APK's second half; the install intent only starts once the whole file is
        // written.
        apkSecondHalf.countDown();
        Intent install = waitForStarted();
        assertEquals("下载成功!", shadowOf(nm).getNotification(2).extras.getString(Notification.EXTRA_TEXT));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installed file holds exactly the served bytes.
        assertArrayEquals(apk, read(install.getData()));
        assertFalse(requested.contains("/other.apk"));
    }

    @Test
    public void taobaoCodeIsCopiedBeforeTheAppOpensAndALinkOpensItsDetail() throws Exception {
        install("com.taobao.taobao");
        Object js = shadowOf(openPage()).getJavascriptInterface("mobile");
        // A code given without a URL is copied to the clipboard, and then the package's launcher
        // screen is started.
        call(js, "toOpenTaoBaoApp", "￥AbC123￥");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("￥AbC123￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("com.taobao.taobao", next().getComponent().getPackageName());
        // A URL instead opens the package's detail activity with the URL as data.
        call(js, "toOpenTaoBaoApp", "https://item.taobao.test/1");
        Intent detail = next();
        assertEquals("com.taobao.tao.detail.activity.DetailActivity", detail.getComponent().getClassName());
        assertEquals("https://item.taobao.test/1", detail.getDataString());
    }

    private static byte[] filled(int size) {
        byte[] bytes = new byte[size];
        // Random seeded with the size, so each size always yields the same bytes.
        new Random(size).nextBytes(bytes);
        return bytes;
    }

    /** Installs apps with a launcher screen. */
    private static void install(String... packages) throws Exception {
        // Each package gets a PackageInfo and a launcher activity named package + ".Main" with a
        // MAIN/LAUNCHER filter, so launcher lookups for the package resolve.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String name : packages) {
            PackageInfo info = new PackageInfo();
            info.packageName = name;
            info.applicationInfo = new ApplicationInfo();
            pm.installPackage(info);
            ComponentName launcher = new ComponentName(name, name + ".Main");
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addActivityIfNotPresent(launcher);
            pm.addIntentFilterForActivity(launcher, filter);
        }
    }

    /** A finger's pull from the top; drawing would end the spinner's animation, so that end is called here. */
    private static void pull(ViewGroup layout, View content) throws Exception {
        // The finger goes down at y 20 and moves in 40-pixel steps from 60 to 420, ten moves, each
        // stamped t + y, then lifts at 420 at t + 500.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 420; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
        // One second of looper time lets the layout's release animation and refresh start run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // View.onAnimationEnd is not public; it is called through reflection on every child except
        // the content, so the header views finish as if they had been drawn.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) != content) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Saves the long-pressed image and gives the file that the toast names. */
    private static File saveImage(View web) throws Exception {
        // Clears earlier toasts, so the wait below can't match the success toast of a previous
        // save.
        ShadowToast.reset();
        shadowOf(web).getOnLongClickListener().onLongClick(web);
        pick("保存图片");
        TestSupport.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功!"));
        // The toast text after "保存路径: " is the saved file's path.
        return new File(ShadowToast.getTextOfLatestToast().split("保存路径: ")[1]);
    }

    /** Picks an item of the dialog on screen; picking closes it. */
    private static void pick(String item) {
        // Takes the latest alert dialog, which must still be showing.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The item's position in the dialog's list picks which entry is clicked.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void call(Object bridge, String name, String... args) throws Exception {
        // Invokes every declared method whose name and parameter count match, passing the strings
        // as arguments; if none match, nothing is called. Idling afterwards runs what the bridge
        // posted to the main looper.
        for (Method method : bridge.getClass().getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                method.invoke(bridge, (Object[]) args);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Idles first, so starts posted to the main looper have been recorded; gives null if none
        // happened.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent waitForStarted() throws InterruptedException {
        Intent[] started = {null};
        // A one-element array holds the result, since the lambda can't assign a local variable;
        // each poll pops at most one started intent.
        TestSupport.waitUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    private void assertImageTo(String wechatScreen, Intent intent) throws Exception {
        assertEquals(wechatScreen, intent.getComponent().getClassName());
        // The stream extra is a file-provider URI whose file must hold exactly the served image
        // bytes.
        assertArrayEquals(image, read(intent.getParcelableExtra(Intent.EXTRA_STREAM)));
    }

    /** The file behind a content URI of the FileProvider's "external" root: the storage PathConfig was made with. */
    private static byte[] read(Uri uri) throws Exception {
        assertEquals("com.renterix.xdkd.fileprovider", uri.getAuthority());
        // The part of the path after "/external/" is resolved under the parent directory of
        // PathConfig.ROOT_PATH; for example "/external/x/y.png" reads x/y.png there.
        String relative = uri.getPath().substring("/external/".length());
        return Files.readAllBytes(new File(new File(PathConfig.ROOT_PATH).getParentFile(), relative).toPath());
    }
}
