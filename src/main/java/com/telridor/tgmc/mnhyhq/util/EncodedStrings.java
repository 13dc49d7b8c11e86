/*
 * Holds eighteen constants whose numbers are not consecutive, so code must name each one exactly;
 * none is derived from another, and StringDecryptor.decryptString hands any of them back
 * unchanged.
 */
package com.telridor.tgmc.mnhyhq.util;

/**
 * The hidden strings that the utilities name. None is held in plain text here: each is empty.
 */
public class EncodedStrings {
    /**
     * Each is a compile-time constant, so classes that read it copy its value when they are
     * compiled and must be rebuilt after it changes.
     */
    public static final String encodedData16 = "";
    public static final String encodedData43 = "";
    public static final String encodedData60 = "";
    public static final String encodedData123 = "";
    public static final String encodedData155 = "";
    public static final String encodedData218 = "";
    public static final String encodedData242 = "";
    public static final String encodedData243 = "";
    public static final String encodedData244 = "";
    public static final String encodedData245 = "";
    public static final String encodedData246 = "";
    public static final String encodedData247 = "";
    public static final String encodedData248 = "";
    public static final String encodedData249 = "";
    public static final String encodedData250 = "";
    public static final String encodedData251 = "";
    public static final String encodedData252 = "";
    public static final String encodedData253 = "";
}
