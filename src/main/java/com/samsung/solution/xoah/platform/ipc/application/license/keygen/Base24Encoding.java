package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidCharacter;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;

/**
 * Base24 digits of a license serial number. Every symbol of the 24-symbol alphabet stands for one
 * digit (0..23); dashes are only separators for readability and are ignored.
 */
public final class Base24Encoding {

    /** The 24 symbols, in the order of their digit values. */
    private static final char[] ALPHABET = { 'B', 'C', 'D', 'F', 'G', 'H', 'J', 'K', 'M', 'P', 'Q', 'R', 'T', 'V',
            'W', 'X', 'Y', '2', '3', '4', '6', '7', '8', '9' };

    /** Number of symbols, the base of the digits. */
    public static final int BASE = ALPHABET.length;

    private Base24Encoding() {
    }

    /**
     * Decodes the given string into its digit values, one byte per symbol.
     *
     * @param encoded Base24 string, dashes allowed
     * @return the digit values (0..23), most significant first
     * @throws InvalidCharacter a symbol is not part of the alphabet
     * @throws InvalidLength the string holds no symbol
     */
    public static byte[] decode(String encoded) throws InvalidCharacter, InvalidLength {
        // Null is reported as a length error, like the empty string.
        if (encoded == null) {
            throw new InvalidLength("Encoded string is null.");
        }
        // Dashes are dropped and case is folded, so "bcd-fg" gives the digits 0,1,2,3,4 like
        // "BCDFG".
        final String src = encoded.replace("-", "").toUpperCase();
        if (src.isEmpty()) {
            throw new InvalidLength("Encoded string is empty.");
        }
        final byte[] digits = new byte[src.length()];
        for (int i = 0; i < src.length(); ++i) {
            // Each value is below 24, so the byte cast never changes it.
            digits[i] = (byte) getValue(src.charAt(i));
        }
        return digits;
    }

    /**
     * Encodes digit values (0..23) into Base24 symbols.
     *
     * @param digits digit values, most significant first
     * @return the Base24 string without dashes
     * @throws InvalidCharacter a value is outside 0..23
     */
    public static String encode(byte[] digits) throws InvalidCharacter {
        final StringBuilder sb = new StringBuilder(digits.length);
        for (byte digit : digits) {
            // Bytes are signed, so values 128..255 arrive negative and are refused by the first
            // test.
            if (digit < 0 || digit >= BASE) {
                throw new InvalidCharacter("Invalid digit value: " + digit);
            }
            sb.append(ALPHABET[digit]);
        }
        return sb.toString();
    }

    /**
     * This is a linear search over 24 symbols. Vowels and the digits 0, 1 and 5 are not in the
     * alphabet and are refused.
     */
    private static int getValue(char ch) throws InvalidCharacter {
        for (int i = 0; i < ALPHABET.length; ++i) {
            if (ch == ALPHABET[i]) {
                return i;
            }
        }
        throw new InvalidCharacter("Invalid character: " + ch);
    }
}
