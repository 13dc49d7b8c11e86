package com.hb.adsdk.frequency;

import com.hb.net.model.ad.FrequencyResult;

/**
 * Hears the interstitial frequency control's result of a show.
 */
public interface FrequencyCallback {
    /**
     * Receives the controller's result. When a show is blocked, its code names the rule that
     * blocked it.
     */
    void onResult(FrequencyResult result);
}
