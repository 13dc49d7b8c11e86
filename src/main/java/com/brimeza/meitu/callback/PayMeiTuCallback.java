/*
 * Handles a proxy for the SDK's pay listener: onSuccess and onFail become pay success and fail
 * messages on the given handler, and other methods are only logged.
 */
package com.brimeza.meitu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 美图支付回调
 */
public class PayMeiTuCallback implements InvocationHandler {
	private Handler mHandler;

	public PayMeiTuCallback(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		LogUtil.i("美图支付回调：" + method.getName());
		if ("onSuccess".equals(method.getName())) {
			PayUtils.sendPaySuccessMessage(mHandler, "美图支付成功");
		} else if ("onFail".equals(method.getName())) {
			// The failure text uses args[1], the callback's second argument.
			PayUtils.sendPayFailMessage(mHandler, "美图支付失败：" + args[1]);
		}
		return null;
	}
}
