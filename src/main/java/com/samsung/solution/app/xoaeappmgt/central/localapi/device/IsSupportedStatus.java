/*
 * Device support states whose toString gives display text, for example Unsupported prints "Not
 * supported" while name() stays "Unsupported".
 */
package com.samsung.solution.app.xoaeappmgt.central.localapi.device;

public enum IsSupportedStatus {

	Supported("Supported"), //$NON-NLS-1$
	Unsupported("Not supported"), //$NON-NLS-1$
	Unknown("Unknown"); //$NON-NLS-1$
	
	private final String name;
	
	private IsSupportedStatus(String s) {
		name = s;
	}
	
	@Override
	public String toString() {
		return name;
	}
}
