/*
 * Two license categories, PRODUCT and DAL, with no further data.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.license;

public enum ELicenseCategory {
    PRODUCT,
    DAL;
}
