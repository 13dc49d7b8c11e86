package com.anzhi.sdk.middle.single.util;

import java.security.MessageDigest;

/**
 * Stand-in for the AnZhi SDK's MD5 helper: the lower-case hex MD5 of the UTF-8 text.
 */
public class MD5 {
    public static String encodeToString(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xFF));
        }
        return hex.toString();
    }
}
