/*
 * Names the three group-role merge modes, MERGE, LDAP and LOCAL, as plain enum constants.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public enum GroupRoleMergeEnum {
    MERGE,
    LDAP,
    LOCAL
}
