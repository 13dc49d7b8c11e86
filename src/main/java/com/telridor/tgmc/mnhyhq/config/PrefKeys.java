/*
 * One constant; every class opening these preferences must use this exact name.
 */
package com.telridor.tgmc.mnhyhq.config;

/**
 * 偏好设置文件名
 */
public class PrefKeys {
    public static final String prefsName = "tgmc_prefs";
}
