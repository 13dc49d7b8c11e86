package com.hb.adsdk.core;

import com.hb.net.AdServer;
import com.prirarel.Ut;

/** Logs whether the ad server took an event report; an event is not sent again. */
class EventReportCallback implements AdServer.Callback<Boolean> {
    /**
     * The hook is not kept; the outcome is only logged.
     */
    EventReportCallback(HbAdEventHook hook) {
    }

    @Override
    public void onResult(Boolean taken) {
        Ut.logD("event report taken: " + taken);
    }
}
