package com.hb.net.model.config;

import org.json.JSONObject;

/**
 * A config request: the ad type's code, the placement, and the SDK's common params.
 */
public class AdRequest {
    /**
     * These field names are the keys that Ut.toJson posts to /config; renaming one changes the
     * request.
     */
    private String adType;
    private String placement;
    private JSONObject commonParams;

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setCommonParams(JSONObject commonParams) {
        this.commonParams = commonParams;
    }
}
