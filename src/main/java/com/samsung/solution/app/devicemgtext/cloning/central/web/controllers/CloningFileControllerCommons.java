package com.samsung.solution.app.devicemgtext.cloning.central.web.controllers;

import java.nio.file.spi.FileSystemProvider;

/**
 * What the cloning file upload and download controllers share: the zip file system provider of
 * the JVM, which opens and creates the zip archives (metadata.xml and cloningfile) exchanged with
 * the web UI.
 */
final class CloningFileControllerCommons {

    /**
     * The JDK zip file system provider registers under the scheme "jar", not "zip".
     */
    static final String ZIP_SCHEME = "jar";

    private CloningFileControllerCommons() {
    }

    /**
     * @return the installed provider for zip archives
     * @throws IllegalStateException when the JVM has none
     */
    static FileSystemProvider getZipFSProvider() {
        for (FileSystemProvider provider : FileSystemProvider.installedProviders()) {
            // Compared ignoring case, as URI schemes are case-insensitive.
            if (ZIP_SCHEME.equalsIgnoreCase(provider.getScheme())) {
                return provider;
            }
        }
        throw new IllegalStateException("No zip file system provider is installed");
    }
}
