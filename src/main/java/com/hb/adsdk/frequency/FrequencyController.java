package com.hb.adsdk.frequency;

import android.content.Context;
import android.text.TextUtils;

import com.hb.net.consts.SdkConstants;
import com.hb.net.model.ad.AdPlan;
import com.hb.net.model.ad.FrequencyResult;
import com.hb.net.model.config.limit.FrequencyConfig;
import com.prirarel.Ut;

import org.json.JSONObject;

/**
 * 插屏广告展示频次控制器：
 *    1; 总次数限制；
 *    2; 各个广告平台单独次数限制；
 *    3; 两次展示之间的时间间隔限制；
 */
public class FrequencyController {
  private static final String REASON_DISABLED = SdkConstants.FREQ_CODE_DISABLED;
  private static final String REASON_TIME_INTERVAL = SdkConstants.FREQ_CODE_INTERVAL;
  private static final String REASON_PROVIDER_LIMIT = SdkConstants.FREQ_CODE_PLATFORM_LIMIT;
  private static final String REASON_DAILY_LIMIT = SdkConstants.FREQ_CODE_DAILY_LIMIT;

  private FrequencyResult result = new FrequencyResult();

  static final String LAST_SHOW_TIME_KEY = Ut.deCode("");

  private static final String DAY_KEY = Ut.deCode("");
  static final String CONFIG_KEY = Ut.deCode("");
  static final String DAILY_COUNT_KEY = Ut.deCode("");

  Context context;
  AdPlan adPlan;
  private FrequencyConfig limitConfig;
  private FrequencyWorker worker;

  FrequencyCallback listener;

  public FrequencyController(Context context, AdPlan adPlan,
                             FrequencyConfig limitConfig, FrequencyCallback listener) {
    this.context = context;
    this.adPlan = adPlan;
    this.limitConfig = limitConfig;
    this.listener = listener;
  }

  private void startWorker() {
    worker = new FrequencyWorker(adPlan,  limitConfig,
            new FrequencyWorkerListener(this));

    worker.start();
  }

  private void resetDailyRecord() {
    if (!isSameDay()) {
      Ut.logD(Ut.deCode(""));
      Ut.setStringParam(context, SdkConstants.SP_FILE, DAY_KEY, String.valueOf(System.currentTimeMillis()),
              1);
      Ut.remove(context, SdkConstants.SP_FILE, CONFIG_KEY);
      Ut.remove(context, SdkConstants.SP_FILE, DAILY_COUNT_KEY);
    }
  }

  private boolean isSameDay() {
    String lastRecordDay =
            Ut.getStringParam(context, SdkConstants.SP_FILE, DAY_KEY,
                    Ut.deCode(""), 1);
    long last = 0;
    try {
      if (!TextUtils.isEmpty(lastRecordDay)) {
        last = Long.parseLong(lastRecordDay);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return Ut.inSameDay(last, System.currentTimeMillis());
  }

  private boolean checkAllowed() {
    boolean canShow = true;
    String reason = "";
    if (limitConfig != null && !limitConfig.isEnabled()) {
      canShow = false;
      reason = Ut.deCode("");
      result.setCode(REASON_DISABLED);
    } else if (!isIntervalElapsed()) {
      canShow = false;
      reason = Ut.deCode("");
      result.setCode(REASON_TIME_INTERVAL);
    } else if (isDailyLimitReached()) {
      result.setCode(REASON_DAILY_LIMIT);
      canShow = false;
      reason = Ut.deCode("");
    } else if (isProviderLimitReached()) {
      result.setCode(REASON_PROVIDER_LIMIT);
      canShow = false;
      reason = Ut.deCode("");
    }

    if (!canShow) {
      result.setMessage(Ut.deCode(""));
      Ut.logD(reason);
    }

    return canShow;
  }

  private boolean isIntervalElapsed() {
    String lastShowTime =
            Ut.getStringParam(context, SdkConstants.SP_FILE, LAST_SHOW_TIME_KEY,
                    Ut.deCode(""), 1);
    long last = 0;
    try {
      if (!TextUtils.isEmpty(lastShowTime)) {
        last = Long.parseLong(lastShowTime);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    int mustWaitInterval = 0;
    if (limitConfig != null) {
      mustWaitInterval = limitConfig.getIntervalRule().getValue();
    }

    Ut.logD(Ut.deCode("")
            + (System.currentTimeMillis() - last) + Ut.deCode("") + mustWaitInterval);

    return System.currentTimeMillis() - last > mustWaitInterval;
  }

  private boolean isDailyLimitReached() {
    int dailyLimit = Integer.MAX_VALUE;
    if (limitConfig != null) {
      dailyLimit = limitConfig.getDailyLimit();
    }

    Ut.logD(Ut.deCode("") + dailyLimit);

    int dailyCount = getDailyCount();
    return dailyCount >= dailyLimit;
  }

  private boolean isProviderLimitReached() {
    int providerLimit = Integer.MAX_VALUE;
    if (limitConfig != null) {
      providerLimit = limitConfig.getPlatformLimit();
    }

    Ut.logD(Ut.deCode("") + providerLimit);

    int providerCount = getCountForKey(adPlan.getPlatform());

    return providerCount >= providerLimit;
  }

  /**
   * 读取保存的各平台展示次数
   */
  final JSONObject loadConfigJson() {
    String configStr =
            Ut.getStringParam(context, SdkConstants.SP_FILE, CONFIG_KEY,
                    Ut.deCode(""), 1);
    JSONObject config = new JSONObject();
    try {
      if (!Ut.isStringEmpty(configStr)) {
        config = new JSONObject(configStr);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return config;
  }

  final int getDailyCount() {
    String dailyCountStr =
            Ut.getStringParam(context, SdkConstants.SP_FILE, DAILY_COUNT_KEY,
                    Ut.deCode(""), 1);
    int dailyCount = 0;
    try {
      if (!Ut.isStringEmpty(dailyCountStr)) {
        if (!TextUtils.isEmpty(dailyCountStr)) {
          dailyCount = Integer.parseInt(dailyCountStr);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Ut.logD(Ut.deCode("") + dailyCount);
    return dailyCount;
  }

  public int getCountForKey(String type) {
    JSONObject config = loadConfigJson();
    int count = 0;

    try {
      String countStr = config.optString(type);
      if (!TextUtils.isEmpty(countStr)) {
        count = Integer.parseInt(countStr);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    Ut.logD(type + Ut.deCode("") + count);

    return count;
  }

  public void start() {
    resetDailyRecord();     // 每天都重置一次

    if (checkAllowed()) {
      startWorker();
    } else {
      if (listener != null) {
        listener.onResult(result);
      }
    }
  }

  public void stop() {
    if (worker != null) {
      worker.cancel();
    }
  }
}
