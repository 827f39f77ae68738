/*
 * Wraps an LmsClient bound to one server URL so license code can run LMS transactions.
 * beginTransaction asks the server for its version and returns the transaction id from that reply.
 * activate and deactivate send requests inside that transaction, and commit or rollback end it by
 * calling confirm with true or false. Instances come only from newInstance, which builds an
 * LmsClientJerseyEx over the proxy service, sets its connect timeout and adds a scheme to the URL
 * from the license settings if needed. A null reply from version, activate or deactivate becomes a
 * SERVER_ERROR exception.
 */
package com.samsung.solution.xoah.platform.ipc.application.license.lms;

import com.samsung.dpd.syncthru.eam.lms.LmsClient;
import com.samsung.dpd.syncthru.eam.lms.exceptions.LmsException;
import com.samsung.dpd.syncthru.eam.lms.jaxb.ActivateResponse;
import com.samsung.dpd.syncthru.eam.lms.jaxb.VersionResponse;
import com.samsung.solution.xoah.platform.ipc.application.license.lms.impl.LmsClientJerseyEx;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.license.ILicenseSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerSvc;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides LMS API functionality using underlying http connection to LMS server.
 */
public class LmsConnection implements ILmsConnection {

	private static final Logger logger = LoggerFactory.getLogger(LmsConnection.class);

	private final LmsClient lmsClient;
	
	private final String url;

	private LmsConnection(LmsClient lmsClient, String url) {
		this.lmsClient = lmsClient;
		this.url = url;
	}

	
	
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.lms.ILmsConnection#beginTransaction()
	 */
	@Override
	public String beginTransaction() throws LmsException {

		// The version request also starts the transaction, because its reply carries the id.
		// Callers need this id before they call activate, deactivate, commit or rollback.
		VersionResponse response = lmsClient.version(url);
        logger.debug("Version response has been received from LMS server: {}", 
        		ToStringBuilder.reflectionToString(response));

        if (null == response) {
        	throw LmsLicenseManager.SlmCompatibleExceptionBuilder.create(
        			LmsLicenseManager.SlmCompatibleExceptionBuilder.SERVER_ERROR);
        }

        return response.getTid();
	}
	
	
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.lms.ILmsConnection#activate(java.lang.String, java.lang.String)
	 */
	@Override
	public String activate(String lmsRequest, String transactionId) throws LmsException {

		ActivateResponse response = lmsClient.activate(url, lmsRequest, transactionId);
        logger.debug("Activation response has been received from LMS server: {}", 
        		ToStringBuilder.reflectionToString(response));

        if (null == response) {
        	throw LmsLicenseManager.SlmCompatibleExceptionBuilder.create(
        			LmsLicenseManager.SlmCompatibleExceptionBuilder.SERVER_ERROR);
        }

        return response.getActivatekey();
	}

	
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.lms.ILmsConnection#deactivate(java.lang.String, java.lang.String)
	 */
	@Override
	public String deactivate(String retReq, String transactionId) throws LmsException {

		// Unlike activate, which returns one field of a parsed reply, this returns the raw reply
		// string. LmsLicenseManager compares that string with its OK status code.
		String response = lmsClient.deactivate(url, retReq, transactionId);
        logger.debug("Deactivation response has been received from LMS server: {}", response);

        if (null == response) {
        	throw LmsLicenseManager.SlmCompatibleExceptionBuilder.create(
        			LmsLicenseManager.SlmCompatibleExceptionBuilder.SERVER_ERROR);
        }

        return response;
	}

	
	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.lms.ILmsConnection#commit(java.lang.String)
	 */
	@Override
	public void commit(String transactionId) throws LmsException {
		logger.debug("Confirming activation transaction {} for LMS server.", transactionId);
		// Commit and rollback differ only in the boolean passed to confirm, and neither checks a
		// reply.
		lmsClient.confirm(url, true, transactionId);		
	}


	/* (non-Javadoc)
	 * @see com.samsung.solution.xoah.platform.ipc.application.license.lms.ILmsConnection#rollback(java.lang.String)
	 */
	@Override
	public void rollback(String transactionId) throws LmsException {
		logger.debug("Rejecting activation transaction {} for LMS server.", transactionId);
		lmsClient.confirm(url, false, transactionId);		
	}
		
	
	public static LmsConnection newInstance(
			ILicenseSettings licenseSettings, IProxyServerSvc proxyServerService) {
		
		LmsClient lmsClient = new LmsClientJerseyEx(proxyServerService);
		// The timeout setting is multiplied by 1000, so a setting of 30 passes 30000 to
		// setConnectTimeout.
		lmsClient.setConnectTimeout(licenseSettings.getTimeout() * 1000);
		
		String url = getLmsServerUrl(licenseSettings);
		return new LmsConnection(lmsClient, url);
	}

	
	private static String getLmsServerUrl(ILicenseSettings licenseSettings) {
		
		String url = licenseSettings.getUrl();
		if (!url.toUpperCase().startsWith("HTTP")) {
			String protocol = licenseSettings.isSsl() ? "https://" : "http://";
			url = protocol + url;
		}
		
		return url;
	}


}
