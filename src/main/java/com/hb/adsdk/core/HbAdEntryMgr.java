package com.hb.adsdk.core;

import android.content.Context;

import com.hb.adsdk.internal.AdFactory;
import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The platforms' entries that the SDK's start created, by platform name.
 */
public class HbAdEntryMgr {
    /**
     * Filled only by start. A platform whose entry fails to build is absent, so
     * isPlatformSupported is false for it.
     */
    private static final Map<String, BaseHbAdEntry> entries = new HashMap<>();
    private static String packageName;

    /**
     * Creates each platform's entry by its class name, gives it the context, its init parameters and
     * the listener, and runs its onApplicationCreate.
     */
    public static void start(Context context, JSONObject platformParams, BaseHbAdEntry.InitListener listener) {
        packageName = context.getPackageName();
        Iterator<String> platforms = platformParams.keys();
        // A failing platform is logged and skipped, so one bad entry does not stop the others.
        while (platforms.hasNext()) {
            String platform = platforms.next();
            try {
                BaseHbAdEntry entry = (BaseHbAdEntry) Ut.getCls(context.getClassLoader(),
                        AdFactory.getEntryClassName(platform)).newInstance();
                entry.mContext = context.getApplicationContext();
                entry.mInitParams = platformParams.optJSONObject(platform);
                entry.mInitListener = listener;
                // Registered before onApplicationCreate runs, so an entry whose
                // onApplicationCreate throws stays registered.
                entries.put(platform, entry);
                entry.onApplicationCreate();
            } catch (Exception e) {
                Ut.logE(platform + ": " + e);
            }
        }
    }

    /**
     * What every config request tells the ad server: the app, and each platform's SDK version.
     */
    public static JSONObject getCommonParams() {
        JSONObject params = new JSONObject();
        try {
            params.put("packageName", packageName);
            for (Map.Entry<String, BaseHbAdEntry> entry : entries.entrySet()) {
                // Each started platform adds its name as a key, with its SDK version as the value,
                // beside packageName.
                params.put(entry.getKey(), entry.getValue().sdkVer);
            }
        } catch (JSONException e) {
            Ut.logE(e.toString());
        }
        return params;
    }

    public static boolean isPlatformSupported(String platform) {
        return entries.containsKey(platform);
    }

    /** The permissions that the started platforms need. */
    public static Set<String> getPermissions() {
        // LinkedHashSet keeps first-seen order and drops permissions that several platforms share.
        Set<String> permissions = new LinkedHashSet<>();
        for (BaseHbAdEntry entry : entries.values()) {
            if (entry.sdkPermission != null) {
                Collections.addAll(permissions, entry.sdkPermission);
            }
        }
        return permissions;
    }
}
