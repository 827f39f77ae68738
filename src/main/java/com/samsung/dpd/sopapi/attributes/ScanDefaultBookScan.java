/*
 * Book-scan page choices; disable is ordinal 0, notSupported is ordinal 2.
 */
package com.samsung.dpd.sopapi.attributes;

public enum ScanDefaultBookScan {
    disable,
    leftPage,
    notSupported,
    rightPage,
    bothPageFromLeft,
    bothPageFromRight
}
