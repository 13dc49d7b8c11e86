/*
 * Checks FrequencyController's decision for a single mi AdPlan under different FrequencyConfig
 * rules. Each FrequencyResult is stored as Ut.toJson text in results. A blocked show reports a
 * code right away. An allowed show reports {"message":"mi"} and adds one to the platform count
 * once the main looper runs, unless stop comes first.
 */
package com.hb.adsdk.frequency;

import android.content.Context;

import com.hb.net.consts.SdkConstants;
import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.ad.FrequencyResult;
import com.hb.net.model.config.limit.FrequencyConfig;
import com.prirarel.Ut;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FrequencyControllerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();

    /**
     * A null rules string passes a null config to the controller.
     */
    private FrequencyController controller(String rules) throws Exception {
        return new FrequencyController(context, new AdPlan(new JSONObject("{'platform':'mi'}")),
                rules == null ? null : new FrequencyConfig(new JSONObject(rules)), new FrequencyCallback() {
                    @Override
                    public void onResult(FrequencyResult result) {
                        results.add(Ut.toJson(result));
                    }
                });
    }

    @Test
    public void eachRuleStopsAShowWithItsCode() throws Exception {
        // Each config breaks exactly one rule, and their results are read without idling the
        // looper, so blocked results arrive during start and in call order.
        controller("{'enabled':false}").start();
        controller("{'enabled':true,'dailyLimit':0}").start();
        controller("{'enabled':true,'dailyLimit':5,'platformLimit':0}").start();
        // Marks the last show as now, so an interval of 60000 ms has not yet passed.
        Ut.setStringParam(context, SdkConstants.SP_FILE, FrequencyController.LAST_SHOW_TIME_KEY,
                String.valueOf(System.currentTimeMillis()), 1);
        controller("{'enabled':true,'interval':60000,'dailyLimit':5,'platformLimit':5}").start();
        assertEquals(Arrays.asList("disabled", "daily_limit", "platform_limit", "interval"), codes());
    }

    @Test
    public void anAllowedShowIsRecordedUnlessItIsDismissedFirst() throws Exception {
        FrequencyController controller = controller("{'enabled':true,'dailyLimit':5,'platformLimit':5}");
        controller.start();
        // stop comes before the looper runs: the count stays 0, and since the final list holds a
        // single result, this first allowed result is never delivered.
        controller.stop();
        ShadowLooper.idleMainLooper();
        assertEquals(0, controller.getCountForKey("mi"));

        controller.start();
        ShadowLooper.idleMainLooper();
        // Counts are kept per platform, here under "mi".
        assertEquals(1, controller.getCountForKey("mi"));
        assertEquals(Arrays.asList("{\"message\":\"mi\"}"), results);
    }

    @Test
    public void withoutAConfigNoLimitStopsAShow() throws Exception {
        // A null config blocks nothing, so the show is allowed.
        controller(null).start();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("{\"message\":\"mi\"}"), results);
    }

    /**
     * Pulls the code field out of each stored result.
     */
    private List<String> codes() throws Exception {
        List<String> codes = new ArrayList<>();
        for (String result : results) {
            codes.add(new JSONObject(result).getString("code"));
        }
        return codes;
    }
}
