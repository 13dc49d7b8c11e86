/*
 * Reads the SDK's app id and key from meta-data and turns a checked ThirdPayInfo into the Bundle
 * of string fields that the SDK's pay call takes.
 */
package com.brimeza.meizu;

import android.content.Context;
import android.os.Bundle;

import com.info.ThirdPayInfo;
import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.ThirdTool;

public class MeiZuUtil {
	private static final String MEI_ZU_APP_ID = "meizu_app_id";
	private static final String MEI_ZU_APP_KEY = "meizu_app_key";

	public static String getMeiZuAppId(Context context) {
		return ThirdTool.getMetaDataFromApplication(context, MEI_ZU_APP_ID, null);
	}

	public static String getMeiZuAppKey(Context context) {
		return ThirdTool.getMetaDataFromApplication(context, MEI_ZU_APP_KEY, null);
	}

	/**
	 * @return the order as the SDK's pay Bundle, or null without an order id or with a price that
	 *         is not a whole number above 0
	 */
	public static Bundle generatePayInfo(Context context, ThirdPayInfo info) {
		// Null info, or an order id that StringsUtil.isValue rejects, gives null before the price
		// is looked at.
		if (info == null || !StringsUtil.isValue(info.orderId)) {
			return null;
		}
		try {
			// The price must parse as an int above 0. "600" passes and "0" returns null. "6.00" or
			// null fails parsing, so it is logged and gives null.
			if (Integer.parseInt(info.price) <= 0) {
				return null;
			}
		} catch (NumberFormatException e) {
			LogUtil.e("魅族支付金额不对：" + info.price);
			return null;
		}
		Bundle bundle = new Bundle();
		// The app id is read again from meta-data here. The price goes into the Bundle as the
		// original string, not the parsed int.
		bundle.putString("app_id", getMeiZuAppId(context));
		bundle.putString("cp_order_id", info.orderId);
		bundle.putString("total_price", info.price);
		bundle.putString("product_subject", info.produceName);
		bundle.putString("product_body", info.produceDesc);
		return bundle;
	}
}
