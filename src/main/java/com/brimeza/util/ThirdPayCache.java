/*
 * One map per instance from a pay point code to its order info; it starts empty.
 */
package com.brimeza.util;

import com.info.ThirdPayInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 计费点信息缓存，以计费点为键
 */
public class ThirdPayCache {
	public Map<String, ThirdPayInfo> payInfoCache = new HashMap<String, ThirdPayInfo>();
}
