package com.hb.adsdk.core;

import com.hb.adsdk.internal.ImpressionDb;
import com.hb.net.AdServer;

/** Deletes a saved impression once the ad server has taken its report. */
class ImpressionReportCallback implements AdServer.Callback<Boolean> {
    final AdController controller;
    final ImpressionRecord record;

    ImpressionReportCallback(AdController controller, ImpressionRecord record) {
        this.controller = controller;
        this.record = record;
    }

    @Override
    public void onResult(Boolean taken) {
        // False keeps the record, so it is reported again with the next config request.
        if (taken) {
            ImpressionDb.deleteImpression(controller.activity, record);
        }
    }
}
