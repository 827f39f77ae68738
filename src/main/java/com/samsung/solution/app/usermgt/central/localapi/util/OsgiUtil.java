/*
 * Works out a base directory from system properties. When the console property is set to any
 * value, it uses the working directory plus a separator; otherwise it takes the path part of the
 * OSGi install area URI, e.g. "file:/opt/app/" gives "/opt/app/".
 */
package com.samsung.solution.app.usermgt.central.localapi.util;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;

public class OsgiUtil {

    private OsgiUtil() {
        super();
    }

    public static String getTargetPlatformPath() {
        String targetPlatformDir = null;
        String isHisfConsole = System.getProperties().getProperty("unithru.console");
        if (isHisfConsole != null) {
            targetPlatformDir = System.getProperties().getProperty("user.dir") + File.separator;
        } else {
            targetPlatformDir = System.getProperties().getProperty("osgi.install.area");
            if (targetPlatformDir != null) {
                try {
                    URI uri = new URI(targetPlatformDir);
                    targetPlatformDir = uri.getPath();
                } catch (URISyntaxException e) {
                    // An install area that is not a valid URI yields null, the same as an absent
                    // one.
                    targetPlatformDir = null;
                }
            }
        }
        return targetPlatformDir;
    }
}
