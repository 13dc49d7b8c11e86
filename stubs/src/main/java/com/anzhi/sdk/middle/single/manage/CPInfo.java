package com.anzhi.sdk.middle.single.manage;

/**
 * Stand-in for the AnZhi SDK's CP info: the app key and secret.
 */
public class CPInfo {
    private String appKey;
    private String secret;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
