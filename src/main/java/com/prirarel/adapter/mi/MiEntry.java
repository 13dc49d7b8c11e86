package com.prirarel.adapter.mi;

import android.app.Activity;

import com.prirarel.Ut;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;

/**
 * 小米
 * @ClassName: MiEntry
 * 
 */
public class MiEntry extends BaseHbAdEntry {

    private boolean debugMode = false;

    private String appKey;
    private String appToken;
    private String appId;

    private static final String defaultAppKey = "fake_app_key";
    private static final String defaultAppToken = "fake_app_token";

    public MiEntry() {
        this.sdkNm = MiConstants.sdkName;
        this.sdkVer = MiConstants.sdkVersion;
        this.sdkPermission = MiConstants.permissions;
    }

    @Override
    public void exit(Activity activity) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onApplicationCreate() {
        if (mInitParams != null) {
            if (mInitParams.has(MiConstants.paramAppId)) {
                this.appId = mInitParams.optString(MiConstants.paramAppId);
            }
            if (mInitParams.has(MiConstants.paramAppKey)) {
                this.appKey = mInitParams.optString(MiConstants.paramAppKey);
                if (Ut.isStringEmpty(this.appKey)) {
                    this.appKey = defaultAppKey;
                }
            }
            if (mInitParams.has(MiConstants.paramAppToken)) {
                this.appToken = mInitParams.optString(MiConstants.paramAppToken);
                if (Ut.isStringEmpty(this.appToken)) {
                    this.appToken = defaultAppToken;
                }
            }
            if (mInitParams.has(MiConstants.paramDebug)) {
                this.debugMode = MiConstants.debugValue.equals(mInitParams.optString(MiConstants.paramDebug));
            }
            if(Ut.isStringEmpty(this.appId) || Ut.isStringEmpty(this.appToken) || Ut.isStringEmpty(this.appKey)) {
                if(this.mInitListener != null) {
                    this.mInitListener.onFail(new HbAdError(111,
                            this.sdkNm + MiErrorMessages.initFailedText + this.sdkVer + MiErrorMessages.paramMissingText));
                }
            } else if (null == Ut.getCls(this.mContext.getClassLoader(), MiConstants.sdkClassName)) {
                if(this.mInitListener != null) {
                    this.mInitListener.onFail(new HbAdError(112,
                            this.sdkNm + MiErrorMessages.initFailedText + this.sdkVer + MiErrorMessages.classMissingText));
                }
            } else {
                try {
                    if(this.debugMode) {
                        MimoSdk.setDebugOn();
                        MimoSdk.setStageOn();
                    }
                    MimoSdk.init(this.mContext, this.appId, this.appKey, this.appToken, new IMimoSdkListener() {
                        @Override
                        public void onSdkInitSuccess() {
                            Ut.logI("onSdkInitSuccess");
                            if(mInitListener != null) {
                                mInitListener.onSuccess();
                            }
                        }

                        @Override
                        public void onSdkInitFailed() {
                            Ut.logI("onSdkInitFailed");
                            if(mInitListener != null) {
                                mInitListener.onFail(new HbAdError(sdkNm + MiErrorMessages.initFailedText + sdkVer));
                            }
                        }
                    });
                } catch (Exception e) {
                    if(this.mInitListener != null) {
                        this.mInitListener.onFail(new HbAdError(
                                this.sdkNm + MiErrorMessages.initFailedText
                                        + this.sdkVer + MiErrorMessages.exceptionText + e.getMessage()));
                    }
                }
            }
        } else {
            if(this.mInitListener != null) {
                this.mInitListener.onFail(new HbAdError(111,
                        this.sdkNm + MiErrorMessages.initFailedText + this.sdkVer + MiErrorMessages.paramMissingText));
            }
        }
    }
}
