/*
 * Checks PayUtils and RequestUtil against the Robolectric application context. getPostData builds
 * a queryThirdSdkParams object from the host data set through ThirdPay.setThirdData plus the SDK
 * name and version. RequestUtil keeps pending orders in a named store whose entries
 * getDelayPayInfo parses back into ThirdPayInfo. tearDown clears the host data and resets
 * delayPayStore, because both are shared state that would otherwise leak into later tests.
 */
package com.brimeza.util;

import android.content.Context;

import com.ThirdPay;
import com.info.ThirdPayInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class PayDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        ThirdPay.setThirdData(context, null);
        RequestUtil.delayPayStore = "delayPay";
    }

    @Test
    public void postDataCarriesTheHostDataAndTheSdk() throws Exception {
        ThirdPay.setThirdData(context, "{\"userId\":\"u1\",\"appid\":\"host\"}");
        // Only the nested queryThirdSdkParams object is checked.
        JSONObject params = new JSONObject(PayUtils.getPostData(context, "anzhi", "3.7.3"))
                .getJSONObject("queryThirdSdkParams");
        assertEquals("u1", params.getString("userId"));
        assertEquals("anzhi", params.getString("thirdSdkName"));
        assertEquals("3.7.3", params.getString("thirdSdkVer"));
        // The host data says "host", yet appid is expected to be "demo-app-id", so appid is not
        // taken from that data.
        assertEquals("demo-app-id", params.getString("appid"));

        ThirdPay.setThirdData(context, "not json");
        // Text that is not JSON makes getPostData return null rather than throw.
        assertNull(PayUtils.getPostData(context, "anzhi", "3.7.3"));
    }

    /**
     * Every order made here has the same product, code, price and time, so only orderId tells them
     * apart.
     */
    private ThirdPayInfo order(String id) {
        ThirdPayInfo info = new ThirdPayInfo();
        info.orderId = id;
        info.produceName = "金币";
        info.payCode = "001";
        info.price = "100";
        info.time = "1700000000000";
        return info;
    }

    @Test
    public void pendingOrdersAreKeptListedAndDropped() {
        RequestUtil.setReqId(context, order("o1"));
        RequestUtil.setReqId(context, order("o2"));
        List<String> orders = RequestUtil.getReqIdList(context);
        assertEquals(2, orders.size());

        // Each list entry is stored text; these four fields are expected to survive the round trip
        // through getDelayPayInfo.
        ThirdPayInfo back = PayUtils.getDelayPayInfo(orders.get(0));
        assertEquals(Arrays.asList("金币", "001", "100", "1700000000000"),
                Arrays.asList(back.produceName, back.payCode, back.price, back.time));

        // Removal matches on the order id: a new ThirdPayInfo with id o1 removes the stored o1 and
        // leaves only o2.
        RequestUtil.removeReqId(context, order("o1"));
        assertEquals("o2", firstOrderId());

        // setDelayStoreFileName(2) switches to another store that starts empty, o3 goes only
        // there, and setting delayPayStore back to "delayPay" brings o2 back into view.
        RequestUtil.setDelayStoreFileName(2);
        assertEquals(0, RequestUtil.getReqIdList(context).size());
        RequestUtil.setReqId(context, order("o3"));
        assertEquals("o3", firstOrderId());
        RequestUtil.delayPayStore = "delayPay";
        assertEquals("o2", firstOrderId());
    }

    /**
     * Asserts that the current store holds exactly one entry and returns that order's id.
     */
    private String firstOrderId() {
        List<String> orders = RequestUtil.getReqIdList(context);
        assertEquals(1, orders.size());
        return PayUtils.getDelayPayInfo(orders.get(0)).orderId;
    }

    @Test
    public void delayPayInfoRejectsEmptyAndBadText() {
        // Both empty and malformed text yield null instead of an exception.
        assertNull(PayUtils.getDelayPayInfo(""));
        assertNull(PayUtils.getDelayPayInfo("{broken"));
    }
}
