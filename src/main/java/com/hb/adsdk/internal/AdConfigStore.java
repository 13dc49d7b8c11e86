package com.hb.adsdk.internal;

import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.config.PlacementConfig;
import com.hb.net.model.config.limit.FrequencyConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The placement config last saved for each ad type, and which of its plans is current: the first
 * (primary) one, then each backup in turn.
 */
public class AdConfigStore {
    /**
     * Shared by the whole process; both maps are plain HashMaps with no synchronization.
     */
    private static final Map<String, PlacementConfig> configs = new HashMap<>();
    private static final Map<String, Integer> currentPlans = new HashMap<>();

    public static void savePlacementConfig(String adType, PlacementConfig config) {
        configs.put(adType, config);
        // Saving a config always starts again at the primary plan, index 0.
        currentPlans.put(adType, 0);
    }

    public static PlacementConfig getPlacementConfig(String adType) {
        return configs.get(adType);
    }

    /** The current plan, or null when there is none. */
    public static AdPlan getAdPlan(String adType) {
        List<AdPlan> plans = plans(adType);
        // Precondition: savePlacementConfig was called for adType, or unboxing the missing index
        // throws NullPointerException.
        int current = currentPlans.get(adType);
        // Past the last backup, the index may equal the size, so this returns null rather than
        // throwing.
        return current < plans.size() ? plans.get(current) : null;
    }

    public static FrequencyConfig getFrequencyConfig(String adType) {
        PlacementConfig config = configs.get(adType);
        return config == null ? null : config.getFrequencyConfig();
    }

    public static void switchToBackup(String adType) {
        // Nothing bounds the index here; isBackupExhausted is the check before switching.
        currentPlans.put(adType, currentPlans.get(adType) + 1);
    }

    /** True when no plan follows the current one. */
    public static boolean isBackupExhausted(String adType) {
        // With 3 plans, the index goes 0, 1, 2, and at 2 this is true (2 + 1 >= 3).
        return currentPlans.get(adType) + 1 >= plans(adType).size();
    }

    private static List<AdPlan> plans(String adType) {
        return configs.get(adType).getPlans();
    }
}
