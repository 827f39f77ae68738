/*
 * Lower-case counterpart of ScanDefault.Quality; names differ in case, so valueOf fails between
 * them.
 */
package com.samsung.dpd.sopapi.attributes;

public enum ScanDefaultQuality {
    notSupported,
    best,
    normal,
    draft
}
