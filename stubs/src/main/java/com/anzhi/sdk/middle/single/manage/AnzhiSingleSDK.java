package com.anzhi.sdk.middle.single.manage;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.anzhi.sdk.middle.single.util.MD5;

import org.json.JSONObject;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * Stand-in for the AnZhi single-game SDK, a billing service: init checks the key and secret; pay
 * checks the MD5 sign, decrypts the triple-DES order and answers it unpaid; exitGame confirms the
 * exit. The lifecycle calls are kept as the last call.
 */
public class AnzhiSingleSDK {
    private static final AnzhiSingleSDK INSTANCE = new AnzhiSingleSDK();

    private String secret;
    private SingleGameCallBack callBack;
    private String lastCall;

    public static AnzhiSingleSDK getInstance() {
        return INSTANCE;
    }

    public String getLastCall() {
        return lastCall;
    }

    public void init(Activity activity, String appKey, String appSecret, SingleGameCallBack callBack) {
        this.callBack = callBack;
        if (appKey == null || appKey.isEmpty() || appSecret == null || appSecret.isEmpty()) {
            callBack.onInitResult(1, "app key or secret missing");
            return;
        }
        secret = appSecret;
        callBack.onInitResult(0, "init ok");
    }

    /**
     * Unlike the real billing SDK, this stub never takes a payment: every path here, a correctly
     * signed order included, reports code 1 and never the success code 0.
     */
    public void pay(String data, String sign) {
        try {
            if (secret == null) {
                callBack.onPayResult(1, "not initialized");
            } else if (!MD5.encodeToString(secret).equals(sign)) {
                callBack.onPayResult(1, "bad sign");
            } else {
                Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE,
                        SecretKeyFactory.getInstance("DESede").generateSecret(new DESedeKeySpec(secret.getBytes("UTF-8"))));
                JSONObject order = new JSONObject(new String(cipher.doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8"));
                callBack.onPayResult(1, "unpaid " + order.getString("cpOrderId"));
            }
        } catch (Exception e) {
            callBack.onPayResult(1, "bad order: " + e);
        }
    }

    public void exitGame(Activity activity) {
        lastCall = "exitGame";
        callBack.onExitGame();
    }

    public void onActivityResultInvoked(int requestCode, int resultCode, Intent data) {
        lastCall = "onActivityResultInvoked";
    }

    public void onNewIntentInvoked(Intent intent) {
        lastCall = "onNewIntentInvoked";
    }

    public void onPauseInvoked() {
        lastCall = "onPauseInvoked";
    }

    public void onResumeInvoked() {
        lastCall = "onResumeInvoked";
    }

    public void onStartInvoked() {
        lastCall = "onStartInvoked";
    }

    public void onStopInvoked() {
        lastCall = "onStopInvoked";
    }
}
