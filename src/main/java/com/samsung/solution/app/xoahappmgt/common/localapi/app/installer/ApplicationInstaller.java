/*
 * Installs one application taken from a package archive. manageApplication fetches the archive
 * stream, loads it into the application container, finds the requested application in it and hands
 * that application to onManage. onManage narrows the package to that application, starts
 * installation, records the resulting jobs in the registry, waits for the tracker to report them
 * done and checks each result. The loaded package is kept in a field between these calls, so
 * onManage works only after manageApplication has loaded a package. Failures surface as
 * ApplicationManagerException, most of them carrying a message code.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.app.installer;

import com.samsung.solution.app.xoahappmgt.common.localapi.app.informer.IJobRegistry;
import com.samsung.solution.app.xoahappmgt.common.localapi.app.utils.AppFinder;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.ApplicationManagerException;
import com.samsung.solution.app.xoahappmgt.common.localapi.appmanager.IApplicationManager;
import com.samsung.solution.app.xoahappmgt.common.localapi.ipcjob.JobCompletionTracker;
import com.samsung.solution.app.xoahappmgt.common.localapi.messagecode.retriever.IMessageCodeRetriever;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.IParRequestor;
import com.samsung.solution.app.xoahappmgt.common.localapi.parmanager.ParRequestorException;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ApplicationIdentificator;
import com.samsung.solution.app.xoahappmgt.common.localapi.types.ProcessedApplication;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.xoaframework.app.XOAAppContainer;
import net.xoaframework.app.XOAAppException;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.par.AppPackage;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class ApplicationInstaller implements IApplicationManager {

	private final IParRequestor parRequestor;
	private final XOAAppContainer xoaAppContainer;
	private final JobCompletionTracker jobCompletionTracker;
	private final AppFinder appFinder;
	private final IMessageCodeRetriever messageCodeRetriever;
	private final IJobRegistry jobRegistry;

	private static final Logger logger = Logger
			.getLogger(ApplicationInstaller.class);

	/**
	 * Written by manageApplication and read by onManage; each manageApplication call resets it to
	 * null before loading.
	 */
	private AppPackage appPackage;

	public ApplicationInstaller(IParRequestor parRequestor,
			XOAAppContainer xoaAppContainer,
			JobCompletionTracker jobCompletionTracker, AppFinder appFinder,
			IMessageCodeRetriever messageCodeRetriever, IJobRegistry jobRegistry) {
		this.parRequestor = parRequestor;
		this.xoaAppContainer = xoaAppContainer;
		this.jobCompletionTracker = jobCompletionTracker;
		this.appFinder = appFinder;
		this.messageCodeRetriever = messageCodeRetriever;
		this.jobRegistry = jobRegistry;
	}

	@Override
	public ProcessedApplication manageApplication(
			ApplicationIdentificator applicationIdentificator)
			throws ApplicationManagerException {
		ProcessedApplication result = null;
		InputStream inputStream = null;
		appPackage = null;

		if (logger.isDebugEnabled()) {
			logger.debug("loading PAR file: " + applicationIdentificator);
		}

		try {
			inputStream = this.parRequestor.getParInputStream(applicationIdentificator);
			// A null stream means the archive could not be obtained, so this case is raised as an
			// error with the repository request message code instead of reaching the container.
			if (null == inputStream) {
				logger.error("System cannot get required PAR file: " + applicationIdentificator);
				IMessageCode messageCode = this.messageCodeRetriever.instance(
						MessageTypeEnum.Error, SeverityLevelEnum.High,
						"xoahappmgt.app.mgt.repo.file.request.error");
				throw new ApplicationManagerException(messageCode
						.getMessageFormat().format(null), messageCode);
			}
			appPackage = xoaAppContainer.loadAppPackage(inputStream);
			List<Application> apps = appPackage.getAllApplications();
			Application application = this.appFinder.find(apps,
					applicationIdentificator);
			// If no application in the package matches the identifier, nothing is installed and
			// the method returns null.
			if (null != application) {
				result = onManage(application);
			}
		} catch (XOAAppException e) {
			// A container failure while loading or reading the package gets the load error code
			// and keeps the cause.
			IMessageCode messageCode = this.messageCodeRetriever.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.app.mgt.ipc.load.error");
			throw new ApplicationManagerException(messageCode
					.getMessageFormat().format(null), messageCode, e);
		} catch (ParRequestorException e) {
			// Archive request failures are wrapped directly, without a message code.
			throw new ApplicationManagerException(e);
		} finally {
			// Runs on every exit, including thrown errors, and ignores close failures; a null
			// stream is accepted here.
			IOUtils.closeQuietly(inputStream);
		}
		return result;
	}

	@Override
	public ProcessedApplication onManage(Application application)
			throws ApplicationManagerException {

		if (logger.isInfoEnabled()) {
			logger.info("Managing application: " + application);
		}
		List<Application> appList = new ArrayList<Application>();
		appList.add(application);
		// Restricts the package to the single application found, so the install below covers only
		// it.
		this.appPackage.selectApplications(appList);

		try {
			List<AppJob> appJobs = xoaAppContainer.installAppPackage(appPackage);
			// Gives each returned job a fresh registry id. The tracker waits on this id-keyed map,
			// and verification walks it.
			Map<Long, AppJob> appJobMap = jobRegistry.add(appJobs);
			// Blocks until the tracker reports the jobs complete, so verification below reads the
			// results of finished jobs.
			jobCompletionTracker.waitForComplete(appJobMap);
			verifyInstallation(appJobMap);
			// The first id in the map's key set becomes the id reported for this application.
			Long[] keys = appJobMap.keySet().toArray(new Long[appJobMap.keySet().size()]);
			return new ProcessedApplication(keys[0],application);
		} catch (XOAAppException e) {
			// A container failure during installation is logged and then wrapped with the install
			// error code, keeping the cause.
			logger.error("Cannot manage application: " + application, e);
			IMessageCode messageCode = this.messageCodeRetriever.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.app.mgt.ipc.install.error");
			throw new ApplicationManagerException(messageCode
					.getMessageFormat().format(null), messageCode, e);
		}
	}

	/**
	 * Stops at the first job whose result is not Success, logging that job's application and
	 * result and throwing with the install error code; if every job succeeded it returns normally.
	 */
	@SuppressWarnings("deprecation")
	private void verifyInstallation(Map<Long, AppJob> appJobMap)
			throws ApplicationManagerException {
		for (Map.Entry<Long, AppJob> appJobEntry : appJobMap.entrySet()) {
			AppJob appJob = appJobEntry.getValue();
			AppJob.EJobResult jobResult = appJob.getJobResult();
			if (!jobResult.equals(AppJob.EJobResult.Success)) {
				logger.error("Problem during the application installation "
						+ appJob.getApplication().toString() + "\r\nResult: "
						+ jobResult);
				IMessageCode messageCode = this.messageCodeRetriever.instance(
						MessageTypeEnum.Error, SeverityLevelEnum.High,
						"xoahappmgt.app.mgt.ipc.install.error");
				throw new ApplicationManagerException(messageCode
						.getMessageFormat().format(null), messageCode);
			}
		}
	}
}
