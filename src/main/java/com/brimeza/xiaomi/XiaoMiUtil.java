/*
 * Reads the Xiaomi app id and key from application meta-data under fixed names, returning null for
 * a null context and using null as the default.
 */
package com.brimeza.xiaomi;

import android.content.Context;

import com.util.ThirdTool;

public class XiaoMiUtil {
	private static final String XIAO_MI_APP_ID = "xiaomi_app_id";
	private static final String XIAO_MI_APP_KEY = "xiaomi_app_key";

	public static String getXiaoMiAppId(Context context) {
		if (context == null) {
			return null;
		}
		return ThirdTool.getMetaDataFromApplication(context, XIAO_MI_APP_ID,
				null);
	}

	public static String getXiaoMiAppKey(Context context) {
		if (context == null) {
			return null;
		}
		return ThirdTool.getMetaDataFromApplication(context, XIAO_MI_APP_KEY,
				null);
	}

}
