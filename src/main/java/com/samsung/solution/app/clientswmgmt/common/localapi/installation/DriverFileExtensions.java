/*
 * Holds zip as its single constant; name() gives the text zip.
 */
package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

@SuppressWarnings("squid:ClassVariableVisibilityCheck")
public enum DriverFileExtensions {
	zip;
}
