package com.prirarel.ad;

/**
 * An ad failure as the host hears it: a code and a message.
 */
public class HbAdError {
    private final int errorCode;
    private final String errorMsg;

    /** A platform's own failure, which has no code of the SDK's: -1. */
    public HbAdError(String errorMsg) {
        // -1 marks a platform's own failure, so SDK codes need to stay clear of -1.
        this(-1, errorMsg);
    }

    public HbAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
