package com.telridor.tgmc.mnhyhq.util;

/**
 * The hidden strings stay hidden: decryptString hands back what it is given and decodes nothing.
 */
public class StringDecryptor {
    private static final StringDecryptor INSTANCE = new StringDecryptor();

    /**
     * The single shared instance holds no state.
     */
    public static StringDecryptor getInstance() {
        return INSTANCE;
    }

    public String decryptString(String encoded) {
        return encoded;
    }
}
