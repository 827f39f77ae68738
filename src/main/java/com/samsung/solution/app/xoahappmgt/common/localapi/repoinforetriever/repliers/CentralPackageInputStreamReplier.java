/*
 * Turns a request naming an application into a BinaryTransferMessage carrying the central package
 * stream from the injected IRepositoryInfoRetriever. onRequest uses both the retriever and the log
 * service, so their setters must be called first. Unlike the info repliers, it returns a message
 * object even when retrieval fails.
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
 * Replies with the central package input stream of the requested application.
 */
public class CentralPackageInputStreamReplier implements IReplier<ApplicationIdentificator, BinaryTransferMessage> {

	/** The log service. */
	private LogService logService;

	/** The local retriever. */
	private IRepositoryInfoRetriever localRetriever;

	@Override
	public BinaryTransferMessage onRequest(IXoaSiteConnectionSetting connectionSetting, ApplicationIdentificator appId) {
		// Created before the lookup, so a failed lookup still yields a message, only one on which
		// this method never set a stream.
		BinaryTransferMessage binaryMsg = new BinaryTransferMessage();

		try {
			InputStream is = localRetriever.getCentralPackageInputStream(appId);
			// The stream is passed on without being read here.
			binaryMsg.setBinaryInputStream(is);
		} catch (RepositoryInfoRetrieverException e) {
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
