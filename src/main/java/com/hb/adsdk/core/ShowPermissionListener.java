/*
 * Retries show for its placement once every asked permission is granted; a denied request never
 * calls it, so that show is dropped.
 */
package com.hb.adsdk.core;

import com.hb.api.HbAdEntry;

class ShowPermissionListener implements HbAdEntry.PermissionListener {
    final AdController controller;
    final String placement;

    ShowPermissionListener(AdController controller, String placement) {
        this.controller = controller;
        this.placement = placement;
    }

    @Override
    public void onGranted() {
        controller.show(placement);
    }
}
