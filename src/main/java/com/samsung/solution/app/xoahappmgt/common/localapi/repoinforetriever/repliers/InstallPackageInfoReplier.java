/*
 * Answers a request naming an application with the ParInfo install package information that the
 * injected IRepositoryInfoRetriever holds for it. The log service and retriever are assigned
 * through setters and must both be present before onRequest is called. Retrieval errors are
 * written to the log at error level and to standard error, and the reply is then null.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Replies with the install package information of the requested application.
 */
public class InstallPackageInfoReplier
		implements IReplier<ApplicationIdentificator, ParInfo> {

	/** The log service. */
	private LogService logService;

	/** The local retriever. */
	private IRepositoryInfoRetriever localRetriever;

	public ParInfo onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			ApplicationIdentificator request) {

		// Left null if getInstallPackageInfo throws, which is how the requester learns of a
		// failure.
		ParInfo parInfo = null;

		try {
			parInfo = localRetriever.getInstallPackageInfo(request);
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();

		}

		return parInfo;

	}

	public LogService getLogService() {
		return logService;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}

	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}

}
