/*
 * Picks the payment delegate by indexing a fixed static array with a constant index, logs its
 * class name and version, and returns the same instance on every call.
 */
package com.brimeza;

import com.brimeza.payInterface.IPayThird;
import com.brimeza.xiaomi.PayXiaoMi;
import com.util.LogUtil;

/**
 * 第三方支付工厂
 *
 */
public class ThirdPayFactory {
    
	//设置支付方式数组
	private static final IPayThird[] payTypes = {new PayXiaoMi()};

	// 支付方式的索引
	private static final int payTypeIndex = 0;

	public static  IPayThird getThirdPay(){
		LogUtil.i("使用的支付方式为：" + payTypes[payTypeIndex].getClass().getName());
		LogUtil.i("使用的支付版本为："+payTypes[payTypeIndex].getPayVersion());
		return payTypes[payTypeIndex];
	}
}
