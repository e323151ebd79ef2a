/*
 * Stand-in for the JPush SDK: it opens no push connection. It keeps the alias the app sets under
 * each sequence number so it can be read back with getAlias; init starts a new record. getUdid is
 * an id made once on the device and kept.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    private static final Map<Integer, String> ALIASES = new HashMap<>();

    public static synchronized void init(Context context) {
        ALIASES.clear();
    }

    public static void setDebugMode(boolean debug) {
    }

    public static synchronized void setAlias(Context context, int sequence, String alias) {
        ALIASES.put(sequence, alias);
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    /** The alias last set with this sequence number, or null. */
    public static synchronized String getAlias(Context context, int sequence) {
        return ALIASES.get(sequence);
    }

    public static String getStringTags(Set<String> tags) {
        return TextUtils.join(",", tags);
    }

    public static synchronized String getUdid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("jpush_standin", Context.MODE_PRIVATE);
        String udid = prefs.getString("udid", null);
        if (udid == null) {
            udid = UUID.randomUUID().toString();
            prefs.edit().putString("udid", udid).apply();
        }
        return udid;
    }
}
