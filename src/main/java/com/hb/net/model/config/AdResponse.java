package com.hb.net.model.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad server's answer to a config request: its request id and the placement's config.
 */
public class AdResponse {
    private final String requestId;
    private final PlacementConfig placementConfig;

    /** @throws JSONException when the answer holds no placement config */
    public AdResponse(JSONObject jo) throws JSONException {
        // A missing requestId becomes "", while a missing or non-object placementConfig throws
        // from getJSONObject.
        requestId = jo.optString("requestId");
        placementConfig = new PlacementConfig(jo.getJSONObject("placementConfig"));
    }

    public String getRequestId() {
        return requestId;
    }

    public PlacementConfig getPlacementConfig() {
        return placementConfig;
    }
}
