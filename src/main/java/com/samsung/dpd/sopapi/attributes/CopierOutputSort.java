/*
 * Copy output ordering: collated, uncollated, or notSupported.
 */
package com.samsung.dpd.sopapi.attributes;

public enum CopierOutputSort {
    notSupported,
    collated,
    uncollated;
}
