package com.garlalor.qdm.common;

import java.io.UnsupportedEncodingException;
import java.util.BitSet;

/**
 * Percent-encodes a URL byte by byte in the given charset; the path and the query use different
 * allowed sets.
 */
public final class UrlEncoder {
	// a BitSet of allowed character
	private static BitSet safeChars = null;

	static {
		// encodePath adds '/' and ':' to this shared set, and encodeQuery removes them.
		safeChars = new BitSet(256);
		int i;
		// alphanum
		for (i = 'a'; i <= 'z'; i++) {
			safeChars.set(i);
		}
		for (i = 'A'; i <= 'Z'; i++) {
			safeChars.set(i);
		}
		for (i = '0'; i <= '9'; i++) {
			safeChars.set(i);
		}

		// others
		safeChars.set('-');
		safeChars.set('_');
		safeChars.set('.');
		safeChars.set('*');

		// see application/x-www-form-urlencoded
		safeChars.set('&');
		safeChars.set('=');
	}

	/**
	 * convert a char into %XX hex, unless it is an allowed char
	 */
	private static String encodeChar(char c) {
		String s;
		// check the allowed char set
		// return the s directly
		if (safeChars.get(c)) {
			s = String.valueOf(c);
		} else {
			// forDigit gives lowercase hex, and subtracting 0x20 makes it uppercase. For example,
			// a space (0x20) becomes "%20".
			char c1 = Character
					.forDigit((c >> 4) & 0x0F, 16);
			if (Character.isLetter(c1)) {
				c1 -= (char) 0x20;
			}
			char c2 = Character.forDigit(c
					& 0x0F, 16);
			if (Character.isLetter(c2)) {
				c2 -= (char) 0x20;
			}
			s = new StringBuffer().append('%').append(c1).append(c2).toString();
		}
		return s;
	}

	/**
	 * encode a URL in the given char set, path and query part separately
	 */
	public static String encode(String urlStr, String charset)
			throws UnsupportedEncodingException {
		// get rid of possible query part
		int i = urlStr.indexOf('?');
		StringBuffer buffer = new StringBuffer();
		if (i == -1) // no query part, encode the sting directly
			buffer.append(encodePath(urlStr, charset));
		else { // with query part, use different encoder
			buffer.append(encodePath(urlStr.substring(0, i), charset));
			buffer.append("?");
			buffer.append(encodeQuery(urlStr.substring(i + 1), charset));
		}
		return buffer.toString();
	}

	private static String encodePath(final String urlStr, String charset)
			throws UnsupportedEncodingException {

		StringBuffer buffer = new StringBuffer();
		if (!safeChars.get('/'))
			safeChars.set('/');
		if (!safeChars.get(':'))
			safeChars.set(':');

		// Bytes sign-extend when cast to char, but only the low 8 bits are encoded, e.g. UTF-8 "é"
		// becomes "%C3%A9".
		byte[] bytes = urlStr.getBytes(charset);
		for (int i = 0; i < bytes.length; i++) {
			buffer.append(encodeChar((char) bytes[i]));

		}
		return buffer.toString();
	}

	private static String encodeQuery(String urlStr, String charset)
			throws UnsupportedEncodingException {
		StringBuffer buffer = new StringBuffer();
		if (safeChars.get('/'))
			safeChars.clear('/');
		if (safeChars.get(':'))
			safeChars.clear(':');
		byte[] bytes = urlStr.getBytes(charset);
		for (int i = 0; i < bytes.length; i++) {
			buffer.append(encodeChar((char) bytes[i]));
		}
		return buffer.toString();
	}
}
