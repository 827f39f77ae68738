package com.samsung.solution.app.base.central.web.keystore.entities;

import java.io.Serializable;

/**
 * Entity class to store the certificate files that are exported or imported.
 */
public class CertificateFileEntity implements Serializable {
  private static final long serialVersionUID = 1L;
  private String certificateAlias;
  private byte[] certificateBytes;

  /**
   * Get certificate alias.
   */
  public String getCertificateAlias() {
    return certificateAlias;
  }

  /**
   * Set certificate alias.
   */
  public void setCertificateAlias(String certificateAlias) {
    this.certificateAlias = certificateAlias;
  }

  /**
   * Get certificate bytes.
   */
  public byte[] getCertificateBytes() {
    // Returns a copy so callers can't change the stored bytes; a missing array is replaced by an
    // empty one and kept, so this never returns null.
    byte[] returnValue = certificateBytes;
    if (returnValue != null) {
      returnValue = returnValue.clone();
    } else {
      returnValue = certificateBytes = new byte[0];
    }
    return returnValue;
  }

  /**
   * Set certificate bytes.
   */
  public void setCertificateBytes(byte[] certificateBytes) {
    // Stores a copy of the given array; null is stored as an empty array, never as null.
    if (certificateBytes != null) {
      this.certificateBytes = certificateBytes.clone();
    } else {
      this.certificateBytes = new byte[0];
    }
  }
}
