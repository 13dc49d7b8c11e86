package com.prirarel.adapter.mi;

import com.prirarel.Ut;

/**
 * 小米常量类
 * @ClassName: MiConstants
 * 
 */
public class MiConstants {
    public static final String sdkVersion = "2.2.0";
    public static final String[] permissions = new String[]{
            //写入文件权限
            "android.permission.WRITE_EXTERNAL_STORAGE",
            //读取手机状态
            "android.permission.READ_PHONE_STATE",
    };
    public static final String paramAppId = Ut.deCode(
            "");
    public static final String paramAppKey = Ut.deCode(
            "");
    public static final String paramAppToken = Ut.deCode(
            "");

    public static final String paramDebug = Ut.deCode(
            "");
    public static final String debugValue = Ut.deCode(
            "");

    public static final String sdkName = Ut.deCode(
            "");
    public static final String sdkClassName = Ut.deCode(
            "");
}
