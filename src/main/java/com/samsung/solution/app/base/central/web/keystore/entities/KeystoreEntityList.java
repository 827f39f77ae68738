package com.samsung.solution.app.base.central.web.keystore.entities;

/**
 * Entity class to store the list of Certificates.
 */
public class KeystoreEntityList {

  private KeystoreEntity[] certificateList;

  /**
   * Get the certificate list.
   */
  public KeystoreEntity[] getCertificateList() {
    // Returns a copy so the stored array can't be changed through it; an unset list comes back as
    // an empty array, never null.
    KeystoreEntity[] returnValue = certificateList;
    if (returnValue != null) {
      returnValue = returnValue.clone();
    } else {
      returnValue = new KeystoreEntity[0];
    }
    return returnValue;
  }

  /**
   * Set the certificate list.
   */
  public void setCertificateList(KeystoreEntity[] certificateList) {
    // Stores a shallow copy: the array is new, but the entities in it are shared with the caller.
    if (certificateList != null) {
      this.certificateList = certificateList.clone();
    } else {
      this.certificateList = null;
    }
  }

}
