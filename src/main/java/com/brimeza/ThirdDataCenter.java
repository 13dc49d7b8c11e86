package com.brimeza;

import android.content.Context;

import com.util.LogUtil;

/**
 * 保存宿主传入的第三方数据
 */
public class ThirdDataCenter {
	private static String commonData = null;

	public static void parseThirdData(Context context, String thirdData) {
		LogUtil.i("第三方数据：" + thirdData);
		// Each call replaces earlier data. The value stays null until the first call.
		commonData = thirdData;
	}

	/**
	 * @return the host's data (JSON), or null when none was given
	 */
	public static String getCommonData() {
		return commonData;
	}
}
