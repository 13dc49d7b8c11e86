/*
 * Static slots shared process-wide, null until assigned at run time.
 */
package com.brimeza.anzhi;

/**
 * 安智参数：appKey取自meta-data，secret取自多SDK服务器，均在运行时赋值
 */
public class AnZhiParam {
	public static String AN_ZHI_APP_KEY = null;
	public static String AN_ZHI_APP_SECRET = null;
}
