/*
 * Connects the Xiaomi HyDJ SDK to the IPayThird interface. start forwards the main activity's
 * creation to the SDK, and init reads the app id and key from manifest meta-data through
 * XiaoMiUtil before calling HyDJ.init. pay first asks for phone-state and storage permissions;
 * only once they are granted does it build a FeePurchase and start a WeChat payment, reporting
 * success or failure to the caller's Handler with the product name. Most lifecycle hooks do
 * nothing.
 */
package com.brimeza.xiaomi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.info.ThirdPayInfo;
import com.brimeza.payInterface.IPayThird;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.InitCallback;
import com.xiaomi.hy.dj.PayResultCallback;
import com.xiaomi.hy.dj.purchase.FeePurchase;

public class PayXiaoMi implements IPayThird {
	private static final String PAY_TYPE = "xiaomi";
	private static final String PAY_VERSION = "3.1.0";

	public String getPayVersion() {
		return PAY_VERSION;
	}

	public String getPayType() {
		return PAY_TYPE;
	}

	@Override
	public void start(Activity activity, Handler mHandle) {
		HyDJ.getInstance().onMainActivityCreate(activity);
	}

	public void initDex(Context context) {

	}

	public void initData(Context context) {

	}

	public boolean init(Context context, final Handler callback) {
		String metaAppId = XiaoMiUtil.getXiaoMiAppId(context);
		LogUtil.i("小米appid：" + metaAppId);
		String appKey = XiaoMiUtil.getXiaoMiAppKey(context);
		// Logs only whether a key exists, never its value.
		LogUtil.i("小米appKey：" + (appKey != null ? "***" : null));
		try {
			HyDJ.init(context, metaAppId, appKey, new InitCallback() {

				@Override
				public void onInitCompleted() {
					LogUtil.i("11小米初始化成功。");
				}

				@Override
				public void onInitFail(String msg) {
					LogUtil.e("11小米初始化失败。msg： " + msg);
				}
			});
		} catch (Exception e) {
			LogUtil.e("小米初始化失败。msg： " + e.getMessage());
			e.printStackTrace();
		}

		// Returns true even when HyDJ.init throws; the callbacks above only log the outcome.
		return true;
	}

	@Override
	public boolean isInit() {
		try {
			// Reports whether the SDK class is on the classpath, not whether init succeeded.
			Class.forName("com.xiaomi.hy.dj.HyDJ");
			return true;
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public void onRetart(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {

	}

	@Override
	public void onStop(Activity activity) {

	}

	@Override
	public void onNewIntent(Activity activity, Intent intent) {

	}

	@Override
	public void exit(Activity activity, Handler handle) {
		// Exiting is reported as success at once, with no SDK call.
		PayUtils.sendPaySuccessMessage(handle, "小米执行退出回调...");
	}

	@Override
	public void onAttachedToWindow() {

	}

	@Override
	public void getOrderDetail(Activity activity, int code, Handler handle) {

	}

	@Override
	public void pay(final Activity activity, final ThirdPayInfo info,
			final Handler callback) {
		PayUtils.applyPermission(activity, new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PayUtils.OnApplyPermissionListener() {

			@Override
			public void onPermissionReqSuccess() {
				FeePurchase purchase = new FeePurchase();
				// The caller's order id is passed as the merchant order id.
				purchase.setCpOrderId(info.orderId);

				String price = "";
				try {
					// The price must parse as a whole number; "0100" becomes "100", while "1.50"
					// throws, sends a fail message and returns without starting a payment.
					int pay = Integer.parseInt(info.price);
					price = pay + "";
				} catch (Exception e) {
					e.printStackTrace();
					PayUtils.sendPayFailMessage(callback, info.produceName);
					LogUtil.e("小米支付,金额不对。price:" + info.price);
					return;
				}

				purchase.setFeeValue(price);

				purchase.setDisplayName(info.produceName);
				HyDJ.getInstance().wxPay(activity, purchase,
						new PayResultCallback() {
							@Override
							public void onSuccess(String s) {
								LogUtil.i("小米支付成功 orderId:" + s);
								PayUtils.sendPaySuccessMessage(callback,
										info.produceName);
							}

							@Override
							public void onError(int errorCode, String msg) {
								LogUtil.e("小米支付失败。code:" + errorCode + ",msg:"
										+ msg);
								PayUtils.sendPayFailMessage(callback,
										info.produceName);
							}
						});

			}
		});


	}

	@Override
	public void onPause(Activity activity) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void onResume(Activity activity) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

}
