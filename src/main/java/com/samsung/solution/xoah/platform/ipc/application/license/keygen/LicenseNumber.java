package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidCharacter;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;

import java.math.BigInteger;
import java.util.Calendar;
import java.util.Objects;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * License serial number (LSN): 24 Base24 digits, dashes allowed for readability.
 * <p>
 * The digits form one number (most significant digit first) that holds, from the high bits down:
 * <pre>
 *   LFT        4 bits  license format type (0 = product license, other = DAL)
 *   vendor id 16 bits
 *   app id    16 bits
 *   license id 32 bits  id of the license on the license server
 *   expiry    16 bits  days since 2000-01-01 (0 = the number does not expire)
 *   check     16 bits  CRC-16 (CCITT) of the 84 bits above
 * </pre>
 * A number is accepted only when it has 24 valid digits, fits into these 100 bits and its check
 * value matches. The number only identifies a license; activation needs an activation key.
 */
public final class LicenseNumber {

    /** Number of Base24 digits of a license serial number. */
    public static final int LSN_LENGTH = 24;

    private static final int CHECK_BITS = 16;
    private static final int EXPIRY_BITS = 16;
    private static final int LICENSE_ID_BITS = 32;
    private static final int APP_ID_BITS = 16;
    private static final int VENDOR_ID_BITS = 16;
    private static final int LFT_BITS = 4;
    /**
     * 4 + 16 + 16 + 32 + 16 + 16 = 100 bits.
     */
    private static final int TOTAL_BITS = CHECK_BITS + EXPIRY_BITS + LICENSE_ID_BITS + APP_ID_BITS + VENDOR_ID_BITS
            + LFT_BITS;
    /** Bytes of the payload (all fields except the check value) fed into the CRC. */
    private static final int PAYLOAD_BYTES = (TOTAL_BITS - CHECK_BITS + 7) / 8;

    private static final int REFERENCE_YEAR = 2000;

    private final String licenseSerialNum;
    private final int lft;
    private final int vendorId;
    private final int applicationId;
    private final long licenseId;
    private final int expiryDays;

    private LicenseNumber(String licenseSerialNum, int lft, int vendorId, int applicationId, long licenseId,
            int expiryDays) {
        this.licenseSerialNum = licenseSerialNum;
        this.lft = lft;
        this.vendorId = vendorId;
        this.applicationId = applicationId;
        this.licenseId = licenseId;
        this.expiryDays = expiryDays;
    }

    /**
     * Parses and validates a license serial number.
     *
     * @param licenseNumber 24 Base24 digits, dashes allowed
     * @return the parsed number
     * @throws InvalidLicenseNumber the text is not a valid license serial number
     */
    public static LicenseNumber createLicenseNumber(String licenseNumber) throws InvalidLicenseNumber {
        if (licenseNumber == null) {
            throw new InvalidLicenseNumber("License number is null.");
        }
        final byte[] digits;
        try {
            digits = Base24Encoding.decode(licenseNumber);
        } catch (InvalidCharacter | InvalidLength e) {
            throw new InvalidLicenseNumber("License number " + licenseNumber + " is not Base24: " + e.getMessage(), e);
        }
        // Checked before the range test: 24 digits can hold values up to 24^24, about 2^110, more
        // than the 100-bit layout.
        if (digits.length != LSN_LENGTH) {
            throw new InvalidLicenseNumber(String.format("License number has %d digits, %d expected.", digits.length,
                    LSN_LENGTH));
        }

        BigInteger value = BigInteger.ZERO;
        final BigInteger base = BigInteger.valueOf(Base24Encoding.BASE);
        for (byte digit : digits) {
            value = value.multiply(base).add(BigInteger.valueOf(digit));
        }
        // A bit length above 100 means a set bit above the LFT field.
        if (value.bitLength() > TOTAL_BITS) {
            throw new InvalidLicenseNumber("License number " + licenseNumber + " is out of range.");
        }

        // intValue keeps the low 32 bits, and the mask keeps the 16-bit check value from them.
        final int check = value.intValue() & 0xFFFF;
        final BigInteger payload = value.shiftRight(CHECK_BITS);
        // The CRC always covers exactly 11 big-endian bytes, so leading zero fields still count as
        // bytes.
        if (crc16(toBytes(payload, PAYLOAD_BYTES)) != check) {
            throw new InvalidLicenseNumber("License number " + licenseNumber + " has a wrong check value.");
        }

        BigInteger rest = payload;
        // Fields are taken from the low end: expiry, license id, app id, vendor id, then the 4-bit
        // LFT.
        final int expiryDays = rest.intValue() & 0xFFFF;
        rest = rest.shiftRight(EXPIRY_BITS);
        // Kept in a long because a 32-bit id can exceed Integer.MAX_VALUE.
        final long licenseId = rest.longValue() & 0xFFFFFFFFL;
        rest = rest.shiftRight(LICENSE_ID_BITS);
        final int applicationId = rest.intValue() & 0xFFFF;
        rest = rest.shiftRight(APP_ID_BITS);
        final int vendorId = rest.intValue() & 0xFFFF;
        rest = rest.shiftRight(VENDOR_ID_BITS);
        final int lft = rest.intValue() & 0xF;

        String normalized;
        try {
            // Re-encoding gives the upper-case form without dashes, so equals treats "bcdf-..."
            // and "BCDF..." alike. This cannot fail for digits from decode, since all of them are
            // below 24.
            normalized = Base24Encoding.encode(digits);
        } catch (InvalidCharacter e) {
            throw new InvalidLicenseNumber(e);
        }
        return new LicenseNumber(normalized, lft, vendorId, applicationId, licenseId, expiryDays);
    }

    /**
     * CRC-16/CCITT (polynomial 0x1021, initial value 0xFFFF) of the given bytes.
     */
    static int crc16(byte[] data) {
        int crc = 0xFFFF;
        for (byte b : data) {
            // Each byte enters at the top of the 16-bit register, most significant bit first.
            crc ^= (b & 0xFF) << 8;
            for (int i = 0; i < 8; ++i) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
                // Keeps the register at 16 bits after the int shift.
                crc &= 0xFFFF;
            }
        }
        return crc;
    }

    /** Big-endian bytes of a non-negative value, left-padded to the given size. */
    static byte[] toBytes(BigInteger value, int size) {
        // toByteArray may add a leading zero sign byte or be shorter than size; only the low size
        // bytes are kept, and missing ones stay zero.
        final byte[] raw = value.toByteArray();
        final byte[] result = new byte[size];
        final int copy = Math.min(raw.length, size);
        System.arraycopy(raw, raw.length - copy, result, size - copy, copy);
        return result;
    }

    /**
     * @return the serial number as 24 Base24 digits, without dashes
     */
    public String getLicenseSerialNum() {
        return licenseSerialNum;
    }

    /**
     * @return license format type: 0 for a product license, any other value for a DAL license
     */
    public int getLft() {
        return lft;
    }

    public int getVendorId() {
        return vendorId;
    }

    public int getApplicationId() {
        return applicationId;
    }

    /**
     * @return the application id in the form used by applications: vendor id, underscore, app id
     */
    public String getAppId() {
        // Both ids are decimal and not zero-padded: vendor 12 and app 345 give "12_345".
        return vendorId + "_" + applicationId;
    }

    /**
     * @return the id of this license on the license server
     */
    public Long getLicenseId() {
        return licenseId;
    }

    /**
     * @return the last day on which the number can be used, or null when it does not expire
     */
    public Calendar getExpiryDate() {
        if (expiryDays == 0) {
            return null;
        }
        final Calendar expiry = Calendar.getInstance();
        // clear drops the time of day. An expiry of 1 gives the day after January 1 of the
        // reference year.
        expiry.clear();
        expiry.set(REFERENCE_YEAR, Calendar.JANUARY, 1);
        expiry.add(Calendar.DAY_OF_MONTH, expiryDays);
        return expiry;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        return licenseSerialNum.equals(((LicenseNumber) o).licenseSerialNum);
    }

    @Override
    public int hashCode() {
        // The hash uses the normalized form, the same field equals compares.
        return Objects.hashCode(licenseSerialNum);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
