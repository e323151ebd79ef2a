/*
 * Stand-in for the WeChat open SDK's factory: createWXAPI gives a WXApi that keeps the app id it
 * was created with.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new WXApi(appId);
    }
}
