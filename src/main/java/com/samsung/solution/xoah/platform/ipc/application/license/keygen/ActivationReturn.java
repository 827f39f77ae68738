package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidCharacter;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;
import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.LicenseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

import org.apache.commons.lang.builder.ToStringBuilder;

/**
 * Activation return (deactivation key): tells the license server that the activation made with an
 * activation key is given back by this device after a number of days of use.
 * <p>
 * Binary layout before encryption: LFT(1) | PSN(16) | activation key bytes | elapsed days(3) |
 * MAC(10), encrypted with the issuer's key like an {@link ActivationRequest}.
 */
public class ActivationReturn {
    private static final byte LICENSE_FORMAT_TYPE = 0x0;

    static final int PSN_SIZE = 16;
    static final int ELAPSED_SIZE = 3;
    /** Largest number of days the 3-byte field can carry. */
    static final int MAX_ELAPSED_DAYS = 0xFFFFFF;

    private final String psn;
    private final String activationKey;
    private final int elapsedDays;

    ActivationReturn(String psn, String activationKey, int elapsedDays) {
        if (activationKey == null) {
            throw new IllegalArgumentException("activation key can't be null.");
        }
        if (elapsedDays < 0) {
            throw new IllegalArgumentException("elapsed days can't be negative.");
        }
        this.psn = psn;
        this.activationKey = activationKey;
        // Too many days are clamped, not rejected: 20,000,000 days is stored as 16,777,215 so it
        // fits 3 bytes.
        this.elapsedDays = Math.min(elapsedDays, MAX_ELAPSED_DAYS);
    }

    public String getPsn() {
        return psn;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public int getElapsedDays() {
        return elapsedDays;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

    /**
     * Creates the encrypted return of an activation of this device.
     *
     * @param activationKey the activation key (hex) the license was activated with
     * @param elapsedDays days the license has been in use
     * @return encrypted activation return
     * @throws LicenseException the return cannot be built
     */
    public static String createActivationReturn(String activationKey, int elapsedDays) throws LicenseException {
        // The device serial number from the system configuration serves as the hardware id.
        return createActivationReturn(activationKey, elapsedDays,
                IpcConstants.getSystemConfigurationService().get("device.serialNumber"));
    }

    /**
     * @param activationKey the activation key (hex) the license was activated with
     * @param elapsedDays days the license has been in use
     * @param hardwareId machine-specific id
     * @return encrypted activation return
     * @throws LicenseException the return cannot be built
     */
    public static String createActivationReturn(String activationKey, int elapsedDays, String hardwareId)
            throws LicenseException {
        try {
            final SecretKey secretKey = XoaSecretKeyGen.getInstance().getHardcodedSecretKey();
            // IllegalStateException is not among the caught types, so it reaches the caller
            // unwrapped instead of as a LicenseException.
            if (secretKey == null) {
                throw new IllegalStateException("Secret key is not available!");
            }
            final ActivationReturn ret = new ActivationReturn(hardwareId, activationKey, elapsedDays);
            return LmsUtils.encrypt(encode(ret, secretKey), secretKey);
        } catch (final GeneralSecurityException | InvalidLength | InvalidCharacter | IOException e) {
            throw new LicenseException(e);
        }
    }

    private static byte[] encode(ActivationReturn ret, SecretKey secretKey) throws GeneralSecurityException,
            InvalidLength, InvalidCharacter, IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(LICENSE_FORMAT_TYPE);
        // The serial number is cut or zero-padded to 16 ASCII bytes; a null one gives 16 zero
        // bytes.
        out.write(LmsUtils.str2buf(ret.getPsn(), PSN_SIZE));
        // Throws InvalidLength or InvalidCharacter when the key is not hex of even length. The key
        // bytes have no fixed size, so the position of the days and MAC depends on the key length.
        out.write(LmsUtils.fromHex(ret.getActivationKey()));
        final int days = ret.getElapsedDays();
        // Three big-endian bytes: 300 days gives 0x00 0x01 0x2C.
        out.write(new byte[] { (byte) (days >> 16), (byte) (days >> 8), (byte) days });
        // The MAC covers everything written before it; the return is not bound to one application.
        out.write(LmsUtils.hmac(out.toByteArray(), secretKey, 0, 0));
        return out.toByteArray();
    }
}
