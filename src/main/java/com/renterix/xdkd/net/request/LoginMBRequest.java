/*
 * Serializable mobile number, password and previous openid for an SMS login, all kept non-null.
 */
package com.renterix.xdkd.net.request;

import a.c.b.DefaultMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

/**
 * 该请求主要针对以 ’短信登录‘ 形式登录成功后的请求实体
 */
public final class LoginMBRequest implements Serializable {
    @NotNull
    private String mobile;
    @NotNull
    private String pwd;
    @NotNull
    private String oldopenid;

    public LoginMBRequest(@NotNull String mobile, @NotNull String pwd, @NotNull String oldopenid) {
        Intrinsics.checkParameterIsNotNull(mobile, "mobile");
        Intrinsics.checkParameterIsNotNull(pwd, "pwd");
        Intrinsics.checkParameterIsNotNull(oldopenid, "oldopenid");

        this.mobile = mobile;
        this.pwd = pwd;
        this.oldopenid = oldopenid;
    }

    /**
     * Each set bit in mask swaps that argument for "": bit 1 for mobile, 2 for pwd, 4 for
     * oldopenid. With mask 5, mobile and oldopenid become "", while pwd is passed on and then
     * checked for null.
     */
    public LoginMBRequest(String mobile, String pwd, String oldopenid, int mask, DefaultMarker defaultMarker) {
        this((mask & 1) != 0 ? "" : mobile, (mask & 2) != 0 ? "" : pwd, (mask & 4) != 0 ? "" : oldopenid);
    }

    /**
     * Mask 7 sets all three bits, so the empty instance holds three empty strings.
     */
    public LoginMBRequest() {
        this(null, null, null, 7, null);
    }
}
