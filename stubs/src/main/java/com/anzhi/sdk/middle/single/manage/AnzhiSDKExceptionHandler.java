package com.anzhi.sdk.middle.single.manage;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the AnZhi SDK's crash handler: logs an uncaught exception, then hands it to the
 * handler that was in place before.
 */
public class AnzhiSDKExceptionHandler implements Thread.UncaughtExceptionHandler {
    private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

    public AnzhiSDKExceptionHandler(Context context) {
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        Log.e("AnzhiSDK", "uncaught in " + thread.getName(), e);
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
