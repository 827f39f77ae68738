package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidCharacter;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Byte and crypto helpers of the license key formats.
 * <p>
 * Encrypted blocks are exchanged as upper-case hex text of the 16-byte IV followed by the
 * AES/CBC/PKCS5 cipher text. Messages are authenticated with a 10-byte MAC (truncated
 * HMAC-SHA256 over vendor id, application id and the content).
 */
public final class LmsUtils {

    /** Length in bytes of the MAC written in front of / after the license binaries. */
    public static final int MAC_SIZE = 10;

    private static final String CIPHER = "AES/CBC/PKCS5Padding";
    private static final String MAC_ALGORITHM = "HmacSHA256";
    private static final int IV_SIZE = 16;
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();
    private static final SecureRandom RANDOM = new SecureRandom();

    private LmsUtils() {
    }

    /**
     * Encrypts the data with the given key.
     *
     * @return hex text of IV and cipher text
     */
    public static String encrypt(byte[] data, SecretKey secretKey) throws GeneralSecurityException {
        final byte[] iv = new byte[IV_SIZE];
        // A fresh random IV is drawn on every call, so encrypting the same data twice gives
        // different text.
        RANDOM.nextBytes(iv);
        final Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.ENCRYPT_MODE, aesKey(secretKey), new IvParameterSpec(iv));
        final byte[] encrypted = cipher.doFinal(data);
        // The IV comes first; decrypt reads it back from the first 16 bytes.
        final byte[] out = new byte[IV_SIZE + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_SIZE);
        System.arraycopy(encrypted, 0, out, IV_SIZE, encrypted.length);
        return toHex(out);
    }

    /**
     * Decrypts hex text made by {@link #encrypt(byte[], SecretKey)}.
     *
     * @throws InvalidLength the text is too short or not a whole number of cipher blocks
     * @throws InvalidCharacter the text is not hex
     * @throws GeneralSecurityException the key does not fit the data (bad padding etc.)
     */
    public static byte[] decrypt(String hexText, SecretKey secretKey) throws GeneralSecurityException, InvalidLength,
            InvalidCharacter {
        final byte[] raw = fromHex(hexText);
        // The text must hold at least the IV plus one 16-byte block, in whole blocks only: 48
        // bytes pass, 40 do not.
        if (raw.length < 2 * IV_SIZE || raw.length % IV_SIZE != 0) {
            throw new InvalidLength(String.format("Encrypted length: %d bytes.", raw.length));
        }
        final Cipher cipher = Cipher.getInstance(CIPHER);
        cipher.init(Cipher.DECRYPT_MODE, aesKey(secretKey), new IvParameterSpec(raw, 0, IV_SIZE));
        return cipher.doFinal(raw, IV_SIZE, raw.length - IV_SIZE);
    }

    /**
     * MAC of the content, bound to the vendor and application ids.
     *
     * @return the first {@link #MAC_SIZE} bytes of HMAC-SHA256(key, vid(2) | aid(2) | content)
     */
    public static byte[] hmac(byte[] content, SecretKey secretKey, int aid, int vid) throws NoSuchAlgorithmException,
            InvalidKeyException {
        final Mac mac = Mac.getInstance(MAC_ALGORITHM);
        mac.init(new SecretKeySpec(secretKey.getEncoded(), MAC_ALGORITHM));
        // vid goes first, then aid, although the parameters are in the other order. Each is 2
        // big-endian bytes, so only its low 16 bits count.
        mac.update(new byte[] { (byte) (vid >> 8), (byte) vid, (byte) (aid >> 8), (byte) aid });
        mac.update(content);
        // Truncated to the first 10 of the 32 HMAC bytes.
        return Arrays.copyOf(mac.doFinal(), MAC_SIZE);
    }

    /**
     * Reads an unsigned 16-bit big-endian value, e.g. 0x01 0x2C gives 300.
     */
    public static int getIntValue(byte[] data, int index) {
        return ((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF);
    }

    /**
     * ASCII bytes of the text in a field of fixed size: longer text is cut, shorter text is padded
     * with zero bytes; null gives a field of zeros.
     */
    public static byte[] str2buf(String text, int size) {
        final byte[] buf = new byte[size];
        if (text != null) {
            // US_ASCII turns characters outside ASCII into '?'.
            final byte[] bytes = text.getBytes(StandardCharsets.US_ASCII);
            System.arraycopy(bytes, 0, buf, 0, Math.min(bytes.length, size));
        }
        return buf;
    }

    public static String toHex(byte[] data) {
        final char[] out = new char[data.length * 2];
        for (int i = 0; i < data.length; ++i) {
            // The mask undoes the sign extension of the shift: byte 0xAB gives "AB", not a
            // negative index.
            out[2 * i] = HEX[(data[i] >> 4) & 0x0F];
            out[2 * i + 1] = HEX[data[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] fromHex(String hexText) throws InvalidLength, InvalidCharacter {
        // Null is reported as a length error.
        if (hexText == null || hexText.length() % 2 != 0) {
            throw new InvalidLength("Hex text must have an even length.");
        }
        final byte[] out = new byte[hexText.length() / 2];
        for (int i = 0; i < out.length; ++i) {
            // Character.digit accepts both cases, so "ab" and "AB" read the same.
            final int hi = Character.digit(hexText.charAt(2 * i), 16);
            final int lo = Character.digit(hexText.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new InvalidCharacter("Not a hex digit at " + (2 * i));
            }
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    private static SecretKey aesKey(SecretKey secretKey) {
        // A key of another algorithm is reused with its raw bytes as an AES key, which AES accepts
        // only at 16, 24 or 32 bytes.
        return "AES".equalsIgnoreCase(secretKey.getAlgorithm()) ? secretKey
                : new SecretKeySpec(secretKey.getEncoded(), "AES");
    }
}
