/*
 * Handles a proxy for the SDK's pay listener. Only onPayResult becomes a message on the given
 * handler; other methods are only logged.
 */
package com.brimeza.meizu.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;
import com.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * 魅族支付回调：onPayResult(int code, Bundle info, String msg)，0为成功
 */
public class MeiZuPayCalllback implements InvocationHandler {
	private Handler mHandler;

	public MeiZuPayCalllback(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		LogUtil.i("魅族支付回调：" + method.getName());
		if ("onPayResult".equals(method.getName())) {
			if (0 == (Integer) args[0]) {
				PayUtils.sendPaySuccessMessage(mHandler, "魅族支付成功");
			} else {
				// args[2], the third argument, is the SDK's message; the Bundle in args[1] is not
				// used.
				PayUtils.sendPayFailMessage(mHandler, "魅族支付失败：" + args[2]);
			}
		}
		return null;
	}
}
