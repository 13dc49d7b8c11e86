/*
 * Declares hooks that mirror Activity lifecycle callbacks, plus onActivityResult and
 * onAttachedToWindow, so a host Activity can forward each event to a payment SDK wrapper.
 */
package com.brimeza.payInterface;

import android.app.Activity;
import android.content.Intent;

/**
 * 用于对应activity中的相关方法,即三方付费中所有必须执行的sdk方法
 *
 */
public interface IBase {
    public void onStart(Activity con);

    public void onResume(Activity con);

    public void onPause(Activity con);

    public void onStop(Activity con);

    public void onDestroy(Activity con);

    public void onRetart(Activity con);

    public void onNewIntent(Activity con, Intent intent);

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onAttachedToWindow();
}
