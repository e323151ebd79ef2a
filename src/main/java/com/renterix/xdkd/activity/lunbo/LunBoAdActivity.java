/*
 * Shows an ad page in a WebView with pull-to-refresh and lets that page call native features
 * through a JavaScript bridge named "mobile". Through it the page can share articles and images to
 * WeChat and QQ, save images, open links in a browser, an in-app web screen or the shopping app,
 * and download APKs. Bridge calls run on a WebView background thread, so many of them pack their
 * arguments into a String map and post it to one of several main-thread Handlers, and ShareHandler
 * picks a share route from the app config. Share title, text, URLs and image are kept in static
 * fields: a handler writes them before opening a share board, and the board listeners read them
 * when the user picks a platform. APK downloads report progress through one notification with id
 * 2, which onDestroy cancels along with any running download.
 */
package com.renterix.xdkd.activity.lunbo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v7.app.NotificationCompat;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.renterix.xdkd.R;
import com.renterix.xdkd.activity.web.OpenWebActivity;
import com.renterix.xdkd.base.BaseActivity;
import com.renterix.xdkd.base.MyApplication;
import com.renterix.xdkd.net.AppUrl;
import com.renterix.xdkd.share.ImageDownloadTask;
import com.renterix.xdkd.share.ShareActivity;
import com.renterix.xdkd.share.ShareAppUtil;
import com.renterix.xdkd.utils.AppUtil;
import com.renterix.xdkd.utils.CommonUtil;
import com.renterix.xdkd.utils.ForwardManager;
import com.renterix.xdkd.utils.LogUtil;
import com.renterix.xdkd.utils.PathConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LunBoAdActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shared share state, written by shareImageHandler, shareArtHandler and ShareHandler just
     * before a share board or image download starts, and read later by the board listeners and
     * image callbacks. Because the fields are static, a second instance of this activity
     * overwrites what the first one stored.
     */
    static String shareUrl, shareWxUrl, imageUrl, title, text;
    /**
     * Replaced on every share, so it only ever refers to the most recent ShareAction. onDestroy
     * clears it.
     */
    private static ShareAction shareAction = null;
    private final String TAG = "LunBoAdActivity";
    private MyApplication app;
    private WebView webView;
    private ImageView menuButton;
    private TextView titleView;
    /**
     * adUrl comes from the launching intent and is reused by pull-to-refresh and by the host check
     * in downloadApk. adTitle is only logged.
     */
    private String adUrl = null, adTitle = null;
    private SmartRefreshLayout refreshLayout;

    /**
     * Set on each long press from the hit-test extra and read later by the save dialog's click
     * handler, so it always holds the image address of the last long press.
     */
    private String saveImagePath = "";

    private NotificationManager notificationManager;
    private NotificationCompat.Builder notificationBuilder;

    /**
     * Holds only the latest APK download. A new download overwrites it, so onDestroy can cancel
     * only that one.
     */
    private Callback.Cancelable downloadTask = null;

    ShareHandler shareHandler;
    /**
     * Runs on the main thread. Code 102 comes from JsBridge.open with openType "2" and carries the
     * page-supplied URL into downloadApk, where the host check still applies.
     */
    private Handler openHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Map<String, String> map;
            switch (msg.what) {
                case 102:
                    map = (Map<String, String>) msg.obj;
                    String url = map.get("url");
                    downloadApk(url);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 处理网页调用的微信好友/朋友圈图片分享
     */
    private Handler shareImageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Map filled by JsBridge.shareImageWXOrWEIXIN_CIRCLE. The values are copied
                    // into the static share fields so the image callback can later build the
                    // timeline caption from title and shareUrl.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    shareUrl = map.get("url");
                    title = map.get("title");
                    text = map.get("text");
                    imageUrl = map.get("image");
                    shareWxUrl = map.get("wxurl");
                    // The bridge upper-cases the target before posting, so "wx" or "Circle" from
                    // the page also match here. Any other value stores the fields but starts
                    // nothing; mode 2 sends to a friend chat and mode 1 to the timeline.
                    String shareTarget = map.get("shareTarget");
                    if (shareTarget.equals("WX")) {
                        //分享保存图片给微信好友
                        shareImage2(imageUrl, 2);
                    } else if (shareTarget.equals("CIRCLE")) {
                        //分享保存图片到微信朋友圈
                        shareImage2(imageUrl, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 这个Handler执行的task主要是为了Toast提醒用户 正在加载
     */
    private Handler toastHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 1 only shows the "loading" toast. Bridge methods post it first so that it is
            // queued ahead of the slower share work on the same looper.
            switch (msg.what) {
                case 1:
                    Toast.makeText(LunBoAdActivity.this, "数据获取中，请稍后...", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 这个handler是兼容webview中分享图片跟分享文章的处理，目前只使用在WebView的分享图片兼容
     */
    private Handler shareArtHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    shareUrl = map.get("url");
                    title = map.get("title");
                    text = map.get("text");
                    imageUrl = map.get("image");
                    shareWxUrl = map.get("wxurl");
                    // Opens a four-platform board with no image media attached. The choice goes to
                    // shareBoardListenerTwo, which reads the static fields set just above.
                    shareAction = new ShareAction(LunBoAdActivity.this);
                    shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                            SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                            SHARE_MEDIA.QZONE)
                            .setShareboardclickCallback(shareBoardListenerTwo)
                            .withText(text).withTitle(title)
                            .withTargetUrl(shareUrl).open();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Board callback used by ShareHandler's default branch. WeChat friends get a plain-text share,
     * the WeChat timeline gets a downloaded image, and every other platform goes through the UMeng
     * ShareAction with the network image.
     */
    private ShareBoardlistener shareBoardListener = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                if (AppUtil.isAppInstalled("com.tencent.mm")) {
                    Intent weChatSL = new Intent(Intent.ACTION_SEND);
                    weChatSL.setType("text/plain");
                    ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    weChatSL.setComponent(com);

                    weChatSL.setAction("android.intent.action.SEND");
                    String msg = title + shareUrl;
                    weChatSL.putExtra(Intent.EXTRA_TEXT, msg);
                    // Request code 10001 returns through onActivityResult, which passes it on to
                    // UMShareAPI.
                    startActivityForResult(weChatSL, 10001);
                } else {
                    AppUtil.showToast("请先安装微信客户端");
                }
            } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                if (AppUtil.isAppInstalled("com.tencent.mm")) {
                    // Checks that the app is installed before spending time on the download. The
                    // image is fetched on a worker thread, and the local file path comes back to
                    // imageShareHandler.
                    app.runOnOtherThread(new ImageDownloadTask(imageShareHandler, app, imageUrl, 1));
                } else {
                    AppUtil.showToast("请先安装微信客户端");
                }
            } else {
                // UMImage built from the remote imageUrl. The callback reports success, failure or
                // cancel as toasts.
                UMImage image = new UMImage(LunBoAdActivity.this, imageUrl);
                shareAction = new ShareAction(LunBoAdActivity.this);
                shareAction.setPlatform(share_media)
                        .withText(text)
                        .withTitle(title)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
            }
        }
    };

    /**
     * Receives downloaded image files, with the local path under the "filepath" key, and sends
     * them to WeChat. msg.what selects the target: 1 for the timeline with a caption, 2 for a text
     * share to a friend, 3 for an image sent to a friend chat.
     */
    private Handler imageShareHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Map<String, String> map = (Map<String, String>) msg.obj;
            final String filePath = map.get("filepath").toString();
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(MyApplication.getAppContext(), "com.renterix.xdkd.fileprovider", new File(filePath));
            } else {
                uri = Uri.fromFile(new File(filePath));
            }
            switch (msg.what) {
                case 1:
                    if (AppUtil.isAppInstalled("com.tencent.mm")) {
                        Intent weChatShare = new Intent();
                        weChatShare.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                        weChatShare.setAction(Intent.ACTION_SEND);
                        weChatShare.setType("image/*");
                        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app open the content
                        // URI. NEW_TASK starts it in its own task.
                        weChatShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // The "Kdescription" extra carries the timeline caption, title followed
                        // directly by shareUrl.
                        weChatShare.putExtra("Kdescription", title + shareUrl);
                        ArrayList<String> imageList = new ArrayList<>();
                        imageList.add(uri.getPath());
                        weChatShare.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivityForResult(weChatShare, 1000);
                    } else {//微信未安装
                        AppUtil.showToast("请先安装微信客户端");
                    }
                    break;
                // Case 2 ignores the downloaded file and sends only the title and link as text,
                // the same as the WEIXIN branch of the board listeners.
                case 2:
                    if (AppUtil.isAppInstalled("com.tencent.mm")) {
                        Intent weChatSL = new Intent(Intent.ACTION_SEND);
                        weChatSL.setType("text/plain");
                        ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        weChatSL.setComponent(com);
                        weChatSL.setAction("android.intent.action.SEND");
                        String msgs = title + shareUrl;
                        weChatSL.putExtra(Intent.EXTRA_TEXT, msgs);
                        startActivityForResult(weChatSL, 10001);
                    } else {
                        AppUtil.showToast("请先安装微信客户端");
                    }
                    break;
                // Sends the image itself to a friend chat, using startActivity, so no result comes
                // back through onActivityResult.
                case 3:
                    if (AppUtil.isAppInstalled("com.tencent.mm")) {
                        Intent intent = new Intent();
                        intent.setType("image/*");
                        ComponentName mCom = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                        intent.setComponent(mCom);
                        intent.setAction("android.intent.action.SEND");
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        startActivity(intent);
                    } else {
                        AppUtil.showToast("请先安装微信客户端");
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Board callback for shareArtHandler. It matches shareBoardListener except that the timeline
     * branch starts the image download without first checking whether WeChat is installed.
     */
    private ShareBoardlistener shareBoardListenerTwo = new ShareBoardlistener() {

        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                app.runOnOtherThread(new ImageDownloadTask(imageShareHandler, app, imageUrl, 1));
            } else if (share_media == SHARE_MEDIA.WEIXIN) {
                if (AppUtil.isAppInstalled("com.tencent.mm")) {
                    Intent weChatSL = new Intent(Intent.ACTION_SEND);
                    weChatSL.setType("text/plain");
                    ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    weChatSL.setComponent(com);
                    weChatSL.setAction("android.intent.action.SEND");
                    String msg = title + shareUrl;
                    weChatSL.putExtra(Intent.EXTRA_TEXT, msg);
                    startActivityForResult(weChatSL, 10001);
                } else {
                    AppUtil.showToast("请先安装微信客户端");
                }
            } else {
                UMImage image = new UMImage(LunBoAdActivity.this, imageUrl);
                shareAction = new ShareAction(LunBoAdActivity.this);
                shareAction.setPlatform(share_media)
                        .withText(text)
                        .withTitle(title)
                        .setCallback(umShareListener)
                        .withMedia(image)
                        .withTargetUrl(shareUrl)
                        .share();
            }
        }
    };

    /**
     * Shared by both board listeners and ShareHandler's QQ board. It only shows a toast for
     * success, failure or cancel.
     */
    private UMShareListener umShareListener = new UMShareListener() {

        @Override
        public void onResult(SHARE_MEDIA platform) {

            LogUtil.i("plat", "platform" + platform);

            Toast.makeText(LunBoAdActivity.this, "分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(LunBoAdActivity.this, "分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(LunBoAdActivity.this, "分享取消了", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI needs the activity result to finish its SDK-based shares and fire
        // umShareListener. The WeChat intents started with codes 1000 and 10001 pass through here
        // as well.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_lunbo_ad;
    }

    @Override
    protected void initView() {
        // The field has to be assigned before setupWebView, because ShareHandler keeps the
        // reference it is given at construction.
        this.app = app.getSingleton();

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // One builder is reused for every download notification. Auto-cancel removes the
        // notification when the user taps it.
        notificationBuilder = new NotificationCompat.Builder(this);
        notificationBuilder.setContentTitle("正在下载...").setSmallIcon(R.mipmap.app_logo);
        notificationBuilder.setAutoCancel(true);


        Intent intent = getIntent();
        adUrl = intent.getStringExtra("adUrl");
        adTitle = intent.getStringExtra("adTitle");
        LogUtil.d(TAG, "mAdUrl = " + adUrl + ",mAdTitle = " + adTitle);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.srl_lunbo_refresh_layout);
        webView = (WebView) findViewById(R.id.web_lunbo_layout);
        titleView = (TextView) findViewById(R.id.tv_tool_bar_title);
        menuButton = (ImageView) findViewById(R.id.image_tool_bar_menu1);

        // Runs after the views are found, because the WebView callbacks write to titleView and
        // refreshLayout.
        setupWebView();
        menuButton.setVisibility(View.VISIBLE);
        // The toolbar menu icon works as a back button: it steps back through web history and
        // closes the activity only when there is none.
        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        // Only pull-down refresh is enabled. Load-more makes no sense for a single page.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        //刷新操作
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh always returns to the original ad URL, not to the page currently shown.
                webView.loadUrl(adUrl);
                // loadUrl is asynchronous. Clearing history about a second later lets the reload
                // register first, so back does not return to pages from before the refresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        webView.clearHistory();
                    }
                }, 1000);
            }
        });


    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:

                // Back walks the WebView history first and finishes the activity only at its
                // start.
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    LunBoAdActivity.this.finish();
                }

                // The back key is always consumed, so the default finish in super never runs for
                // it.
                return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 初始化webview
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // Built on the main thread, so its default constructor binds it to the main looper. Bridge
        // methods can then post to it from the WebView background thread.
        shareHandler = new ShareHandler(app, LunBoAdActivity.this, umShareListener, shareBoardListener);
        WebSettings webSettings = webView.getSettings();
        // Every download the page triggers goes through downloadApk, whatever the MIME type. The
        // host check there decides whether it actually starts.
        webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadApk(url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // The toolbar follows the page's document title, so the adTitle extra is not
                // shown.
                titleView.setText(title);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }


        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                WebResourceResponse response = null;

                // http and https requests get the default handling.
                if (url.startsWith("http") || url.startsWith("https")) {

                    response = super.shouldInterceptRequest(view, url);

                } else {

                    // A non-http scheme whose URL contains ".qq.com" is handed to the system as an
                    // ACTION_VIEW intent, which opens whichever app claims it. The WebView then
                    // gets a null response and loads that resource itself.
                    int index = url.indexOf(".qq.com");

                    if (index > -1) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                        startActivity(intent);

                    } else {

                        response = super.shouldInterceptRequest(view, url);

                    }

                }

                // Null means the WebView loads the resource normally, so intercepting here never
                // blocks a request.
                return response;

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Stops the pull-to-refresh spinner once any page finishes, including pages
                // reached by navigation.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
                LogUtil.d(TAG, "onPageFinished");
            }
        });


        // JavaScript has to be on for the "mobile" bridge. Wide viewport with overview mode fits
        // desktop-width pages to the screen.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSavePassword(false);

        // LOAD_DEFAULT uses the HTTP cache rules. DOM storage lets pages use localStorage.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDomStorageEnabled(true);

        //设置接口
        webView.addJavascriptInterface(new JsBridge(), "mobile");

        //把openid写入cookie
        String msg;
        // Stays empty when no openid is found, and the cookie is still written with an empty key
        // part.
        String appkey = "";
        String[] openids = CommonUtil.getOpenIds(MyApplication.getAppContext());
        // Only the first openid is used.
        if (openids != null && openids.length > 0) {
            msg = "获取openid = " + openids[0];
            LogUtil.d(TAG, msg);
            if (openids.length > 0) {
                appkey = openids[0];
            }
        }

        CookieSyncManager.createInstance(MyApplication.getAppContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Builds a cookie such as "xz_df_appkey=abc!android!1.2.0; domain=…", joining the first
        // openid, the platform and the app version name with "!" separators.
        String value = "xz_df_appkey=" + appkey + "!android!" + AppUtil.getVersionName() + "; domain=" + AppUrl.DOMAN;
        cookieManager.setCookie(AppUrl.DOMAN, value);
        // The cookie is written and synced before loadUrl below, so the first request for the ad
        // page already carries it.
        CookieSyncManager.getInstance().sync();
        // With a null or empty adUrl nothing loads and only a toast appears.
        if (adUrl != null && !"".equals(adUrl)) {
            webView.loadUrl(adUrl);
        } else {
            msg = "获取文章url失败";
            AppUtil.showToast(msg);
        }
        LogUtil.d("TAG", "新闻阅读加载完成");

    }


    /**
     * Starts a background download of a page-supplied file into the app folder. It proceeds only
     * when the host of the page currently shown equals the host of the launching adUrl. For
     * example, an adUrl on a.example with the current page on b.example returns at once, and a
     * null current URL also returns.
     */
    protected void downloadApk(String url) {
        // 只下载广告页所在站点的页面发起的安装包
        if (webView.getUrl() == null || !Uri.parse(adUrl).getHost().equals(Uri.parse(webView.getUrl()).getHost())) {
            return;
        }
        // A ten-second connect timeout. The read phase has no limit set here.
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(10000);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        // The file name carries a fourteen-digit timestamp down to the second, so two downloads
        // started in the same second target the same file.
        params.setSaveFilePath(PathConfig.ROOT_PATH + "TGApk/tuigung" + format.format(new Date()) + ".apk");//设置保存文件路径

        // xUtils calls these callbacks on the main thread, so they can update toasts and the
        // notification directly.
        downloadTask = x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onSuccess(File result) {
                handleDownloaded(result);
            }

            // Marks the notification done, setProgress(0,0) removes the bar, and an installer is
            // launched only when the saved name ends in ".apk", which the path built above always
            // does.
            public void handleDownloaded(File file) {
                AppUtil.showToast("下载成功");
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setContentText("下载成功!");
                    notificationBuilder.setProgress(0, 0, false);
                    notificationManager.notify(2, notificationBuilder.build());
                }

                if (file.getName().endsWith(".apk")) {

                    AppUtil.showToast("开始下载apk...请稍等");
                    AppUtil.installApk(LunBoAdActivity.this, file.getAbsolutePath(), false);

                }
            }


            @Override
            public void onStarted() {
                AppUtil.showToast("开始后台下载...");
                if (notificationBuilder != null && notificationManager != null) {
                    // Notification id 2 is reused by every stage, so each update replaces one
                    // entry instead of adding new ones.
                    notificationBuilder.setProgress(100, 0, false);
                    notificationManager.notify(2, notificationBuilder.build());
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // The multiplication is done in long, so it does not overflow. For example,
                // 2,500,000 of 10,000,000 bytes gives 25, and an unknown total of 0 or less shows
                // 0.
                int progress = total > 0 ? (int) (current * 100 / total) : 0;
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setProgress(100, progress, false);
                    notificationBuilder.setContentText(CommonUtil.formatFileSize(current) + "/" + CommonUtil.formatFileSize(total));
                    notificationManager.notify(2, notificationBuilder.build());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                AppUtil.showToast("下载失败 " + ex.getMessage());
                // The bar is removed and the text changed. The entry stays until dismissed or
                // until onDestroy cancels id 2.
                if (notificationBuilder != null && notificationManager != null) {
                    notificationBuilder.setContentText("下载失败!");
                    notificationBuilder.setProgress(0, 0, false);
                    notificationManager.notify(2, notificationBuilder.build());
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // Reached when onDestroy cancels the task. Only a log line is written.
                LogUtil.d(TAG, "主动取消.." + cex.getMessage());
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onWaiting() {
            }

        });
    }

    /**
     * Image saving is reached only through a long press on an image in the page.
     */
    @Override
    protected void initData() {
        //长按-点击事件
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The hit-test result describes the element under the last touch. For IMAGE_TYPE
                // its extra is the image URL.
                WebView.HitTestResult result = ((WebView) view).getHitTestResult();
                int type = result.getType();
                // Stored for every type, but the dialog opens only for images.
                saveImagePath = result.getExtra();
                String msg = "saveWebImagePath = " + saveImagePath;
                LogUtil.d(TAG, msg);
                if (type == WebView.HitTestResult.IMAGE_TYPE) {
                    //进行保存图片的操作
                    showSaveImageDialog();
                }
                // Returning true consumes every long press, so the WebView's own text-selection or
                // context menu never appears.
                return true;
            }
        });

    }


    /**
     * The catch turns a dialog failure, for example when the window is gone, into a toast instead
     * of a crash.
     */
    private void showSaveImageDialog() {
        try {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            String[] items = {"保存图片"};
            dialog.setItems(items, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The list has one item, so `which` is ignored. Mode -1 only saves the file
                    // and shows its path.
                    shareImage2(saveImagePath, -1);
                }
            });

            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
            String msg = "获取资源失败...请重启app!";
            AppUtil.showToast(msg);
        }

    }

    @Override
    protected void onClickView(View v) {

    }


    /**
     * 下载图片后保存或分享到微信
     *
     * @param imUrl 图片地址
     * @param model -1=下载到本地 1=分享朋友圈 2=分享好友
     */
    private void shareImage2(String imUrl, final int model) {
        // Downloads imUrl, then saves it locally (model -1) or sends the file to the WeChat
        // timeline (1) or to a friend chat (2). Any other model saves silently.
        String msg = "imageUrl = " + imUrl;
        LogUtil.d(TAG, msg);
        RequestParams params = new RequestParams(imUrl);
        params.setConnectTimeout(10000);
        // A millisecond timestamp names each image, so repeated saves do not overwrite each other.
        params.setSaveFilePath(PathConfig.ROOT_PATH + "ShareImage/" + System.currentTimeMillis() + ".jpg");//设置保存文件路径

        x.http().get(params, new Callback.CommonCallback<File>() {

            @Override
            public void onSuccess(File result) {
                handleFile(result);

            }

            public void handleFile(File file) {
                String msg = "下载分享图片成功," + file.getAbsolutePath();
                LogUtil.d(TAG, msg);

                Uri uri;
                // Same URI choice as in imageShareHandler: a FileProvider content URI from API 24
                // on, otherwise a file URI.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(MyApplication.getAppContext(), "com.renterix.xdkd.fileprovider", file);
                } else {
                    uri = Uri.fromFile(file);
                }

                // Timeline sharing uses the static title and shareUrl as its caption, so it
                // depends on a handler having set them first. When saving with -1 they are not
                // used.
                if (model == 1) {
                    Intent wxIntent = new Intent();
                    wxIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                    wxIntent.setAction(Intent.ACTION_SEND);
                    wxIntent.setType("image/*");
                    wxIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    wxIntent.putExtra("Kdescription", title + shareUrl);
                    ArrayList<String> uris = new ArrayList<>();
                    uris.add(uri.getPath());
                    wxIntent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivityForResult(wxIntent, 1000);
                } else if (model == 2) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    ComponentName com = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    intent.setComponent(com);
                    intent.setAction("android.intent.action.SEND");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    startActivity(intent);
                } else if (model == -1) {
                    // The full absolute path is shown so the user can find the file.
                    AppUtil.showToast("保存成功! \n保存路径: " + file.getAbsolutePath());
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtil.d(TAG, "下载分享图片失败," + ex.getMessage());

                // Every download error shows the storage-permission hint, whatever its actual
                // cause.
                AppUtil.showToast("分享图片获取失败!请在设置中打开读写SD卡权限");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

        });
    }

    /**
     * 提取js调用java方法
     */
    private final class JsBridge {

        /**
         * Code 4 goes down the same ShareHandler route as code 1. Arguments are stored by
         * position: the third as "image", the fourth as "url", the fifth as "wxurl". No
         * "articlemodel" is set, so ShareHandler's forced switch to the share-helper mode can
         * never fire for this call.
         */
        @JavascriptInterface
        public void toShareArtToCircle(String title, String text, String url, String shareUrl, String imageUrl, String share_wechat) {
            LogUtil.d(TAG, "toShareArtToCircle------");
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("image", url);
            map.put("url", shareUrl);

            map.put("sharewechat", share_wechat);
            map.put("wxurl", imageUrl);

            shareHandler.sendMessage(shareHandler.obtainMessage(4, map));
        }

        /**
         * 转发文章
         */
        @JavascriptInterface
        public void startZQShareArtical() {
            LogUtil.d(TAG, "转发文章---------------------");
            // Forwards the article through ForwardManager with the tag "zq" and mode 1, on the
            // bridge thread with no handler in between.
            ForwardManager forwardManager = ForwardManager.getInstance();
            forwardManager.forward(LunBoAdActivity.this, "zq", 1);

        }

        /**
         * 图片分享给微信好友或朋友圈
         */
        @JavascriptInterface
        public void shareImageWXOrWEIXIN_CIRCLE(String title, String text, String imageUrl, String url, String wxUrl, String isArticle,
                                                String shareTarget) {
            // The shareTarget value is upper-cased before posting so shareImageHandler can compare
            // it exactly.
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("image", imageUrl);
            map.put("url", url);
            map.put("articlemodel", isArticle);
            map.put("wxurl", wxUrl);
            map.put("shareTarget", shareTarget.toUpperCase());
            shareImageHandler.sendMessage(shareImageHandler.obtainMessage(1, map));
        }


        @JavascriptInterface
        public void share(String title, String text, String url, String shareUrl) {
            // The 4-argument share has no "articlemodel" or "wxurl", so ShareHandler gets null for
            // both and uses the configured share code without the share-helper switch.
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("image", url);
            map.put("url", shareUrl);
            shareHandler.sendMessage(shareHandler.obtainMessage(1, map));
        }

        @JavascriptInterface
        public void share(String title, String text, String url, String shareUrl, String shareWechat) {
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("image", url);
            map.put("url", shareUrl);
            // The fifth argument sets "articlemodel". A value of "2" together with share mode "2"
            // in config makes ShareHandler use the share-helper screen.
            map.put("articlemodel", shareWechat);
            shareHandler.sendMessage(shareHandler.obtainMessage(1, map));
        }

        @JavascriptInterface
        public void share(String title, String text, String url, String shareUrl, String wxUrl, String articleModel) {
            String msg = "url = " + shareUrl + "\nwxurl = " + wxUrl;
            LogUtil.d(TAG, msg);
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("image", url);
            map.put("url", shareUrl);

            // The 6-argument form also passes wxUrl, which ShareHandler forwards to ShareActivity
            // or to the static shareWxUrl field.
            map.put("articlemodel", articleModel);
            map.put("wxurl", wxUrl);
            shareHandler.sendMessage(shareHandler.obtainMessage(1, map));
        }

        /**
         * 打开分享面板分享图片
         *
         * @param title     文章title
         * @param text      文章简介
         * @param url       图片地址
         * @param shareUrl  分享链接
         * @param wxUrl     微信链接
         * @param isArticle 文章模式
         */
        @JavascriptInterface
        public void shareImage(String title, String text, String url, String shareUrl, String wxUrl, String isArticle) {
            // The isArticle value is stored but shareArtHandler never reads it. It always opens
            // its own four-platform board rather than going through ShareHandler's config rules.
            Map<String, String> map = new HashMap<>();
            map.put("title", title);
            map.put("text", text);
            map.put("image", url);
            map.put("url", shareUrl);

            map.put("articlemodel", isArticle);
            map.put("wxurl", wxUrl);
            //Toast
            toastHandler.sendMessage(toastHandler.obtainMessage(1, new HashMap<String, String>()));
            // Posted after the toast on the same main looper, so the toast is queued before the
            // board opens.
            shareArtHandler.sendMessage(shareArtHandler.obtainMessage(1, map));
        }

        /**
         * 分享图片给微信好友
         */
        @JavascriptInterface
        public void shareImageWx(String weChatImage) {
            //Toast
            toastHandler.sendMessage(toastHandler.obtainMessage(1, new HashMap<String, String>()));
            // Starts the image download straight from the bridge thread. The result returns to
            // imageShareHandler to send the image to a friend chat.
            app.runOnOtherThread(new ImageDownloadTask(imageShareHandler, app, weChatImage, 3));
        }

        /**
         * js调用 打开系统浏览器
         *
         * @param url 链接地址
         */
        @JavascriptInterface
        public void toOpenBrowser(String url) {
            // Any URI the page passes is opened with ACTION_VIEW, so the system chooses the
            // handling app, not always a browser.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }


        @JavascriptInterface
        public void open(String url, String openType) {
            Map<String, String> map = new HashMap<>();
            map.put("url", url);
            map.put("openType", openType);
            // "1" opens the URL in OpenWebActivity through ShareHandler, and "2" starts
            // downloadApk through openHandler. Any other openType does nothing.
            if (openType.equals("1")) {
                shareHandler.sendMessage(shareHandler.obtainMessage(101, map));
            } else if (openType.equals("2")) {
                openHandler.sendMessage(openHandler.obtainMessage(102, map));
            }
        }

        /**
         * js调用 打开淘宝app http url Type
         *
         * @param url     淘口令或者淘宝链接
         */
        @JavascriptInterface
        public void toOpenTaoBaoApp(String url) {
            // A non-empty value that does not start with "http" is treated as a share code. It is
            // copied to the clipboard before the app launches so the app can read it on start.
            if (url != null && !"".equals(url) && !url.startsWith("http")) {
                // 把淘口令复制到剪切板
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("text", url));

                if (AppUtil.isAppInstalled("com.taobao.taobao")) {
                    AppUtil.showToast("淘口令 已复制到剪切板 ->自动打开 淘宝app");
                    try {
                        PackageManager packageManager = LunBoAdActivity.this.getPackageManager();
                        // If the package cannot be launched, the catch below shows the failure
                        // toast.
                        Intent intent = packageManager.getLaunchIntentForPackage("com.taobao.taobao");
                        startActivity(intent);
                    } catch (Exception ex) {
                        AppUtil.showToast("打开失败! 理由:没有安装淘宝app...");
                    }

                } else {
                    AppUtil.showToast("没有安装淘宝app...");
                }

            } else if (url != null && !"".equals(url) && url.startsWith("http")) {
                //直接跳转淘宝app

                if (AppUtil.isAppInstalled("com.taobao.taobao")) {
                    try {
                        AppUtil.showToast("正在打开淘宝...请稍等");
                        Intent i = new Intent();
                        i.setAction(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        // http links go straight to the app's detail activity with the link as
                        // data.
                        i.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                        startActivity(i);
                    } catch (Exception ex) {

                        ex.printStackTrace();

                        // If the detail activity cannot start, the link falls back to the in-app
                        // web screen through open(url, "1"). A null or empty url matches neither
                        // branch and is ignored.
                        open(url, "1");
                    }

                } else {
                    //用网页打开
                    open(url, "1");
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels notification id 2 so a stale progress entry does not outlive the activity, and
        // cancels only the latest download task. The other Handlers are left as they are.
        super.onDestroy();
        if (shareAction != null) {
            shareAction = null;
        }

        if (notificationBuilder != null) {
            notificationBuilder = null;
            notificationManager.cancel(2);
            notificationManager = null;
        }

        if (downloadTask != null) {
            String msg = "onDestroy -- " + downloadTask.isCancelled();
            LogUtil.d(TAG, msg);
            downloadTask.cancel();
            downloadTask = null;
        }
    }

    /**
     * Static Handler with explicit references to the application, activity and listeners. Code 1
     * or 4 shares a map from the bridge and code 101 opens a URL in OpenWebActivity.
     */
    static class ShareHandler extends Handler {
        private MyApplication app;
        private LunBoAdActivity activity;
        private UMShareListener umShareListener;
        private ShareBoardlistener shareBoardListener;

        public ShareHandler(MyApplication app, LunBoAdActivity activity, UMShareListener umShareListener, ShareBoardlistener shareBoardListener) {
            this.app = app;
            this.activity = activity;
            this.umShareListener = umShareListener;
            this.shareBoardListener = shareBoardListener;
        }


        @Override
        public void handleMessage(Message msg) {
            int i = 0;
            switch (msg.what) {
                case 4:
                case 1:
                    // The map must contain "url". "image", "text" and "title" are also needed on
                    // the UMeng branches below.
                    Map<String, String> map = (Map<String, String>) msg.obj;
                    String url = map.get("url").toString();
                    // The configured share code picks the route: "3" the share-helper screen, "1"
                    // the link opened in a viewer, "2" a QQ-only board, and anything else the
                    // four-platform board.
                    String shareType = app.getConfig().getShareCode();
                    String shareWechat = map.get("articlemodel");
                    // Only when the share mode is "2" and the page sent articlemodel "2" is the
                    // route forced to the share helper. For example, code "1", mode "2" and
                    // articlemodel "2" give "3".
                    if ("2".equals(app.getConfig().getShareMode())) {
                        if ("2".equals(shareWechat)) {
                            shareType = "3";
                        }
                    }
                    // An empty share domain wins over everything above and falls through to the
                    // four-platform board, even after a forced "3".
                    if (CommonUtil.isEmpty(app.getShareConfig().getShareDomain())) {
                        shareType = "";
                    }
                    String msg1 = "shareCode = " + shareType;
                    LogUtil.d("LunBoAdActivity", msg1);

                    // ShareActivity receives every field, including "sharewechat", which only the
                    // code-4 bridge call supplies.
                    if ("3".equals(shareType)) {//分享助手
                        Intent intent = new Intent(activity, ShareActivity.class);
                        intent.putExtra("url", map.get("url"));
                        intent.putExtra("image", map.get("image"));
                        intent.putExtra("text", map.get("text"));
                        intent.putExtra("title", map.get("title"));
                        intent.putExtra("wxurl", map.get("wxurl"));
                        intent.putExtra("sharewechat", map.get("sharewechat"));
                        try {
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            String errorMsg = "error = " + e.getMessage();
                            LogUtil.d("LunBoAdActivity", errorMsg);
                            // If the helper screen cannot start, the config's ";"-separated
                            // package list is checked and an uninstall prompt is shown for each
                            // listed package that is installed. For example, "a.b;c.d" with only
                            // c.d present shows one prompt.
                            String shareApps = app.getConfig().getShareApps();
                            if (CommonUtil.isNotEmpty(shareApps)) {
                                for (String pk : shareApps.split(";")) {
                                    try {
                                        boolean result = ShareAppUtil.isInstalled(app.getApplicationContext(), pk);
                                        if (result) {
                                            Intent intentUninstall = new Intent();
                                            Uri uri = Uri.parse("package:" + pk);
                                            intentUninstall.setAction(Intent.ACTION_DELETE);
                                            intentUninstall.setData(uri);
                                            Toast.makeText(activity, "分享助手失效，请卸载分享助手重新安装", Toast.LENGTH_SHORT).show();
                                            activity.startActivity(intentUninstall);
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    i++;
                                    if (i == shareApps.split(";").length) {
                                    }
                                }
                            } else {
                                Toast.makeText(activity, "分享失败，请安装分享助手", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if ("1".equals(shareType)) {//链接
                        // Route "1" hands the share URL to any app that can view it, with no share
                        // board.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.setData(Uri.parse(url));
                        activity.startActivity(intent);
                    } else {
                        // The image URL is wrapped as a remote UMImage, and the SDK fetches it
                        // itself.
                        UMImage image = new UMImage(activity, map.get("image").toString());//网络图片
                        // Route "2" shows only QQ and QZone and shares through the SDK directly,
                        // so the static fields are left untouched.
                        if ("2".equals(shareType)) {
                            shareAction = new ShareAction(activity);
                            shareAction
                                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE)
                                    .withText(map.get("text").toString())
                                    .withTitle(map.get("title").toString())
                                    .withMedia(image)
                                    .setCallback(umShareListener)
                                    .withTargetUrl(url)
                                    .open();
                        } else {
                            // The default route copies the map into the outer class's static
                            // fields first, because shareBoardListener reads them only after the
                            // user taps a platform.
                            shareUrl = map.get("url");
                            title = map.get("title");
                            text = map.get("text");
                            imageUrl = map.get("image");
                            shareWxUrl = map.get("wxurl");
                            shareAction = new ShareAction(activity);
                            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,
                                    SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                                    SHARE_MEDIA.QZONE)
                                    .setShareboardclickCallback(shareBoardListener)
                                    .withText(text).withTitle(title)
                                    .withTargetUrl(shareUrl).open();
                        }
                    }
                    break;
                // Code 101 comes from JsBridge.open with openType "1" and opens the URL inside the
                // app.
                case 101:
                    Map<String, String> map1 = (Map<String, String>) msg.obj;
                    String url1 = map1.get("url");
                    Intent intent = new Intent(activity, OpenWebActivity.class);
                    intent.putExtra("url", url1);
                    activity.startActivity(intent);
                    break;
            }
        }
    }
}
