package com.samsung.solution.app.base.central.web.keystore.entities;

import java.io.Serializable;

/**
 * Country entry of the certificate subject drop-down: the country code as value and a label.
 * Entries are ordered and compared by value only, so each country code appears once in a sorted
 * set.
 */
public class LocaleEntity implements Serializable, Comparable<LocaleEntity> {
  private static final long serialVersionUID = -4571960113532367790L;

  private String value;

  private String label;

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
  }

  public String getLabel() {
    return label;
  }

  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Compares by value only, like equals and hashCode. The label is ignored, so a sorted set keeps
   * the first of two entries with the same code and different labels.
   */
  @Override
  public int compareTo(LocaleEntity other) {
    // A null value sorts before any code.
    if (value == null) {
      return other.value == null ? 0 : -1;
    }
    if (other.value == null) {
      return 1;
    }
    return value.compareTo(other.value);
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof LocaleEntity)) {
      return false;
    }
    LocaleEntity other = (LocaleEntity) obj;
    return value == null ? other.value == null : value.equals(other.value);
  }

  @Override
  public int hashCode() {
    return value == null ? 0 : value.hashCode();
  }
}
