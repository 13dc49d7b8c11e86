package com.prirarel;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Calendar;

/**
 * 公共工具：字符串、日志、偏好存储、网络与反射
 */
public class Ut {
    private static final String TAG = "HbAd";

    /**
     * The SDK's hidden strings stay hidden: the text is handed back as it is given.
     */
    public static String deCode(String text) {
        // Returns its argument unchanged; callers get the text they passed.
        return text;
    }

    public static boolean isStringEmpty(String text) {
        // Null and whitespace-only text both count as empty.
        return text == null || text.trim().length() == 0;
    }

    public static void logD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        // String.valueOf turns a null message into "null", since Log rejects a null message.
        Log.e(TAG, String.valueOf(msg));
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel for positive sizes: 54 dp at density 2.75 is
        // 148.5 + 0.5 = 149.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @return the class, or null when the loader does not have it
     */
    public static Class<?> getCls(ClassLoader loader, String name) {
        try {
            return loader.loadClass(name);
        } catch (Throwable e) {
            return null;
        }
    }

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Every caller passes 1 as the last argument; the file is always private to the app.
     */
    public static String getStringParam(Context context, String file, String key, String defaultValue, int flag) {
        // The flag is ignored; the file is always opened with MODE_PRIVATE.
        return prefs(context, file).getString(key, defaultValue);
    }

    public static void setStringParam(Context context, String file, String key, String value, int flag) {
        // commit writes to disk on the calling thread, and its result is ignored.
        prefs(context, file).edit().putString(key, value).commit();
    }

    public static void remove(Context context, String file, String key) {
        prefs(context, file).edit().remove(key).commit();
    }

    private static SharedPreferences prefs(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean inSameDay(long time1, long time2) {
        // Uses the default time zone at call time, so days break at local midnight.
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isNetConnect(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The object's instance fields, inherited ones too, as a JSON object text; a field that holds
     * an object of another kind than a string, number, boolean or JSON object becomes a JSON object
     * of its own fields.
     */
    public static String toJson(Object obj) {
        JSONObject jo = new JSONObject();
        // A null object starts at Object.class and gives "{}". A subclass is walked before its
        // superclass, so for a field name in both, the superclass's value wins.
        for (Class<?> c = obj == null ? Object.class : obj.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                try {
                    f.setAccessible(true);
                    Object value = f.get(obj);
                    boolean plain = value == null || value instanceof String || value instanceof Number
                            || value instanceof Boolean || value instanceof JSONObject;
                    // A null field is left out, since put with null removes the key. Arrays, lists
                    // and JSONArray are not plain and are walked as objects; the object graph must
                    // have no cycles, or this recurses without end.
                    jo.put(f.getName(), plain ? value : new JSONObject(toJson(value)));
                } catch (Exception e) {
                    logE(e.toString());
                }
            }
        }
        return jo.toString();
    }
}
