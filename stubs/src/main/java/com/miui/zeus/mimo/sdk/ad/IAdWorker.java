package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for the ad SDK's worker of a banner, interstitial or splash, as the Mi adapters use it.
 */
public interface IAdWorker {
    void load(String posId);

    void loadAndShow(String posId);

    boolean isReady();

    void show();

    void recycle();
}
