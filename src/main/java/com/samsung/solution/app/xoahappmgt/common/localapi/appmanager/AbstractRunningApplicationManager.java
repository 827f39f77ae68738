/*
 * Finds a running application for an identifier through the injected RunningAppFinder and passes
 * it to the subclass's onManage, returning that result. When the finder returns null, onManage is
 * not called and manageApplication returns null.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.appmanager;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.RunningAppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import net.xoaframework.app.application.Application;

public abstract class AbstractRunningApplicationManager implements IApplicationManager {
	private RunningAppFinder runningAppFinder;
	
	public AbstractRunningApplicationManager(RunningAppFinder runningAppFinder) {
		this.runningAppFinder = runningAppFinder;
	}
	
	@Override
	public ProcessedApplication manageApplication(ApplicationIdentificator applicationIdentificator) throws ApplicationManagerException {
		ProcessedApplication result = null;

		Application application = this.runningAppFinder.find(applicationIdentificator);
		// A null from the finder is not an error here, so callers of manageApplication must handle
		// a null result.
		if( null != application ) {
			result = this.onManage(application);
		}
		
		return result;
	}
}
