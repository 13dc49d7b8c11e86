package com.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ThirdTool {

	/**
	 * Reads application meta-data. aapt stores a numeric value as a number, so the value is read
	 * with Bundle.get and turned into text.
	 */
	public static String getMetaDataFromApplication(Context context, String key, String defaultValue) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			// metaData is null when the manifest has no meta-data at all, so a missing block and a
			// missing key both fall back to defaultValue.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			if (value != null) {
				return String.valueOf(value);
			}
		} catch (Exception e) {
			LogUtil.e("读取meta-data失败：" + key + "," + e);
		}
		return defaultValue;
	}

	/**
	 * @return the asset's text, or null when it cannot be read
	 */
	public static String getStringByAssets(Context context, String fileName, String charset) {
		// Declared outside the try so that finally can close it. An error while closing is
		// ignored.
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
			}
			// An unknown charset name throws here, so it also yields null.
			return out.toString(charset);
		} catch (Exception e) {
			LogUtil.e("读取assets失败：" + fileName + "," + e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception e) {
				}
			}
		}
	}
}
