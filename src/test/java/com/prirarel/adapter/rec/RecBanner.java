/*
 * Implements IHbAd for the rec test platform by adding a line to the static calls list for each
 * call, which AdSdkTest reads and clears; only load answers the listener, with onAdReady.
 */
package com.prirarel.adapter.rec;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The test platform's banner: records what it is asked, and a load answers ready. */
public class RecBanner implements IHbAd {
    /**
     * Shared by every instance and kept across tests until cleared.
     */
    public static final List<String> calls = new ArrayList<>();

    @Override
    public boolean isReady() {
        calls.add("isReady");
        return true;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject params, IHbAdListener l) {
        // params prints as compact JSON, which is the form AdSdkTest compares against.
        calls.add("load " + posId + " " + params);
        l.onAdReady();
    }

    @Override
    public void show(Activity activity, ViewGroup container, String posId, JSONObject params, IHbAdListener l) {
        // Logs only the placement id and never calls the listener.
        calls.add("show " + posId);
    }

    @Override
    public void onDestory(Activity activity) {
        calls.add("onDestory");
    }

    @Override
    public void onPause(Activity activity) {
        calls.add("onPause");
    }

    @Override
    public void onResume(Activity activity) {
        calls.add("onResume");
    }

    @Override
    public void onStop(Activity activity) {
        calls.add("onStop");
    }

    @Override
    public void setVisibility(boolean visibility) {
        calls.add("setVisibility " + visibility);
    }
}
