/*
 * Maps the three numeric license type codes to constants and converts a code string into the
 * platform's ELicenseType.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.slm;

import net.xoaframework.app.license.ELicenseType;

public enum ELicenseTypeString {
  Charged("11"),
  Demo("12"),
  NonCommercial("13");

  private String _type = "";

  ELicenseTypeString(String type) {
    _type = type;
  }

  public String getCode() {
    return _type;
  }

  /**
   * Any other string, including null, yields Unknown; equals is called on the constant's code, so
   * a null argument causes no exception.
   */
  public static ELicenseType toELicenseType(String type) {
    ELicenseType licType = ELicenseType.Unknown;
    if (Charged.getCode().equals(type)) {
      licType = ELicenseType.Charged;
    } else if (Demo.getCode().equals(type)) {
      licType = ELicenseType.Demo;
    } else if (NonCommercial.getCode().equals(type)) {
      licType = ELicenseType.NonCommercial;
    }
    return licType;
  }
}
