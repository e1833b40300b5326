/*
 * Returns the MD5 digest of a byte array as a 32-character lowercase hex string.
 */
package com.pridavel.app.wxapi;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/** 32 位小写十六进制 MD5 摘要 */
	public static String getMessageDigest(byte[] buffer) {
		try {
			// Signum 1 makes BigInteger read the digest as non-negative. %032x adds back the
			// leading zeros the number drops, so a digest that begins 0x0f still gives 32
			// characters.
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(buffer)));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
