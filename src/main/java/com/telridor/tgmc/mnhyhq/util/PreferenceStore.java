package com.telridor.tgmc.mnhyhq.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.telridor.tgmc.mnhyhq.config.PrefKeys;

/**
 * Every key passes through HashUtils.hashString before use, so entries are stored under the
 * digest. Reads and writes only match when both go through this class.
 */
public class PreferenceStore {

    /**
     * 偏好设置名称
     */
    public static final String PREFS_NAME = PrefKeys.prefsName;

    /**
     * 获取字符串值
     * @param context 上下文
     * @param key 键名
     * @return 字符串值
     */
    public static String getString(Context context, String key) {
        // Returns null when the key is absent or any step throws.
        return getStringWithDefault(context, key, null);
    }

    /**
     * 获取字符串值
     * @param context 上下文
     * @param key 键名
     * @param defaultValue 默认值
     * @return 字符串值
     */
    public static String getStringWithDefault(
            Context context, String key, String defaultValue) {

        try {
            // A null key makes hashString throw, so the default is returned.
            String encodedKey = HashUtils.hashString(key);

            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // If the hashed key holds a non-string value, getString throws ClassCastException,
            // which is caught and turned into the default.
            return preferences.getString(encodedKey, defaultValue);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 从指定SharedPreferences获取字符串值
     * @param context 上下文
     * @param name SharedPreferences名称
     * @param key 键名
     * @param defaultValue 默认值
     * @return 字符串值
     */
    public static String getStringFromPrefs(
            Context context, String name, String key, String defaultValue) {

        try {
            String encodedKey = HashUtils.hashString(key);

            // Uses the named file rather than PREFS_NAME but still hashes the key, so it only
            // finds entries written by putStringToPrefs with the same name.
            SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            return sp.getString(encodedKey, defaultValue);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 保存字符串值
     * @param context 上下文
     * @param key 键名
     * @param value 值
     * @return 是否保存成功
     */
    public static boolean putString(Context context, String key, String value) {
        try {
            String encodedKey = HashUtils.hashString(key);

            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(encodedKey, value);
            // commit writes synchronously on the calling thread and returns whether the write
            // reached storage.
            return editor.commit();
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取长整型值
     * @param context 上下文
     * @param key 键名
     * @return 长整型值
     */
    public static long getLong(Context context, String key) {
        // The default is 0, so an absent key and a stored 0 cannot be told apart.
        return getLongWithDefault(context, key, 0L);
    }

    /**
     * 获取长整型值
     * @param context 上下文
     * @param key 键名
     * @param defaultValue 默认值
     * @return 长整型值
     */
    public static long getLongWithDefault(
            Context context, String key, long defaultValue) {

        try {
            String encodedKey = HashUtils.hashString(key);

            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            return preferences.getLong(encodedKey, defaultValue);
        }
        catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * 保存长整型值
     * @param context 上下文
     * @param key 键名
     * @param value 值
     * @return 是否保存成功
     */
    public static boolean putLong(Context context, String key, long value) {
        try {
            String encodedKey = HashUtils.hashString(key);

            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(encodedKey, value);
            return editor.commit();
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * 保存字符串到指定SharedPreferences
     * @param context 上下文
     * @param name SharedPreferences名称
     * @param key 键名
     * @param value 值
     * @return 是否保存成功
     */
    public static boolean putStringToPrefs(
            Context context, String name, String key, String value) {

        try {
            String encodedKey = HashUtils.hashString(key);

            SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(encodedKey, value);
            return editor.commit();
        }
        catch (Exception e) {
            return false;
        }
    }
}
