package com.prirarel.ad.banner;

import android.app.Activity;
import android.view.ViewGroup;

import com.prirarel.ad.IHbAd;
import com.prirarel.ad.IHbAdListener;

import org.json.JSONObject;

/**
 * A banner loads as it shows: it is always ready, and a load alone does nothing.
 */
public abstract class BaseHbBanner implements IHbAd {
    @Override
    public boolean isReady() {
        // Always true, so callers never wait on a load before showing a banner.
        return true;
    }

    @Override
    public void load(Activity activity, ViewGroup container, String posId, JSONObject params,
                     IHbAdListener listener) {
    }

    /**
     * Sizes the container to a banner: the full width, as high as the banner.
     */
    protected void genLayoutParams(ViewGroup container, JSONObject params) {
        ViewGroup.LayoutParams lp = container.getLayoutParams();
        if (lp == null) {
            // A container without layout params gets new ones; the params argument is not read.
            lp = new ViewGroup.LayoutParams(0, 0);
        }
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(lp);
    }
}
