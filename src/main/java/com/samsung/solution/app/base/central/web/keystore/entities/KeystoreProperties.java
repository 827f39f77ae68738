package com.samsung.solution.app.base.central.web.keystore.entities;

/**
 * POJO class that holds the keystore sorting properties.
 */
public class KeystoreProperties {

  private String sortFieldName;
  /**
   * Defaults to false, so sorting is ascending unless set otherwise.
   */
  private boolean sortFieldDescending;

  /**
   * Get field name that is sorted.
   */
  public String getSortFieldName() {
    return sortFieldName;
  }

  /**
   * Set field name to be sorted.
   */
  public void setSortFieldName(String sortFieldName) {
    this.sortFieldName = sortFieldName;
  }

  /**
   * Get the sorting type.
   *
   * @return true if sorting is descending, false otherwise.
   */
  public boolean isSortFieldDescending() {
    return sortFieldDescending;
  }

  /**
   * Set the sort type. If true, sorting will be descending.
   */
  public void setSortFieldDescending(boolean sortFieldDescending) {
    this.sortFieldDescending = sortFieldDescending;
  }
}
