/*
 * Status values used by DeviceProfile records and repository filters: Ok or Violated.
 */
package com.samsung.solution.app.devicemgtext.central.localapi.profiles.model;

public enum ProfileStatus {

    Ok,
    Violated

}
