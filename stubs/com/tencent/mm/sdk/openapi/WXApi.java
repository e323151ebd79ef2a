/*
 * Stand-in for the WeChat open SDK's API implementation: it keeps the app id it was created with
 * and the one registered, so both can be read back. It talks to no WeChat app.
 */
package com.tencent.mm.sdk.openapi;

public class WXApi implements IWXAPI {

    private final String appId;
    private String registeredAppId;

    WXApi(String appId) {
        this.appId = appId;
    }

    @Override
    public synchronized boolean registerApp(String id) {
        registeredAppId = id;
        return id != null && id.equals(appId);
    }

    public String getAppId() {
        return appId;
    }

    public synchronized String getRegisteredAppId() {
        return registeredAppId;
    }
}
