package com.telridor.tgmc.mnhyhq.util;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * 安全获取JSON对象中的int值
     * @param json JSON对象
     * @param key 键名
     * @return int值，如果键不存在则返回0
     */
    public static int getInt(JSONObject json, String key) {
        // Missing and non-numeric values both give 0, so 0 does not prove the key was absent.
        return json.optInt(key);
    }

    /**
     * 安全获取JSON对象中的String值
     * @param json JSON对象
     * @param key 键名
     * @return String值，如果键不存在则返回空字符串
     */
    public static String getString(JSONObject json, String key) {
        return json.optString(key);
    }

    /**
     * 安全获取JSON对象中的JSONArray值
     * @param json JSON对象
     * @param key 键名
     * @return JSONArray值，如果键不存在或为null则返回null
     */
    public static JSONArray getJsonArray(JSONObject json, String key) {
        // Also returns null when the value exists but is not an array.
        return json.optJSONArray(key);
    }
}
