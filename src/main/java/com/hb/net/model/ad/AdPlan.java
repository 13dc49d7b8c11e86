/*
 * Carries one plan of a placement. PlacementConfig builds one from each entry of its plans array,
 * and an EventReport holds one, so Ut.toJson sends the plan's four fields to the server as a
 * nested JSON object.
 */
package com.hb.net.model.ad;

import org.json.JSONObject;

/**
 * One way to serve a placement: the platform, its placement id and channel, and the adapter's params
 * (a JSON object's text).
 */
public class AdPlan {
    private String platform;
    private String placementId;
    private String channelId;
    private String params;

    public AdPlan() {
    }

    /**
     * Each field is read with optString, so an absent key gives an empty string rather than an
     * exception.
     */
    public AdPlan(JSONObject jo) {
        platform = jo.optString("platform");
        placementId = jo.optString("placementId");
        channelId = jo.optString("channelId");
        params = jo.optString("params");
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
