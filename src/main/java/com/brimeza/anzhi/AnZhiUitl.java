/*
 * Gathers this SDK's inputs: the app key from manifest meta-data, an order as a JSON string, and
 * the app secret parsed from the multi-SDK server's answer and stored in AnZhiParam.
 */
package com.brimeza.anzhi;

import android.content.Context;

import com.info.ThirdPayInfo;
import com.brimeza.util.PayUtils;
import com.util.LogUtil;
import com.util.ThirdTool;

import java.util.Map;

import org.json.JSONObject;

public class AnZhiUitl {
	private static final String AN_ZHI_APP_KEY = "anzhi_app_key";
	/** the key of the app secret in the multi-SDK server's answer */
	private static final String AN_ZHI_APP_SECRET = "appSecret";

	public static String getAnZhiAppKey(Context context) {
		// Passes null as the default for the anzhi_app_key meta-data.
		return ThirdTool.getMetaDataFromApplication(context, AN_ZHI_APP_KEY, null);
	}

	/**
	 * 订单信息（JSON），加密后交给安智SDK
	 */
	public static String getPayInfo(ThirdPayInfo info) {
		// All puts share one try, so if one throws, the fields put before it stay and the partial
		// JSON is still returned. A null field is simply left out, because JSONObject.put with a
		// null value removes the key.
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("cpOrderId", info.orderId);
			jobj.put("cpOrderTime", info.time);
			jobj.put("amount", info.price);
			jobj.put("productName", info.produceName);
			jobj.put("productDesc", info.produceDesc);
			jobj.put("cpCustomInfo", info.cpParam);
		} catch (Exception e) {
			LogUtil.e("安智订单信息构建失败" + e);
		}
		return jobj.toString();
	}

	/**
	 * Keeps the app secret from the multi-SDK server's {"code":1,"encrypt":{...}} answer.
	 */
	public static void parseGetValueToList(String content) {
		Map<String, String> params = PayUtils.pareseEncrtyDataToMap(content);
		// The secret is set only when appSecret is present; otherwise AnZhiParam keeps its earlier
		// value, null at first.
		if (params.containsKey(AN_ZHI_APP_SECRET)) {
			AnZhiParam.AN_ZHI_APP_SECRET = params.get(AN_ZHI_APP_SECRET);
		} else {
			LogUtil.e("安智参数获取失败：" + content);
		}
	}
}
