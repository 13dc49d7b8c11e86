/*
 * Creates request ids and keeps a shared-preference store of pending orders as one JSON object
 * that maps each order id to an info string. Every read and write uses the current delayPayStore
 * name, so setDelayStoreFileName must run before setReqId, removeReqId or getReqIdList if they are
 * to share a store. getDelayPayInfoJson parses the stored text for the other three methods;
 * setReqId and removeReqId write the edited object back.
 */
package com.brimeza.util;

import android.annotation.SuppressLint;
import android.content.Context;

import com.info.ThirdPayInfo;
import com.util.LogUtil;
import com.util.StringsUtil;
import com.util.preference.PreferenceData;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("TrulyRandom")
public class RequestUtil {

	final static String GameDelayPayKey = "delayPay";// 存储的文件名称
	/**
	 * Mutable store name shared by all methods; setDelayStoreFileName(2) makes it "delayPay2".
	 */
	public static String delayPayStore = GameDelayPayKey;

	/**
	 * 生成订单号
	 */
	@SuppressLint({ "SimpleDateFormat", "DefaultLocale", "TrulyRandom" })
	public static String buildReqId(ThirdPayInfo payInfo) {
		String reqId;
		if (payInfo != null && !StringsUtil.isStringEmpty(payInfo.orderId)) {
			reqId = payInfo.orderId;
		} else {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
			SecureRandom random = new SecureRandom();
			// The remainder lies in -99999..99999, and the negation below maps it into 0..99999,
			// e.g. -1234567 gives -34567, then 34567.
			int rom = random.nextInt() % 100000;
			if (rom < 0) {
				rom = -rom;
			}
			// A 17-digit timestamp plus a zero-padded 5-digit suffix, e.g. 42 becomes "00042",
			// giving a 22-character id.
			reqId = String.format("%s%05d", format.format(new Date()), rom);
		}
		return reqId;
	}

	private static JSONObject getDelayPayInfoJson(Context context) {
		if (context != null) {
			String payInfos = PreferenceData.getString(context,
					delayPayStore, "");
			if (StringsUtil.isValue(payInfos)) {
				try {
					return new JSONObject(payInfos);
				} catch (JSONException e) {
					LogUtil.e("解析jsonArray失败...");
				}
			}
		}
		// A null context, empty text or unparsable text all yield an empty object, so a later
		// write replaces unparsable text with the edited object.
		return new JSONObject();
	}

	/**
	 * 获取缓存的订单号
	 */
	public static List<String> getReqIdList(Context context) {
		List<String> orderInfos = new ArrayList<String>();
		JSONObject payInfoJson = getDelayPayInfoJson(context);
		Iterator<String> it = payInfoJson.keys();
		while (it.hasNext()) {
			String orderkey = it.next();
			if (StringsUtil.isValue(orderkey)) {
				// Collects the stored info strings, not the order-id keys.
				String orderinfo = payInfoJson.optString(orderkey);
				if (StringsUtil.isValue(orderinfo)) {
					orderInfos.add(orderinfo);
				}
			}
		}
		return orderInfos;
	}

	/**
	 * 删除缓存的订单号
	 */
	public static void removeReqId(Context context, ThirdPayInfo payinfo) {
			String stored = PreferenceData.getString(context,
					delayPayStore, "");
			LogUtil.i("删除旧订单前：" + stored);
			if (payinfo != null && StringsUtil.isValue(payinfo.orderId)
					&& context != null) {
				JSONObject jsonObj = getDelayPayInfoJson(context);
				if (jsonObj != null) {
					// Removing an absent id changes nothing, but the object is still written back.
					jsonObj.remove(payinfo.orderId);
					PreferenceData.setString(context, delayPayStore,
							jsonObj.toString());
					LogUtil.i("删除旧订单后："
							+ PreferenceData.getString(context,
									delayPayStore, ""));
				}
			}

	}
	public static void setDelayStoreFileName(int payResultWay) {
		delayPayStore = GameDelayPayKey + payResultWay;
		LogUtil.i("存储的订单名为："+delayPayStore);
	}
	/**
	 * 缓存订单号
	 */
	public static void setReqId(Context context, ThirdPayInfo payinfo) {
		if (payinfo != null && StringsUtil.isValue(payinfo.orderId)
				&& context != null) {
			JSONObject jsonObj = getDelayPayInfoJson(context);
			// New entries carry the status "unDo"; an existing entry with the same order id is
			// replaced.
			String orderinfo = PayUtils.creatPayRltInfo(payinfo.produceName,
					"unDo", payinfo.payCode, payinfo.orderId, payinfo.price,
					payinfo.time);
			if (jsonObj != null) {
				try {
					jsonObj.put(payinfo.orderId, orderinfo);
				} catch (JSONException e) {
					LogUtil.e("缓存订单失败...");
				}
			}
			LogUtil.i("缓存订单成功..." + orderinfo);
			PreferenceData.setString(context, delayPayStore,
					jsonObj.toString());
		}
	}

}
