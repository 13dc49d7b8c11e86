package com.qihoo360.replugin;

import android.app.Application;

/**
 * Stand-in for the plugin framework that the MeiZu SDK runs in: attachBaseContext, then onCreate.
 */
public class RePlugin {
    private static Application application;
    private static boolean created;

    public static boolean isCreated() {
        return created;
    }

    public static class App {
        public static void attachBaseContext(Application app, RePluginConfig config) {
            if (config == null) {
                throw new IllegalArgumentException("config missing");
            }
            application = app;
        }

        public static void onCreate() {
            if (application == null) {
                throw new IllegalStateException("attachBaseContext first");
            }
            created = true;
        }
    }
}
