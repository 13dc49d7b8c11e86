/*
 * Encrypts and decrypts strings with a symmetric cipher and carries ciphertext as Base64 text.
 * encrypt and decrypt use a default key and IV decoded when the class loads. The WithKeyIv
 * variants take any key and IV strings, whose CHARSET bytes serve directly as key and IV. Each
 * call builds a new Cipher in encryptBytes or decryptBytes. Any failure comes back as an empty
 * string rather than an exception.
 */
package com.telridor.tgmc.mnhyhq.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class SymmetricCipher {

    /** 默认密钥 */
    private static final String KEY = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData250);
    /** 默认初始化向量 */
    private static final String IV = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData251);
    /** 加密转换模式 */
    private static final String TRANSFORMATION = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData252);
    /** 字符编码 */
    private static final String CHARSET = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData123);
    /** 密钥算法 */
    private static final String ALGORITHM = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData253);

    /**
     * 使用默认密钥加密
     * @param value 待加密字符串
     * @return 加密后的字符串
     */
    public static String encrypt(String value) {
        return encryptWithKeyIv(value, KEY, IV);
    }

    /**
     * 使用指定密钥加密
     * @param value 待加密字符串
     * @param key 密钥
     * @param iv 初始化向量
     * @return 加密后的字符串，失败返回空字符串
     */
    public static String encryptWithKeyIv(
            String value, String key, String iv) {

        String result;
        try {
            // A null value throws here, which ends in the empty string.
            byte[] srcBytes = value.getBytes(CHARSET);
            // 加密后进行Base64编码
            byte[] encodedBytes = Base64.encode(
                    encryptBytes(srcBytes, key, iv), Base64.DEFAULT);
            // If encryptBytes returned null, Base64.encode above has already thrown, so a failed
            // encryption also yields the empty string. Output from Base64.DEFAULT wraps every 76
            // characters.
            result = new String(encodedBytes, CHARSET);
        }
        catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * 加密字节数组
     * @param source 待加密数据
     * @param key 密钥
     * @param iv 初始化向量
     * @return 加密后的数据
     */
    private static byte[] encryptBytes(
            byte[] source, String key, String iv) {

        byte[] result = null;
        try {
            // 初始化Cipher
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The key and IV byte counts depend on CHARSET, not on the character count, and must
            // be lengths the transformation accepts; otherwise init throws and null is returned.
            byte[] keyBytes = key.getBytes(CHARSET);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, ALGORITHM);
            byte[] ivBytes = iv.getBytes(CHARSET);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);
            result = cipher.doFinal(source);
        }
        catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * 使用默认密钥解密
     * @param value 待解密字符串
     * @return 解密后的字符串
     */
    public static String decrypt(String value) {
        return decryptWithKeyIv(value, KEY, IV);
    }

    /**
     * 使用指定密钥解密
     * @param value 待解密字符串
     * @param key 密钥
     * @param iv 初始化向量
     * @return 解密后的字符串，失败返回空字符串
     */
    public static String decryptWithKeyIv(
            String value, String key, String iv) {

        String result;
        try {
            // Malformed Base64 throws IllegalArgumentException here, which is caught as the empty
            // string.
            byte[] decodedBytes = Base64.decode(value, Base64.DEFAULT);
            byte[] decryptedBytes = decryptBytes(decodedBytes, key, iv);
            // decryptBytes returns null on any failure, and building a String from null throws, so
            // every decryption failure ends as the empty string.
            result = new String(decryptedBytes, CHARSET);
        }
        catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * 解密字节数组
     * @param source 待解密数据
     * @param key 密钥
     * @param iv 初始化向量
     * @return 解密后的数据
     */
    private static byte[] decryptBytes(
            byte[] source, String key, String iv) {

        // Mirrors encryptBytes in DECRYPT_MODE; the key and IV bytes must be the same ones used
        // for encryption, or doFinal throws and null is returned.
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            byte[] keyBytes = key.getBytes(CHARSET);
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, ALGORITHM);
            byte[] ivBytes = iv.getBytes(CHARSET);
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
            result = cipher.doFinal(source);
        }
        catch (Exception e) {
        }
        return result;
    }
}
