/*
 * Builds and caches AES/CBC/PKCS5Padding ciphers, one for encryption and one for decryption, each
 * keyed by a string. The key string goes through MD5.GetMD5Code16, and the ASCII bytes of that
 * result become the AES key. Both modes use the same IV bytes, so a decrypt cipher made from a key
 * reverses an encrypt cipher made from the same key. The no-argument variants pass a built-in key
 * string.
 */
package cn.selvonia.commons.tools;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherU {

	/**
	 * Cached ciphers and the key string each was built from, shared by every caller of this class.
	 */
	private static Cipher encrypt;
	private static Cipher decrypt;
	private static String encryptKey;
	private static String decryptKey;

	public static Cipher getEncrypt() throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		return getEncrypt("com.alvodex.stu");
	}

	public static Cipher getEncrypt(String key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// A new cipher is built only on first use or when the key differs from the cached one; a
		// null key throws NullPointerException at the equals call.
		if (encrypt == null || !key.equals(encryptKey)) {
			String md5 = MD5.GetMD5Code16(key);
			byte[] keyBytes = md5.getBytes("ASCII");
			SecretKeySpec key1 = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key1, new IvParameterSpec(
					"0102030405060708".getBytes()));
			encrypt = cipher;
			encryptKey = key;
		}
		return encrypt;
	}

	public static Cipher getDecrypt() throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		return getDecrypt("com.alvodex.stu");
	}

	public static Cipher getDecrypt(String key)
			throws UnsupportedEncodingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchPaddingException {
		// Same rebuild rule as getEncrypt, tracked separately through decryptKey.
		if (decrypt == null || !key.equals(decryptKey)) {
			String md5 = MD5.GetMD5Code16(key);
			byte[] keyBytes = md5.getBytes("ASCII");
			SecretKeySpec key1 = new SecretKeySpec(keyBytes, "AES");
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key1, new IvParameterSpec(
					"0102030405060708".getBytes()));
			decrypt = cipher;
			decryptKey = key;
		}
		return decrypt;
	}

}
