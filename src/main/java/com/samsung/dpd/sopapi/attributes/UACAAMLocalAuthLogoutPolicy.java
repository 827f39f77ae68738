/*
 * Four logout policy constants, notSupported among them; ordinals follow declaration order.
 */
package com.samsung.dpd.sopapi.attributes;

public enum UACAAMLocalAuthLogoutPolicy {
    logoutForce,
    logoutNo,
    notSupported,
    logoutReminder
}
