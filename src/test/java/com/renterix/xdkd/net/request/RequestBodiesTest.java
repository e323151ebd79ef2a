/*
 * Serializes request objects with fastjson and compares the resulting JSON, to check the values
 * they take from the app when built. The openid comes from the "user_info" preferences, the
 * channel from SystemUtils, and vercode from the manifest. The mask argument of LoginMBRequest
 * decides which fields are sent as empty strings.
 */
package com.renterix.xdkd.net.request;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.renterix.xdkd.d.SystemUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** What the request bodies take from the app, and the mask rule of LoginMBRequest. */
@RunWith(RobolectricTestRunner.class)
public class RequestBodiesTest {

    private static JSONObject json(Object request) {
        // Field-based serialization reads fields directly instead of getters, and parsing back
        // gives a JSONObject that compares as a map, so key order doesn't matter.
        return JSON.parseObject(JSON.toJSONString(request, new SerializeConfig(true)));
    }

    private static void assertJson(String expected, Object request) {
        // The expected text is parsed by fastjson, which accepts the unquoted keys and single
        // quotes used in these tests.
        assertEquals(JSON.parseObject(expected), json(request));
    }

    @Test
    public void channelVersionAndOpenidComeFromTheApp() {
        // With no openid saved the request sends an empty openid together with the default
        // channel.
        assertJson("{openid:'',channel:'" + SystemUtils.DEFAULT_CHANNEL + "'}", new BaseRequestParent());
        assertEquals(1, json(new SharePackageFirstRequest("o", "m")).getIntValue("vercode"));  // the manifest's versionCode
        // Committed synchronously, so the request built next carries the saved openid.
        RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit().putString("openid", "o-1").commit();
        assertEquals("o-1", json(new UploadADClickRequest()).getString("openid"));
    }

    @Test
    public void loginMaskBlanksTheMarkedFields() {
        // Mask 0 keeps all three fields; mask 5 blanks mobile and oldopenid; mask 2 blanks only
        // pwd.
        assertJson("{mobile:'138',pwd:'pw',oldopenid:'old'}", new LoginMBRequest("138", "pw", "old", 0, null));
        assertJson("{mobile:'',pwd:'pw',oldopenid:''}", new LoginMBRequest("138", "pw", "old", 5, null));
        assertJson("{mobile:'138',pwd:'',oldopenid:'old'}", new LoginMBRequest("138", "pw", "old", 2, null));
    }
}
