/*
 * Checks that parsing an activation key fails with an IllegalStateException whose message says the
 * key material is not available, even when the licence serial number it is paired with passes its
 * own check.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.math.BigInteger;

import org.junit.Test;

/**
 * Activation keys are refused: the issuer's key is not part of the program.
 */
public class ActivationKeyTest {

    private static final String HW_ID = "0123456789ABCDE";

    /**
     * Builds a serial number for vendor 10000 and application 65 with the lower 48 payload bits
     * zero, appends the 16-bit check over 11 payload bytes, and writes the value as 24 base-24
     * digits, most significant first.
     */
    private static String validLsn() throws Exception {
        BigInteger payload = BigInteger.valueOf(10000).shiftLeft(16).or(BigInteger.valueOf(65)).shiftLeft(48);
        int check = LicenseNumber.crc16(LicenseNumber.toBytes(payload, 11));
        BigInteger value = payload.shiftLeft(16).or(BigInteger.valueOf(check));
        byte[] digits = new byte[24];
        for (int i = 23; i >= 0; i--) {
            BigInteger[] qr = value.divideAndRemainder(BigInteger.valueOf(24));
            digits[i] = qr[1].byteValue();
            value = qr[0];
        }
        return Base24Encoding.encode(digits);
    }

    @Test
    public void everyKeyIsRefusedWithoutKeyMaterial() throws Exception {
        try {
            ActivationKey.parse("00112233445566778899AABBCCDDEEFF00112233445566778899AABBCCDDEEFF", HW_ID, validLsn());
            fail("key accepted without key material");
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().contains("not available"));
        }
    }
}
