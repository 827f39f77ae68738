package com.samsung.solution.app.base.central.web.keystore.entities;

import java.io.Serializable;

/**
 * Details of a certificate in the keystore, or the subject of a self-signed certificate to create:
 * alias, subject name parts, validity in days and the validity period as text.
 */
public class KeystoreEntity implements Serializable {
  private static final long serialVersionUID = 5914062766917245337L;

  /**
   * The position in the listing, not a key of the keystore; the alias names the entry.
   */
  private long id;

  private String alias;

  private String commonName;

  private String orgUnit;

  private String organization;

  private String city;

  private String state;

  private String country;

  /**
   * A primitive, so it is 0 when not set.
   */
  private int validity;

  /**
   * The period of an existing certificate as text, e.g. "from~to"; validity in days is the
   * separate field.
   */
  private String validityDate;

  /**
   * Get the position of the certificate in the listing.
   */
  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getAlias() {
    return alias;
  }

  public void setAlias(String alias) {
    this.alias = alias;
  }

  public String getCommonName() {
    return commonName;
  }

  public void setCommonName(String commonName) {
    this.commonName = commonName;
  }

  public String getOrgUnit() {
    return orgUnit;
  }

  public void setOrgUnit(String orgUnit) {
    this.orgUnit = orgUnit;
  }

  public String getOrganization() {
    return organization;
  }

  public void setOrganization(String organization) {
    this.organization = organization;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getState() {
    return state;
  }

  public void setState(String state) {
    this.state = state;
  }

  public String getCountry() {
    return country;
  }

  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * Get the validity of the certificate in days.
   */
  public int getValidity() {
    return validity;
  }

  public void setValidity(int validity) {
    this.validity = validity;
  }

  /**
   * Get the validity period as "from~to".
   */
  public String getValidityDate() {
    return validityDate;
  }

  public void setValidityDate(String validityDate) {
    this.validityDate = validityDate;
  }

  @Override
  public String toString() {
    // Shows only the common name of the subject parts.
    return "KeystoreEntity [id=" + id + ", alias=" + alias + ", commonName=" + commonName + ", validityDate="
        + validityDate + "]";
  }
}
