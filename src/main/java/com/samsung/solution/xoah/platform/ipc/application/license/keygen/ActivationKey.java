package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidCharacter;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicBinException;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.Arrays;
import java.util.Calendar;

import javax.crypto.SecretKey;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Activation key binary representation
 */
public class ActivationKey {

    private final byte   licenseFormat;
    private final byte[] alignment;
    private final byte   licenseKeyType;
    private final int    licenseCount;
    private final int    weekPeriod;
    private final String licenseSerialNum;
    private final int    applicationId;
    private final int    vendorId;
    private final String hardwareId;
    private final byte   deviceLimit;
    private final byte   userLimit;
    private final Calendar expireDate;
    private final byte   distributor;
    private final byte   certification;
    private final long   elapsedDays;
    private final byte[] custom;

    private static final int   LFT_SIZE                      = 1;
    private static final int   ALIGN_SIZE                    = 2;
    private static final int   LKT_SIZE                      = 1;
    private static final int   LCT_SIZE                      = 2;
    private static final int   POT_SIZE                      = 2;
    private static final int   NOC_SIZE                      = 1;
    private static final int   NOU_SIZE                      = 1;
    private static final int   EXPIRY_SIZE                   = 3;
    private static final int   DISTRIB_SIZE                  = 1;
    private static final int   ELAPSED_SIZE                  = 3;
    private static final int   CERT_TYPE_SIZE                = 1;
    /**
     * Sums to 18 bytes of fields. With the 10-byte leading MAC, the minimum binary length is 28.
     * Bytes beyond 28 are custom data.
     */
    private static final int   ACT_KEY_SIZE                  = LFT_SIZE + ALIGN_SIZE + LKT_SIZE + LCT_SIZE + POT_SIZE
            + NOC_SIZE + NOU_SIZE + EXPIRY_SIZE + DISTRIB_SIZE + ELAPSED_SIZE + CERT_TYPE_SIZE;
    private static final int   PTY_SIZE                      = 10;
    private static final int   ACT_KEY_BIN_SIZE              = ACT_KEY_SIZE + PTY_SIZE;
    /** Expiry year in the key is stored as an offset from this year */
    private static final int   REFERENCE_YEAR                = 2000;

    /**
     * Get LMS TLV format version. Version 0x00 corresponds to this specification
     * 
     * @return format version
     */
    public byte getLicenseFormat() {
        return this.licenseFormat;
    }

    /**
     * Get activation key alignment
     * 
     * @return 2 bytes static alignment
     */
    public byte[] getAlignment() {
        return this.alignment.clone();
    }

    /**
     * Get license type
     * 
     * @return Set of printable (0x20 - 0x7E) 7-bit ASCII characters
     */
    public byte getLicenseKeyType() {
        return this.licenseKeyType;
    }

    /**
     * Get license count
     * 
     * @return optional field (0 and 0xFFFF mean undefined count)
     */
    public int getLicenseCount() {
        return this.licenseCount;
    }

    /**
     * Get license period
     * 
     * @return license period in weeks
     */
    public int getWeekPeriod() {
        return this.weekPeriod;
    }

    /**
     * Get license serial number
     * 
     * @return Product-specific ID. Printable 7-bit ASCII strings (0x20 - 0x7E) can be
     *         used*
     */
    public String getLicenseSerialNum() {
        return this.licenseSerialNum;
    }

    /**
     * Get application ID
     * 
     * @return ID assigned by the LMFWA*
     */
    public int getApplicationId() {
        return this.applicationId;
    }

    /**
     * Get vendor ID
     * 
     * @return ID assigned by the LMFWA*
     */
    public int getVendorId() {
        return this.vendorId;
    }

    /**
     * Get hardware ID
     * 
     * @return The machine-specific ID
     */
    public String getHardwareId() {
        return this.hardwareId;
    }

    /**
     * Get Device Limit
     *
     * @return device count
     */
    public byte getDeviceLimit() {
        return this.deviceLimit;
    }

    /**
     * Get Users Limit
     * <p>
     * Unlimited usage if present value is 0xFF. No effect if value of the field is
     * other than 0x0000 and 0xFFFF.
     * 
     * @return user count
     */
    public byte getUserLimit() {
        return this.userLimit;
    }

    /**
     * @return device limit combined from user limit (high byte) and device limit (low byte)
     */
    public int calculateActualDeviceLimit() {
        // User limit is the high byte. For example, userLimit 1 and deviceLimit 5 give 1*256+5 =
        // 261.
        return userLimit * 0x100 + deviceLimit;
    }

    /**
     * Get expiry date
     * 
     * @return The field indicates the date, which the license expires
     */
    public Calendar getExpireDate() {
        return this.expireDate;
    }

    /**
     * Get distributor code
     * 
     * @return The code assigned by LMFWA*
     */
    public byte getDistributor() {
        return this.distributor;
    }

    /**
     * Get certification type
     * 
     * @return certification type
     */
    public byte getCertification() {
        return this.certification;
    }

    /**
     * Get elapsed days
     * 
     * @return number of days from the date when the license is issued to the date when the license is
     * activated by an end user
     */
    public long getElapsedDays() {
        return this.elapsedDays;
    }

    /**
     * Get custom data
     * 
     * @return field reserved for LMFWA*
     */
    public byte[] getCustom() {
        return custom != null ? custom.clone() : null;
    }

    /**
     * Reads a 24-bit big-endian unsigned value. For example, bytes 0x00 0x01 0x2C give 300.
     */
    private static long parseElapsedDays(final byte[] decrypted, final int index) {
        long elapsedDays = ((int) decrypted[index] & 0xFFL) << 16;
        elapsedDays |= ((int) decrypted[index + 1] & 0xFFL) << 8;
        elapsedDays |= (int) decrypted[index + 2] & 0xFFL;
        return elapsedDays;
    }
    
    /**
     * Create a new instance of object
     * @param licenseFormat License TLV format version
     * @param alignment Static alignment
     * @param licenseKeyType License type
     * @param licenseCount Optional field
     * @param weekPeriod License period in weeks
     * @param licenseSerialNum Product specific ID
     * @param applicationId ID assigned by the LMFWA
     * @param vendorId ID assigned by the LMFWA
     * @param hardwareId Machine-specific ID
     * @param deviceLimit Device count
     * @param userLimit User count
     * @param expireDate License expiry date
     * @param distributor ID assigned by the LMFWA
     * @param certification Certification type
     * @param elapsedDays Number of days from the date when the license is issued to the date when the license is activated by an end user
     * @param custom Field reserved for LMFWA
     */
    public ActivationKey(byte licenseFormat, byte[] alignment, byte licenseKeyType, int licenseCount, int weekPeriod,
            String licenseSerialNum, int applicationId, int vendorId, String hardwareId, byte deviceLimit,
            byte userLimit, Calendar expireDate, byte distributor, byte certification, long elapsedDays, byte[] custom) {
        this.licenseFormat = licenseFormat;
        this.alignment = alignment.clone();
        this.licenseKeyType = licenseKeyType;
        this.licenseCount = licenseCount;
        this.weekPeriod = weekPeriod;
        this.licenseSerialNum = licenseSerialNum;
        this.applicationId = applicationId;
        this.vendorId = vendorId;
        this.hardwareId = hardwareId;
        this.deviceLimit = deviceLimit;
        this.userLimit = userLimit;
        this.expireDate = expireDate;
        this.distributor = distributor;
        this.certification = certification;
        this.elapsedDays = elapsedDays;
        this.custom = custom != null ? custom.clone() : null;
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Create a new instance of ActivationKey class
     *
     * @param activationKey Hex coded key String object
     * @param hardwareId Hardware Id value for o current device
     * @param licenseNumber String object with license number (24-digit Base24 coded number)
     *
     * @return Appropriate ActivationKey object
     * 
     * @throws InvalidLicenseNumber InvalidLicenseNumber
     * @throws LicenseException LicenseException
     */
    public static ActivationKey parse(String activationKey, String hardwareId, String licenseNumber)
            throws InvalidLicenseNumber, LicenseException {

        // Wraps format, crypto and I/O failures into LicenseException. InvalidLicenseNumber from
        // createLicenseNumber propagates unwrapped.
        try {
            final SecretKey secretKey = XoaSecretKeyGen.getInstance().getXoaSecretKey(hardwareId, licenseNumber);

            if (secretKey == null) {
                throw new IllegalStateException("Secret key is not available!");
            }

            final LicenseNumber license = LicenseNumber.createLicenseNumber(licenseNumber);
            final byte[] decrypted = LmsUtils.decrypt(activationKey, secretKey);
            return decode(decrypted, hardwareId, licenseNumber, license.getVendorId(), license.getApplicationId(),
                    secretKey);
        } catch (final GeneralSecurityException | InvalidLength | InvalidLicBinException | InvalidCharacter
                | IOException e) {
            throw new LicenseException(e);
        }
    }

    /**
     * Retrieve key param from binary key representation
     * @param input key in binary representation
     * @param hardwareId Hardware Id value for o current device
     * @param licenseSerialNum Serial number of the license
     * @param vid Id of the vendor
     * @param aid Id of the application
     * @param secretKey Secret key used to verify the key
     * @return ActivationKey object
     * @throws LicenseException LicenseException
     * @throws InvalidLength InvalidLength
     * @throws InvalidLicBinException InvalidLicBinException
     * @throws InvalidCharacter InvalidCharacter
     * @throws IOException IOException
     * @throws NoSuchAlgorithmException NoSuchAlgorithmException
     * @throws InvalidKeyException InvalidKeyException
     * @throws NoSuchProviderException NoSuchProviderException
     */
    private static ActivationKey decode(final byte[] input, final String hardwareId, final String licenseSerialNum,
                                        final int vid, final int aid, final SecretKey secretKey)
            throws LicenseException, InvalidLength, InvalidLicBinException, InvalidCharacter, IOException,
            NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException {
        // Checked before any index access, so all fixed-offset reads below stay inside the array.
        if (input.length < ACT_KEY_BIN_SIZE) {
            throw new InvalidLength(String.format("Binary length: %d. Minimum length: %d.", input.length,
                    ACT_KEY_BIN_SIZE));
        }

        // The first PTY_SIZE (10) bytes hold the MAC, so the fields start at offset 10.
        int index = PTY_SIZE;

        byte licenseFormat = input[index];
        ++index;

        byte[] alignment = new byte[ALIGN_SIZE];
        System.arraycopy(input, index, alignment, 0, ALIGN_SIZE);
        index += ALIGN_SIZE;

        byte licenseKeyType = input[index];
        ++index;

        // Two bytes each, matching LCT_SIZE and POT_SIZE. The index must advance by exactly these
        // sizes, or later fields shift.
        int licenseCount = LmsUtils.getIntValue(input, index);
        index += 2;

        int weekPeriod = LmsUtils.getIntValue(input, index);
        index += 2;

        byte deviceLimit = input[index];
        ++index;

        byte userLimit = input[index];
        ++index;

        // Bytes are signed, so a year, month or day byte of 0x80 or above reads as negative and
        // yields no expiry date.
        byte expiryYear = input[index];
        ++index;
        byte expiryMonth = input[index];
        ++index;
        byte expiryDay = input[index];
        ++index;

        Calendar expireDate = null;

        // A zero in any part means no expiry, and expireDate stays null. For example, bytes 25, 3,
        // 14 give 2025-03-14; the month is stored 1-based, while Calendar uses 0-based months.
        if (expiryYear > 0 && expiryMonth > 0 && expiryDay > 0) {
            expireDate = Calendar.getInstance();
            // clear() zeroes the time fields, so the date has no current-time component.
            expireDate.clear();
            expireDate.set((REFERENCE_YEAR + expiryYear), expiryMonth - 1, expiryDay);
        }

        // Distributor is read before certification. This read order, not the size constant order,
        // defines the layout.
        byte distributor = input[index];
        ++index;

        byte certification = input[index];
        ++index;

        long elapsedDays = parseElapsedDays(input, index);
        index += 3;
        // The index is now 28, equal to ACT_KEY_BIN_SIZE, so the custom bytes run from here to the
        // end of the input.
        int customLength = input.length - ACT_KEY_BIN_SIZE;
        byte[] custom = null;
        if (customLength > 0) {
            custom = new byte[customLength];
            System.arraycopy(input, index, custom, 0, customLength);
        }
        // The MAC input is every byte after the MAC, then the decoded license number, then the
        // hardware id padded to 16 bytes (LCT_SIZE*8). Changing this order or any part breaks
        // validation of issued keys.
        ByteArrayOutputStream content = new ByteArrayOutputStream();
        content.write(input, PTY_SIZE, input.length - PTY_SIZE);
        final byte[] licNumbytes = Base24Encoding.decode(licenseSerialNum);
        content.write(licNumbytes);
        content.write(LmsUtils.str2buf(hardwareId, LCT_SIZE * 8));
        // The key is accepted only if the recomputed MAC equals the leading 10 bytes.
        if (!Arrays.equals(Arrays.copyOfRange(input, 0, PTY_SIZE), LmsUtils.hmac(content.toByteArray(), secretKey, aid,
                vid)))
            throw new InvalidLicBinException("Message validation failed.");

        return new ActivationKey(licenseFormat, alignment, licenseKeyType, licenseCount, weekPeriod, licenseSerialNum,
                aid, vid, hardwareId, deviceLimit, userLimit, expireDate, distributor, certification, elapsedDays, custom);
    }
}
