/*
 * Serves one page of the package list by passing the PagedPackageListRequestMessage's start
 * position, page size, filter kind, filter text, sort property and direction unchanged to the
 * injected IRepositoryInfoRetriever. The retriever and log service are set through setters
 * beforehand, as onRequest uses both. A RepositoryInfoRetrieverException is logged and yields a
 * null reply rather than an empty list.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types.PagedPackageListRequestMessage;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ParInfo;

import java.util.List;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Replies with one page of the package list, filtered and ordered as requested.
 */
public class PackagePagedListReplier implements IReplier<PagedPackageListRequestMessage, List<ParInfo>> {

	/** The log service. */
	private LogService logService;

	/** The local retriever. */
	private IRepositoryInfoRetriever localRetriever;

	@Override
	public List<ParInfo> onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			PagedPackageListRequestMessage request) {

		// Null, not an empty list, marks a failed retrieval, so callers must tell the two apart.
		List<ParInfo> infoResp = null;

		try {

			// Arguments go in the order from, pageSize, filter, filterString, orderBy, asc; no
			// paging or sorting happens in this class.
			infoResp = localRetriever.getPackagePagedList(request.getFrom(), request.getPageSize(), request.getFilter(),
					request.getFilterString(), request.getOrderBy(), request.isAsc());

		} catch (RepositoryInfoRetrieverException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}

		return infoResp;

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
