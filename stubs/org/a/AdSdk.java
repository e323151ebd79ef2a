/*
 * Stand-in for the entry class of the renamed download library: Config.init needs nothing kept and
 * Config.setDebug sets its log switch (c_2 logs each download when it is on).
 */
package org.a;

import android.app.Application;

public final class AdSdk {

    private AdSdk() {
    }

    public static final class Config {

        private static boolean debug;

        private Config() {
        }

        public static void init(Application app) {
        }

        public static synchronized void setDebug(boolean isDebug) {
            debug = isDebug;
        }

        public static synchronized boolean isDebug() {
            return debug;
        }
    }
}
