/*
 * Stand-in for the WeChat open SDK's API handle: registerApp registers the app id with WeChat.
 * WXAPIFactory hands out WXApi, which only keeps the ids; nothing reaches WeChat.
 */
package com.tencent.mm.sdk.openapi;

public interface IWXAPI {

    boolean registerApp(String appId);
}
