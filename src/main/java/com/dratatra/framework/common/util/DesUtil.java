/*
 * Builds the DES key once in the constructor and reuses it. Every encrypt or decrypt call creates
 * and initialises its own Cipher, so no cipher state carries over between calls.
 */
package com.dratatra.framework.common.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密，明文按UTF-8编码，密文为十六进制字符串；密钥至少8个字节
 */
public class DesUtil {
	private static final String DES = "DES";
	private static final String CHARSET = "UTF-8";

	private SecretKey secretKey;

	public DesUtil(String key) throws Exception {
		// DESKeySpec takes the first 8 bytes of the key's UTF-8 encoding and ignores the rest. A
		// key shorter than 8 bytes throws here.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes(CHARSET));
		secretKey = SecretKeyFactory.getInstance(DES).generateSecret(keySpec);
	}

	public String encrypt(String src) throws Exception {
		// "DES" alone leaves the mode and padding to the provider's default, so decrypt must run
		// on a provider with the same default.
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(Cipher.ENCRYPT_MODE, secretKey);
		byte[] bytes = cipher.doFinal(src.getBytes(CHARSET));
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// Masking makes a negative byte print as two digits, for example -1 becomes 255 and
			// then "ff". Each byte always gives exactly two lowercase hex digits.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	public String decrypt(String hex) throws Exception {
		// Integer division drops a trailing odd character: "abc" gives one byte, from "ab". A
		// non-hex pair throws NumberFormatException.
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		Cipher cipher = Cipher.getInstance(DES);
		cipher.init(Cipher.DECRYPT_MODE, secretKey);
		return new String(cipher.doFinal(bytes), CHARSET);
	}
}
