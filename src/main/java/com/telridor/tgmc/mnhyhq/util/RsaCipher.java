/*
 * Converts strings to and from Base64 text with a public-key cipher whose keys are stored as
 * Base64 text in DefaultValues. encryptWithPublicKey and decryptWithPrivateKey parse their key on
 * every call with parsePublicKey or parsePrivateKey. They then run the private Cipher helpers and
 * convert between CHARSET text, raw bytes and Base64. Failures are swallowed, and the public
 * methods return null.
 */
package com.telridor.tgmc.mnhyhq.util;

import android.util.Base64;

import com.telridor.tgmc.mnhyhq.config.DefaultValues;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public final class RsaCipher {

    /** 密钥算法 */
    private static final String KEY_ALGORITHM = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData248);
    /** 加密转换模式 */
    private static final String TRANSFORMATION = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData249);
    /** 字符编码 */
    private static final String CHARSET = StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData123);

    /**
     * 解析私钥
     * @param value 私钥字符串
     * @return 私钥对象
     * @throws UnsupportedEncodingException 不支持的编码异常
     * @throws NoSuchAlgorithmException 没有该加密算法异常
     * @throws InvalidKeySpecException 无效的密钥规范异常
     */
    private static PrivateKey parsePrivateKey(String value)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            InvalidKeySpecException {

        // The key text must be Base64 of PKCS#8-encoded private key bytes, as PKCS8EncodedKeySpec
        // requires.
        byte[] keyBytes = value.getBytes(CHARSET);
        byte[] decodedKey = Base64.decode(keyBytes, Base64.DEFAULT);
        PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePrivate(keySpec);
    }

    /**
     * 解析公钥
     * @param value 公钥字符串
     * @return 公钥对象
     * @throws UnsupportedEncodingException 不支持的编码异常
     * @throws NoSuchAlgorithmException 没有该加密算法异常
     * @throws InvalidKeySpecException 无效的密钥规范异常
     */
    private static PublicKey parsePublicKey(String value)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            InvalidKeySpecException {

        // The key text must be Base64 of X.509-encoded public key bytes, as X509EncodedKeySpec
        // requires.
        byte[] keyBytes = value.getBytes(CHARSET);
        byte[] decodedKey = Base64.decode(keyBytes, Base64.DEFAULT);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decodedKey);
        KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
        return keyFactory.generatePublic(keySpec);
    }

    /**
     * 使用私钥解密
     * @param source 待解密数据
     * @param privateKey 私钥
     * @return 解密后的数据，失败返回null
     */
    private static byte[] privateDecrypt(byte[] source, PrivateKey privateKey) {
        // Returns null on any failure; decryptWithPrivateKey then passes that null to new String,
        // which throws, so its own result is also null.
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            result = cipher.doFinal(source);
        }
        catch (Exception e) {}
        return result;
    }

    /**
     * 使用公钥加密
     * @param source 待加密数据
     * @param publicKey 公钥
     * @return 加密后的数据，失败返回null
     */
    private static byte[] publicEncrypt(byte[] source, PublicKey publicKey) {
        // Returns null on any failure; Base64.encode of that null throws, so encryptWithPublicKey
        // returns null.
        byte[] result = null;
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            result = cipher.doFinal(source);
        }
        catch (Exception e) {}
        return result;
    }

    /**
     * 使用公钥加密
     * @param value 待加密字符串
     * @return 加密后的字符串
     */
    public static String encryptWithPublicKey(String value) {
        String result = null;
        try {
            // The key is parsed again on each call; nothing is cached between calls.
            PublicKey publicKey = parsePublicKey(DefaultValues.rsaPublicKey);
            byte[] srcBytes = value.getBytes(CHARSET);
            byte[] encryptedBytes = publicEncrypt(srcBytes, publicKey);
            // Base64.DEFAULT wraps its output with line breaks every 76 characters, so long
            // ciphertext comes back as several lines.
            byte[] encodedBytes = Base64.encode(encryptedBytes, Base64.DEFAULT);
            result = new String(encodedBytes, CHARSET);
        }
        catch (Exception e) {
            return result;
        }
        return result;
    }

    /**
     * 使用私钥解密
     * @param value 待解密字符串
     * @return 解密后的字符串
     */
    public static String decryptWithPrivateKey(String value) {
        String result = null;
        try {
            PrivateKey privateKey = parsePrivateKey(DefaultValues.rsaPrivateKey);
            byte[] srcBytes = value.getBytes(CHARSET);
            // The text is Base64-decoded before decryption, and decryption succeeds only for data
            // encrypted with the public key that matches DefaultValues.rsaPrivateKey.
            byte[] decodedBytes = Base64.decode(srcBytes, Base64.DEFAULT);
            byte[] decryptedBytes = privateDecrypt(decodedBytes, privateKey);
            result = new String(decryptedBytes, CHARSET);
        }
        catch (Exception e) {
            return result;
        }
        return result;
    }
}
