package com.meizu.gamesdk.offline.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.meizu.gamesdk.model.callback.MzPayListener;
import com.qihoo360.replugin.RePlugin;

/**
 * Stand-in for the MeiZu offline game SDK, a billing service: it runs once the plugin framework is
 * created, is initialised with the app id and key, needs the game's activity, and answers every
 * order unpaid.
 */
public class MzGameCenterPlatform {
    private static String appId;
    private static Activity activity;

    public static String getAppId() {
        return appId;
    }

    public static void init(Context context, String id, String key) {
        if (!RePlugin.isCreated()) {
            throw new IllegalStateException("plugin framework not created");
        }
        if (id == null || id.isEmpty() || key == null || key.isEmpty()) {
            throw new IllegalArgumentException("app id or key missing");
        }
        appId = id;
    }

    public static void onActivityCreate(Activity game) {
        if (appId == null) {
            throw new IllegalStateException("init first");
        }
        activity = game;
    }

    public static void singlePay(Activity game, Bundle order, MzPayListener listener) {
        if (activity == null) {
            listener.onPayResult(1, order, "not started");
        } else if (!appId.equals(order.getString("app_id")) || order.getString("cp_order_id") == null) {
            listener.onPayResult(2, order, "bad order");
        } else {
            listener.onPayResult(3, order, "unpaid " + order.getString("cp_order_id") + " " + order.getString("total_price"));
        }
    }
}
