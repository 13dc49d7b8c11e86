/*
 * Reads this SDK's app id, app key and screen type from the application's meta-data under the
 * three keys below.
 */
package com.brimeza.meitu;

import android.content.Context;

import com.util.ThirdTool;

public class MeiTuUtil {
	private static final String MEI_TU_APP_ID = "meitu_app_id";
	private static final String MEI_TU_APP_KEY = "meitu_app_key";
	private static final String MEI_TU_SCREEN_TYPE = "meitu_screen_type";

	public static String getMeiTuAppId(Context context) {
		return ThirdTool.getMetaDataFromApplication(context, MEI_TU_APP_ID, null);
	}

	public static String getMeiTuAppKey(Context context) {
		return ThirdTool.getMetaDataFromApplication(context, MEI_TU_APP_KEY, null);
	}

	/**
	 * @return the screen type from meta-data, 0 when it is absent or not a number
	 */
	public static int getMeiTuScreenType(Context context) {
		try {
			// Passes "0" as the default. Text that is not an int, such as "full", is caught and
			// gives 0, and so does null, since parseInt throws NumberFormatException on null.
			return Integer.parseInt(ThirdTool.getMetaDataFromApplication(context, MEI_TU_SCREEN_TYPE, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
