package com.hb.adsdk.core;

/**
 * Names that the SDK shares with the adapters and the host.
 */
public class AdKeys {
    /** The app key: in the adapter's params, and the name of the host's string resource. */
    public static final String APP_KEY = "app_key";
}
