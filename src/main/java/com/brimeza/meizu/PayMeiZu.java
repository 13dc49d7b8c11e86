/*
 * Wraps a game SDK, called through reflection and static methods, that is hosted by the RePlugin
 * plugin library. initDex passes a config from MzPluginConfig and the context to
 * RePlugin$App.attachBaseContext. init then calls RePlugin$App.onCreate, resolves the platform and
 * pay-listener classes into fields, and initializes the platform with the app id and key. start
 * forwards onActivityCreate on the UI thread. pay sends a Bundle built by MeiZuUtil together with
 * a Proxy listener that reports to the caller's Handler, and the other lifecycle hooks are empty.
 */
package com.brimeza.meizu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.meizu.callback.MeiZuPayCalllback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class PayMeiZu implements IPayThird {
    private static final String PAY_VERSION = "2.0.1";
    private final static String PAY_TYPE = "meizu";
    /**
     * Both classes are resolved in init. If pay runs before a successful init, it fails inside its
     * try block and reports the failure to payHandler.
     */
    private Class<?> meiZuPayCallbackClass = null;
    private Class<?> MzGameCenterPlatformClass = null;

    @Override
    public void pay(Activity context, ThirdPayInfo data, Handler payHandler) {
        LogUtil.i("正在进行支付...");
        try {
            // MeiZuUtil builds the order Bundle from the ThirdPayInfo; a null result is reported
            // as a fail message and the SDK is not called.
            Bundle payInfoMap = MeiZuUtil.generatePayInfo(context, data);
            if (payInfoMap != null) {
                LogUtil.i("构建的魅族支付信息为：" + payInfoMap.toString());
                // The proxy implements the listener interface resolved in init and forwards its
                // calls to MeiZuPayCalllback, which holds payHandler.
                Object callbackObject = Proxy.newProxyInstance(
                        context.getClassLoader(),
                        new Class[]{meiZuPayCallbackClass},
                        new MeiZuPayCalllback(payHandler));

                // singlePay is static, so no platform instance is needed; the log line after it
                // only means the call returned, because the payment result arrives later through
                // the listener.
                ReflectUtil.invokeStaticMethod(MzGameCenterPlatformClass, "singlePay",
                        new Class[]{Activity.class, Bundle.class, meiZuPayCallbackClass},
                        new Object[]{context, payInfoMap, callbackObject}, null);
                LogUtil.i("支付执行成功...");
            } else {
                // Exceptions in pay are reported to payHandler as well, in the catch below.
                PayUtils.sendPayFailMessage(payHandler, "计费信息为空...");
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("支付失败");
            PayUtils.sendPayFailMessage(payHandler, "魅族支付失败：" + e.getMessage());
        }

    }

    @Override
    public boolean init(Context context, Handler payHandler) {
        // Starts true and becomes false only when a step below throws; the Handler parameter is
        // not used.
        boolean init_success = true;
        LogUtil.i("正在执行初始化...");
        try {
            // Pairs with the attachBaseContext call that initDex makes on the same RePlugin$App
            // class.
            ReflectUtil.invokeStaticMethod(Class.forName("com.qihoo360.replugin.RePlugin$App"), "onCreate", new Class[]{},
                    new Object[]{}, null);
            String meizu_app_id = MeiZuUtil.getMeiZuAppId(context);
            String meizu_app_key = MeiZuUtil.getMeiZuAppKey(context);
            LogUtil.i("魅族参数 appid: "+meizu_app_id);
            // Class.forName throws ClassNotFoundException when the SDK is absent, which lands in
            // the catch and makes init return false.
            MzGameCenterPlatformClass = Class.forName("com.meizu.gamesdk.offline.core.MzGameCenterPlatform");
            meiZuPayCallbackClass = ReflectUtil.RefClass("com.meizu.gamesdk.model.callback.MzPayListener");
            ReflectUtil.invokeStaticMethod(MzGameCenterPlatformClass, "init",
                    new Class[]{Context.class, String.class, String.class},
                    new Object[]{context, meizu_app_id, meizu_app_key}, null);
            LogUtil.i("start 执行成功...");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("初始化失败。 msg: " + e);
            init_success = false;
        }
        return init_success;
    }

    @Override
    public void exit(Activity context, Handler payHandler) {
        PayUtils.sendPaySuccessMessage(payHandler, "魅族执行退出...");

    }

    @Override
    public void start(Activity context, Handler payHandler) {
        try {
            // The platform hook runs later inside the Runnable on the UI thread, so its failures
            // are only printed and never reach the caller's Handler.
            context.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        ReflectUtil.invokeStaticMethod(MzGameCenterPlatformClass, "onActivityCreate",
                                new Class[]{Activity.class}, new Object[]{context}, null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getOrderDetail(Activity context, int pid, Handler payHandler) {

    }

    @Override
    public boolean isInit() {
        // Only checks that the platform class is loadable, not that init succeeded.
        return PayUtils.hasAddThirdSdk("com.meizu.gamesdk.offline.core.MzGameCenterPlatform");
    }

    @Override
    public void onStart(Activity context) {

    }

    @Override
    public void onResume(Activity context) {
    }

    @Override
    public void onPause(Activity context) {
    }

    @Override
    public void onStop(Activity context) {
    }

    @Override
    public void onDestroy(Activity context) {
    }

    @Override
    public void onRetart(Activity context) {

    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onAttachedToWindow() {
    }

    @Override
    public void initData(Context context) {

    }

    @Override
    public String getPayType() {
        return PAY_TYPE;
    }

    @Override
    public String getPayVersion() {
        return PAY_VERSION;
    }

    @Override
    public void initDex(Context context) {

        try {
            LogUtil.i("魅族sdk start initDex...");
            Class<?> RePluginAppClass = Class.forName("com.qihoo360.replugin.RePlugin$App");
            Class<?> MzPluginConfigClass = Class.forName("com.meizu.gamesdk.offline.core.MzPluginConfig");
            Class<?> RePluginConfigClass = Class.forName("com.qihoo360.replugin.RePluginConfig");
            // The object from MzPluginConfig.createConfig fills the parameter the lookup declares
            // as RePluginConfig, and the context fills the one declared as Application.
            Object mzdefSettingModel = ReflectUtil.invokeStaticMethod(MzPluginConfigClass, "createConfig",new Class[] {}, new Object[] {}, null);
            ReflectUtil.invokeStaticMethod(RePluginAppClass,"attachBaseContext",new Class[]{ Application.class, RePluginConfigClass},new Object[]{context, mzdefSettingModel}, null);
            LogUtil.i("魅族sdk initDex 执行成功...");
        } catch (Exception e){
            e.printStackTrace();
            LogUtil.e("魅族SDK initDex初始化失败。 msg: " + e.getMessage());
        }

    }
}
