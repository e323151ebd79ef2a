/*
 * Stand-in for the build configuration of the renamed download library: DEBUG is its release
 * setting, so the app's log switch stays off.
 */
package org.a;

public final class AppConfig {

    public static final boolean DEBUG = false;

    private AppConfig() {
    }
}
