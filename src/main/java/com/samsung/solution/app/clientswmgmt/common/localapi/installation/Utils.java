/*
 * Normalizes version strings into a four-part OSGi form.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

import org.osgi.framework.Version;

public class Utils {
	private Utils() {
	}

	public static String getOsgiVersion(String version) {
		String strVersion = null;
		if (version != null) {
			final Version tempVersion = new Version(version);
			strVersion = tempVersion.toString();
			final String[] strVersionSplit = strVersion.split("\\.");
			if (strVersionSplit.length <= 3) {
				strVersion += ".0";
			}
		}
		return strVersion;
	}

}
