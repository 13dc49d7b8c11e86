package com.prirarel.ad;

import android.app.Activity;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One platform's adapter for one ad type, created by AdFactory and driven by AdController.
 */
public interface IHbAd {
    boolean isReady();

    /**
     * A banner ignores load and loads in show; other types load first and show once isReady.
     */
    void load(Activity activity, ViewGroup container, String posId, JSONObject params, IHbAdListener listener);

    void show(Activity activity, ViewGroup container, String posId, JSONObject params, IHbAdListener listener);

    /**
     * Spelled onDestory, as every adapter overrides it; renaming it breaks them all.
     */
    void onDestory(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onStop(Activity activity);

    void setVisibility(boolean visibility);
}
