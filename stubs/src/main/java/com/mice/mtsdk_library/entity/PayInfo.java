package com.mice.mtsdk_library.entity;

/**
 * Stand-in for the MeiTu SDK's order.
 */
public class PayInfo {
    private String amount;
    private String appId;
    private String cpOrderId;
    private String extrend;
    private String cpServerId;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public void setExtrend(String extrend) {
        this.extrend = extrend;
    }

    public void setCpServerId(String cpServerId) {
        this.cpServerId = cpServerId;
    }
}
