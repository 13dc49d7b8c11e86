package com.hb.adsdk.core;

/**
 * The events of an ad that the host hears and the ad server is told of; ON_AD_AT_CLICK carries the
 * interstitial frequency control's result.
 */
public enum AdEvent {
    ON_AD_READY,
    ON_AD_SHOW,
    ON_AD_CLICK,
    ON_AD_DISMISS,
    ON_AD_FAILED,
    ON_AD_REWARD,
    /**
     * The listener hears this event, but dispatchEvent does not report it; ResultForwarder reports
     * it directly.
     */
    ON_AD_AT_CLICK;

    /**
     * The constant's name is the action string sent to the ad server.
     */
    public String getName() {
        return name();
    }
}
