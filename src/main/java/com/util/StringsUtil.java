package com.util;

public class StringsUtil {

	/**
	 * Null and "" count as empty; a string of only blanks does not.
	 */
	public static boolean isStringEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * @return true when the text holds more than blanks
	 */
	public static boolean isValue(String str) {
		return str != null && str.trim().length() > 0;
	}
}
