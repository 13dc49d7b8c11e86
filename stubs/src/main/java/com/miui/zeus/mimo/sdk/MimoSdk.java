package com.miui.zeus.mimo.sdk;

import android.content.Context;

import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * Stand-in for the ad SDK's entry point that MiEntry and the Mi adapters call: it is ready only after
 * an init with a context, an app id, key and token, and its last init decides.
 */
public class MimoSdk {
    private static boolean ready = false;

    public static boolean isSdkReady() {
        return ready;
    }

    /** The stand-in has no debug log: this changes nothing. */
    public static void setDebugOn() {
    }

    /** The stand-in has no staging server: this changes nothing. */
    public static void setStageOn() {
    }

    public static void init(Context context, String appId, String appKey, String appToken,
                            IMimoSdkListener listener) {
        ready = context != null && !isEmpty(appId) && !isEmpty(appKey) && !isEmpty(appToken);
        if (ready) {
            listener.onSdkInitSuccess();
        } else {
            listener.onSdkInitFailed();
        }
    }

    private static boolean isEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
