/*
 * Enumerates exe and msi; name() gives each extension without a dot.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

public enum ApplicationFileExtension {
	exe, msi;
}
