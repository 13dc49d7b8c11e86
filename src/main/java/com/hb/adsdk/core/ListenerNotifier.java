package com.hb.adsdk.core;

import com.prirarel.ad.HbAdError;

class ListenerNotifier implements Runnable {
    final HbAdEventHook hook;
    final AdEvent event;
    final HbAdError error;

    ListenerNotifier(HbAdEventHook hook,
                     AdEvent event, HbAdError error) {
        this.hook = hook;
        this.event = event;
        this.error = error;
    }

    @Override
    public void run() {
        switch (event) {
            case ON_AD_READY:
                hook.listener.onAdReady();
                break;
            case ON_AD_SHOW:
                hook.listener.onAdShow();
                hook.startFrequencyCheck();
                break;
            case ON_AD_CLICK:
                hook.listener.onAdClick();
                break;
            case ON_AD_DISMISS:
                hook.listener.onAdDismissed();
                hook.stopFrequencyCheck();
                break;
            case ON_AD_FAILED:
                hook.listener.onAdFailed(error);
                break;
            case ON_AD_REWARD:
                hook.listener.onAdReward();
                break;
            default:
                break;
        }
    }
}
