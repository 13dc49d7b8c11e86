package com.hb.net.model.config.limit;

import org.json.JSONObject;

/**
 * The interstitial frequency rules: {"enabled": true, "interval": ms between two shows,
 * "dailyLimit": shows a day, "platformLimit": shows a day on one platform}.
 */
public class FrequencyConfig {
    private final boolean enabled;
    private final IntervalRule intervalRule;
    private final int dailyLimit;
    private final int platformLimit;

    public FrequencyConfig(JSONObject jo) {
        // Missing keys read as false and 0: an absent "enabled" turns the rules off, and absent
        // limits are 0.
        enabled = jo.optBoolean("enabled");
        // An int of milliseconds, so the longest interval is about 24.8 days.
        intervalRule = new IntervalRule(jo.optInt("interval"));
        dailyLimit = jo.optInt("dailyLimit");
        platformLimit = jo.optInt("platformLimit");
    }

    public boolean isEnabled() {
        return enabled;
    }

    public IntervalRule getIntervalRule() {
        return intervalRule;
    }

    public int getDailyLimit() {
        return dailyLimit;
    }

    public int getPlatformLimit() {
        return platformLimit;
    }

    /** The least time between two shows, in milliseconds. */
    public static class IntervalRule {
        private final int value;

        IntervalRule(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
