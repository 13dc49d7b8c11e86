/*
 * Adapts a payment SDK that is reached only through reflection to the IPayThird contract. init
 * resolves the MTSingleSDK class and its getInstance singleton into two fields, and start and pay
 * then call instance methods on that stored object, so init has to run first. Results come back
 * asynchronously: each SDK call receives a java.lang.reflect.Proxy of the SDK's listener
 * interface, whose handler (InitMeiTuCallback or PayMeiTuCallback) holds the caller's Handler.
 * Exceptions caught here are sent to that Handler through PayUtils, and the lifecycle hooks are
 * empty.
 */
package com.brimeza.meitu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.meitu.callback.InitMeiTuCallback;
import com.brimeza.meitu.callback.PayMeiTuCallback;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

import java.lang.reflect.Proxy;

public class PayMeiTu implements IPayThird {
	private final static String PAY_VERSION = "1.4.5";
	private final static String PAY_TYPE = "meitu";
	/**
	 * Set only by init and read by start and pay; both fields stay null until init has run.
	 */
	Class<?> MtSingleSdkClass = null;
	Object MtSingleSdkObject = null;

	@Override
	public void pay(Activity context, ThirdPayInfo data, Handler payHandler) {
		try {
			Class<?> payInfoCLass = ReflectUtil
					.RefClass("com.mice.mtsdk_library.entity.PayInfo");
			Object payInfoObject = ReflectUtil.newInstance(payInfoCLass);
			String meitu_app_id = MeiTuUtil.getMeiTuAppId(context);
			// If the PayInfo instance cannot be created, payHandler is told that the pay failed.
			if (payInfoObject != null) {
				// Amount and order id are copied from ThirdPayInfo and the app id comes from
				// MeiTuUtil; every setter is looked up with a single String parameter.
				ReflectUtil.invokeObjectMethod(payInfoCLass, payInfoObject,
						"setAmount", new Class[] { String.class },
						new Object[] { data.price }, null);
				ReflectUtil.invokeObjectMethod(payInfoCLass, payInfoObject,
						"setAppId", new Class[] { String.class },
						new Object[] { meitu_app_id }, null);
				ReflectUtil.invokeObjectMethod(payInfoCLass, payInfoObject,
						"setCpOrderId", new Class[] { String.class },
						new Object[] { data.orderId }, null);
				ReflectUtil.invokeObjectMethod(payInfoCLass, payInfoObject,
						"setExtrend", new Class[] { String.class },
						new Object[] { "xxx" }, null);
				ReflectUtil.invokeObjectMethod(payInfoCLass, payInfoObject,
						"setCpServerId", new Class[] { String.class },
						new Object[] { "1" }, null);

				Class<?> payListenerCLass = ReflectUtil
						.RefClass("com.mice.mtsdk_library.BaseFunctionListener.initListener");
				// The proxy is built with the Activity's class loader and routes each call on the
				// listener interface to PayMeiTuCallback, which reports the pay outcome to
				// payHandler.
				Object listenerObject = Proxy
						.newProxyInstance(context.getClassLoader(),
								new Class[] { payListenerCLass },
								new PayMeiTuCallback(payHandler));
				// pay is invoked on the instance stored by init, and its lookup uses the signature
				// (Activity, PayInfo class, listener class).
				ReflectUtil.invokeObjectMethod(MtSingleSdkClass,
						MtSingleSdkObject, "pay", new Class[] { Activity.class,
								payInfoCLass, payListenerCLass}, new Object[] {
								context, payInfoObject, listenerObject }, null);
			} else {
				LogUtil.e("获取不到支付信息...");
				PayUtils.sendPayFailMessage(payHandler, "获取不到支付信息...");
			}
		} catch (Exception e) {
			LogUtil.error(e.toString());
			PayUtils.sendPayFailMessage(payHandler, "美图支付失败：" + e.getMessage());
		}
	}

	@Override
	public boolean init(Context context, Handler initHandler) {
		// True only when both reflective steps return without an exception; initHandler is sent
		// nothing on either outcome.
		boolean init_success = false;
		try {
			MtSingleSdkClass = ReflectUtil
					.RefClass("com.mice.mtsdk_library.MTSingleSDK");
			MtSingleSdkObject = ReflectUtil.invokeStaticMethod(MtSingleSdkClass,
					"getInstance", new Class[] {}, new Object[] {}, null);
			init_success = true;
		} catch (Exception e) {
			LogUtil.error(e.toString());
		}
		return init_success;
	}

	@Override
	public void exit(Activity context, Handler exitHandler) {
		// Exit does no SDK work and reports success (what 0) to exitHandler; PayUtils drops the
		// message if the handler is null.
		PayUtils.sendPaySuccessMessage(exitHandler, "美图执行退出接口...");

	}

	@Override
	public void start(Activity context, Handler startHandler) {
		try {
			String meitu_app_id = MeiTuUtil.getMeiTuAppId(context);
			String meitu_app_key = MeiTuUtil.getMeiTuAppKey(context);
			// App id, key and screen type go, with the proxy listener, to the SDK's init;
			// screenType is declared as int in the lookup and autoboxed in the argument array.
			int screenType = MeiTuUtil.getMeiTuScreenType(context);
			Class<?> initListenerCLass = ReflectUtil
					.RefClass("com.mice.mtsdk_library.BaseFunctionListener.initListener");
			Object listenerObject = Proxy.newProxyInstance(
					context.getClassLoader(),
					new Class[] { initListenerCLass },
					new InitMeiTuCallback(startHandler));
			ReflectUtil.invokeObjectMethod(MtSingleSdkClass, MtSingleSdkObject,
					"init", new Class[] { Activity.class, String.class,
							String.class, int.class, initListenerCLass },
					new Object[] { context, meitu_app_id, meitu_app_key,
							screenType, listenerObject }, null);

		} catch (Exception e) {
			LogUtil.error(e.toString());
			// Only exceptions thrown in this method reach startHandler as an init failure (what
			// 8); other outcomes are left to InitMeiTuCallback.
			PayUtils.sendInitFailMessage(startHandler, "美图初始化失败：" + e.getMessage());
		}
	}

	@Override
	public boolean isInit() {
		// Checks only that the SDK class can be loaded, so it can be true while init has not run
		// and the stored fields are still null.
		return PayUtils
				.hasAddThirdSdk("com.mice.mtsdk_library.MTSingleSDK");
	}

	@Override
	public void getOrderDetail(Activity context, int tag, Handler payHandler) {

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

	}


}
