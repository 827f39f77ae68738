package com.samsung.solution.app.xoahappmgt.central.localapi.vv.utils;

import java.io.ByteArrayOutputStream;

import org.apache.commons.io.IOUtils;

/**
 * <p>
 * Decoder for Base24 encoded strings
 */
public class Base24Encoding {
	/**
	 * Holds only static helpers, so it is never instantiated.
	 */
	private Base24Encoding() {
	}

	// 24 bases
	private static char[] ALPHABET = { 'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K',
			'M', 'P', 'Q', 'R', 'T', 'V', 'W', 'X', 'Y', '2', '3', '4', '6',
			'7', '8', '9' };

	/**
	 * The powers 24^0 to 24^6, one for each of the seven characters in a group.
	 */
	private static long[] POW24 = { 1, 24, 576, 13824, 331776, 7962624,
			191102976 };

	/**
	 * Decode the given string
	 * 
	 * @param encoded
	 *            The encoded string
	 * @return The decoded bytes
	 * @throws InvalidCharacter
	 * @throws InvalidLength
	 */
	public static byte[] decode(String encoded) throws InvalidCharacter,
			InvalidLength {
		byte[] result = null;

		ByteArrayOutputStream outputs = new ByteArrayOutputStream();
		try {

			// remove all dash
			String src = encoded.replaceAll("-", "");
			// check length
			if ((src.length() % 7) != 0) {
				throw new InvalidLength("Invalid encoded string");
			}

			// process each 7-character group
			for (int group = 0; group < (src.length() / 7); ++group) {
				long res = 0;
				// The first character of a group is the least significant digit. For example,
				// "CBBBBBB" gives 1 and then the bytes 00 00 00 01.
				for (int i = 0; i < 7; ++i) {
					int val = getValue(src.charAt(group * 7 + i));
					if (val > 0) {
						res += POW24[i] * val;
					}
				}

				// Each write keeps only the low eight bits, so every group yields exactly four
				// bytes, most significant first.
				outputs.write(((int) res >> 24));

				outputs.write(((int) res >> 16));
				outputs.write(((int) res >> 8));
				outputs.write((int) res);

			}

			result = outputs.toByteArray();
		} finally {
			IOUtils.closeQuietly(outputs);
		}

		return result;
	}

	/**
	 * Get value of the base
	 * 
	 * @param ch
	 * @return Base value
	 * @throws InvalidCharacter
	 */
	private static int getValue(char ch) throws InvalidCharacter {
		int value = -1;

		for (int i = 0; i < ALPHABET.length; ++i) {
			if (ch == ALPHABET[i]) {
				value = i;
				break;
			}
		}
		if (value < 0) {
			throw new InvalidCharacter("Invalid character: " + ch);
		}

		return value;
	}
}
