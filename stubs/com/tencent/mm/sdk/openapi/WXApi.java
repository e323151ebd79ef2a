/*
 * Stand-in for the WeChat open SDK's API implementation: it keeps the app id it was created with,
 * and registering succeeds for that id. It talks to no WeChat app.
 */
package com.tencent.mm.sdk.openapi;

public class WXApi implements IWXAPI {

    private final String appId;

    WXApi(String appId) {
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String id) {
        return id != null && id.equals(appId);
    }
}
