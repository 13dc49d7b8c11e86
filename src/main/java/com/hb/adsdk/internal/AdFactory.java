/*
 * Builds adapter class names from a platform name and a suffix, then creates the classes by
 * reflection through the activity's class loader.
 */
package com.hb.adsdk.internal;

import android.app.Activity;

import com.hb.api.HbAdType;
import com.prirarel.Ut;
import com.prirarel.ad.IHbAd;

/**
 * Names a platform's classes by convention, com.prirarel.adapter.{platform}.{Platform}{Banner, Interstial,
 * Splash, Video or Entry}, and creates its adapters by reflection.
 */
public class AdFactory {
    private static final String ADAPTER_PACKAGE = "com.prirarel.adapter.";

    public static String getAdClassName(String platform, HbAdType adType) {
        return className(platform, adType.getAdType());
    }

    public static String getEntryClassName(String platform) {
        return className(platform, "Entry");
    }

    private static String className(String platform, String suffix) {
        // Upper-cases only the first letter: platform "mi" with suffix "Entry" gives
        // com.prirarel.adapter.mi.MiEntry. An empty platform makes charAt(0) throw
        // StringIndexOutOfBoundsException.
        return ADAPTER_PACKAGE + platform + "." + Character.toUpperCase(platform.charAt(0))
                + platform.substring(1) + suffix;
    }

    public static IHbAd createAd(Activity activity, String platform, HbAdType adType) throws Exception {
        // newInstance needs a public no-argument constructor, and its failure is thrown to the
        // caller. The cast throws if the class is not an IHbAd.
        return (IHbAd) Ut.getCls(activity.getClassLoader(), getAdClassName(platform, adType)).newInstance();
    }
}
