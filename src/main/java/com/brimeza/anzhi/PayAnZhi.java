/*
 * IPayThird implementation that drives an external single-game SDK only through reflection on
 * class and method names. init loads the SDK's Base64 class and installs the SDK's
 * uncaught-exception handler. start posts setup data to a server. In the response callback it
 * fills a CPInfo with key and secret, stores the SDK singleton in instance fields and calls the
 * SDK's init with a dynamic proxy of its callback interface. Lifecycle, exit and pay calls reuse
 * that class and singleton, so they reach the SDK only after start's callback has run.
 */
package com.brimeza.anzhi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.anzhi.callback.AnZhiInitCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.NetUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

/**
 * 安智支付
 *
 */
public class PayAnZhi implements IPayThird {

	/**
	 * Returned by getPayType and sent with the version in the setup body that start builds.
	 */
	private static final String PAY_TYPE = "anzhi";

	private static final String PAY_VERSION = "3.7.3";
	
	/**
	 * Loaded in init; stays null if that lookup fails or init has not run.
	 */
	public static Class<?> Base64Class = null;

	/**
	 * Both fields remain null until start's response callback reaches them. If getInstance throws
	 * there, the class is set but the object stays null.
	 */
	private Class<?> anzhiSingleSDKClass = null;
	private Object anzhiSingleSDKObject = null;

	@Override
	public void exit(Activity activity, Handler callBackHandler) {
		
		try {
			// Stored in the callback class's static field before the SDK call, replacing any
			// handler left by an earlier exit or pay.
			AnZhiInitCallback.callback = callBackHandler;
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "exitGame", new Class[] { Activity.class }, new Object[] { activity }, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.error("" + e);
		}
	}

	@Override
	public void getOrderDetail(Activity activity, int bused, Handler mHandler) {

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
	public boolean init(Context context, final Handler callBackHandler) {
		// Returns true only when both class lookups, the handler construction and its installation
		// succeed. Any failure is logged and yields false.
		boolean initRes = false;
		try {
			Base64Class = Class.forName("com.anzhi.sdk.middle.single.util.Base64");
			Class<?> cls = Class.forName("com.anzhi.sdk.middle.single.manage.AnzhiSDKExceptionHandler");
			
			Object obj = ReflectUtil.newInstance(cls, new Class[] { Context.class }, new Object[] { context });
			
			// Replaces the process-wide default handler for uncaught exceptions. If the SDK object
			// does not implement Thread.UncaughtExceptionHandler, the cast throws and the catch
			// returns false.
			Thread.setDefaultUncaughtExceptionHandler((Thread.UncaughtExceptionHandler) obj);
			
			
			initRes = true;
		} catch (Exception e) {

			LogUtil.e("Application初始化反射出错" + e);
			e.printStackTrace();
		}
		return initRes;
	}

	@Override
	public void initData(Context context) {
	}

	@Override
	public void initDex(Context context) {

	}

	@Override
	public boolean isInit() {
		// Only checks that the SDK singleton class can be found by name; it does not say whether
		// start has finished.
		return PayUtils.hasAddThirdSdk("com.anzhi.sdk.middle.single.manage.AnzhiSingleSDK");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			// The boxed ints are matched against the declared int.class parameter types, so the
			// SDK method with primitive parameters is the one that is looked up.
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "onActivityResultInvoked", new Class[] { int.class, int.class, Intent.class }, new Object[] { requestCode, resultCode, data }, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		try {
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "onNewIntentInvoked", new Class[] { Intent.class }, new Object[] { intent }, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPause(Activity activity) {
		try {
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "onPauseInvoked", new Class[] {}, new Object[] {}, null);
		} catch (Exception e) {
			LogUtil.e(e.getMessage().toString());
		}
	}

	@Override
	public void onResume(Activity activity) {
		try {
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "onResumeInvoked", new Class[] {}, new Object[] {}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onRetart(Activity activity) {

	}

	@Override
	public void onStart(Activity activity) {
		try {
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "onStartInvoked", new Class[] {}, new Object[] {}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onStop(Activity activity) {
		try {
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "onStopInvoked", new Class[] {}, new Object[] {}, null);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void pay(Activity activity, ThirdPayInfo payThirdInfo, final Handler callBackHandler) {
		try {
			// Builds the order payload from payThirdInfo. The handler is stored before any SDK
			// call, so it is already in place when the SDK's pay is invoked.
			String postStr = AnZhiUitl.getPayInfo(payThirdInfo);
			AnZhiInitCallback.callback = callBackHandler;

			// The payload is encrypted by Des3Util with the app secret as key. The sign comes from
			// the SDK's own MD5 class, called statically by name.
			String data = Des3Util.encrypt(postStr, AnZhiParam.AN_ZHI_APP_SECRET);
			String sign = (String) ReflectUtil.invokeStaticMethod("com.anzhi.sdk.middle.single.util.MD5", "encodeToString", null, new Class[] { String.class }, AnZhiParam.AN_ZHI_APP_SECRET);
			// Uses the singleton set in start's callback. Before that callback has run, the class
			// and object passed here are still null.
			ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "pay", new Class[] { String.class, String.class }, new Object[] { data, sign }, null);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.e("安智支付反射错误" + e);
		}
	}

	@Override
	public void start(final Activity activity, final Handler callBackHandler) {
		// The setup body carries the activity data, type and version. The app key is read before
		// posting, so it is already set when the response arrives.
		String initJsonStr = PayUtils.getPostData(activity, PAY_TYPE, PAY_VERSION);

		AnZhiParam.AN_ZHI_APP_KEY = AnZhiUitl.getAnZhiAppKey(activity);

		// The SDK setup below happens only inside the response callback.
		NetUtil.post("http://multisdk.example:28077", initJsonStr, false, new NetUtil.PostCallback() {

			@Override
			public void callback(String postBack) {
				// The response is parsed before the SDK calls below, which read the static key and
				// secret.
				AnZhiUitl.parseGetValueToList(postBack);
				try {
					Class<?> cpInfoClass = Class.forName("com.anzhi.sdk.middle.single.manage.CPInfo");
					Object cpInfoObject = ReflectUtil.newInstance(cpInfoClass);
					ReflectUtil.invokeObjectMethod(cpInfoClass, cpInfoObject, "setAppKey", new Class[] { String.class }, new Object[] { AnZhiParam.AN_ZHI_APP_KEY }, null);
					ReflectUtil.invokeObjectMethod(cpInfoClass, cpInfoObject, "setSecret", new Class[] { String.class }, new Object[] { AnZhiParam.AN_ZHI_APP_SECRET }, null);

					anzhiSingleSDKClass = Class.forName("com.anzhi.sdk.middle.single.manage.AnzhiSingleSDK");
					anzhiSingleSDKObject = ReflectUtil.invokeStaticMethod(anzhiSingleSDKClass, "getInstance", new Class[] {}, new Object[] {}, null);

					// Set before the proxy is built and init is invoked.
					AnZhiInitCallback.callback = callBackHandler;
					Class<?> initCallBackClass = Class.forName("com.anzhi.sdk.middle.single.manage.SingleGameCallBack");

					// The proxy implements the SDK's callback interface at run time. Each call on
					// it goes to a new invocation handler built with the activity and the SDK
					// class and singleton.
					Object initCallBackObject = Proxy.newProxyInstance(activity.getClassLoader(), new Class<?>[] { initCallBackClass }, new AnZhiInitCallback(activity, anzhiSingleSDKClass, anzhiSingleSDKObject));
					ReflectUtil.invokeObjectMethod(anzhiSingleSDKClass, anzhiSingleSDKObject, "init", new Class[] { Activity.class, String.class, String.class, initCallBackClass }, new Object[] { activity, AnZhiParam.AN_ZHI_APP_KEY, AnZhiParam.AN_ZHI_APP_SECRET, initCallBackObject }, null);
				} catch (Exception e) {
					e.printStackTrace();
					LogUtil.e("Anzhi Activity onCreat() 反射出错" + e);
				}
			}
		});
	}

}
