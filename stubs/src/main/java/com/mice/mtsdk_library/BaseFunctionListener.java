package com.mice.mtsdk_library;

/**
 * Stand-in for the MeiTu SDK's listeners.
 */
public class BaseFunctionListener {
    /** The result of init or pay. */
    public interface initListener {
        void onSuccess(String msg);

        void onFail(int code, String msg);
    }
}
