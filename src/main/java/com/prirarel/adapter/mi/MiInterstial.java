package com.prirarel.adapter.mi;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.json.JSONObject;

/**
 * 小米插屏广告
 * @ClassName: MiInterstial
 * 
 */
public class MiInterstial implements IHbAd {

    IAdWorker adWorker;
    @Override
    public boolean isReady() {
        return true;
    }
    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject params,
                     IHbAdListener listener) {

    }

    @Override
    public void onDestory(Activity activity) {
        if(adWorker!=null){
            try{
                adWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adWorker =null;
        }
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void setVisibility(boolean visibility) {

    }

    @Override
    public void show(final Activity activity, ViewGroup container, String posId, JSONObject params,
                     final IHbAdListener listener) {
        if(!MimoSdk.isSdkReady()) {
            if(listener != null) {
                listener.onAdFailed(new HbAdError("Mi sdk not initialized successfully."));
            }
        } else {
            try {
                if (adWorker != null) {
                    adWorker.recycle();
                }
                adWorker = AdWorkerFactory.getAdWorker(activity, container, new MimoAdListener() {
                    @Override
                    public void onStimulateSuccess() {

                    }

                    @Override
                    public void onAdPresent() {
                        if (listener != null) {
                            listener.onAdShow();
                        }
                    }

                    @Override
                    public void onAdClick() {
                        if (listener != null) {
                            listener.onAdClick();
                        }
                    }

                    @Override
                    public void onAdDismissed() {
                        if (listener != null) {
                            listener.onAdDismissed();
                        }
                    }

                    @Override
                    public void onAdFailed(String reason) {
                        if (listener != null) {
                            listener.onAdFailed(new HbAdError(reason));
                        }
                    }

                    @Override
                    public void onAdLoaded(int count) {
                        if (listener != null) {
                            listener.onAdReady();
                        }
                        try {
                            if (adWorker.isReady()) {
                                adWorker.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (listener != null) {
                                listener.onAdFailed(new HbAdError(e.getMessage()));
                            }
                        }
                    }

                }, AdType.AD_INTERSTITIAL);
                adWorker.load(posId);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdFailed(new HbAdError(e.getMessage()));
                }
            }
        }
    }

}
