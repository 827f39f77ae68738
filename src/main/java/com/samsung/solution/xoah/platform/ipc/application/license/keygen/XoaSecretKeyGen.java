package com.samsung.solution.xoah.platform.ipc.application.license.keygen;

import com.samsung.solution.xoah.platform.ipc.application.license.innerexception.InvalidLength;

import java.security.GeneralSecurityException;

import javax.crypto.SecretKey;

import org.apache.log4j.Logger;

/**
 * Supplies the secret keys of the license formats.
 * <p>
 * The keys belong to the license issuer and are not part of this program: no key is available, both getters
 * return null, and every activation key, request and return is refused.
 */
public final class XoaSecretKeyGen {

    private static final Logger LOGGER = Logger.getLogger(XoaSecretKeyGen.class);

    private static final XoaSecretKeyGen INSTANCE = new XoaSecretKeyGen();

    private XoaSecretKeyGen() {
    }

    public static XoaSecretKeyGen getInstance() {
        return INSTANCE;
    }

    /**
     * Key of the messages that are not bound to a device (activation requests and returns).
     *
     * @return null: the issuer's key is not available
     */
    public SecretKey getHardcodedSecretKey() throws GeneralSecurityException, InvalidLength {
        // Logged on every call, so each refused key lookup leaves a warning.
        LOGGER.warn("The license issuer's key is not available.");
        return null;
    }

    /**
     * Key of the activation keys issued for one device and one license serial number.
     *
     * @param hardwareId hardware id of this device
     * @param licenseNumber license serial number
     * @return null: the issuer's key is not available
     */
    public SecretKey getXoaSecretKey(String hardwareId, String licenseNumber) throws GeneralSecurityException,
            InvalidLength {
        // Checked before the lookup, so missing ids give an IllegalArgumentException rather than a
        // null key.
        if (hardwareId == null || licenseNumber == null) {
            throw new IllegalArgumentException("Hardware id and license number are required.");
        }
        // The result does not depend on the device or the serial number; both ids only pass the
        // null check.
        return getHardcodedSecretKey();
    }
}
