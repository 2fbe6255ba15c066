package com.quasavio.global;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with Base64 text, for the booking SMS sent to the short code and the
 * replies SmsListener reads. The key's UTF-8 bytes, cut or zero-padded to 16, are both the AES key
 * and the IV.
 */
public class Crypto
{
	public String encrypt(String text, String key) throws Exception
	{
		Cipher cipher = getCipher(Cipher.ENCRYPT_MODE, key);
		byte[] results = cipher.doFinal(text.getBytes("UTF-8"));
		return Base64.encodeToString(results, Base64.NO_WRAP);
	}

	public String decrypt(String text, String key) throws Exception
	{
		Cipher cipher = getCipher(Cipher.DECRYPT_MODE, key);
		byte[] results = cipher.doFinal(Base64.decode(text, Base64.DEFAULT));
		return new String(results, "UTF-8");
	}

	private Cipher getCipher(int mode, String key) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] keyBytes = new byte[16];
		byte[] b = key.getBytes("UTF-8");
		int len = b.length;
		if (len > keyBytes.length) len = keyBytes.length;
		System.arraycopy(b, 0, keyBytes, 0, len);
		SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
		IvParameterSpec ivSpec = new IvParameterSpec(keyBytes);
		cipher.init(mode, keySpec, ivSpec);
		return cipher;
	}
}
