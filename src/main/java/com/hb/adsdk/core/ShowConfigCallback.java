/*
 * Hands a config answer for a show back to its controller with the placement, passing true where
 * LoadConfigCallback passes false.
 */
package com.hb.adsdk.core;

import com.hb.net.AdServer;
import com.hb.net.model.config.AdResponse;

class ShowConfigCallback implements AdServer.Callback<AdResponse> {
    final AdController controller;
    final String placement;

    ShowConfigCallback(AdController controller, String placement) {
        this.controller = controller;
        this.placement = placement;
    }

    @Override
    public void onResult(AdResponse response) {
        controller.handleResponse(response, placement, true);
    }
}
