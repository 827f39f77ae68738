/*
 * Mirrors LdapServer.MatchedAttribute except for SAM_ACCOUNT_NAME, so converting by name fails for
 * that constant.
 */
package com.samsung.dpd.sopapi.attributes;

public enum LdapServerMatchedAttribute {
        CN,
        UID,
        NOT_SUPPORTED,
        USER_PRINCIPAL_NAME,
        SAM_ACCOUNT_NAME
}
