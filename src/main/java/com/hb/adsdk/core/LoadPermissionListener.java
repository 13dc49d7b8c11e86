/*
 * Resumes load for its placement once HbAdEntry.requestPermission reports all asked permissions
 * granted; a denial never calls it.
 */
package com.hb.adsdk.core;

import com.hb.api.HbAdEntry;

class LoadPermissionListener implements HbAdEntry.PermissionListener {
    final AdController controller;
    final String placement;

    LoadPermissionListener(AdController controller, String placement) {
        this.controller = controller;
        this.placement = placement;
    }

    @Override
    public void onGranted() {
        controller.load(placement);
    }
}
