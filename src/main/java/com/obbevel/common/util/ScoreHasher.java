/*
 * Joins game name, description, record and user id with | between them, hashes the UTF-8 bytes
 * with SHA-256 and returns 64 lowercase hex digits. Example: quadromino, 5, 90 and a hash the text
 * quadromino|5|90|a.
 */
package com.obbevel.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest that the score server checks a record with, and that stored scores are kept with.
 */
public final class ScoreHasher {

	public static String hash(String gameName, String description, int record, String userId) throws NoSuchAlgorithmException {
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		byte[] bytes = digest.digest((gameName + "|" + description + "|" + record + "|" + userId).getBytes(StandardCharsets.UTF_8));
		StringBuilder hex = new StringBuilder();
		for (byte b : bytes) {
			// %02x pads each byte to two digits, and a negative byte prints as its unsigned value,
			// so -1 gives ff.
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}

}
