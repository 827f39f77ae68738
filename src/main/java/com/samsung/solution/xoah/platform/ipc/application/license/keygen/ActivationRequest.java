package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidCharacter;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLicenseNumber;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Objects;
import java.util.Random;

import javax.crypto.SecretKey;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Activation request binary representation
 */
public class ActivationRequest {
    private static final byte LICENSE_FORMAT_TYPE = 0x0;

    static final int LFT_SIZE = 1;
    static final int PSN_SIZE = 16;
    static final int LSN_SIZE = 24;
    static final int ALIGN_SIZE = 1;
    /**
     * 1+16+24+1 = 42 bytes of fields. The MAC is appended after them by encode.
     */
    static final int ACT_REQ_SIZE = LFT_SIZE + PSN_SIZE + LSN_SIZE + ALIGN_SIZE;

    private final byte lft;
    private final String psn;
    private final String lsn;
    private final int applicationId;
    private final int vendorId;
    private final byte[] alignment;

    /**
     *
     * @param lft License format version.
     * @param psn Machine-specific ID.
     * @param lsn 24 digit number in Base24 format
     */
    ActivationRequest(byte lft, String psn, String lsn) throws
            InvalidLicenseNumber {
        // Fails before LicenseNumber parsing, so a null argument gives IllegalArgumentException
        // rather than InvalidLicenseNumber.
        if (psn == null) throw new IllegalArgumentException("psn can't be null.");
        if (lsn == null) throw new IllegalArgumentException("lsn can't be null.");

        final LicenseNumber licenseNumber = LicenseNumber.createLicenseNumber(lsn);

        this.lft = lft;
        this.psn = psn;
        this.lsn = lsn;

        applicationId = licenseNumber.getApplicationId();
        vendorId = licenseNumber.getVendorId();

        // A random byte, so two requests for the same license and device encrypt differently.
        // Because equals and hashCode include it, two such requests are never equal unless the
        // byte happens to match.
        alignment = new byte[ALIGN_SIZE];
        final Random random = new Random();
        random.nextBytes(alignment);
    }

    /**
     * Get license format version.
     *
     * @return License format version.
     */
    public byte getLft() {
        return lft;
    }

    /**
     * Get machine-specific ID
     *
     * @return Machine-specific ID
     */
    public String getPsn() {
        return psn;
    }

    /**
     * Get 24 digit number in Base24 format.
     *
     * @return 24 digit number in Base24 format
     */
    public String getLsn() {
        return lsn;
    }

    /**
     * Get Vendor ID assigned by the LMFWA
     *
     * @return Vendor ID assigned by the LMFWA
     */
    public int getVendorId() {
        return vendorId;
    }

    /**
     * Get application ID assigned by the LMFWA
     *
     * @return Application ID assigned by the LMFWA
     */
    public int getApplicationId() {
        return applicationId;
    }

    /**
     * Get the random alignment byte.
     *
     * @return 1 byte random alignment.
     */
    public byte[] getAlignment() {
        return alignment.clone();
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

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        ActivationRequest that = (ActivationRequest) o;
        return lft == that.lft && applicationId == that.applicationId && vendorId == that.vendorId && Objects.equals(psn,
                that.psn) && Objects.equals(lsn, that.lsn) && Arrays.equals(alignment, that.alignment);
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return 31 * Objects.hash(lft, psn, lsn, applicationId, vendorId) + Arrays.hashCode(alignment);
    }

    /**
     * Creates an activation request for the given license number and the
     * serial number of this device
     * 
     * @param licenseNumber Corresponding LicenseNumber object
     * @return encrypted activation request
     * @throws LicenseException LicenseException
     */
    public static String createActivationRequest(LicenseNumber licenseNumber) throws LicenseException {

        // The hardware id is taken from the device.serialNumber setting of the system
        // configuration.
        return createActivationRequest(licenseNumber.getLicenseSerialNum(),
                IpcConstants.getSystemConfigurationService().get("device.serialNumber"));
    }

    /**
     *
     * @param licenseNumber 24 digit number in Base24 format
     * @param hardwareId Machine-specific ID.
     * @return encrypted activation request
     * @throws LicenseException LicenseException
     */
    public static String createActivationRequest(final String licenseNumber, final String hardwareId)
            throws LicenseException {
        try {
            // Requests use the fixed key from getHardcodedSecretKey. Activation keys are decrypted
            // with a key derived from the hardware id and license number.
            final SecretKey secretKey = XoaSecretKeyGen.getInstance().getHardcodedSecretKey();
            if (secretKey == null) {
                throw new IllegalStateException("Secret key is not available!");
            }

            final ActivationRequest act = new ActivationRequest(LICENSE_FORMAT_TYPE, hardwareId, licenseNumber);
            return LmsUtils.encrypt(encode(act, secretKey), secretKey);
        } catch (final GeneralSecurityException | InvalidLicenseNumber | InvalidLength e) {
            throw new LicenseException(e);
        }
    }

    /**
     * Validate and save Activation request to binary
     * 
     * @param activationRequest the activation request
     * @param secretKey key used to sign the request
     * @return activation request binary representation
     * @throws LicenseException Incorrect Key Exception
     */
    private static byte[] encode(final ActivationRequest activationRequest, final SecretKey secretKey)
            throws GeneralSecurityException, LicenseException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        outputStream.write(activationRequest.getLft());
        try {
            // The serial number is fit to 16 bytes by str2buf, giving the PSN field a fixed width.
            outputStream.write(LmsUtils.str2buf(activationRequest.getPsn(), PSN_SIZE));

            final byte[] lsnBytes;

            try {
                lsnBytes = Base24Encoding.decode(activationRequest.getLsn());
            } catch (final InvalidCharacter | InvalidLength e) {
                throw new LicenseException(e);
            }

            // The license number must decode to exactly 24 bytes. Otherwise the fixed 42-byte
            // layout would shift.
            if (lsnBytes.length != LSN_SIZE) {
                throw new IllegalArgumentException("Invalid license number length.");
            }

            outputStream.write(lsnBytes);
            outputStream.write(activationRequest.getAlignment());

            // The MAC covers all bytes written so far, so it must be written last and after the
            // alignment byte.
            outputStream.write(LmsUtils.hmac(outputStream.toByteArray(), secretKey, activationRequest.getApplicationId(),
                    activationRequest.getVendorId()));
        } catch (final IOException e) {
            throw new LicenseException(e);
        }

        return outputStream.toByteArray();
    }
}
