package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the ad SDK's ad listener, as the Mi adapters use it.
 */
public interface MimoAdListener {
    void onStimulateSuccess();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String reason);

    void onAdLoaded(int count);
}
