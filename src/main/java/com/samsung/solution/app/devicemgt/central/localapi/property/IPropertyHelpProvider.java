package com.samsung.solution.app.devicemgt.central.localapi.property;

import java.io.File;

/**
 * Where the help page describing the device properties lies: one sub folder per locale.
 */
public interface IPropertyHelpProvider {

    /** @return the folder holding a sub folder per locale. */
    File getPropertyHelpFilePath();

    /** @return the name of the help file inside a locale folder. */
    String getPropertyHelpFileName();
}
