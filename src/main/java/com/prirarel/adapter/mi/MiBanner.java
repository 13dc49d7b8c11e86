package com.prirarel.adapter.mi;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.ad.banner.BaseHbBanner;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

import org.json.JSONObject;

/**
 * 小米横幅广告
 * @ClassName: MiBanner
 * 
 */
public class MiBanner extends BaseHbBanner {

    private IAdWorker adWorker;
    private static boolean visible = true;
    private ViewGroup container;
    @Override
    public void setVisibility(boolean visibility) {
        visible = visibility;
        if (container != null) {
            if (visibility) {
                container.setVisibility(View.VISIBLE);
            } else {
                container.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public void onDestory(Activity activity) {
        if (adWorker != null) {
            try {
                adWorker.recycle();
            } catch (Exception e) {
                e.printStackTrace();
            }
            adWorker = null;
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
    public void show(final Activity activity, ViewGroup container, String posId,JSONObject bannerParams, final IHbAdListener listener) {
        if (!MimoSdk.isSdkReady()) {
            if (listener != null) {
                listener.onAdFailed(new HbAdError("Mi sdk not initialized successfully."));
            }
        } else {
            try {

                int bannerHeight = Ut.dip2px(activity, 54);
                int bannerWidth = RelativeLayout.LayoutParams.MATCH_PARENT;// 匹配父窗体  

                //横屏
                if (activity.getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE) {
                    bannerWidth = Ut.dip2px(activity, 360);
                }

                this.container = container;

                //重新设置容器宽高
                genLayoutParams(container, bannerParams);

                onDestory(activity);

                //初始化广告视图
                container.removeAllViews();

                RelativeLayout adView = new RelativeLayout(activity);
                RelativeLayout.LayoutParams layoutParams;
                layoutParams = new RelativeLayout.LayoutParams(bannerWidth, bannerHeight);
                layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                if ("banner_top".equals(bannerParams.optString("bannerPos"))) {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                adView.setLayoutParams(layoutParams);
                container.addView(adView);
                adWorker = AdWorkerFactory.getAdWorker(activity, adView, new MimoAdListener() {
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
                    }

                }, AdType.AD_BANNER);
                adWorker.loadAndShow(posId);
                setVisibility(visible);
            } catch (Exception e) {
                e.printStackTrace();
                if (listener != null) {
                    listener.onAdFailed(new HbAdError(e.getMessage()));
                }
            }
        }
    }


}
