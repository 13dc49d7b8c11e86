/*
 * Connects YSDK to the IPayThird interface, calling it only through reflection. start loads the
 * YSDKApi class, passes it the activity's creation and launch intent, then logs in through the QQ
 * platform; any failure along that chain reports a login failure to the handler. pay does not
 * charge anything: it reads the login flag and reports failure unless the flag equals
 * YSDK_LOGIN_SUCCESS.
 */
package com.brimeza.ysdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.reflect.ReflectUtil;

public class PayYSDk implements IPayThird {
	private static final String PAY_TYPE = "ysdk";
	private static final String PAY_VERSION = "1";
	
	public String getPayVersion() {
		return PAY_VERSION;
	}

	public String getPayType() {
		return PAY_TYPE;
	}

	public void initDex(Context context) {
		
	}

	public void initData(Context context) {
		
	}
	/**
	 * Set by start and used only within it.
	 */
	Class<?> YSDKApiCLass=null;
	public boolean init(Context context, Handler callback) {
		// Returns true without loading anything.
		return true;
	}
	
	@Override
	public boolean isInit() {
		return PayUtils.hasAddThirdSdk("");
	}

	@Override
	public void start(Activity activity, Handler callback) {
		try {
			YSDKApiCLass = ReflectUtil.RefClass("com.tencent.ysdk.api.YSDKApi");
			ReflectUtil.invokeStaticMethod(YSDKApiCLass, "onCreate",
					new Class<?>[] { Activity.class }, new Object[] { activity },
					null);
			ReflectUtil.invokeStaticMethod(YSDKApiCLass, "handleIntent",
					new Class<?>[] { Intent.class },
					new Object[] { activity.getIntent() }, null);
			// The QQ value is read as a static field of the loaded platform class and passed to
			// login.
			Class<?> cls=ReflectUtil.RefClass("com.tencent.ysdk.framework.common.ePlatform");
			ReflectUtil.invokeStaticMethod(YSDKApiCLass, "login", new Class<?>[] { cls },
					new Object[] { cls.getField("QQ").get(null) }, null);
		} catch (Exception e) {
			LogUtil.error(e.toString());
			// A missing class, method or field, or a failing call, ends up here.
			PayUtils.sendLoginFailSMessage(callback, "登录失败，请重新登录...");
		}
	}
	
	@Override
	public void onRetart(Activity activity) {
		
	}
	
	public void onResume(Activity activity){
		
	}

	@Override
	public void onPause(Activity activity) {
		
	}

	@Override
	public void onStart(Activity activity) {
		
	}

	@Override
	public void onStop(Activity activity) {
		
	}

	@Override
	public void onDestroy(Activity activity) {
		
	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {
		
	}

	@Override
	public void exit(Activity activity, Handler handle) {
		
	}

	@Override
	public void onAttachedToWindow() {
		
	}

	/**
	 * Only checks the login flag read from UserLoginRet. A value other than YSDK_LOGIN_SUCCESS, or a
	 * flag that cannot be read, reports a re-login failure; otherwise nothing is sent to the handler.
	 */
	@Override
	public void pay(Activity activity,ThirdPayInfo info,Handler handler) {
		try {
			// An exception while reading or unboxing the flag is caught below and reported as well.
			int flag = (Integer) ReflectUtil.getField(null,"com.tencent.ysdk.module.user.UserLoginRet", new Class<?>[] {}, new Object[] {}, "flag",false,-1);
			if(flag!=YsdkParams.YSDK_LOGIN_SUCCESS){
				PayUtils.sendPayFailMessage(handler, "登录失败，请重新登录...");
			}
		} catch (Exception e) {
			LogUtil.error(e.toString());
			PayUtils.sendPayFailMessage(handler, "登录失败，请重新登录...");
		}
	}

	@Override
	public void getOrderDetail(Activity activity, int code,Handler handle) {
		
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}

}
