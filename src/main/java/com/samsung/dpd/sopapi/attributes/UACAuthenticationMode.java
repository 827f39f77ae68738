/*
 * Four authentication mode constants, notSupported among them; ordinals follow declaration order.
 */
package com.samsung.dpd.sopapi.attributes;

public enum UACAuthenticationMode {
    basicAuthentication,
    deviceAuthentication,
    notSupported,
    applicationAuthentication
}
