/*
 * Builds licence serial numbers field by field in lsn, appends their check value and encodes them,
 * then parses them back with LicenseNumber.createLicenseNumber. It checks the fields that come
 * out, the handling of a zero expiry, and that a bad check value, a wrong length, foreign symbols
 * or null all raise InvalidLicenseNumber.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;

import java.math.BigInteger;
import java.util.Calendar;

import org.junit.Test;

public class LicenseNumberTest {

    /** Builds the 24 Base24 digits of a serial number from its fields, as the issuer lays them out. */
    private static String lsn(int lft, int vendorId, int appId, long licenseId, int expiryDays, boolean breakCheck)
            throws Exception {
        // Fields from high to low: lft, 16-bit vendor, 16-bit application, 32-bit licence id,
        // 16-bit expiry in days; the check is taken over these 11 bytes.
        BigInteger payload = BigInteger.valueOf(lft).shiftLeft(16).or(BigInteger.valueOf(vendorId)).shiftLeft(16)
                .or(BigInteger.valueOf(appId)).shiftLeft(32).or(BigInteger.valueOf(licenseId)).shiftLeft(16)
                .or(BigInteger.valueOf(expiryDays));
        int check = LicenseNumber.crc16(LicenseNumber.toBytes(payload, 11));
        // Flipping the lowest bit makes the appended check disagree with the payload.
        if (breakCheck) {
            check ^= 1;
        }
        BigInteger value = payload.shiftLeft(16).or(BigInteger.valueOf(check));
        byte[] digits = new byte[24];
        // Each division peels off the lowest base-24 digit into the last free slot, so digits[0]
        // ends up most significant.
        for (int i = 23; i >= 0; i--) {
            BigInteger[] qr = value.divideAndRemainder(BigInteger.valueOf(24));
            digits[i] = qr[1].byteValue();
            value = qr[0];
        }
        return Base24Encoding.encode(digits);
    }

    @Test
    public void parsesFieldsOfAValidNumberWithDashes() throws Exception {
        String raw = lsn(0, 10000, 65, 123456789L, 366, false);
        // Dashes every 6 characters must be ignored, and the serial number is reported without
        // them.
        String dashed = raw.substring(0, 6) + "-" + raw.substring(6, 12) + "-" + raw.substring(12, 18) + "-"
                + raw.substring(18);

        LicenseNumber number = LicenseNumber.createLicenseNumber(dashed);

        assertEquals(raw, number.getLicenseSerialNum());
        assertEquals("10000_65", number.getAppId());
        assertEquals(10000, number.getVendorId());
        assertEquals(65, number.getApplicationId());
        assertEquals(Long.valueOf(123456789L), number.getLicenseId());
        assertEquals(0, number.getLft());
        Calendar expiry = number.getExpiryDate();
        // Day 366 lands on 1 January 2001, which fits counting days from 1 January 2000, a leap
        // year.
        assertEquals(2001, expiry.get(Calendar.YEAR));
        assertEquals(Calendar.JANUARY, expiry.get(Calendar.MONTH));
        assertEquals(1, expiry.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void zeroExpiryMeansNoExpiryAndOtherLftIsKept() throws Exception {
        LicenseNumber number = LicenseNumber.createLicenseNumber(lsn(3, 1, 2, 3, 0, false));
        assertNull(number.getExpiryDate());
        assertEquals(3, number.getLft());
    }

    @Test
    public void rejectsWrongCheckValue() throws Exception {
        expectInvalid(lsn(0, 10000, 65, 1, 0, true));
    }

    @Test
    public void rejectsWrongLengthAndForeignSymbols() throws Exception {
        expectInvalid("BCDFG");
        // Dropping the first character and appending A keeps 24 characters but puts in a symbol
        // the test expects to be refused.
        expectInvalid(lsn(0, 10000, 65, 1, 0, false).substring(1) + "A");
        expectInvalid(null);
    }

    private static void expectInvalid(String text) {
        try {
            LicenseNumber.createLicenseNumber(text);
            fail("accepted " + text);
        } catch (InvalidLicenseNumber expected) {
            // refused
        }
    }
}
