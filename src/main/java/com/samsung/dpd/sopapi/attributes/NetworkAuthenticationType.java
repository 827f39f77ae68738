/*
 * Enumerates seven authentication type constants, spelled in lower case, with no fields or
 * methods.
 */
package com.samsung.dpd.sopapi.attributes;

public enum NetworkAuthenticationType {
    none, ldap, smbWindowsNT4, smbWindowsADS, kerberosWindowsADS, kerberosUnixLinux, xoaweb
}
