package com.hb.adsdk.frequency;

import com.hb.net.consts.SdkConstants;
import com.hb.net.model.ad.FrequencyResult;
import com.prirarel.Ut;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Records a show that the worker counted under the controller's keys (the last show time, the day's
 * count, and the platform's count in the CONFIG_KEY JSON), then hands the result to the controller's
 * listener.
 */
public class FrequencyWorkerListener implements FrequencyCallback {
    private final FrequencyController controller;

    FrequencyWorkerListener(FrequencyController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(FrequencyResult result) {
        // Each value is committed on its own, so a failure partway leaves the keys before it
        // written.
        save(FrequencyController.LAST_SHOW_TIME_KEY, String.valueOf(System.currentTimeMillis()));
        // The stored daily count is read and raised by one here, before the platform's count is
        // touched.
        save(FrequencyController.DAILY_COUNT_KEY, String.valueOf(controller.getDailyCount() + 1));
        String platform = controller.adPlan.getPlatform();
        JSONObject counts = controller.loadConfigJson();
        // On a JSONException the platform's count stays as it was, yet the JSON is still saved
        // back below.
        try {
            counts.put(platform, controller.getCountForKey(platform) + 1);
        } catch (JSONException e) {
            Ut.logE(e.toString());
        }
        save(FrequencyController.CONFIG_KEY, counts.toString());

        // The controller's listener is optional; the show is recorded whether or not anyone hears
        // it.
        if (controller.listener != null) {
            controller.listener.onResult(result);
        }
    }

    private void save(String key, String value) {
        Ut.setStringParam(controller.context, SdkConstants.SP_FILE, key, value, 1);
    }
}
