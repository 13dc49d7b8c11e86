/*
 * One constant, a standard charset name such as ThirdTool.getStringByAssets accepts.
 */
package com.telridor.tgmc.mnhyhq.config;

/**
 * 文本读写所用的字符集
 */
public class Settings {
    public static final String charset = "UTF-8";
}
