package com.samsung.dpd.sopapi.attributes;

/**
 * Device user authentication: the mode (none, local, network) and, for network mode, the server type.
 */
public enum UserAuthentication {
    NONE,
    LOCAL,
    /**
     * From LDAP on, each constant is one network server type.
     */
    LDAP,
    SMB_WINDOWS_NT4,
    SMB_WINDOWS_ADS,
    KERBEROS_WINDOWS_ADS,
    KERBEROS_UNIXL_INUX,
    XOA_WEB
}
