/*
 * Drives four vendor payment adapters through their init, start, pay and exit calls inside a
 * Robolectric activity and checks what each one sends to a shared RecordingHandler. Each test uses
 * the order built in setUp and reads the handler's entries in the order the adapter posted them.
 * The PayAnZhi test also runs a MultiSdkServer that serves an appSecret, and it lets the adapter
 * replace the JVM-wide uncaught-exception handler, so the finally block undoes both. The PayMeiZu
 * and PayYSDk tests change the price or the call order to reach other pay outcomes.
 */
package com.brimeza;

import android.app.Activity;
import android.app.Application;

import com.RecordingHandler;
import com.anzhi.sdk.middle.single.manage.AnzhiSDKExceptionHandler;
import com.anzhi.sdk.middle.single.manage.AnzhiSingleSDK;
import com.brimeza.anzhi.PayAnZhi;
import com.brimeza.meitu.PayMeiTu;
import com.brimeza.meizu.PayMeiZu;
import com.brimeza.ysdk.PayYSDk;
import com.info.ThirdPayInfo;
import com.meizu.gamesdk.offline.core.MzGameCenterPlatform;
import com.mice.mtsdk_library.MTSingleSDK;
import com.stub.multisdk.MultiSdkServer;
import com.tencent.ysdk.api.YSDKApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VendorPayAdaptersTest {
    /**
     * Rebuilt by setUp for every test; setup() takes the activity through create, start and resume
     * before the adapters see it.
     */
    private Activity activity;
    /**
     * JUnit makes a new test instance for each test, so every test starts with an empty handler
     * and an unshared order.
     */
    private final RecordingHandler handler = new RecordingHandler();
    private final ThirdPayInfo order = new ThirdPayInfo();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The order id and price appear in the expected failure texts, such as "unpaid order-7
        // 100", so changing them means changing those expectations.
        order.orderId = "order-7";
        order.price = "100";
        order.produceName = "金币";
    }

    @Test
    public void anZhiFetchesItsSecretInitsPaysAndExits() throws Exception {
        // Saved because init is asserted to install an AnzhiSDKExceptionHandler as the default,
        // which would otherwise stay in place for later tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        MultiSdkServer server = MultiSdkServer.start(28077,
                Collections.singletonMap("appSecret", "anzhi-secret-0123456789abc"));
        try {
            PayAnZhi pay = new PayAnZhi();
            assertTrue(pay.init(activity, handler));
            assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AnzhiSDKExceptionHandler);
            pay.start(activity, handler);
            // await(1) waits for one entry, and that first entry is expected to be only the init
            // outcome.
            assertEquals(Arrays.asList("7:安智初始化成功"), handler.await(1));

            pay.pay(activity, order, handler);
            pay.onPause(activity);
            // getLastCall shows that onPause was passed on to the AnzhiSingleSDK singleton.
            assertEquals("onPauseInvoked", AnzhiSingleSDK.getInstance().getLastCall());
            pay.exit(activity, handler);
            // received() holds everything so far in arrival order: the init entry again, then the
            // pay failure with the order id, then the exit entry.
            assertEquals(Arrays.asList("7:安智初始化成功", "1:安智支付失败：unpaid order-7", "0:安智执行退出..."),
                    handler.received());
            // exit is expected to finish the activity as well as post its message.
            assertTrue(activity.isFinishing());
        } finally {
            // Both run even when an assertion fails, so neither the server nor the replaced
            // handler reaches the next test.
            server.stop();
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void meiTuInitsWithTheManifestAndPaysUnpaid() {
        PayMeiTu pay = new PayMeiTu();
        assertTrue(pay.init(activity, handler));
        pay.start(activity, handler);
        // Read back from the MTSingleSDK singleton, so init or start must have passed these values
        // to it.
        assertEquals("meitu-app-id", MTSingleSDK.getInstance().getAppId());
        assertEquals(1, MTSingleSDK.getInstance().getScreenType());
        pay.pay(activity, order, handler);
        pay.exit(activity, handler);
        // Unlike PayAnZhi's failure text, this one carries the price as well as the order id.
        assertEquals(Arrays.asList("7:美图初始化成功", "1:美图支付失败：unpaid order-7 100", "0:美图执行退出接口..."),
                handler.received());
    }

    @Test
    public void meiZuStartsInOrderAndPaysUnpaid() {
        PayMeiZu pay = new PayMeiZu();
        // initDex gets the Application and runs before init.
        pay.initDex(RuntimeEnvironment.getApplication());
        assertTrue(pay.init(activity, handler));
        assertEquals("meizu-app-id", MzGameCenterPlatform.getAppId());
        pay.start(activity, handler);
        pay.pay(activity, order, handler);
        // Only the price changes between the two pays, and the second pay expects a different
        // failure text, so "1.5" takes another path than "100".
        order.price = "1.5";
        pay.pay(activity, order, handler);
        // PayMeiZu is expected to post nothing for init or start, only the two pay results.
        assertEquals(Arrays.asList("1:魅族支付失败：unpaid order-7 100", "1:计费信息为空..."), handler.received());
    }

    @Test
    public void ysdkPayAsksForALoginThatStartGives() {
        PayYSDk pay = new PayYSDk();
        pay.pay(activity, order, handler);
        pay.start(activity, handler);
        // start is expected to hand YSDKApi the activity and that activity's own intent, and to
        // choose the QQ login platform.
        assertSame(activity, YSDKApi.getActivity());
        assertSame(activity.getIntent(), YSDKApi.getIntent());
        assertEquals("QQ", YSDKApi.getLoginPlatform().name());
        pay.pay(activity, order, handler);
        // Two pays bracket start, yet the handler ends up with a single entry.
        assertEquals(Arrays.asList("1:登录失败，请重新登录..."), handler.received());
    }
}
