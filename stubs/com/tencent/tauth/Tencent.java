/*
 * Stand-in for the QQ open SDK's entry class. It talks to no QQ app.
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
