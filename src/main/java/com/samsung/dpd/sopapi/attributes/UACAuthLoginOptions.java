/*
 * Four login option constants, notSupported among them; ordinals follow declaration order.
 */
package com.samsung.dpd.sopapi.attributes;

public enum UACAuthLoginOptions {
    loginIDPassword,
    loginIDOnly,
    notSupported,
    loginPinCode
}
