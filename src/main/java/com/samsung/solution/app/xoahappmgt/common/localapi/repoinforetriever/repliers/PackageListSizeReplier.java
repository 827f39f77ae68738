/*
 * Replies to any request with the package count from getPackageListSize; the request object is not
 * passed to the retriever. The retriever and log service come from setters and must be set before
 * the first request. On a RepositoryInfoRetrieverException the error is logged and null is
 * returned instead of a count.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Replies with the size of the package list from the local retriever.
 */
public class PackageListSizeReplier
		implements IReplier<Object, Integer> {

	/** The log service. */
	private LogService logService;

	/** The local retriever. */
	private IRepositoryInfoRetriever localRetriever;

	@Override
	public Integer onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			Object request) {

		// A boxed Integer lets null stand for a failed count, kept apart from a real count of
		// zero.
		Integer packageCount = null;
		try {
			packageCount = localRetriever.getPackageListSize();
		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}

		return packageCount;
	}

	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public LogService getLogService() {
		return logService;
	}

	public void setLocalRetriever(IRepositoryInfoRetriever localRetriever) {
		this.localRetriever = localRetriever;
	}

	public IRepositoryInfoRetriever getLocalRetriever() {
		return localRetriever;
	}
}
