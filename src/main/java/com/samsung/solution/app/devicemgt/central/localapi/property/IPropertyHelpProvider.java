package com.samsung.solution.app.devicemgt.central.localapi.property;

import java.io.File;
import java.net.URISyntaxException;

/**
 * Where the help page describing the device properties lies: one sub folder per locale.
 */
public interface IPropertyHelpProvider {

    /**
     * @return the folder holding a sub folder per locale
     * @throws URISyntaxException when the location of the folder is not a valid file URI
     */
    File getPropertyHelpFilePath() throws URISyntaxException;

    /** @return the name of the help file inside a locale folder. */
    String getPropertyHelpFileName();
}
