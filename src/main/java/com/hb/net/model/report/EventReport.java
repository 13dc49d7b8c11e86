package com.hb.net.model.report;

import com.hb.net.model.ad.AdPlan;

/**
 * An ad event told to the ad server: the action (an AdEvent's name) and its content, with the
 * request, placement, ad type and plan that it belongs to.
 */
public class EventReport {
    /**
     * Field names are the keys posted to /event; adPlan goes as a nested JSON object of its own
     * fields.
     */
    private String requestId;
    private String action;
    private String content;
    private String adType;
    private String placement;
    private AdPlan adPlan;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setAdPlan(AdPlan adPlan) {
        this.adPlan = adPlan;
    }
}
