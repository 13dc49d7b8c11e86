/*
 * Holds one payment's order details as public strings that callers set and read directly; toString
 * prints all eight fields by name, in declaration order.
 */
package com.info;

/**
 * 一次支付的订单信息
 */
public class ThirdPayInfo {
	public String orderId;
	public String payCode;
	public String price;
	public String produceName;
	public String produceDesc;
	public String cpParam;
	public String myPayCode;
	public String time;

	@Override
	public String toString() {
		return "ThirdPayInfo [orderId=" + orderId + ", payCode=" + payCode + ", price=" + price
				+ ", produceName=" + produceName + ", produceDesc=" + produceDesc + ", cpParam=" + cpParam
				+ ", myPayCode=" + myPayCode + ", time=" + time + "]";
	}
}
