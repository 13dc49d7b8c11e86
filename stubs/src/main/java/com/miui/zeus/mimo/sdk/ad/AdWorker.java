package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.miui.zeus.mimo.sdk.listener.MimoRewardVideoListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the ad SDK's workers: a load with a placement id answers loaded (one ad), one without
 * answers failed; a show of a loaded ad puts a plain view that names it into the container, if there
 * is one, and answers presented; a click on that view answers clicked; a reward video plays through
 * as it shows. Recycling takes the view away. No ad is fetched from anywhere.
 */
class AdWorker implements IAdWorker, IRewardVideoAdWorker {
    private final Context context;
    private final ViewGroup container;
    private final AdType adType;
    private MimoAdListener listener;
    private String posId;
    private boolean loaded;
    private View view;

    AdWorker(Context context, ViewGroup container, MimoAdListener listener, AdType adType, String posId) {
        this.context = context;
        this.container = container;
        this.listener = listener;
        this.adType = adType;
        this.posId = posId;
    }

    @Override
    public void setListener(MimoRewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void load() {
        load(posId);
    }

    @Override
    public void load(String posId) {
        this.posId = posId;
        loaded = posId != null && !posId.isEmpty();
        if (loaded) {
            listener.onAdLoaded(1);
        } else {
            listener.onAdFailed("no placement id");
        }
    }

    @Override
    public void loadAndShow(String posId) {
        load(posId);
        if (loaded) {
            show();
        }
    }

    @Override
    public boolean isReady() {
        return loaded;
    }

    @Override
    public void show() {
        if (!loaded) {
            throw new IllegalStateException("no ad loaded");
        }
        loaded = false;
        if (container != null) {
            TextView text = new TextView(context);
            text.setText(adType + " " + posId);
            text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAdClick();
                }
            });
            view = text;
            container.addView(view);
        }
        listener.onAdPresent();
        if (listener instanceof MimoRewardVideoListener) {
            MimoRewardVideoListener video = (MimoRewardVideoListener) listener;
            video.onVideoStart();
            video.onVideoComplete();
        }
    }

    @Override
    public void recycle() {
        if (view != null) {
            container.removeView(view);
            view = null;
        }
        loaded = false;
    }
}
