package com.prirarel.ad;

/**
 * What the host hears of an ad.
 */
public interface IHbAdListener {
    void onAdClick();

    void onAdDismissed();

    void onAdFailed(HbAdError error);

    /**
     * A banner's onAdReady comes after show, once the platform has loaded it.
     */
    void onAdReady();

    void onAdReward();

    void onAdShow();
}
