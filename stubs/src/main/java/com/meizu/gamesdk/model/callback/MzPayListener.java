package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

/**
 * Stand-in for the MeiZu SDK's pay listener; code 0 is paid.
 */
public interface MzPayListener {
    void onPayResult(int code, Bundle info, String msg);
}
