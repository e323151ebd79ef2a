/*
 * Tinker delegate that runs the app's startup and holds state shared by the whole app. onCreate
 * first publishes the host Application context and this instance into static fields. It then
 * initializes xUtils, logging, the QQ and WeChat clients, JPush, foreground/background tracking,
 * Bugly and the ad client, in that order. Other code reads the statics through getAppContext,
 * getSingleton and Companion, which also gets and sets the push and guide flags, so those readers
 * must run after onCreate. Background work submitted through runOnOtherThread goes to one cached
 * thread pool owned by this instance.
 */
package com.renterix.xdkd.base;

import a.c.b.DefaultMarker;
import kotlin.jvm.internal.Intrinsics;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.sogou.feedads.api.AdClient;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.renterix.xdkd.d.LogUtils;
import com.renterix.xdkd.d.SystemUtils;
import com.renterix.xdkd.d.UserUtils;
import com.renterix.xdkd.widget.BackgroundAppManager;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.xutils.BuildConfig;
import org.xutils.x;

public final class MyApplication extends DefaultApplicationLike {

    /**
     * Single accessor object for the static fields below; its getters and setters act on the class
     * statics directly, so a value set by one caller is seen by every other caller in the process.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Set at the start of onCreate and null before it; BaseRequestParent reads it through
     * Companion to look up the channel.
     */
    private static Context appContext;
    /**
     * Set to this instance in onCreate; Companion.setMyApplication can replace or clear it.
     */
    private static MyApplication myApplication;
    /**
     * 微信接口
     */
    private static IWXAPI mWXApi;
    /**
     * QQ接口
     */
    private static Tencent mTencent;
    /**
     * 引导标记；全应用共享
     */
    private static int mGuideArtInfo;

    /**
     * 极光推送的地址
     */
    private static String jgPushUrl;
    /**
     * 极光推送的类型
     */
    private static String jgPushType;
    /**
     * 判断是否需要进入web详情页
     */
    private static int isNeedEnterPushWeb;

    /**
     * Assigned in onCreate from BackgroundAppManager.init; the same object receives the listener
     * and is registered as the activity lifecycle callback.
     */
    private BackgroundAppManager backgroundAppManager;

    /**
     * 分享配置；本应用不拉取，初始为空
     */
    private final ServerConfig config = new ServerConfig();
    /**
     * Both config objects are built with the instance, so getConfig and getShareConfig never
     * return null.
     */
    private final ShareConfig shareConfig = new ShareConfig();
    /**
     * 后台任务线程（下载图片等）
     */
    private final ExecutorService otherThread = Executors.newCachedThreadPool();

    /**
     * Tinker's loader supplies the host Application and its load results, all handed on to the
     * superclass; a null app or result intent makes the checks below throw.
     */
    public MyApplication(@NotNull Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, @NotNull Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
        Intrinsics.checkParameterIsNotNull(application, "app");
        Intrinsics.checkParameterIsNotNull(tinkerResultIntent, "tinkerResultIntent");
    }

    public void onCreate() {
        super.onCreate();
        // Publishing the context and instance first lets every later step, and anything those
        // steps start, read them through the static getters.
        appContext = getApplication();
        myApplication = this;

        // xUtils gets the host Application, and its debug output is switched off right after.
        x.Ext.init(getApplication());
        x.Ext.setDebug(false);

        LogUtils.init(BuildConfig.DEBUG);//初始化日志工具类加载日志开关
        // registerWX fills the static QQ and WeChat clients before push setup begins.
        registerWX();

        initJPush();

        Log.i("MyApplication", "初始化完成....");
        // init returns the manager, and the check throws if it is null; it is stored before the
        // listener is added so both calls below act on the same object.
        BackgroundAppManager init = BackgroundAppManager.init(getApplication());
        Intrinsics.checkExpressionValueIsNotNull(init, "BackgroundAppManager.init(application)");
        backgroundAppManager = init;
        BackgroundAppManager backgroundAppManager = this.backgroundAppManager;
        if (backgroundAppManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundAppManager");
        }
        // The listener only logs the foreground and background transitions.
        backgroundAppManager.addListener(new BackgroundAppManager.Listener() {

            public void onBecameForeground() {
                Log.i("MyApplication", "进入前台----");
            }

            public void onBecameBackground() {
                Log.i("MyApplication", "进入后台----");
            }
        });
        Application application = getApplication();
        BackgroundAppManager backgroundAppManager1 = this.backgroundAppManager;
        if (backgroundAppManager1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backgroundAppManager");
        }
        // The manager gets activity events only after this registration.
        application.registerActivityLifecycleCallbacks(backgroundAppManager1);

        //完成了对Bugly的初始化
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", false);
        // Runs after Bugly.init and passes the context held by Bugly instead of getApplication().
        AdClient.init(Bugly.applicationContext);
    }


    /**
     * Runs from the host's attachBaseContext, before onCreate, so MultiDex is installed before
     * Beta.installTinker runs.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void onBaseContextAttached(@Nullable Context base) {
        super.onBaseContextAttached(base);
        //初始化for tinker
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Adds lifecycle callbacks to the host Application; a null argument throws before anything is
     * registered. The annotation matches API 14, where registerActivityLifecycleCallbacks first
     * appeared.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public final void registerActivityLifecycleCallback(@NotNull Application.ActivityLifecycleCallbacks callbacks) {
        Intrinsics.checkParameterIsNotNull(callbacks, "callbacks");
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Creates the QQ and WeChat clients and stores them in statics read through Companion; calling
     * it again replaces both. The final true asks the WeChat factory to check the app signature.
     */
    public final void registerWX() {
        Log.i("MyApplication", "注册微信...");
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplication());
        mWXApi = WXAPIFactory.createWXAPI(getApplication(), "YOUR_WECHAT_APP_ID", true);
        if (mWXApi != null) mWXApi.registerApp("YOUR_WECHAT_APP_ID");


    }

    /**
     * JPush is initialized right away, but alias and tags are set 200 ms later on a Handler bound
     * to the calling thread's Looper, which is the main thread when called from onCreate.
     */
    private final void initJPush() {
        //初始化极光推送
        JPushInterface.init(getApplication());
        //设置debug模式
        JPushInterface.setDebugMode(true);
        //设置别名和标签
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            public final void run() {
                String mUserCode = UserUtils.getUserCode();
                // Only an exactly empty code is replaced; for example, a user code of "" becomes
                // the alias "0000", while null would be passed on unchanged.
                if (Intrinsics.areEqual(mUserCode, "")) {
                    mUserCode = "0000";
                }
                Log.i("jiguang", "initJPush: [mUserCode = " + mUserCode + "]");
                // Sequence number 1 is used for the alias, the tags and the alias query alike.
                JPushInterface.setAlias(getApplication(), 1, mUserCode);
                String mClannel = SystemUtils.getAppChannel(getApplication());
                String mDeviceTag = SystemUtils.getDeviceTag();
                // A HashSet holds the channel and device tag, so if both are the same string only
                // one tag is set.
                Set<String> tags = new HashSet<>();
                tags.add(mClannel);
                tags.add(mDeviceTag);
                JPushInterface.setTags(getApplication(), 1, tags);
                String jPushUdid = JPushInterface.getUdid(getApplication());//获取极光推送的用户id
                String jPushTags = JPushInterface.getStringTags(tags);//获取极光推送的标签
                JPushInterface.getAlias(getApplication(), 1);//获取极光推送的别名
                Log.i("jiguang", "测试 [jPushUdid = " + jPushUdid + "] , [jPushTags = " + jPushTags + "]");
            }
        }, 200);
    }

    /**
     * 全局的 Application 上下文，onCreate 之前为 null
     */
    @Nullable
    public static Context getAppContext() {
        // Same field as Companion.getAppContext; Companion.setAppContext can overwrite it.
        return appContext;
    }

    /**
     * 当前的 MyApplication，onCreate 之前为 null
     */
    @Nullable
    public static MyApplication getSingleton() {
        return myApplication;
    }

    /**
     * 在后台线程执行任务
     */
    public final void runOnOtherThread(@NotNull Runnable task) {
        // The cached pool reuses an idle thread or starts a new one, so tasks may run concurrently
        // and in no fixed order; a null task throws here.
        Intrinsics.checkParameterIsNotNull(task, "task");
        otherThread.execute(task);
    }

    @NotNull
    public final ServerConfig getConfig() {
        return config;
    }

    @NotNull
    public final ShareConfig getShareConfig() {
        return shareConfig;
    }

    @NotNull
    public final Context getApplicationContext() {
        // Fetched from the host Application on each call, independent of the static appContext.
        return getApplication().getApplicationContext();
    }

    /**
     * Every accessor works on MyApplication's statics, so the values are shared by all readers,
     * not held per instance.
     */
    public static final class Companion {

        @Nullable
        public final Context getAppContext() {
            return MyApplication.appContext;
        }

        public final void setAppContext(@Nullable Context appContext) {
            MyApplication.appContext = appContext;
        }

        @Nullable
        public final MyApplication getMyApplication() {
            return MyApplication.myApplication;
        }

        public final void setMyApplication(@Nullable MyApplication myApplication) {
            MyApplication.myApplication = myApplication;
        }

        @Nullable
        public final IWXAPI getMWXApi() {
            return MyApplication.mWXApi;
        }

        public final void setMWXApi(@Nullable IWXAPI iwxapi) {
            MyApplication.mWXApi = iwxapi;
        }

        @Nullable
        public final Tencent getMTencent() {
            return MyApplication.mTencent;
        }

        public final void setMTencent( @Nullable Tencent tencent) {
            MyApplication.mTencent = tencent;
        }

        public final int getMGuideArtInfo() {
            return MyApplication.mGuideArtInfo;
        }

        public final void setMGuideArtInfo(int guideArtInfo) {
            MyApplication.mGuideArtInfo = guideArtInfo;
        }

        @Nullable
        public final String getJgPushUrl() {
            return MyApplication.jgPushUrl;
        }

        public final void setJgPushUrl(@Nullable String url) {
            MyApplication.jgPushUrl = url;
        }

        @Nullable
        public final String getJgPushType() {
            return MyApplication.jgPushType;
        }

        public final void setJgPushType( @Nullable String type) {
            MyApplication.jgPushType = type;
        }

        /**
         * Returns an int flag rather than a boolean: whatever setNeedEnterPushWeb last stored, or
         * 0 if it was never set.
         */
        public final int isNeedEnterPushWeb() {
            return MyApplication.isNeedEnterPushWeb;
        }

        public final void setNeedEnterPushWeb( int needEnterPushWeb) {
            MyApplication.isNeedEnterPushWeb = needEnterPushWeb;
        }


        private Companion() {
        }

        /**
         * The marker argument is ignored; this only delegates to the private constructor.
         */
        public Companion(DefaultMarker marker) {
            this();
        }

    }
}
