package com.samsung.solution.app.base.central.web.keystore.entities;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Custom comparator for sorting the keystore entity.
 */
public class KeystoreCustomComparator implements Comparator<KeystoreEntity>, Serializable {
  private static final long serialVersionUID = -1604498172324534999L;

  private String sortFieldName;

  /**
   * Get the field name that will be sorted. Handled values are:
   * 'commonName', 'alias', 'orgUnit', 'city', 'state', 'country';
   * any other value sorts by organization.
   */
  public String getSortFieldName() {
    return sortFieldName;
  }

  /**
   * Set the field name that will be sorted. Handled values are:
   * 'commonName', 'alias', 'orgUnit', 'city', 'state', 'country';
   * any other value sorts by organization.
   */
  public void setSortFieldName(String sortFieldName) {
    this.sortFieldName = sortFieldName;
  }

  public KeystoreCustomComparator() {
  }

  public KeystoreCustomComparator(String sortFieldName) {
    this.sortFieldName = sortFieldName;
  }

  @Override
  public int compare(KeystoreEntity object1, KeystoreEntity object2) {
    // Throws NullPointerException if no sort field was set, as with the no-argument constructor.
    // Field names match ignoring case.
    if (sortFieldName.equalsIgnoreCase("commonName")) {
      // Null values sort after non-null ones. Two null values compare as equal.
      if (object1.getCommonName() == null) {
        return object2.getCommonName() == null ? 0 : 1;
      } else if (object2.getCommonName() == null) {
        return -1;
      }

      // Case-sensitive natural String order, so "Zeta" sorts before "alpha".
      return object1.getCommonName().compareTo(object2.getCommonName());
    } else if (sortFieldName.equalsIgnoreCase("alias")) {
      if (object1.getAlias() == null) {
        return object2.getAlias() == null ? 0 : 1;
      } else if (object2.getAlias() == null) {
        return -1;
      }
      return object1.getAlias().compareTo(object2.getAlias());
    } else if (sortFieldName.equalsIgnoreCase("orgUnit")) {
      if (object1.getOrgUnit() == null) {
        return object2.getOrgUnit() == null ? 0 : 1;
      } else if (object2.getOrgUnit() == null) {
        return -1;
      }
      return object1.getOrgUnit().compareTo(object2.getOrgUnit());
    } else if (sortFieldName.equalsIgnoreCase("city")) {
      if (object1.getCity() == null) {
        return object2.getCity() == null ? 0 : 1;
      } else if (object2.getCity() == null) {
        return -1;
      }
      return object1.getCity().compareTo(object2.getCity());
    } else if (sortFieldName.equalsIgnoreCase("state")) {
      if (object1.getState() == null) {
        return object2.getState() == null ? 0 : 1;
      } else if (object2.getState() == null) {
        return -1;
      }
      return object1.getState().compareTo(object2.getState());
    } else if (sortFieldName.equalsIgnoreCase("country")) {
      if (object1.getCountry() == null) {
        return object2.getCountry() == null ? 0 : 1;
      } else if (object2.getCountry() == null) {
        return -1;
      }
      return object1.getCountry().compareTo(object2.getCountry());
    } else {
      if (object1.getOrganization() == null) {
        return object2.getOrganization() == null ? 0 : 1;
      } else if (object2.getOrganization() == null) {
        return -1;
      }
      return object1.getOrganization().compareTo(object2.getOrganization());
    }
  }
}
