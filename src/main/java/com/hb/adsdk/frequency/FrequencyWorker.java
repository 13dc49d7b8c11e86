package com.hb.adsdk.frequency;

import android.os.Handler;
import android.os.Looper;

import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.ad.FrequencyResult;
import com.hb.net.model.config.limit.FrequencyConfig;

/**
 * Counts a show that the frequency rules allowed: on the main thread, after the show, unless the ad
 * is dismissed first. Its result names the plan's platform.
 */
public class FrequencyWorker implements Runnable {
    /**
     * The handler is bound to the main looper, so run, and with it the listener's onResult, always
     * happens on the main thread, whatever thread calls start.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdPlan plan;
    private final FrequencyWorkerListener listener;

    public FrequencyWorker(AdPlan plan, FrequencyConfig config, FrequencyWorkerListener listener) {
        this.plan = plan;
        this.listener = listener;
    }

    public void start() {
        handler.post(this);
    }

    /**
     * Removes only a post that has not run yet; once run has counted the show, cancel changes
     * nothing.
     */
    public void cancel() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        FrequencyResult result = new FrequencyResult();
        // Only the message is set; the code stays unset, as for a show that no rule stopped.
        result.setMessage(plan.getPlatform());
        listener.onResult(result);
    }
}
