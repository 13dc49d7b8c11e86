/*
 * Declares what each payment adapter provides: setup steps (initDex, initData, init, start), pay,
 * order lookup and exit. Each step that reports back takes a Handler and answers through messages
 * on it. init also returns a boolean, and isInit reports the adapter's state.
 */
package com.brimeza.payInterface;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.info.ThirdPayInfo;

/**
 * 第三方支付接口，每种支付方式实现一次；结果通过Handler返回
 */
public interface IPayThird extends IBase {
    public void exit(Activity activity, Handler callBackHandler);

    public void getOrderDetail(Activity activity, int bused, Handler mHandler);

    public String getPayType();

    public String getPayVersion();

    public boolean init(Context context, Handler callBackHandler);

    public void initData(Context context);

    public void initDex(Context context);

    public boolean isInit();

    public void pay(Activity activity, ThirdPayInfo payInfo, Handler callBackHandler);

    public void start(Activity activity, Handler callBackHandler);
}
