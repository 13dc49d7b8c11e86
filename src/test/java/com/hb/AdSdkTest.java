/*
 * Runs the ad SDK end to end under Robolectric. setUp starts HbAdEntry with settings for the mi
 * and rec platforms. Each test points AdServer at a fresh AdServerStandIn that serves a JSON
 * config, then loads or shows ads through AdController into a RelativeLayout. Listener callbacks
 * are added to the shared heard list, which awaitHeard polls while idling the main looper and then
 * clears, so each check sees only the events since the one before. The server keeps what the SDK
 * sends to /config, /event and /impression, so tests check outgoing requests as well as callbacks.
 */
package com.hb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hb.adsdk.core.AdController;
import com.hb.adsdk.core.HbAdEventHook;
import com.hb.adsdk.core.HbAdEntryMgr;
import com.hb.adsdk.internal.AdConfigStore;
import com.hb.adsdk.internal.ImpressionDb;
import com.hb.api.HbAdEntry;
import com.hb.api.HbAdType;
import com.hb.net.AdServer;
import com.hb.net.model.config.PlacementConfig;
import com.hb.standin.AdServerStandIn;
import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.api.IMimoSdkListener;
import com.prirarel.ad.BaseHbAdEntry;
import com.prirarel.ad.HbAdError;
import com.prirarel.ad.IHbAdListener;
import com.prirarel.adapter.mi.MiConstants;
import com.prirarel.adapter.rec.RecBanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdSdkTest {
    /**
     * Written with single quotes for readability; serve turns them into double quotes before the
     * server gets the text. The banner test expects bannerPos banner_top to align the view with
     * the parent's top.
     */
    private static final String MI_PLAN = "{'platform':'mi','placementId':'p1','params':{'bannerPos':'banner_top'}}";

    /**
     * Each callback and init outcome is added as a short tag such as "ready" or "failed 108".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private RelativeLayout container;
    /**
     * Stays null until the first serve call, which is why tearDown checks it.
     */
    private AdServerStandIn server;

    private final IHbAdListener listener = new IHbAdListener() {
        public void onAdClick() { heard.add("click"); }
        public void onAdDismissed() { heard.add("dismiss"); }
        // The error code is kept in the tag so the error-path tests can tell failures apart.
        public void onAdFailed(HbAdError error) { heard.add("failed " + error.getErrorCode()); }
        public void onAdReady() { heard.add("ready"); }
        public void onAdReward() { heard.add("reward"); }
        public void onAdShow() { heard.add("show"); }
    };

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new RelativeLayout(activity);
        activity.setContentView(container);
        initMimo("");   // the stand-in starts not ready, so that MiEntry's own init decides
        // The JSON keys name the platforms to start: mi gets its ids and rec an empty object. Both
        // init outcomes land in heard before any test body runs, and the first test reads them.
        HbAdEntry.start(activity.getApplication(), new JSONObject("{'mi':{'appId':'1','appKey':'k','appToken':'t'},'rec':{}}"),
                new BaseHbAdEntry.InitListener() {
                    public void onSuccess() { heard.add("init ok"); }
                    public void onFail(HbAdError error) { heard.add("init " + error.getErrorCode()); }
                });
        // The list is static, so calls left by an earlier test are dropped here.
        RecBanner.calls.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void initMimo(String appId) {
        // The tests show that the app id decides readiness: "" leaves MimoSdk not ready, and tests
        // that first call this with "1" get working mi ads.
        MimoSdk.init(activity, appId, "k", "t", new IMimoSdkListener() {
            public void onSdkInitSuccess() { }
            public void onSdkInitFailed() { }
        });
    }

    private void serve(String config) throws Exception {
        // Stops any previous server so each call starts with a new one and empty request logs.
        tearDown();
        // A null config stays null; the error test expects such a server to give failure 108.
        server = AdServerStandIn.start(config == null ? null : config.replace('\'', '"'));
        AdServer.setServerUrl(server.getUrl());
        // Cleared so init outcomes and earlier events do not show up in the next awaitHeard.
        heard.clear();
    }

    /**
     * With no arguments this gives {'plans':[]}, which the error test uses.
     */
    private static String plans(String... plans) {
        return "{'plans':[" + String.join(",", plans) + "]}";
    }

    private AdController controller(HbAdType type) {
        return new AdController(activity, container, listener, type);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Up to 250 rounds 20 ms apart, about five seconds; each round idles the main looper so
        // callbacks posted to it can run.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Checked again after the loop so a timeout fails here.
        assertTrue(done.call());
    }

    private void awaitHeard(String... events) throws Exception {
        // Waits only for the count, then compares the exact list, so an extra or reordered event
        // fails the test.
        await(() -> heard.size() >= events.length);
        assertEquals(Arrays.asList(events), heard);
        heard.clear();
    }

    private List<String> eventActions() {
        List<String> actions = new ArrayList<>();
        // Collects the action of each event the server received, in arrival order.
        for (JSONObject event : server.getRequests("/event")) {
            actions.add(event.optString("action"));
        }
        return actions;
    }

    @Test
    public void startCreatesEachPlatformsEntryAndItsInitListenerHearsTheOutcome() {
        // MiEntry's parameter names are hidden, so its init fails for want of them (111)
        assertTrue(heard.containsAll(Arrays.asList("init 111", "init ok")));
        assertTrue(HbAdEntryMgr.isPlatformSupported("mi"));
        // A name that was not started is reported as unsupported.
        assertFalse(HbAdEntryMgr.isPlatformSupported("other"));
        // Confirms that the empty app id from setUp left MimoSdk not ready.
        assertFalse(MimoSdk.isSdkReady());
    }

    @Test
    public void eachAdTypeLoadsAndShowsWithTheServersPlanAndReportsItsEvents() throws Exception {
        initMimo("1");
        serve(plans(MI_PLAN));
        controller(HbAdType.BANNER).show("home");
        awaitHeard("ready", "show");
        // The banner is the container's first child: a ViewGroup whose first child is the TextView
        // ad.
        ViewGroup adView = (ViewGroup) container.getChildAt(0);
        TextView ad = (TextView) adView.getChildAt(0);
        assertTrue(ad.isShown());
        // The text joins the ad type with the plan's placement id p1.
        assertEquals("AD_BANNER p1", ad.getText().toString());
        // The plan's banner_top ends up as ALIGN_PARENT_TOP on the banner's layout params.
        assertEquals(RelativeLayout.TRUE,
                ((RelativeLayout.LayoutParams) adView.getLayoutParams()).getRule(RelativeLayout.ALIGN_PARENT_TOP));
        ad.performClick();
        awaitHeard("click");

        controller(HbAdType.INTERSTIAL).show("home");
        awaitHeard("ready", "show");
        controller(HbAdType.SPLASH).show("home");
        awaitHeard("ready", "show");

        // Video is loaded and checked for readiness first; show then reports show followed by
        // reward.
        AdController video = controller(HbAdType.VIDEO);
        video.load("home");
        awaitHeard("ready");
        assertTrue(video.isReady());
        video.show("home");
        awaitHeard("show", "reward");

        // The first /config request comes from the banner, with adType "Banner", the placement,
        // and the app's package name in commonParams.
        JSONObject request = server.getRequests("/config").get(0);
        assertEquals("Banner", request.getString("adType"));
        assertEquals("home", request.getString("placement"));
        assertEquals(activity.getPackageName(), request.getJSONObject("commonParams").getString("packageName"));
        // Ten events: banner ready, show and click; interstitial ready and show; splash ready and
        // show; video ready, show and reward. The TreeSet sorts them and drops repeats, leaving
        // four distinct actions.
        await(() -> eventActions().size() == 10);
        assertEquals(Arrays.asList("ON_AD_CLICK", "ON_AD_READY", "ON_AD_REWARD", "ON_AD_SHOW"),
                new ArrayList<>(new TreeSet<>(eventActions())));
        JSONObject event = server.getRequests("/event").get(0);
        assertEquals("p1", event.getJSONObject("adPlan").getString("placementId"));
    }

    @Test
    public void inTheSdksOwnFlowTheMiAdSdkIsNotReadySoItsAdaptersFail() throws Exception {
        // MimoSdk stays not ready here, so the mi banner is expected to fail with -1.
        serve(plans(MI_PLAN));
        controller(HbAdType.BANNER).show("home");
        awaitHeard("failed -1");
    }

    @Test
    public void theAppKeyReachesTheAdaptersParams() throws Exception {
        serve(plans("{'platform':'rec','placementId':'r1'}"));
        AdController banner = controller(HbAdType.BANNER);
        // Set before load; RecBanner logs params as JSON, so the key shows up there as app_key.
        banner.setAppKey("key-1");
        banner.load("home");
        awaitHeard("ready");
        assertEquals("load r1 {\"app_key\":\"key-1\"}", RecBanner.calls.get(0));
    }

    @Test
    public void theControlsReachTheCurrentAdapter() throws Exception {
        serve(plans("{'platform':'rec','placementId':'r1'}"));
        AdController banner = controller(HbAdType.BANNER);
        banner.show("home");
        // RecBanner.show never calls the listener, so the test waits on its call log instead of
        // heard.
        await(() -> !RecBanner.calls.isEmpty());
        banner.setVisible(false);
        assertTrue(banner.isReady());
        banner.pause();
        banner.resume();
        banner.stop();
        banner.destroy();
        // Each control reaches RecBanner once and in order, for example setVisible(false) as
        // setVisibility false and destroy as onDestory.
        assertEquals(Arrays.asList("show r1", "setVisibility false", "isReady", "onPause", "onResume", "onStop",
                "onDestory"), RecBanner.calls);
    }

    @Test
    public void aFailedPlanSwitchesToTheBackupAndTheHostHearsTheFailureOnlyWhenNoneIsLeft() throws Exception {
        initMimo("1");
        // A plan with an empty placementId fails; with MI_PLAN behind it the splash still shows,
        // and the host hears no failure.
        String noPlacement = "{'platform':'mi','placementId':''}";
        serve(plans(noPlacement, MI_PLAN));
        controller(HbAdType.SPLASH).show("home");
        awaitHeard("ready", "show");

        // With both plans failing there is no plan left, so the host hears -1 and the server gets
        // one ON_AD_FAILED event.
        serve(plans(noPlacement, noPlacement));
        controller(HbAdType.SPLASH).show("home");
        awaitHeard("failed -1");
        await(() -> eventActions().size() == 1);
        assertEquals("ON_AD_FAILED", eventActions().get(0));
    }

    @Test
    public void errorPaths() throws Exception {
        // Each step expects one code: empty placement 105, empty plan list 109, unknown platform
        // 102, a server with no config 108, no active network 114.
        serve(plans());
        controller(HbAdType.BANNER).load("");
        awaitHeard("failed 105");
        controller(HbAdType.BANNER).load("home");
        awaitHeard("failed 109");

        serve(plans("{'platform':'other','placementId':'p1'}"));
        controller(HbAdType.BANNER).load("home");
        awaitHeard("failed 102");

        serve(null);
        controller(HbAdType.BANNER).load("home");
        awaitHeard("failed 108");

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        controller(HbAdType.BANNER).load("home");
        awaitHeard("failed 114");
    }

    @Test
    public void requestPermissionGoesOnToLoadAndShowOnceThePermissionsAreGranted() throws Exception {
        serve(plans(MI_PLAN));
        AdController video = controller(HbAdType.VIDEO);
        // The permission request goes out on the main looper, and Robolectric records it as an
        // activity started for result that carries the names asked for.
        video.requestPermissionAndLoad("home");
        ShadowLooper.idleMainLooper();
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Compared as sets, so the order of the names does not matter.
        assertEquals(new HashSet<>(Arrays.asList(MiConstants.permissions)), new HashSet<>(Arrays.asList(names)));
        // Nothing loads or shows until the permission result comes back.
        assertTrue(heard.isEmpty());

        // Grants the permissions, then sends a result whose entries are all 0, which is
        // PackageManager.PERMISSION_GRANTED, since a new int array is filled with zeros.
        shadowOf(activity.getApplication()).grantPermissions(names);
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
        awaitHeard("ready");
        video.requestPermissionAndShow("home");
        awaitHeard("show", "reward");
    }

    @Test
    public void anAllowedInterstitialShowIsCountedAndReportedAsAtClick() throws Exception {
        initMimo("1");
        // Frequency control is on with limits of 5, so the first interstitial is allowed.
        serve("{'plans':[" + MI_PLAN + "],'frequency':{'enabled':true,'dailyLimit':5,'platformLimit':5}}");
        controller(HbAdType.INTERSTIAL).show("home");
        awaitHeard("ready", "show");
        await(() -> eventActions().contains("ON_AD_AT_CLICK"));
        // Finds the ON_AD_AT_CLICK event by its place in the action list; its content matches the
        // result FrequencyControllerTest expects from an allowed mi show.
        JSONObject event = server.getRequests("/event").get(eventActions().indexOf("ON_AD_AT_CLICK"));
        assertEquals("{\"message\":\"mi\"}", event.getString("content"));
    }

    @Test
    public void anImpressionIsSavedAsItShowsAndDeletedOnceTheServerTookIt() throws Exception {
        initMimo("1");
        serve(plans(MI_PLAN));
        AdController banner = controller(HbAdType.BANNER);
        banner.show("home");
        awaitHeard("ready", "show");
        // One show leaves one saved impression.
        assertEquals(1, ImpressionDb.loadImpressions(activity).size());

        server.stop();
        banner.load("home");   // the resend fails with the server down: the record stays
        awaitHeard("failed 108");
        // Gives the failed work time to finish, so the count below is not read too early.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(1, ImpressionDb.loadImpressions(activity).size());

        // A new server lets the next load resend the record, and await waits until the store is
        // empty.
        serve(plans(MI_PLAN));
        banner.load("home");
        await(() -> ImpressionDb.loadImpressions(activity).size() == 0);
        JSONObject report = server.getRequests("/impression").get(0);
        // showCount arrives as the string "1".
        assertEquals("1", report.getString("showCount"));
        assertEquals("ON_AD_SHOW", report.getString("action"));
        assertEquals("p1", report.getJSONObject("adPlan").getString("placementId"));
    }

    @Test
    public void aRepeatedEventReachesTheHostOnceAndCountsTheImpressionAgain() throws Exception {
        serve(plans(MI_PLAN));
        // The hook is built directly, with a config saved under "Banner", instead of going through
        // AdController's load.
        PlacementConfig config = new PlacementConfig(new JSONObject(plans(MI_PLAN)));
        AdConfigStore.savePlacementConfig("Banner", config);
        HbAdEventHook hook = new HbAdEventHook(activity, HbAdType.BANNER, "home", config, listener,
                controller(HbAdType.BANNER), true);
        hook.onAdShow();
        hook.onAdShow();
        // Two onAdShow calls reach the listener once, yet the saved impression's showCount rises
        // to 2.
        assertEquals(Arrays.asList("show"), heard);
        assertEquals(2, ImpressionDb.loadImpressions(activity).valueAt(0).showCount);
    }
}
