package com.hb.adsdk.core;

import android.app.Activity;

import com.hb.adsdk.internal.AdConfigStore;
import com.hb.adsdk.internal.ImpressionDb;
import com.hb.adsdk.frequency.FrequencyController;
import com.hb.api.HbAdType;
import com.hb.net.AdServer;
import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.config.PlacementConfig;
import com.hb.net.model.config.limit.FrequencyConfig;
import com.hb.net.model.report.EventReport;
import com.prirarel.Ut;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * event hook to broadcast: report event and dispatch to listener
 *
 */
public class HbAdEventHook implements IHbAdListener {
  static final String emptyText = "";

  private Activity activity;
  private HbAdType adType;
  private String placement;
  IHbAdListener listener;
  private PlacementConfig adConfig;             // Pid parameters ad config
  private AdPlan adPlan;    // plan ad config

  private String requestId;       // this session request id according to this object instance,
  // every time an ad request start, a new request id will be generate

  private Map<String,AdEvent> firedEvents = new HashMap<>();

  private AdController adController;
  private boolean showImmediately;            // true: show directly, false: load only

  private FrequencyController frequencyController;

  public HbAdEventHook(Activity activity, HbAdType adType, String placement,
                       PlacementConfig adConfig,
                       IHbAdListener target, AdController adController,
                       boolean showImmediately) {
    this.activity = activity;
    this.adType = adType;
    this.placement = placement;
    this.adConfig = adConfig;
    this.adPlan = AdConfigStore.getAdPlan(adType.getAdType());

    this.listener = target;
    this.requestId = UUID.randomUUID().toString().replace(Ut.deCode(""), Ut.deCode(""));

    this.adController = adController;
    this.showImmediately = showImmediately;

    firedEvents.clear();
  }

  private void dispatchEvent(AdEvent event, HbAdError hbAdError) {
    String eventName = event.getName();

    // each event is handled only once
    if (!firedEvents.containsKey(eventName)) {
      firedEvents.put(eventName, event);
      String adTypeCode = adType.getAdType();
      if (event == AdEvent.ON_AD_FAILED) {
        // try the backup plan before reporting the failure
        if (!AdConfigStore.isBackupExhausted(adTypeCode)) {
          String error = hbAdError.getErrorCode() + emptyText + hbAdError.getErrorMsg();
          Ut.logD(error);
          Ut.logD(Ut.deCode(""));
          AdConfigStore.switchToBackup(adTypeCode);
          adController.loadOrShowAd(AdConfigStore.getPlacementConfig(adTypeCode), error, placement, showImmediately);
          return;
        }
      }

      if (listener != null) {
        // dispatch to listener
        activity.runOnUiThread(new ListenerNotifier(this, event, hbAdError));
      }

      // report the event
      String content = emptyText;
      switch (event) {
        case ON_AD_READY:
        case ON_AD_SHOW:
        case ON_AD_CLICK:
        case ON_AD_DISMISS:
        case ON_AD_REWARD:
          content = Ut.deCode("");
          break;
        case ON_AD_FAILED:
          content = Ut.deCode("") + hbAdError.getErrorCode()
                  + Ut.deCode("") + hbAdError.getErrorMsg();
          break;
        default:
          return;
      }

      reportEvent(event, content);
    }
  }

  void reportEvent(AdEvent action, String content) {
    EventReport request = new EventReport();
    request.setAdType(adType.getAdType());
    request.setPlacement(placement);
    request.setAdPlan(adPlan);

    request.setRequestId(requestId);
    request.setAction(action.getName());
    request.setContent(content);
    AdServer.reportEvent(activity, request, new EventReportCallback(this));
  }

  final void startFrequencyCheck() {
    if (adConfig != null) {
      FrequencyConfig frequencyConfig = AdConfigStore.getFrequencyConfig(adType.getAdType());
      if (adType == HbAdType.INTERSTIAL) {      // only interstial ad needs frequency ctrl
        if (frequencyConfig != null && frequencyConfig.isEnabled()) {
          frequencyController = new FrequencyController(activity.getApplicationContext(),
                  AdConfigStore.getAdPlan(adType.getAdType()),
                  frequencyConfig,
                  new ResultForwarder(this));
          frequencyController.start();
        }
      }
    }
  }

  final void stopFrequencyCheck() {
    if (adType == HbAdType.INTERSTIAL) {
      if (frequencyController != null) {
        frequencyController.stop();
      }
    }
  }

  private void saveImpression() {
    ImpressionRecord impression = ImpressionDb.findImpression(activity, requestId, adPlan.getPlatform());
    if (impression == null) {   // 生成新的记录
      impression = new ImpressionRecord();
      impression.platform = adPlan.getPlatform();
      impression.placementId = adPlan.getPlacementId();
      impression.channelId = adPlan.getChannelId();
      impression.params = adPlan.getParams();
      impression.placement = placement;
      impression.showCount = 1;
      impression.requestId = requestId;
      impression.adType = adType.getAdType();
      ImpressionDb.insertImpression(activity, impression);
    } else {
      impression.showCount ++;
      ImpressionDb.updateImpression(activity, impression);
    }
  }

  @Override
  public void onAdClick() {
    dispatchEvent(AdEvent.ON_AD_CLICK, null);
  }

  @Override
  public void onAdDismissed() {
    dispatchEvent(AdEvent.ON_AD_DISMISS, null);
  }

  @Override
  public void onAdFailed(HbAdError hbAdError) {
    dispatchEvent(AdEvent.ON_AD_FAILED, hbAdError);
  }

  @Override
  public void onAdReady() {
    dispatchEvent(AdEvent.ON_AD_READY, null);
  }

  @Override
  public void onAdReward() {
    dispatchEvent(AdEvent.ON_AD_REWARD, null);
  }

  @Override
  public void onAdShow() {
    saveImpression();
    dispatchEvent(AdEvent.ON_AD_SHOW, null);
  }
}
