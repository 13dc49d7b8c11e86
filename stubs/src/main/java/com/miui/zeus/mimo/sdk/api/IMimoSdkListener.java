package com.miui.zeus.mimo.sdk.api;

/**
 * Stand-in for the ad SDK's init listener, as MiEntry uses it.
 */
public interface IMimoSdkListener {
    void onSdkInitSuccess();

    void onSdkInitFailed();
}
