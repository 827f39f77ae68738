package com.samsung.solution.app.devicemgt.central.business;

import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyHelpProvider;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

/**
 * The property help pages lie in a folder given as a file URI ("file:/...") or a plain path, with
 * one sub folder per locale holding the help file.
 */
public class PropertyHelpProvider implements IPropertyHelpProvider {

    private final String helpFolderLocation;

    private final String helpFileName;

    public PropertyHelpProvider(String helpFolderLocation, String helpFileName) {
        this.helpFolderLocation = helpFolderLocation;
        this.helpFileName = helpFileName;
    }

    @Override
    public File getPropertyHelpFilePath() throws URISyntaxException {
        // A "file:" location is parsed as a URI, so its escapes are decoded, and a malformed one
        // throws URISyntaxException. A plain path is used as given.
        if (helpFolderLocation.startsWith("file:")) {
            return new File(new URI(helpFolderLocation));
        }
        return new File(helpFolderLocation);
    }

    @Override
    public String getPropertyHelpFileName() {
        return helpFileName;
    }
}
