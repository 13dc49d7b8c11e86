package com.xiaomi.ad.common.pojo;

/**
 * Stand-in for the ad SDK's ad types, as the Mi adapters name them.
 */
public enum AdType {
    AD_BANNER,
    AD_INTERSTITIAL,
    AD_SPLASH,
    AD_REWARDED_VIDEO
}
