package com.anzhi.sdk.middle.single.manage;

/**
 * Stand-in for the AnZhi SDK's game callback; code 0 is success.
 */
public interface SingleGameCallBack {
    void onInitResult(int code, String msg);

    void onPayResult(int code, String msg);

    void onExitGame();
}
