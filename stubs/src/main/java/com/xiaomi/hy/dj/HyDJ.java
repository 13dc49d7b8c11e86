package com.xiaomi.hy.dj;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.hy.dj.purchase.FeePurchase;

import java.util.UUID;

/**
 * Stand-in for the HyDJ payment SDK that PayXiaoMi links: written from its callers, it checks what
 * it is given and answers every purchase unpaid, unless a test's own call to setPaying(true) lets
 * it pay.
 */
public class HyDJ {
    private static final HyDJ INSTANCE = new HyDJ();
    private static boolean paying = false;

    private String appId;
    private Activity mainActivity;
    private FeePurchase lastPurchase;

    public static HyDJ getInstance() {
        return INSTANCE;
    }

    public static void init(Context context, String appId, String appKey, InitCallback callback) {
        if (context == null || appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            callback.onInitFail("appId or appKey missing");
            return;
        }
        INSTANCE.appId = appId;
        callback.onInitCompleted();
    }

    /** For tests only: true lets the next purchases pay. */
    public static void setPaying(boolean pay) {
        paying = pay;
    }

    public void onMainActivityCreate(Activity activity) {
        mainActivity = activity;
    }

    public String getAppId() {
        return appId;
    }

    public Activity getMainActivity() {
        return mainActivity;
    }

    public FeePurchase getLastPurchase() {
        return lastPurchase;
    }

    public void wxPay(Activity activity, FeePurchase purchase, PayResultCallback callback) {
        lastPurchase = purchase;
        if (appId == null) {
            callback.onError(-1, "not initialized");
        } else if (purchase.getCpOrderId() == null || !purchase.getFeeValue().matches("[1-9][0-9]*")) {
            callback.onError(-2, "bad purchase");
        } else if (!paying) {
            callback.onError(-3, "unpaid");
        } else {
            callback.onSuccess(UUID.randomUUID().toString());
        }
    }
}
