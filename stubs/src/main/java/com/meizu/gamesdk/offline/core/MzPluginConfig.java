package com.meizu.gamesdk.offline.core;

import com.qihoo360.replugin.RePluginConfig;

/**
 * Stand-in for the MeiZu SDK's plugin config.
 */
public class MzPluginConfig {
    public static RePluginConfig createConfig() {
        return new RePluginConfig();
    }
}
