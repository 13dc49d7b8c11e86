package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the ad SDK's reward video listener, as MiVideo uses it: an ad listener that also
 * hears the video play.
 */
public interface MimoRewardVideoListener extends MimoAdListener {
    void onVideoStart();

    void onVideoPause();

    void onVideoComplete();
}
