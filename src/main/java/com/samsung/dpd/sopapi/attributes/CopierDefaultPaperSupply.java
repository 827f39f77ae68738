/*
 * Automatic paper-supply selection: autoEnable, autoDisable, or notSupported.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierDefaultPaperSupply {
    notSupported,
    autoEnable,
    autoDisable;
}
