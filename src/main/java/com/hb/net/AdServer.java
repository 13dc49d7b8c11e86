package com.hb.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hb.net.model.config.AdRequest;
import com.hb.net.model.config.AdResponse;
import com.hb.net.model.report.EventReport;
import com.hb.net.model.report.ImpressionReport;
import com.prirarel.Ut;
import com.util.NetUtil;

import org.json.JSONObject;

/**
 * The ad server's client: posts JSON to {server url}/config, /impression and /event, and hands each
 * answer back on the main thread. The server's address is a setting: setServerUrl. Unset, every
 * request fails.
 */
public class AdServer {
    /** Hears an answer on the main thread. */
    public interface Callback<T> {
        void onResult(T result);
    }

    private static String serverUrl = "";

    /** The ad server's address, such as http://127.0.0.1:8080. */
    public static void setServerUrl(String url) {
        serverUrl = url;
    }

    /** Hands back the server's config, or null when the answer holds none. */
    public static void requestAdConfig(Context context, AdRequest request, final Callback<AdResponse> callback) {
        post("/config", request, new NetUtil.PostCallback() {
            @Override
            public void callback(String result) {
                AdResponse response = null;
                // Any parse failure, including an answer without placementConfig, leaves response
                // null; the callback still hears.
                try {
                    response = new AdResponse(new JSONObject(result));
                } catch (Exception e) {
                    Ut.logE("no ad config in: " + result);
                }
                deliver(callback, response);
            }
        });
    }

    /** Hands back whether the server took the report. */
    public static void reportImpression(Context context, ImpressionReport report, Callback<Boolean> callback) {
        postReport("/impression", report, callback);
    }

    /** Hands back whether the server took the report. */
    public static void reportEvent(Context context, EventReport report, Callback<Boolean> callback) {
        postReport("/event", report, callback);
    }

    private static void postReport(String path, Object report, final Callback<Boolean> callback) {
        post(path, report, new NetUtil.PostCallback() {
            @Override
            public void callback(String result) {
                boolean taken = false;
                try {
                    // Taken only when the answer is JSON with code 0; a missing code reads as -1,
                    // not taken.
                    taken = new JSONObject(result).optInt("code", -1) == 0;
                } catch (Exception e) {
                    Ut.logE("report not taken: " + result);
                }
                deliver(callback, taken);
            }
        });
    }

    private static void post(String path, Object body, NetUtil.PostCallback callback) {
        // The body is the object's fields by Ut.toJson, so field names in the request and report
        // classes are the keys sent.
        NetUtil.postCommon(serverUrl + path, Ut.toJson(body), callback);
    }

    private static <T> void deliver(final Callback<T> callback, final T result) {
        // Every callback runs later on the main thread, even if NetUtil already called back on it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }
}
