package com.tencent.ysdk.framework.common;

/**
 * Stand-in for the YSDK's login platforms: QQ is the one the project logs in with.
 */
public enum ePlatform {
    QQ
}
