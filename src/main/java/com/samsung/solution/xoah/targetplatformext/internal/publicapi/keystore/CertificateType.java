/*
 * Declares the two certificate formats, X509 and PFX, as enum constants.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.keystore;

public enum CertificateType
{
   X509,
   PFX;
}
