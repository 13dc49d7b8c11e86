package com.hb.adsdk.core;

import com.hb.adsdk.frequency.FrequencyCallback;
import com.hb.net.model.ad.FrequencyResult;
import com.prirarel.Ut;

class ResultForwarder implements FrequencyCallback {
  final HbAdEventHook hook;

  ResultForwarder(HbAdEventHook hook) {
    this.hook = hook;
  }

  @Override
  public void onResult(FrequencyResult result) {
    String content = Ut.toJson(result);

    hook.reportEvent(AdEvent.ON_AD_AT_CLICK, content);
  }
}
