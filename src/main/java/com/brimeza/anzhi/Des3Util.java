/*
 * Encrypts text with triple DES in ECB mode with PKCS5 padding. DESedeKeySpec takes the key's
 * first 24 UTF-8 bytes and throws InvalidKeyException when there are fewer.
 */
package com.brimeza.anzhi;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

/**
 * 3DES加密，结果为Base64文本；密钥取前24字节
 */
public class Des3Util {

	public static String encrypt(String data, String key) throws Exception {
		DESedeKeySpec spec = new DESedeKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DESede").generateSecret(spec));
		// NO_WRAP keeps the Base64 text on one line.
		return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
	}
}
