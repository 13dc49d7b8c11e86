package com.prirarel.adapter.mi;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IRewardVideoAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.json.JSONObject;

/**
 * 小米激励视频
 * @ClassName: MiVideo
 * 
 */
public class MiVideo implements IHbAd {

    IRewardVideoAdWorker rewardWorker;
    static IHbAdListener listener;

    public boolean isHasRewardMethod(IHbAdListener reporter) {
        boolean has = false;
        try {
            reporter.getClass().getDeclaredMethod("onAdReward");
            has = true;
        } catch (Exception e) {
        }
        return has;
    }

    @Override
    public boolean isReady() {
        return rewardWorker != null && rewardWorker.isReady();
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId,
                     JSONObject params, IHbAdListener listener) {
        MiVideo.listener = listener;
        try {
            if (rewardWorker != null) {
                rewardWorker.recycle();
            }
            rewardWorker = AdWorkerFactory.getRewardVideoAdWorker(activity, posId,
                    AdType.AD_REWARDED_VIDEO);
            rewardWorker.setListener(new MimoRewardVideoListener() {
                @Override
                public void onStimulateSuccess() {
                }

                @Override
                public void onAdLoaded(int count) {
                 if(MiVideo.listener!=null){
                     MiVideo.listener.onAdReady();
                 }
                    if(!isHasRewardMethod(MiVideo.listener)){
                        try {
                            rewardWorker.show();
                        } catch (Exception e){
                            e.printStackTrace();
                            if (MiVideo.listener != null) {
                                MiVideo.listener.onAdFailed(new HbAdError("The video show fail on load."));
                            }
                        }
                    }
                }

                @Override
                public void onAdPresent() {
                    if (MiVideo.listener != null && isHasRewardMethod(MiVideo.listener)) {
                        MiVideo.listener.onAdShow();
                    }
                }

                @Override
                public void onAdClick() {
                    if (MiVideo.listener != null) {
                        MiVideo.listener.onAdClick();
                    }
                }

                @Override
                public void onAdDismissed() {
                    if (MiVideo.listener != null) {
                        MiVideo.listener.onAdDismissed();
                    }
                }

                @Override
                public void onVideoStart() {
                }

                @Override
                public void onVideoPause() {
                }

                @Override
                public void onVideoComplete() {
                    if (MiVideo.listener != null) {
                        if(isHasRewardMethod(MiVideo.listener)){
                            MiVideo.listener.onAdReward();
                        }
                        else {
                            MiVideo.listener.onAdShow();
                        }
                    }
                }

                @Override
                public void onAdFailed(String reason) {
                    if (MiVideo.listener != null) {
                        MiVideo.listener.onAdFailed(new HbAdError(110, reason));
                    }
                }

            });
            rewardWorker.load();
        } catch (Exception e) {
            e.printStackTrace();
            if (listener != null) {
                listener.onAdFailed(new HbAdError("create video object fail."));
            }
        }
    }

    @Override
    public void onDestory(Activity activity) {
        if (rewardWorker != null) {
                try {
                    rewardWorker.recycle();
                    rewardWorker = null;
                }
                 catch (Exception e){
                e.printStackTrace();
                     }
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
    public void show(final Activity activity, ViewGroup container, String posId,
                     JSONObject params, final IHbAdListener listener) {
        if(!isHasRewardMethod(listener)){
            load( activity,  container,  posId,
            params,  listener);
            return;
        }

        MiVideo.listener=listener;
        if (rewardWorker != null) {
            if (rewardWorker.isReady()) {
                try {
                    rewardWorker.show();
                } catch (Exception e){
                    e.printStackTrace();
                    if (listener != null) {
                        listener.onAdFailed(new HbAdError("The video show fail."));
                    }
                }
            } else {
                if (listener != null) {
                    listener.onAdFailed(new HbAdError("The video is not ready."));
                }
            }
        } else {
            if (listener != null) {
                listener.onAdFailed(new HbAdError(110, "The video has not been loaded."));
            }
        }
    }
}
