/*
 * Acts as the invocation handler of a dynamic proxy for the SDK's listener. It matches calls by
 * method name only and turns them into init or pay messages on the static callback handler.
 */
package com.brimeza.anzhi.callback;

import android.app.Activity;
import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 安智SDK的回调（初始化、支付、退出），结果发往callback
 */
public class AnZhiInitCallback implements InvocationHandler {
	/**
	 * Static and shared by every instance; messages go to whatever handler it holds when the SDK
	 * calls back.
	 */
	public static Handler callback = null;

	private Activity activity;

	/**
	 * The SDK's class and instance are handed in by PayAnZhi; the callback only needs the activity.
	 */
	public AnZhiInitCallback(Activity activity, Class<?> sdkClass, Object sdkObject) {
		this.activity = activity;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		LogUtil.i("安智回调：" + name);
		if ("onInitResult".equals(name)) {
			// A code of 0 means success; any other code puts args[1], the second argument, into
			// the failure text.
			if (0 == (Integer) args[0]) {
				PayUtils.sendInitSuccessMessage(callback, "安智初始化成功");
			} else {
				PayUtils.sendInitFailMessage(callback, "安智初始化失败：" + args[1]);
			}
		} else if ("onPayResult".equals(name)) {
			if (0 == (Integer) args[0]) {
				PayUtils.sendPaySuccessMessage(callback, "安智支付成功");
			} else {
				PayUtils.sendPayFailMessage(callback, "安智支付失败：" + args[1]);
			}
		} else if ("onExitGame".equals(name)) {
			// Exit is sent as a pay success message, and then the activity is finished.
			PayUtils.sendPaySuccessMessage(callback, "安智执行退出...");
			activity.finish();
		}
		// Null is the return value for the listener's void methods.
		return null;
	}
}
