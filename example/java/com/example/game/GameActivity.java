/*
 * Plays the host game against both SDKs. onCreate starts the ad SDK for the one platform named in
 * its JSON, builds a reward-video and a banner controller on one FrameLayout, and asks for
 * permissions before loading the video. It then sets up the payment SDK. Every ad callback and
 * every payment result is only printed. The video shows itself from its own ready callback, so a
 * load goes straight on to a show. openShop shows the banner and starts two purchases, whose
 * results arrive on payHandler.
 */
package com.example.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;

import com.ThirdPay;
import com.hb.adsdk.core.AdController;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The host game's part: starts the ad SDK and the payment SDK, shows a reward video and a banner, and
 * sells coins, printing what each SDK answers.
 */
public class GameActivity extends Activity {
    private AdController video;
    private AdController banner;

    /**
     * Bound to the main looper, so payment messages posted from any thread are printed on the UI
     * thread; it prints only what and obj.
     */
    private final Handler payHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            System.out.println("pay: what=" + msg.what + " obj=" + msg.obj);
        }
    };

    /**
     * One listener per controller; name tags each printed line and also decides which ad shows
     * itself once ready.
     */
    private IHbAdListener printer(final String name) {
        return new IHbAdListener() {
            public void onAdClick() { System.out.println(name + ": click"); }
            public void onAdDismissed() { System.out.println(name + ": dismissed"); }
            public void onAdFailed(HbAdError e) { System.out.println(name + ": failed " + e.getErrorCode() + " " + e.getErrorMsg()); }
            public void onAdReady() {
                System.out.println(name + ": ready");
                // Only the video reacts to ready, showing under the same placement name,
                // level_end, that it was loaded with; the banner's ready is only printed.
                if (name.equals("video")) {
                    video.show("level_end");
                }
            }
            public void onAdReward() { System.out.println(name + ": reward"); }
            public void onAdShow() { System.out.println(name + ": show"); }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        try {
            // Each top-level key is a platform name, and HbAdEntryMgr.start creates one entry per
            // key, so this starts only the platform named here. The JSONObject constructor throws
            // the checked JSONException, which the catch only prints.
            HbAdEntry.start(getApplication(), new JSONObject("{\"mi\":{\"appId\":\"2882303761\",\"appKey\":\"mi-key\",\"appToken\":\"mi-token\"}}"),
                    new BaseHbAdEntry.InitListener() {
                        public void onSuccess() { System.out.println("ad sdk init: ok"); }
                        public void onFail(HbAdError e) { System.out.println("ad sdk init: failed " + e.getErrorCode()); }
                    });
        } catch (Exception e) {
            System.out.println("ad sdk start: " + e);
        }
        // Both controllers put their views in the same container.
        video = new AdController(this, container, printer("video"), HbAdType.VIDEO);
        banner = new AdController(this, container, printer("banner"), HbAdType.BANNER);
        // The banner is not loaded here; it is only asked to show in openShop.
        video.requestPermissionAndLoad("level_end");

        // Called in this order, each with the same handler, so every payment message prints
        // through payHandler.
        ThirdPay.initDex(this);
        ThirdPay.init(this, payHandler);
        ThirdPay.start(this, payHandler);
        System.out.println("pay type: " + ThirdPay.getThirdPayType() + ", sdk found: " + ThirdPay.isInit());
    }

    /** The player opens the shop: a banner, and two purchases. */
    public void openShop() {
        banner.show("shop");
        // The first purchase passes only a pay code; the second passes the order's fields itself.
        ThirdPay.pay(this, "001", payHandler);
        Map<String, String> params = new HashMap<>();
        // The millisecond time makes each call's order id differ. The keys mirror ThirdPayInfo's
        // fields orderId, price and produceName. The price is a whole-number string: "600" passes
        // MeiZuUtil.generatePayInfo's check of above 0.
        params.put("orderId", "order-" + System.currentTimeMillis());
        params.put("price", "600");
        params.put("produceName", "600金币");
        ThirdPay.pay(this, params, payHandler);
    }
}
