/*
 * Implements an InvocationHandler for a proxy: when the invoked method's name matches, it sends a
 * success message with code 0 through the Handler given at construction, and every call returns
 * null.
 */
package com.brimeza.ysdk.callback;

import android.os.Handler;

import com.brimeza.util.PayUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Function 扣米的回调
 */
public class YSDKCallback implements InvocationHandler {

    private Handler mHandle = null;

    public YSDKCallback(Handler mHandle) {
        this.mHandle = mHandle;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("".equals(method.getName())) {
            PayUtils.sendCallbackMessage(mHandle, 0, "支付成功");
        } else if ("".equals(method.getName())) {

        }

        return null;
    }
}
