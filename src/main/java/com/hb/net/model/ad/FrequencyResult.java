package com.hb.net.model.ad;

/**
 * What the interstitial frequency control reports of a show: the code of the rule that stopped it,
 * if one did, and a message.
 */
public class FrequencyResult {
    /**
     * There are no getters; code stays null for a show that no rule stopped.
     */
    private String code;
    private String message;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
