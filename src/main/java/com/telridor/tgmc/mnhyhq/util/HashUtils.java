/*
 * Computes message digests as hex text with an algorithm name decoded at runtime, shared by both
 * hashing methods. hashFile feeds a read-only memory mapping of the whole file to the digest and
 * formats the result through toHexString. hashString hashes the string's default-charset bytes and
 * formats them inline. PreferenceStore passes every key through hashString before reading or
 * writing, so changing the algorithm or the formatting changes which stored entries are found.
 */
package com.telridor.tgmc.mnhyhq.util;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

    /**
     * 获取文件的摘要值
     * @param file 文件
     * @return 十六进制摘要值，失败返回空字符串
     */
    public static String hashFile(File file) {
        // Stays empty if opening, mapping or digesting fails.
        String result = "";
        // 通过内存映射读取文件内容
        try (FileInputStream fileInput = new FileInputStream(file)) {

            FileChannel channel = fileInput.getChannel();
            long fileLength = file.length();
            // One read-only region covers the file from offset 0 to file.length() bytes.
            MappedByteBuffer buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, fileLength);
            MessageDigest digest = MessageDigest.getInstance(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData218));
            digest.update(buffer);

            result = toHexString(digest.digest());

            // These explicit closes run before try-with-resources closes the stream again; the
            // second close has no further effect.
            fileInput.close();
            channel.close();
        }
        catch (Exception e) {
        }
        return result;
    }

    /**
     * 获取字符串的摘要值
     * @param value 原始字符串
     * @return 十六进制摘要值
     */
    public static String hashString(String value) {
        // getBytes() uses the platform default charset, so the hash of a non-ASCII string depends
        // on that setting.
        byte[] inputBytes = value.getBytes();

        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData218));
            digest.update(inputBytes);
        }
        catch (NoSuchAlgorithmException e) {
        }
        byte[] digestBytes = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digestBytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0–255: byte -1 becomes 255 and then
            // "ff".
            int hexValue = digestBytes[i] & 0xFF;
            String hexString = Integer.toHexString(hexValue);
            // 单个字符时补前缀
            if (hexString.length() == 1) {
                builder.append(StringDecryptor.getInstance().decryptString(EncodedStrings.encodedData60));
                builder.append(hexString);
            }
            else {
                builder.append(hexString);
            }
        }
        return builder.toString();
    }

    /**
     * 将字节数组转换为十六进制字符串
     * @param bytes 字节数组
     * @return 十六进制字符串，输入为空数组时返回null
     */
    public static String toHexString(byte[] bytes) {
        String result;
        // Empty input returns null rather than an empty string. Values below 16 get a leading 0:
        // bytes {0x0A, (byte) 0xF3} give "0a" and "f3", so "0af3".
        if (bytes.length == 0) {
            result = null;
        }
        else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < bytes.length; i++) {
                int value = bytes[i] & 0xFF;
                String hexStr = Integer.toHexString(value);
                if (hexStr.length() < 2) {
                    builder.append(0);
                }
                builder.append(hexStr);
            }
            result = builder.toString();
        }
        return result;
    }
}
