/*
 * Serializable openid plus terminal type for the user info request.
 */
package com.renterix.xdkd.net.request;

import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public final class MineInfoRequest implements Serializable {
    private String openid;
    @NotNull
    private String os;

    public final String getOpenid() {
        return this.openid;
    }

    public final void setOpenid(String openid) {
        this.openid = openid;
    }

    @NotNull
    public final String getOs() {
        return this.os;
    }

    public final void setOs(@NotNull String os) {
        Intrinsics.checkParameterIsNotNull(os, "<set-?>");
        this.os = os;
    }

    /**
     * os is always set to "android" here; setOs can change it but rejects null, while openid may
     * stay null.
     */
    public MineInfoRequest(String openid) {
        this.openid = openid;
        this.os = "android";
    }
}
