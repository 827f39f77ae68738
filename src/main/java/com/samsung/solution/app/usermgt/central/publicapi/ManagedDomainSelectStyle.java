/*
 * Names the two managed-domain selection styles, INPUT and SELECT.
 */
package com.samsung.solution.app.usermgt.central.publicapi;

public enum ManagedDomainSelectStyle {
    INPUT,
    SELECT
}
