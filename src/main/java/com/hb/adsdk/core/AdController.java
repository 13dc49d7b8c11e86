package com.hb.adsdk.core;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.hb.adsdk.internal.AdConfigStore;
import com.hb.adsdk.internal.AdFactory;
import com.hb.adsdk.internal.ImpressionDb;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hb.net.AdServer;
import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.config.AdRequest;
import com.hb.net.model.config.AdResponse;
import com.hb.net.model.config.PlacementConfig;
import com.hb.net.model.report.ImpressionReport;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

public class AdController {
    private static String appKey = null;

    private HbAdType adType;

    private IHbAd adInstance;               // ad plugin instance of this AdController
    private ViewGroup container;

    Activity activity;

    IHbAdListener listener;

    public AdController(Activity activity,
                        ViewGroup container,
                        IHbAdListener listener,
                        HbAdType adType) {
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.adType = adType;
    }

    /**
     * Save the returned placement config, then load or show the ad
     *
     *
     * @param adConfig ad config
     * @param placement advEntryId
     * @param loadOrShow Operate directly, true: show, false: load
     */
    final void handleResponse(AdResponse adConfig,
                              String placement,
                              boolean loadOrShow) {
        if (null != adConfig) {
            PlacementConfig pidConfig = adConfig.getPlacementConfig();
            AdConfigStore.savePlacementConfig(adType.getAdType(), pidConfig);

            loadOrShowAd(pidConfig, adConfig.getRequestId(), placement, loadOrShow);
        } else {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(108, Ut.deCode("")));
            }
        }
    }

    /**
     * network conditions and hb sdk params checking
     */
    private boolean checkPreconditions(String placement) {
        if (!Ut.isNetConnect(activity)) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(114, Ut.deCode("")));
            }
            return false;
        }

        if (Ut.isStringEmpty(placement)) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(105, Ut.deCode("")));
            }
            return false;
        }

        if (null == adType) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(105, Ut.deCode("")));
            }
            return false;
        }

        return true;
    }

    private AdRequest buildRequest(String advEntryId) {
        AdRequest request = new AdRequest();
        request.setAdType(adType.getAdType());
        request.setPlacement(advEntryId);

        request.setCommonParams(HbAdEntryMgr.getCommonParams());
        resendSavedImpressions();

        return request;
    }

    /**
     * 重发已保存的展示记录
     */
    private void resendSavedImpressions() {
        SparseArray<ImpressionRecord> items = ImpressionDb.loadImpressions(activity);
        if (items != null) {
            for (int i = 0, len = items.size(); i < len; i++) {
                final ImpressionRecord record = items.valueAt(i);

                // 构造上传数据
                ImpressionReport request = new ImpressionReport();
                request.setRequestId(record.requestId);
                request.setShowCount(String.valueOf(record.showCount));
                request.setAction(AdEvent.ON_AD_SHOW.getName());

                request.setAdType(record.adType);
                request.setPlacement(record.placement);

                AdPlan adPlan = new AdPlan();
                adPlan.setParams(record.params);
                adPlan.setPlacementId(record.placementId);
                adPlan.setChannelId(record.channelId);
                adPlan.setPlatform(record.platform);
                request.setAdPlan(adPlan);

                AdServer.reportImpression(activity, request, new ImpressionReportCallback(this, record));
            }
        }
    }

    /**
     * 已得到广告配置，直接加载或者显示广告物料
     * @param adConfig 平台配置
     * @param requestId 请求id
     * @param placement 广告位
     * @param loadOrShow true = show; false = load
     */
    public void loadOrShowAd(PlacementConfig adConfig,
                             String requestId, String placement, boolean loadOrShow) {
        try
        {
            if (adConfig != null) {
                AdPlan adPlan = AdConfigStore.getAdPlan(adType.getAdType());
                if (null == adPlan || Ut.isStringEmpty(adPlan.getPlatform())) {
                    if (listener != null) {
                        listener.onAdFailed(new HbAdError(109,
                                Ut.deCode("") + requestId));
                    }
                    return;
                }

                if (!HbAdEntryMgr.isPlatformSupported(adPlan.getPlatform())) {
                    if (listener != null) {
                        listener.onAdFailed(new HbAdError(102,
                                adPlan.getPlatform() + Ut.deCode("")));
                    }
                    return;
                }

                String platform = adPlan.getPlatform();

                if (null == adInstance || !adInstance.getClass().getName()
                        .equals(AdFactory.getAdClassName(platform, adType))) {
                    adInstance = AdFactory.createAd(activity, platform, adType);
                }

                String plcNo = adPlan.getPlacementId();

                JSONObject jo = new JSONObject();
                try {
                    jo = new JSONObject(adPlan.getParams());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String key = getAppKey();
                if (!Ut.isStringEmpty(key)) {
                    jo.put(AdKeys.APP_KEY, key);
                }

                HbAdEventHook eventHook = new HbAdEventHook(activity,
                        adType, placement, adConfig, listener, this, loadOrShow);

                if (loadOrShow) {
                    Ut.logI(Ut.deCode("") + platform + Ut.deCode("")
                            + adType.getAdType() + Ut.deCode("") + plcNo);
                    adInstance.show(activity, container, plcNo, jo, eventHook);
                } else {
                    Ut.logI(Ut.deCode("") + platform + Ut.deCode("") + adType.getAdType() + Ut.deCode("") + plcNo);
                    adInstance.load(activity, container, plcNo, jo, eventHook);
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed(new HbAdError(109, Ut.deCode("") + requestId));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdFailed(new HbAdError(109,
                        Ut.deCode("") + e.getMessage()));
            }
        }
    }

    public void requestPermissionAndLoad(final String placement) {
        HbAdEntry.requestPermission(activity, new LoadPermissionListener(this, placement));
    }

    /**
     * 设置广告窗口是否可见
     */
    public void setVisible(boolean visible) {
        if (adInstance != null) {
            try {
                adInstance.setVisibility(visible);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 广告是否已缓存
     * @return true : ready; false : or else
     */
    public boolean isReady() {
        return adInstance != null && adInstance.isReady();
    }

    public void destroy() {
        if (null != adInstance) {
            adInstance.onDestory(activity);
        }
    }

    public void load(final String placement) {
        if (!checkPreconditions(placement)) {
            return;
        }

        AdServer.requestAdConfig(activity, buildRequest(placement),
                new LoadConfigCallback(this, placement));
    }

    public void stop() {
        if (null != adInstance) {
            adInstance.onStop(activity);
        }
    }

    public void requestPermissionAndShow(final String placement) {
        HbAdEntry.requestPermission(activity, new ShowPermissionListener(this, placement));
    }

    public void pause() {
        if (adInstance != null) {
            adInstance.onPause(activity);
        }
    }

    public void show(final String placement) {
        if (!checkPreconditions(placement)) {
            return;
        }

        AdServer.requestAdConfig(activity, buildRequest(placement), new ShowConfigCallback(this, placement));
    }

    public void resume() {
        if (null != adInstance) {
            adInstance.onResume(activity);
        }
    }

    public void setAppKey(String key) {
        if (!Ut.isStringEmpty(key)) {
            appKey = key;
        }
    }

    // 如果设置了则使用设置的，否则从资源中读取
    public String getAppKey() {
        if (Ut.isStringEmpty(appKey)) {
            try {
                return activity.getResources().getString(Ut.getResourceId(
                        activity, AdKeys.APP_KEY, Ut.deCode("")
                ));
            } catch (Exception e) {
                Ut.logE("");
                return null;
            }
        } else {
            return appKey;
        }
    }

    /**
     * 返回以 app key 命名的类
     */
    public Class<?> getAdClass() {
        String clsName = getAppKey();
        if (!Ut.isStringEmpty(clsName)) {
            return Ut.getCls(activity.getClassLoader(), clsName);
        } else {
            return null;
        }

    }
}
