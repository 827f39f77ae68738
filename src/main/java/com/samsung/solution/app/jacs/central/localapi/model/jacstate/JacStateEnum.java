/*
 * The three JAC states a device can report through IJacDevice.getJacState.
 */
package com.samsung.solution.app.jacs.central.localapi.model.jacstate;

public enum JacStateEnum {

    DISABLED,
    ENABLED,
    OCCUPIED;

}
