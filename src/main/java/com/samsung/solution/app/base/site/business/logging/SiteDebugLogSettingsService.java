/*
 * Applies debug log settings that the central manager sends to this site. askCentralForLogSettings
 * announces the site to the central manager with a SiteInitializedMessage. onRequest handles a
 * SiteDebugLogRequest: it applies the Log4J configuration when it differs from the current one,
 * then applies the same debug level to each named bundle. The last bundle set is kept in a field
 * guarded by monitor, so a repeated identical request skips the per-bundle update. Replies carry
 * OK, Fail or a message code id taken from a LogException.
 */
package com.samsung.solution.app.base.site.business.logging;

import com.samsung.solution.app.base.common.business.logging.SiteDebugLogMessageCode;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogReply;
import com.samsung.solution.app.base.common.business.logging.SiteDebugLogRequest;
import com.samsung.solution.app.base.common.business.logging.SiteInitializedMessage;
import com.samsung.solution.xoah.spireq.common.localapi.debug.logging.Log4JConfiguration;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.xoaframework.ext.log.DebugConfiguration;
import net.xoaframework.ext.log.IDebugLogConfigurationService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;
import net.xoaframework.xoacommunication.IXoaSiteManagerService;

import org.osgi.service.log.LogService;

public class SiteDebugLogSettingsService implements
		IReplier<SiteDebugLogRequest, SiteDebugLogReply> {

	private final IXoaSiteManagerService xoaSiteManagerService;

	private final ISender<SiteInitializedMessage> siteInitializedSender;

	private final IDebugLogConfigurationService debugLogConfigurationService;

	private final LogService logService;

	/**
	 * Guards bundleSymbolicNames against concurrent onRequest calls.
	 */
	private final Object monitor = new Object();

	/**
	 * Bundle names from the last request that brought a different set. Each new request is
	 * compared with it to decide whether per-bundle levels must be applied again.
	 */
	private final Set<String> bundleSymbolicNames = new HashSet<String>();

	public SiteDebugLogSettingsService(
			LogService logService,
			IDebugLogConfigurationService debugLogConfigurationService,
			IXoaSiteManagerService xoaSiteManagerService,
			ISender<SiteInitializedMessage> siteInitializedSender) {
		this.logService = logService;
		this.debugLogConfigurationService = debugLogConfigurationService;
		this.xoaSiteManagerService = xoaSiteManagerService;
		this.siteInitializedSender = siteInitializedSender;
	}

	/**
	 * A failed send and a missing sender are only logged as warnings; nothing is retried.
	 */
	public void askCentralForLogSettings() {
		if (siteInitializedSender != null) {
			try {
				siteInitializedSender.send(xoaSiteManagerService.getCentralManager()
						.getConnectionSetting(), new SiteInitializedMessage());
			} catch (CommunicationException e) {
				logService
						.log(LogService.LOG_WARNING,
								"Remote site initailized, but cannot send the message to the central manager");
			}
		} else {
			logService.log(LogService.LOG_WARNING,
					"siteInitializedSender is null");
		}
	}

	@Override
	public SiteDebugLogReply onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			SiteDebugLogRequest request) {

		Log4JConfiguration configuration = request.getLog4jConfiguration();
		// A missing configuration or debug level returns Fail at once, without touching the debug
		// log service.
		if (configuration != null && configuration.getDebugLevel() != null) {
			try {
				// currentConfiguration is read before any update, so the level comparison further
				// down is made against the previous setting.
				DebugConfiguration currentConfiguration = debugLogConfigurationService
						.getDebugLogConfiguration("xoah.spireq.common.localapi.debug.log.Log4JConfiguration");
				if (!configuration.equals(currentConfiguration)) {
					debugLogConfigurationService
							.setDebugLogConfiguration(configuration);
					logService.log(LogService.LOG_INFO,
							"Debug log settings service configured. Configuration:"
									+ configuration);
				} else {
					logService
							.log(LogService.LOG_INFO,
									"Skipping configuring debug service because it already the same as required");
				}

				// This local shadows the field; this.bundleSymbolicNames is the stored set.
				Set<String> bundleSymbolicNames = request
						.getBundleSymbolicNames();
				if (bundleSymbolicNames != null && !bundleSymbolicNames.isEmpty()) {
					boolean bundleSetDifferent = false;
					synchronized (monitor) {
						if (!bundleSymbolicNames.equals(this.bundleSymbolicNames)) {
							bundleSetDifferent = true;
							this.bundleSymbolicNames.clear();
							this.bundleSymbolicNames.addAll(bundleSymbolicNames);
						}
					}
					// Example: stored set {a,b}, request {a,b} with a new debug level. The set is
					// unchanged but the level differs from the old one, so two DebugConfiguration
					// entries, one per bundle, are applied.
					if (bundleSetDifferent || !configuration.getDebugLevel().equals(currentConfiguration.getDebugLevel())) {
						Collection<DebugConfiguration> debugConfigurations = new HashSet<DebugConfiguration>();
						for (String bundleSymbolicName : bundleSymbolicNames) {
							debugConfigurations.add(new DebugConfiguration(configuration.getDebugLevel(), bundleSymbolicName));
						}
						debugLogConfigurationService.setDebugLogConfiguration(debugConfigurations);
					}
				}
			} catch (LogException e) {
				logService.log(LogService.LOG_ERROR,
						"Cannot set debug log confuiguration", e);
				// The reply uses the exception's message code id when one is present, otherwise
				// the generic Fail code.
				if (e.getMessageCode() != null
						&& e.getMessageCode().getId() != null) {
					return new SiteDebugLogReply(e.getMessageCode().getId());
				} else {
					return new SiteDebugLogReply(
							SiteDebugLogMessageCode.Fail);
				}
			}
			return new SiteDebugLogReply(SiteDebugLogMessageCode.OK);
		} else {
			return new SiteDebugLogReply(SiteDebugLogMessageCode.Fail);
		}
	}
}
