package com.tencent.ysdk.module.user;

import com.tencent.ysdk.api.YSDKApi;

/**
 * Stand-in for the YSDK's login result: flag is 0 once a login ran, 1 before.
 */
public class UserLoginRet {
    public int flag = YSDKApi.getLoginPlatform() != null ? 0 : 1;
}
