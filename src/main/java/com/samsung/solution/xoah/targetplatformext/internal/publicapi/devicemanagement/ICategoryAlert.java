/*
 * Adds two accessors to the framework alert type: getPrtAlertCategory, which returns a category
 * string, and isPrtDeviceSource, which returns a flag.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement;

import net.xoaframework.devicemanagement.properties.types.IAlert;

public interface ICategoryAlert extends IAlert {

    String getPrtAlertCategory();

    boolean isPrtDeviceSource();
}
