package com.hb.net.consts;

/**
 * The SDK's preferences file, and the codes of a show that the interstitial frequency rules stop.
 */
public class SdkConstants {
    /**
     * The SharedPreferences file for the frequency keys; renaming it starts every count again from
     * nothing.
     */
    public static final String SP_FILE = "hb_ad_sdk";

    /**
     * Codes set on a FrequencyResult for a show that a rule stopped.
     */
    public static final String FREQ_CODE_DISABLED = "disabled";
    public static final String FREQ_CODE_INTERVAL = "interval";
    public static final String FREQ_CODE_PLATFORM_LIMIT = "platform_limit";
    public static final String FREQ_CODE_DAILY_LIMIT = "daily_limit";
}
