package com.tencent.ysdk.framework.common;

/**
 * Stand-in for the YSDK's login platforms: none is named by the project.
 */
public enum ePlatform {
}
