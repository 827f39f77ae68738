/*
 * Wraps the requested application's site package stream, read from the injected
 * IRepositoryInfoRetriever, in a BinaryTransferMessage for the reply. It mirrors the central
 * package replier but calls getSitePackageInputStream. The retriever and log service must be set
 * through their setters before onRequest, which uses both.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.repliers;

import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.IRepositoryInfoRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.RepositoryInfoRetrieverException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BinaryTransferMessage;

import java.io.InputStream;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

/**
 * Replies with the site package input stream of the requested application.
 */
public class SitePackageInputStreamReplier
		implements IReplier<ApplicationIdentificator, BinaryTransferMessage> {

	/** The log service. */
	private LogService logService;

	/** The local retriever. */
	private IRepositoryInfoRetriever localRetriever;

	@Override
	public BinaryTransferMessage onRequest(IXoaSiteConnectionSetting connectionSetting, ApplicationIdentificator appId) {

		// Built up front, so the requester gets a message object even when the lookup throws; in
		// that case no stream has been set on it here.
		BinaryTransferMessage binaryMsg = new BinaryTransferMessage();

		try {
			InputStream is = localRetriever.getSitePackageInputStream(appId);
			binaryMsg.setBinaryInputStream(is);
		} catch (RepositoryInfoRetrieverException e) {
			// Only the exception message is logged, and the full stack trace is printed to
			// standard error.
			logService.log(LogService.LOG_ERROR, e.getMessage());
			e.printStackTrace();
		}

		return binaryMsg;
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
