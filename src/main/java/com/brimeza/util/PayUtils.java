/*
 * Static helpers shared by the payment adapters. They read the bundled marsiap asset config for
 * the app id and the per-pay-code prices, which are cached by pay code. They turn maps, stored
 * JSON and SDK results into ThirdPayInfo objects or JSON strings, and they send Handler messages
 * whose what codes encode the outcome. They also check whether an SDK class is present, build the
 * callback URL and the post body from ThirdPay and ThirdDataCenter data, and wrap the Android
 * runtime-permission calls. The only mutable shared state is the cache field.
 */
package com.brimeza.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.ThirdPay;
import com.info.ThirdPayInfo;
import com.brimeza.ThirdDataCenter;
import com.brimeza.ThirdPayFactory;
import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.ThirdTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayUtils {
    /**
     * These key names are shared by getDelayPayInfo, getPayInfo(Map) and creatPayRltInfo, so JSON
     * written by creatPayRltInfo can be read back by getDelayPayInfo.
     */
    public final static String THIRD_PRODUCE_NAME = "produceName";
    public final static String THIRD_ORDER_ID = "orderId";
    public final static String THIRD_PAYCODE = "payCode";
    public final static String THIRD_PAY_RLT = "rlt";
    public final static String THIRD_MY_PAYCODE = "myPayCode";
    public final static String THIRD_PRICE = "price";
    public final static String THIRD_PRODUCE_DES = "content";
    public final static String THIRD_CPPARAM = "cpParam";
    public final static String THIRD_PAY_TIME = "time";
    public static final String APPID_TAG = "appid";
    /**
     * The asset read by getPayInfo and getAppId, decoded as UTF-8 and parsed as a single JSON
     * object.
     */
    private final static String PAY_CONFIG_FILE_NAME = "marsiap";
    private final static String PAY_CONFIG_PRICE_NAME = "price";
    private final static String PAY_CONFIG_READ_STRCHARSET = "utf-8";

    public static String callbackUrl(Context context) {
        // Fills the five %s slots in order with the current pay type, the app id from the asset
        // config, ThirdPay's pay code and SDK channel id, and the package name.
        return String.format(CALLBACK_HTTP_URL_FM, ThirdPayFactory.getThirdPay().getPayType(), getAppId(context),
                ThirdPay.mPayCode, ThirdPay.mSdkChannelid, context.getPackageName());

    }

    public final static String CALLBACK_HTTP_URL_FM = "http://sdk-callback.example/api/%s/%s/%s/%s/%s";

    public final static String CALLBACK_HTTPS_URL_FM = "https://sdk-callback.example/api/%s/%s/%s/%s/%s";

    public static ThirdPayInfo getDelayPayInfo(String delayPayInfo) {
        ThirdPayInfo payInfo = null;
        // Returns null for a blank string or for text that is not a JSON object; keys missing from
        // valid JSON become empty strings through optString.
        if (StringsUtil.isValue(delayPayInfo)) {
            try {
                JSONObject jobj = new JSONObject(delayPayInfo);
                payInfo = new ThirdPayInfo();
                payInfo.orderId = jobj.optString(THIRD_ORDER_ID);
                payInfo.payCode = jobj.optString(THIRD_PAYCODE);
                payInfo.price = jobj.optString(THIRD_PRICE);
                payInfo.produceName = jobj.optString(THIRD_PRODUCE_NAME);
                payInfo.time = jobj.optString(THIRD_PAY_TIME);
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("缓存中获取延迟订单:" + e);
            }
        }
        return payInfo;
    }

    /**
     * 根据计费点,获取ThirdPayInfo
     *
     * @param context 上下文
     * @param payCode 指定计费点
     */
    public static ThirdPayInfo getPayInfo(Context context, String payCode) {
        String config = ThirdTool.getStringByAssets(context, PAY_CONFIG_FILE_NAME, PAY_CONFIG_READ_STRCHARSET);
        return getPayInfo(context, config, payCode);
    }

    private static ThirdPayInfo getPayInfo(Context context, String config, String payCode) {
        String thirdPayType = ThirdPay.getInstance().getPayType();
        ThirdPayInfo payInfo = null;
        if (StringsUtil.isValue(config) && StringsUtil.isValue(payCode)) {
            // The cache key is the pay code alone, not the pay type, and only found entries are
            // stored, so an unknown code is parsed again on every call.
            payInfo = cache.payInfoCache.get(payCode);
            if (payInfo == null) {
                try {
                    JSONObject jobj = new JSONObject(config);
                    // Expected shape, for a pay type named t:
                    // {"paycode":{"p1":{"name":"Coins","memo":"100 coins","t":{"price":"6"}}}};
                    // code p1 then yields price "6", name Coins and description "100 coins", while
                    // a code with no entry for the current pay type yields null.
                    JSONObject payCodes = jobj.optJSONObject("paycode");
                    JSONObject priceTypes = payCodes.optJSONObject(payCode);
                    if (priceTypes != null) {
                        JSONObject price = priceTypes.optJSONObject(thirdPayType);
                        if (price != null) {
                            payInfo = new ThirdPayInfo();
                            payInfo.payCode = payCode;
                            payInfo.price = price.optString(PAY_CONFIG_PRICE_NAME);
                            payInfo.produceName = priceTypes.optString("name");
                            payInfo.produceDesc = priceTypes.optString("memo");
                            cache.payInfoCache.put(payCode, payInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return payInfo;
    }

    public static ThirdPayInfo getPayInfo(Context context, Map<String, String> payInfoMap) {
        ThirdPayInfo payInfo = new ThirdPayInfo();
        // 添加订单号
        String orderId = payInfoMap.get(THIRD_ORDER_ID);
        // A blank order id is replaced by the current time in milliseconds, so the result always
        // carries a non-empty order id.
        if (StringsUtil.isStringEmpty(orderId)) {
            payInfo.orderId = String.valueOf(System.currentTimeMillis());// 产生一个假的订单号
        } else {
            payInfo.orderId = orderId;
        }
        payInfo.payCode = payInfoMap.get(THIRD_PAYCODE);
        // 添加商品名称
        payInfo.produceName = payInfoMap.get(THIRD_PRODUCE_NAME);
        // Name, description and cpParam fall back to fixed defaults only when the key is absent,
        // and an empty string is kept. For example, a map holding only price "6" gives name
        // "product", description "desc" and cpParam "cpParam".
        if (payInfo.produceName == null)
            payInfo.produceName = "product";
        // 添加商品描述
        payInfo.produceDesc = payInfoMap.get(THIRD_PRODUCE_DES);
        if (payInfo.produceDesc == null)
            payInfo.produceDesc = "desc";
        // 添加价格
        payInfo.price = payInfoMap.get(THIRD_PRICE);
        // 添加cp自定义游戏数据
        payInfo.cpParam = payInfoMap.get(THIRD_CPPARAM);
        if (payInfo.cpParam == null)
            payInfo.cpParam = THIRD_CPPARAM;
        payInfo.myPayCode = payInfoMap.get(THIRD_MY_PAYCODE);
        // The time is always set to now, and any time in the map is ignored.
        payInfo.time = String.valueOf(System.currentTimeMillis());
        return payInfo;
    }

    public static String getPostData(Context context, String thirdSdkName, String thirdSdkVer) {
        String result = null;
        JSONObject jobj = new JSONObject();
        try {
            String queryThirdSdkParams = ThirdDataCenter.getCommonData();
            // Common data from ThirdDataCenter is the base object: the three keys put next
            // overwrite any entries with the same names, and the whole object is nested under
            // queryThirdSdkParams. Any failure, such as common data that is not JSON, makes the
            // method return null.
            if (queryThirdSdkParams == null) {
                queryThirdSdkParams = "{}";
            }
            JSONObject obj = new JSONObject(queryThirdSdkParams);
            obj.put("thirdSdkName", thirdSdkName);
            obj.put("thirdSdkVer", thirdSdkVer);
            obj.put("appid", PayUtils.getAppId(context));
            jobj.put("queryThirdSdkParams", obj);
            result = jobj.toString();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e("" + e);
        }
        return result;
    }

    public static void sendCallbackMessage(Handler handler, int payCallback, Object obj) {
        // A message with a null handler or a null payload is dropped without a log, so a null
        // failure text never reaches the listener.
        if (handler != null && obj != null) {
            handler.sendMessage(getPayMessage(payCallback, obj));
        }

    }

    /**
     * The what codes used by these wrappers are 0 pay success, 1 pay fail, 2 pay cancel, 3 login
     * success, 4 login fail, 7 init success and 8 init fail, and receivers must switch on these
     * same numbers.
     */
    public static void sendPaySuccessMessage(Handler handler, Object obj) {
        sendCallbackMessage(handler, 0, obj);
    }

    public static void sendPayFailMessage(Handler handler, String message) {
        sendCallbackMessage(handler, 1, message);
    }

    public static void sendPayCancelMessage(Handler handler, String message) {
        sendCallbackMessage(handler, 2, message);
    }

    public static void sendLoginSuccessMessage(Handler handler, String message) {
        sendCallbackMessage(handler, 3, message);
    }

    public static void sendLoginFailSMessage(Handler handler, String message) {
        sendCallbackMessage(handler, 4, message);
    }

    public static void sendInitSuccessMessage(Handler handler, String message) {
        sendCallbackMessage(handler, 7, message);
    }

    public static void sendInitFailMessage(Handler handler, String message) {
        sendCallbackMessage(handler, 8, message);
    }

    public static Message getPayMessage(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        return message;
    }

    /**
     * Shared by all callers; getPayInfo adds entries to payInfoCache, keyed by pay code.
     */
    public static ThirdPayCache cache = new ThirdPayCache();

    /**
     * 构建sdk支付订单信息
     *
     * @param orderId   订单号
     * @param sdkResult 返回数据
     * @param time      时间
     */
    public static String creatPayRltInfo(String produceName, String sdkResult, String payCode, String orderId,
                                         String price, String time) {
        // In org.json, putting a null value removes the key, so null arguments are simply absent
        // from the returned JSON.
        JSONObject jobj = new JSONObject();
        try {
            jobj.put(THIRD_PRODUCE_NAME, produceName);
            jobj.put(THIRD_ORDER_ID, orderId);
            jobj.put(THIRD_PRICE, price);
            jobj.put(THIRD_PAYCODE, payCode);
            jobj.put(THIRD_PAY_RLT, sdkResult);
            jobj.put(THIRD_PAY_TIME, time);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobj.toString();
    }

    public static String getAppId(Context context) {
        String appId = null;
        try {
            // Returns the appid value, an empty string if that key is absent, or null when the
            // asset cannot be read or parsed.
            String paySdk = ThirdTool.getStringByAssets(context, PAY_CONFIG_FILE_NAME, PAY_CONFIG_READ_STRCHARSET);
            JSONObject jobj = new JSONObject(paySdk);
            appId = jobj.optString(APPID_TAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return appId;
    }

    public static boolean hasAddThirdSdk(String third_sdk_className) {
        boolean result = false;
        if (StringsUtil.isValue(third_sdk_className)) {
            try {
                Class.forName(third_sdk_className);
                result = true;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                LogUtil.e("third sdk找不到 ：" + third_sdk_className);
            }
        } else {
            LogUtil.e("third sdk找不到 ：" + third_sdk_className);
        }
        return result;
    }

    public static void applyPermission(final Activity activity, String[] permissions,
                                       OnApplyPermissionListener permissionOkBefore) {
        // When every permission is already granted, the listener runs at once. Otherwise only the
        // request is made and the listener is not called; the grant result arrives later in the
        // Activity's onRequestPermissionsResult with request code 45540.
        if (PayUtils.isAllRequestedPermissionGranted(activity, permissions)) {
            // 已有相关权限
            if (permissionOkBefore != null) {
                permissionOkBefore.onPermissionReqSuccess();
            }
        } else {
            PayUtils.requestSelfPermissionsToGranted(activity, permissions,
                    45540);
        }
    }

    /**
     * 请求当前所有需要的权限
     */
    public static void requestSelfPermissionsToGranted(Activity activity, String[] self_permissions, int req_code) {
        try {
            List<String> requestGrantedList = new ArrayList<String>();
            // Only permissions not yet granted are requested, and no request is made when that
            // list ends up empty.
            for (String permissionItem : self_permissions) {
                int permissionCheckGranted = activity.checkSelfPermission(permissionItem);
                if (permissionCheckGranted != PackageManager.PERMISSION_GRANTED) {
                    requestGrantedList.add(permissionItem);
                }
            }
            if (requestGrantedList.size() > 0) {
                // 说明还有需要授权的权限
                String[] requestPermissions = new String[requestGrantedList.size()];
                requestGrantedList.toArray(requestPermissions);
                activity.requestPermissions(requestPermissions, req_code);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断当前是否已经被授权
     */
    public static boolean isAllRequestedPermissionGranted(Activity activity, String[] self_permissions) {
        boolean isOk = true;
        // Null inputs count as not granted. An empty array counts as granted, and so does any
        // device below API 23, where permissions are granted at install.
        if (activity == null || self_permissions == null)
            return false;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (String permissionItem : self_permissions) {
                    int permissionCheckGranted = activity.checkSelfPermission(permissionItem);
                    if (permissionCheckGranted != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    public interface OnApplyPermissionListener {
        public void onPermissionReqSuccess();
    }

    public static Map<String, String> pareseEncrtyDataToMap(String content) {
        Map<String, String> params = new HashMap<String, String>();
        if (content != null) {
            try {
                JSONObject jobj = new JSONObject(content);
                int code = jobj.optInt("code");
                // Null input, invalid JSON or any code other than 1 gives an empty map. For
                // {"code":1,"encrypt":{"a":"x","n":5}} the result is a="x" and n="5", since
                // optString converts values that are not strings.
                if (1 == code) {
                    JSONObject encrypt = jobj.optJSONObject("encrypt");
                    Iterator<String> keys = encrypt.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (key != null) {
                            String value = encrypt.optString(key);
                            params.put(key, value);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                LogUtil.e("解析错误" + e);
            }
        }
        return params;
    }
}
