/*
 * Groups two enums, secure-release mode and two-factor authentication; the class itself holds no
 * fields or methods.
 */
package com.samsung.dpd.sopapi.attributes;

/**
 * Secure printing settings of the device.
 */
public class SecuThru {

    public enum SecureReleaseMode {
        DISABLE,
        NOT_SUPPORTED,
        NOT_INSTALLED,
        ENABLE_WITH_SECURE_MODE,
        ENABLE_WITH_MIXED_MODE
    }

    public enum TwoFactorAuthentication {
        DISABLE,
        PASSWORD_AUTH,
        NOT_SUPPORTED
    }

}
