package com.hb.net.model.config;

import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.config.limit.FrequencyConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A placement's config: its plans, the primary one first and then the backups, and the frequency
 * rules, if any ({"plans": [...], "frequency": {...}}).
 */
public class PlacementConfig {
    private final List<AdPlan> plans = new ArrayList<>();
    private final FrequencyConfig frequencyConfig;

    public PlacementConfig(JSONObject jo) {
        // A missing "plans" array leaves the list empty.
        JSONArray array = jo.optJSONArray("plans");
        for (int i = 0; array != null && i < array.length(); i++) {
            plans.add(new AdPlan(array.optJSONObject(i)));
        }
        JSONObject frequency = jo.optJSONObject("frequency");
        // Null when "frequency" is absent; every caller of getFrequencyConfig has to allow for
        // null.
        frequencyConfig = frequency == null ? null : new FrequencyConfig(frequency);
    }

    /**
     * The list itself, not a copy, so AdConfigStore's plan index reads it live.
     */
    public List<AdPlan> getPlans() {
        return plans;
    }

    public FrequencyConfig getFrequencyConfig() {
        return frequencyConfig;
    }
}
