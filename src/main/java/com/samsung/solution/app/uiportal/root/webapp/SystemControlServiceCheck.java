/*
 * Forwards web-UI availability checks to an ISystemControlService held in a static field, so the
 * most recently constructed instance serves every caller.
 */
package com.samsung.solution.app.uiportal.root.webapp;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.systemcontrol.ISystemControlService;

public class SystemControlServiceCheck {
	
	private static ISystemControlService systemchecker;

	public SystemControlServiceCheck(ISystemControlService systemChecker){
		systemchecker = systemChecker;
	}
	
	
	public Boolean isWebUiAvailable(){
        return systemchecker.isWebUiAvailable();
    }

}
