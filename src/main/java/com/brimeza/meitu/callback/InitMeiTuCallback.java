/*
 * Handles a proxy for the SDK's init listener: onSuccess and onFail become init success and fail
 * messages on the given handler, and other methods are only logged.
 */
package com.brimeza.meitu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 美图初始化回调
 */
public class InitMeiTuCallback implements InvocationHandler {
	private Handler mHandler;

	public InitMeiTuCallback(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		LogUtil.i("美图初始化回调：" + method.getName());
		if ("onSuccess".equals(method.getName())) {
			PayUtils.sendInitSuccessMessage(mHandler, "美图初始化成功");
		} else if ("onFail".equals(method.getName())) {
			// The failure text uses args[1], the callback's second argument.
			PayUtils.sendInitFailMessage(mHandler, "美图初始化失败：" + args[1]);
		}
		// Null is the return value for the listener's void methods.
		return null;
	}
}
