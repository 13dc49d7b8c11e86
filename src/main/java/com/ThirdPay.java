/*
 * Static facade that routes the host app's payment and lifecycle calls to one IPayThird delegate,
 * which is fetched from ThirdPayFactory on first use and cached in a static field. The lifecycle
 * methods log and then forward to that delegate. The payment entry points first build a
 * ThirdPayInfo through PayUtils. When none is found they send a fail message to the caller's
 * Handler; otherwise they stamp a request id as the order id and delegate. The Map-based pay also
 * records the pay code and a channel id in public static fields.
 */
package com;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.ThirdDataCenter;
import com.brimeza.ThirdPayFactory;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.brimeza.util.RequestUtil;
import com.util.LogUtil;
import com.util.ThirdTool;

import java.util.Map;

/**
 * 第三方支付工具
 * 
 */
public class ThirdPay {

	/**
	 * Filled by getInstance on its first call. The null check is not synchronized, but the factory
	 * returns the same array element each time, so a double fill stores the same object.
	 */
	private static IPayThird pay = null;
	
	
	/**
	 * Set only by the Map-based pay, from payInfo.myPayCode; null until that pay finds a pay
	 * point. A failed lookup leaves the previous value.
	 */
	public static String mPayCode = null;
	/**
	 * Read from the application's MSDK_CHANNELID meta-data on each successful Map-based pay, with
	 * null passed as the fallback argument.
	 */
	public static String mSdkChannelid = null;

	/**
	 * 退出游戏
	 * @param activity
	 * @param callBackHandler
	 */
	public static void exit(Activity activity, Handler callBackHandler) {
		LogUtil.i("执行第三方的退出...");
		getInstance().exit(activity, callBackHandler);
	}

	/**
	 * 获取第三方实例
	 * 
	 * @return
	 */
	public static IPayThird getInstance() {
		// The factory is consulted only while nothing is cached; every later call returns the same
		// delegate.
		if (pay == null) {
			pay = ThirdPayFactory.getThirdPay();
		}

		return pay;
	}
	/**
	 * 进行补单
	 */
	public static void getOrderDetail(Activity activity, int bused, Handler mHandler){
		LogUtil.i("进行补单：" + bused);
		getInstance().getOrderDetail(activity, bused, mHandler);

	}

	/**
	 * 获取第三方支付方式类型
	 * 
	 * @return
	 */
	public static String getThirdPayType() {
		return getInstance().getPayType();
	}

	/**
	 * 初始化
	 * 
	 * @param activity
	 */
	public static void init(Context activity, Handler callBackHandler) {
		LogUtil.i("进行第三方init的初始化...");
		getInstance().init(activity, callBackHandler);
		LogUtil.i("执行初始化init完毕...");
	}

	/**
	 * 在Application的attachBaseContext()方法中调用
	 * 
	 * @param context
	 */
	public static void initDex(Context context) {
		LogUtil.i("在attachBaseContext()进行第三方的初始化...");
		getInstance().initDex(context);
		LogUtil.i("attachBaseContext() 执行初始化完毕...");
	}

	/**
	 * 返回第三方支付的isInit()结果
	 * 
	 * @return
	 */
	public static boolean isInit() {
		return getInstance().isInit();
	}

	/**
	 * 返回第三方支付的isInit()结果，并记录日志
	 * 
	 * @return
	 */
	public static boolean isInit(Context context) {
		boolean isInit = getInstance().isInit();
		if (isInit) {
			LogUtil.i("没有加入第三方jar包");
		} else {
			LogUtil.i("已加入第三方jar包，开始执行初始化");
		}
		return isInit;
	}

	/**
	 * onActivityResult方法
	 */
	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		LogUtil.i("执行第三方onActivityResult");
		getInstance().onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * OnAttchedToWindow方法
	 */
	public static void onAttachedToWindow() {
		LogUtil.i("执行第三方onAttachedToWindow");
		getInstance().onAttachedToWindow();
	}

	/**
	 * onDestroy方法
	 */
	public static void onDestroy(Activity activity) {
		LogUtil.i("执行第三方onDestroy");
		getInstance().onDestroy(activity);
	}

	/**
	 * onNewIntent方法
	 * 
	 * @param activity
	 * @param intent
	 */
	public static void onNewIntent(Activity activity, Intent intent) {
		LogUtil.i("执行第三方onNewIntent");
		getInstance().onNewIntent(activity, intent);
	}

	/**
	 * onPause方法
	 */
	public static void onPause(Activity activity) {
		LogUtil.i("执行第三方onPause");
		getInstance().onPause(activity);
	}

	/**
	 * onRestart方法
	 */
	public static void onReStart(Activity activity) {
		LogUtil.i("执行第三方onReStart");
		// Maps to the interface method named onRetart.
		getInstance().onRetart(activity);
	}

	/**
	 * onResume方法
	 */
	public static void onResume(Activity activity) {
		LogUtil.i("执行第三方onResume");
		getInstance().onResume(activity);
	}

	/**
	 * onStart方法
	 */
	public static void onStart(Activity activity) {
		LogUtil.i("执行第三方onStart");
		getInstance().onStart(activity);
	}

	/**
	 * onStop方法
	 */

	public static void onStop(Activity activity) {
		LogUtil.i("执行第三方onStop");
		getInstance().onStop(activity);
	}

	/**
	 * 支付系统
	 */
	@Deprecated
	public static void pay(Activity activity, String payPointId,
			Handler callBackHandler) {
		// Forwards to the five-argument overload with null price and item id.
		pay(activity, payPointId, null, null, callBackHandler);
	}

	/**
	 * 支付系统
	 */
	@Deprecated
	public static void pay(Activity activity, String payPointId,
			String priceStr, String itemId, Handler callBackHandler) {
		LogUtil.i("进行第三方支付...");
		// A null result means no pay point matches payPointId, and the flow ends with a fail
		// message on the handler instead of reaching the delegate.
		ThirdPayInfo payInfo = PayUtils.getPayInfo(activity, payPointId);

		if (payInfo == null) {
			PayUtils.sendPayFailMessage(callBackHandler, "计费点信息为空...");
			LogUtil.i("计费点信息为空....");
		} else {
			// The generated request id also serves as the order id, so it is set on payInfo before
			// the delegate receives it.
			String reqId = RequestUtil.buildReqId(payInfo);
			payInfo.orderId = reqId;
			LogUtil.i("生成的requestId为:" + reqId);
			LogUtil.i("支付信息为：" + payInfo.toString());
			getInstance().pay(activity, payInfo, callBackHandler);
		}
	}

	/**
	 * 支付系统
	 */
	public static void pay(Activity activity, Map<String, String> params, Handler callBackHandler) {
		LogUtil.i("进行新第三方支付...");
		// Same flow as the deprecated overload, except that the pay point is resolved from the
		// params map.
		ThirdPayInfo payInfo = PayUtils.getPayInfo(activity, params);

		if (payInfo == null) {
			PayUtils.sendPayFailMessage(callBackHandler, "计费点信息为空...");
			LogUtil.i("计费点信息为空....");
		} else {
			String reqId = RequestUtil.buildReqId(payInfo);
			payInfo.orderId = reqId;
			LogUtil.i("支付信息为：" + payInfo.toString());
			// Captured before the delegate is called, so the static fields already describe this
			// payment when the delegate's pay starts.
			mPayCode = payInfo.myPayCode;
			LogUtil.i("mpc:" + mPayCode);
			mSdkChannelid = ThirdTool.getMetaDataFromApplication(activity, "MSDK_CHANNELID", null);
			getInstance().pay(activity, payInfo, callBackHandler);
		}
	}

	/**
	 * 保存第三方所需要的数据
	 */
	public static void setThirdData(Context context, String thirdData) {
		ThirdDataCenter.parseThirdData(context, thirdData);
	}

	/**
	 * 进行第三方初始化
	 */
	public static void start(Activity activity, Handler callBackHandler) {
		LogUtil.i("执行第三方的start方法...");
		getInstance().start(activity, null);
	}
}
