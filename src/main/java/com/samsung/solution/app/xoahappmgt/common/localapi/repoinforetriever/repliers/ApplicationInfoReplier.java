/*
 * Answers a request naming an application with the ApplicationInfo that the injected
 * IRepositoryInfoRetriever returns for it. Both the log service and the retriever come from
 * setters and must be set before onRequest runs, since it uses each. A
 * RepositoryInfoRetrieverException is logged at error level, and the caller then receives null.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationInfo;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class ApplicationInfoReplier
		implements IReplier<ApplicationIdentificator, ApplicationInfo> {

	private LogService logService;
	private IRepositoryInfoRetriever localRetriever;

	public ApplicationInfo onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ApplicationIdentificator request) {
		// Stays null when retrieval throws, so a null reply is how a failed lookup reaches the
		// requester.
		ApplicationInfo applicationInfo = null;

		try {
			applicationInfo = localRetriever.getApplicationInfo(request);
		} catch (RepositoryInfoRetrieverException e) {
			// Only the exception message goes to the log service; printStackTrace sends the full
			// trace to standard error.
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}

		return applicationInfo;

	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public LogService getLogService() {
		return logService;
	}

	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}

	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}

}
