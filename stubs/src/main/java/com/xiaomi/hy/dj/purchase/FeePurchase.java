package com.xiaomi.hy.dj.purchase;

/** Stand-in for the HyDJ SDK's purchase: the order id, the fee and the name shown. */
public class FeePurchase {
    private String cpOrderId;
    private String feeValue;
    private String displayName;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(String feeValue) {
        this.feeValue = feeValue;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }
}
