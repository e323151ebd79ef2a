/*
 * Stand-in for the entry class of the renamed download library: Config.init keeps the application
 * the library works for and Config.setDebug its log switch (c_2 logs each download when it is on).
 */
package org.a;

import android.app.Application;

public final class AdSdk {

    private AdSdk() {
    }

    public static final class Config {

        private static Application application;
        private static boolean debug;

        private Config() {
        }

        public static synchronized void init(Application app) {
            application = app;
        }

        public static synchronized void setDebug(boolean isDebug) {
            debug = isDebug;
        }

        public static synchronized Application app() {
            return application;
        }

        public static synchronized boolean isDebug() {
            return debug;
        }
    }
}
