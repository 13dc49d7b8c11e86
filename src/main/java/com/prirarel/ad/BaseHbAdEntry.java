package com.prirarel.ad;

import android.app.Activity;
import android.content.Context;

import org.json.JSONObject;

/**
 * A platform's entry: HbAdEntryMgr creates it by its class name, gives it the context, the platform's
 * init parameters and an init listener, and calls onApplicationCreate.
 */
public abstract class BaseHbAdEntry {
    /** Hears how a platform's init went. */
    public interface InitListener {
        void onSuccess();

        void onFail(HbAdError error);
    }

    /**
     * Public so that the manager and the platform's entry can set and read them before
     * onApplicationCreate.
     */
    public String sdkNm;
    public String sdkVer;
    public String[] sdkPermission;

    public Context mContext;
    public JSONObject mInitParams;
    public InitListener mInitListener;

    public abstract void exit(Activity activity);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onApplicationCreate();
}
