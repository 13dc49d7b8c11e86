/*
 * Backs the rec test platform: onApplicationCreate reports success straight to mInitListener, and
 * the other hooks do nothing.
 */
package com.prirarel.adapter.rec;

import android.app.Activity;

import com.prirarel.ad.BaseHbAdEntry;

/** The test platform "rec": its init succeeds. */
public class RecEntry extends BaseHbAdEntry {
    @Override
    public void exit(Activity activity) {
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onApplicationCreate() {
        mInitListener.onSuccess();
    }
}
