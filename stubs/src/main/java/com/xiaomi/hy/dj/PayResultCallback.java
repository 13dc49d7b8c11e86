package com.xiaomi.hy.dj;

/** Stand-in for the HyDJ SDK's pay callback. */
public interface PayResultCallback {
    void onSuccess(String orderId);

    void onError(int errorCode, String msg);
}
