/*
 * Integer codes that pay compares with YSDK's login flag.
 */
package com.brimeza.ysdk;

public class YsdkParams {
	public static final int YSDK_LOGIN_SUCCESS = 0;
	public static final int YSDK_LOGIN_ERROR = 0;
}
