/*
 * Exercises ThirdPay under Robolectric. Before each test, an activity is built and initDex, init
 * and start are run; the test then checks what reached the SDK's HyDJ instance and which
 * "what:obj" entries the RecordingHandler holds once the main looper idles. Paying tests call
 * grant first, because without the two permissions pay only requests them. The lifecycle test
 * swaps ThirdPay's adapter for a recording proxy and restores the real one afterwards.
 */
package com;

import android.Manifest;
import android.app.Activity;
import android.app.Application;

import com.brimeza.payInterface.IPayThird;
import com.xiaomi.hy.dj.HyDJ;
import com.xiaomi.hy.dj.purchase.FeePurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThirdPayTest {
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private Activity activity;
    /**
     * This is a field, and JUnit makes a new test object for each test, so every test starts with
     * an empty message list.
     */
    private final RecordingHandler handler = new RecordingHandler();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdPay.initDex(activity);
        ThirdPay.init(activity, handler);
        ThirdPay.start(activity, handler);
    }

    @After
    public void tearDown() {
        // The flag is set through a static call, so it outlives the test; clearing it keeps one
        // test's setting out of later tests.
        HyDJ.setPaying(false);
    }

    private void grant() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
    }

    private Map<String, String> order(String id, String price) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", id);
        params.put("price", price);
        // The handler messages carry produceName as obj, as in "1:金币".
        params.put("produceName", "金币");
        return params;
    }

    @Test
    public void startReachesTheXiaomiSdkWithTheManifestKeys() {
        assertEquals("xiaomi", ThirdPay.getThirdPayType());
        assertTrue(ThirdPay.isInit());
        // start has handed the configured app id and this very activity to the SDK.
        assertEquals("xiaomi-app-id", HyDJ.getInstance().getAppId());
        assertSame(activity, HyDJ.getInstance().getMainActivity());
    }

    @Test
    public void payWithParamsNormalisesThePriceAndReportsUnpaidThenPaid() {
        grant();
        ThirdPay.pay(activity, order("order-1", "0100"), handler);
        FeePurchase purchase = HyDJ.getInstance().getLastPurchase();
        assertEquals("order-1", purchase.getCpOrderId());
        // A price of "0100" reaches the SDK as "100": the leading zero is dropped.
        assertEquals("100", purchase.getFeeValue());
        assertEquals("金币", purchase.getDisplayName());

        HyDJ.setPaying(true);
        ThirdPay.pay(activity, order("order-2", "100"), handler);
        // The two entries, in order, are the unpaid result of the first pay and then the paid
        // result of the second, made after setPaying(true).
        assertEquals(Arrays.asList("1:金币", "0:金币"), handler.received());
    }

    @Test
    public void payWithABadPriceFailsBeforeTheSdk() {
        grant();
        ThirdPay.pay(activity, order("order-bad", "1.5"), handler);
        assertEquals(Arrays.asList("1:金币"), handler.received());
        FeePurchase last = HyDJ.getInstance().getLastPurchase();
        // The SDK's last purchase may be null or left by an earlier pay, so only this order's
        // absence is checked.
        assertTrue(last == null || !"order-bad".equals(last.getCpOrderId()));
    }

    @Test
    public void payWithoutPermissionsRequestsThemAndPaysNothing() {
        ThirdPay.pay(activity, order("order-3", "100"), handler);
        // Both permissions are requested in the order of PERMISSIONS, and no result is posted.
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertTrue(handler.received().isEmpty());
    }

    @Test
    public void payByPayPointReadsTheAssetConfig() {
        grant();
        ThirdPay.pay(activity, "001", handler);
        FeePurchase purchase = HyDJ.getInstance().getLastPurchase();
        assertEquals("100", purchase.getFeeValue());
        assertEquals("100金币", purchase.getDisplayName());
        // Pay point "001" is read from an asset config; the order id is generated, so only its
        // length of 22 is checked.
        assertEquals(22, purchase.getCpOrderId().length());

        ThirdPay.pay(activity, "no-such-point", handler);
        // An unknown pay point fails with what 1 and a message text in place of the product name.
        assertEquals(Arrays.asList("1:100金币", "1:计费点信息为空..."), handler.received());
    }

    @Test
    public void exitSucceedsAndLifecycleCallsReachTheAdapter() throws Exception {
        ThirdPay.exit(activity, handler);
        assertEquals(Arrays.asList("0:小米执行退出回调..."), handler.received());

        final List<String> calls = new ArrayList<>();
        Field field = ThirdPay.class.getDeclaredField("pay");
        field.setAccessible(true);
        Object adapter = field.get(null);
        field.set(null, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IPayThird.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    // A proxy throws when null is returned for a primitive result type, so this
                    // stub fits only methods that return void or an object.
                    return null;
                }));
        try {
            ThirdPay.onStart(activity);
            ThirdPay.onResume(activity);
            ThirdPay.onPause(activity);
            ThirdPay.onStop(activity);
            ThirdPay.onReStart(activity);
            ThirdPay.onNewIntent(activity, null);
            ThirdPay.onActivityResult(1, 2, null);
            ThirdPay.onAttachedToWindow();
            ThirdPay.onDestroy(activity);
        } finally {
            // Restoring the adapter in finally means a throwing call can't leave the proxy in
            // place for later tests.
            field.set(null, adapter);
        }
        // Nothing idles the looper before this check, so each call reached the adapter before it
        // returned; onReStart arrives as onRetart.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRetart", "onNewIntent",
                "onActivityResult", "onAttachedToWindow", "onDestroy"), calls);
    }
}
