/*
 * Serializable base values for requests: an openid that starts as "" and a channel looked up once,
 * at construction.
 */
package com.renterix.xdkd.net.request;

import kotlin.jvm.internal.Intrinsics;

import com.renterix.xdkd.base.MyApplication;
import com.renterix.xdkd.d.SystemUtils;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class BaseRequestParent implements Serializable {
    private String openid = "";
    /*渠道号*/
    @NotNull
    private String channel;

    public final String getOpenid() {
        return openid;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    @NotNull
    public final String getChannel() {
        return this.channel;
    }

    public final void setChannel(@NotNull String channel) {
        Intrinsics.checkParameterIsNotNull(channel, "<set-?>");
        this.channel = channel;
    }

    /**
     * Reads MyApplication's static context, so build this only after MyApplication.onCreate has
     * set it. A null channel from SystemUtils throws here, and setChannel likewise rejects null.
     */
    public BaseRequestParent() {

        //获取手机渠道号
        String appChannel = SystemUtils.getAppChannel(MyApplication.Companion.getAppContext());
        Intrinsics.checkExpressionValueIsNotNull(appChannel, "UtilsSystem.getAppChanne…MyApplication.appContext)");
        this.channel = appChannel;
    }


}
