package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;

/**
 * Stand-in for the YSDK, a sign-in and billing service: it keeps the game's activity, the intent it
 * handled and the platform a login ran with.
 */
public class YSDKApi {
    private static Activity activity;
    private static Intent intent;
    private static ePlatform loginPlatform;

    public static Activity getActivity() {
        return activity;
    }

    public static Intent getIntent() {
        return intent;
    }

    public static ePlatform getLoginPlatform() {
        return loginPlatform;
    }

    public static void onCreate(Activity game) {
        activity = game;
    }

    public static void handleIntent(Intent gameIntent) {
        intent = gameIntent;
    }

    public static void login(ePlatform platform) {
        if (activity == null) {
            throw new IllegalStateException("onCreate first");
        }
        loginPlatform = platform;
    }
}
