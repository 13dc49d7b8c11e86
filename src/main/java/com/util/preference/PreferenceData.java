/*
 * Reads and writes string settings under the fixed store name "third_cofig" by delegating to Ut
 * with a final argument of 1; getString also logs each key and the value it returns.
 */
package com.util.preference;

import android.content.Context;

import com.prirarel.Ut;
import com.util.LogUtil;

/**
 * 用来存储或读取第三方接口简单配置数据
 */
public class PreferenceData {

    public static String getString(Context context, String nodeName, String defaultValue) {
        String value = Ut.getStringParam(context, "third_cofig", nodeName, defaultValue, 1);
        LogUtil.i("get nodeName:" + nodeName + ",value:" + value);
        return value;
    }

    public static void setString(Context context, String nodeName, String value) {
        Ut.setStringParam(context, "third_cofig", nodeName, value, 1);
    }
}
