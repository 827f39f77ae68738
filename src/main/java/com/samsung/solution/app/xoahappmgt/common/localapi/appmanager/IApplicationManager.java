/*
 * Declares handling of one application, started either from an identifier or from an application
 * object, and yielding a ProcessedApplication.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.appmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.xoaframework.app.application.Application;

public interface IApplicationManager {
	public ProcessedApplication manageApplication(ApplicationIdentificator applicationIdentificator) throws ApplicationManagerException;
	/**
	 * AbstractRunningApplicationManager calls this only with a non-null application from its
	 * finder.
	 */
	public ProcessedApplication onManage(Application application) throws ApplicationManagerException;
}
