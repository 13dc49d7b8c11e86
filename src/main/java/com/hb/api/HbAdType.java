package com.hb.api;

/**
 * The ad types. Each one's code is what the ad server, the config store and the adapters' class names
 * (com.prirarel.adapter.mi.MiBanner) share.
 */
public enum HbAdType {
    /**
     * Codes are part of adapter class names and are sent to the server; renaming one breaks
     * adapter lookup. INTERSTIAL is spelled as the adapters' classes are.
     */
    BANNER("Banner"),
    INTERSTIAL("Interstial"),
    SPLASH("Splash"),
    VIDEO("Video");

    private final String code;

    HbAdType(String code) {
        this.code = code;
    }

    public String getAdType() {
        return code;
    }
}
