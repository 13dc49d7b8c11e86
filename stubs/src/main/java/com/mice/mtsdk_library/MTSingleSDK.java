package com.mice.mtsdk_library;

import android.app.Activity;

import com.mice.mtsdk_library.entity.PayInfo;

/**
 * Stand-in for the MeiTu single-game SDK, a billing service: init checks the app id and key; pay
 * checks the order against them and answers it unpaid.
 */
public class MTSingleSDK {
    private static final MTSingleSDK INSTANCE = new MTSingleSDK();

    private String appId;
    private int screenType;

    public static MTSingleSDK getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return appId;
    }

    public int getScreenType() {
        return screenType;
    }

    public void init(Activity activity, String appId, String appKey, int screenType,
                     BaseFunctionListener.initListener listener) {
        if (appId == null || appId.isEmpty() || appKey == null || appKey.isEmpty()) {
            listener.onFail(1, "app id or key missing");
            return;
        }
        this.appId = appId;
        this.screenType = screenType;
        listener.onSuccess("init ok");
    }

    /**
     * Unlike the real billing SDK, this stub never takes a payment: even a valid order ends in
     * onFail, never onSuccess.
     */
    public void pay(Activity activity, PayInfo info, BaseFunctionListener.initListener listener) {
        if (appId == null || !appId.equals(info.getAppId())) {
            listener.onFail(1, "not initialized for " + info.getAppId());
        } else if (info.getCpOrderId() == null || info.getAmount() == null || !info.getAmount().matches("[1-9][0-9]*")) {
            listener.onFail(2, "bad order");
        } else {
            listener.onFail(3, "unpaid " + info.getCpOrderId() + " " + info.getAmount());
        }
    }
}
