/*
 * Turns an application package, or a registered application, into IPC jobs. For a package, each
 * application is classed as install or update by whether the application manager already knows its
 * ID. The command is then mapped to a resource operation and checked with the operation decision
 * service. Only allowed applications go on to buildJob, which picks a job class by command and
 * application type. An application that fails any step gets no job, so the returned list can be
 * shorter than the input or empty, and each built job takes the next value of a per-instance
 * counter as its id.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.IApplicationManagerService;
import com.samsung.solution.xoah.platform.ipc.application.impl.ApplicationAdapterImpl;
import com.samsung.solution.xoah.platform.ipc.application.job.impl.JobInstallOsgiBundle;
import com.samsung.solution.xoah.platform.ipc.application.job.impl.JobUninstallOsgiBundle;
import com.samsung.solution.xoah.platform.ipc.application.job.impl.JobUpdateOsgiBundle;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletResourceProcessor;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppType;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.par.AppPackage;
import net.xoaframework.ext.app.application.ApplicationTypeEnum;
import net.xoaframework.ext.types.Result;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.solutionplatform.ipc.par.IAppPackage;
import net.xoaframework.solutionplatform.ipc.xml.ResourceProcessorXml;

import org.osgi.service.log.LogService;

public class IpcJobCreator {
	
	/**
	 * Last id given out; getJobId pre-increments, so the first job gets 1, and ids are distinct
	 * only within one creator.
	 */
	private long jobId = 0;

	public enum EInstallType {
		Install,
		Update,
		AlreayInstalled,
	}
	
	public IpcJobCreator() {
	}
	
	/**
	 * Any command other than install, update or uninstall maps to null, which
	 * createInstallOrUpdateJobs treats as not allowed to proceed.
	 */
	private IOperationDecisionService.ResourceOperationEnum mapJobCommandToOperation(AppJob.EJobCommand jobCommand) {
		IOperationDecisionService.ResourceOperationEnum resourceOperationEnum = null;
		switch (jobCommand) {
			case InstallJob:
				resourceOperationEnum = IOperationDecisionService.ResourceOperationEnum.Create;
				break;
				
			case UpdateJob:
				resourceOperationEnum = IOperationDecisionService.ResourceOperationEnum.Update;
				break;
				
			case UnInstallJob:
				resourceOperationEnum = IOperationDecisionService.ResourceOperationEnum.Remove;
				break;	
		}
		
		return resourceOperationEnum;
	}
	
	public List<IpcJob> createInstallOrUpdateJob(AppPackage appPackage_p) {
		return createInstallOrUpdateJobs(appPackage_p);
	}

	public List<IpcJob> createUninstallJob(Application application_p) {
		List<IpcJob> retJobList = new ArrayList<IpcJob>();
		// The cast throws ClassCastException when the application does not implement IApplication;
		// a type other than CUSTOM yields an empty list.
		IpcJob uninstallJob = buildJob(AppJob.EJobCommand.UnInstallJob, (IApplication)application_p);
		if (uninstallJob != null) {
			retJobList.add(uninstallJob);
		}
		return retJobList;
	}
	
	public static List<Joblet> getResourceProcessorList(Application application_p) {
		
		IApplication iApplication = (IApplication)application_p;
		List<Joblet> resourceProcesslorList = new ArrayList<Joblet>();
		
		for (ResourceProcessorXml resourceProcessorXml : iApplication.getResourceProcessorList()) {
			
			// Only processors flagged for IPC handling become joblets. The path is the active
			// directory plus the resource name: /apps/x with rp.xml gives /apps/x/rp.xml where the
			// separator is a slash.
			if (resourceProcessorXml.getIpcProcessFlag()) {
                             
				String resourcePath = iApplication.getActiveDirFqPath() + File.separator + resourceProcessorXml.getResource();

				Joblet joblet = new JobletResourceProcessor(resourcePath, iApplication, resourceProcessorXml);
				resourceProcesslorList.add(joblet);				
			}		
		}
		return resourceProcesslorList;
	}

	private List<IpcJob> createInstallOrUpdateJobs(AppPackage appPack) {

		List<IpcJob> ipcJobList = new LinkedList<IpcJob>();
		
		List<Application> allApplications = ((IAppPackage)appPack).getAllApplications();
		
		IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] App Size : " + allApplications.size());
		
		for (Application app: allApplications) { 
			
			AppJob.EJobCommand jobCommand = decideJobCommandType(app);
			IOperationDecisionService.ResourceOperationEnum resourceOperationEnum = mapJobCommandToOperation(jobCommand);
			if (resourceOperationEnum != null) {
				
				net.xoaframework.ext.app.application.IApplication xoaApplication = (net.xoaframework.ext.app.application.IApplication) app;
				// The operation is passed by enum name, such as Create for an install; only an Ok
				// result lets the application through, and it is then wrapped in
				// ApplicationAdapterImpl.
				if( IpcConstants.getOperationDecisionService().isAllowed(xoaApplication, resourceOperationEnum.name()).getResult() == Result.ResultEnum.Ok) {
					IApplication iApplication = new ApplicationAdapterImpl((net.xoaframework.ext.app.application.IApplication) app);
					 
					IpcJob newJob = buildJob(jobCommand, iApplication);
					
					if (newJob != null) {
						ipcJobList.add(newJob);
					}
				}
			}
		}		
		
		return ipcJobList;
	}

	private IpcJob buildJob(AppJob.EJobCommand jobCommand, IApplication app) {
		IpcJob retJob = null;

		// Install accepts CUSTOM or PLATFORM_APP, update accepts SYSTEM, PLATFORM, PLATFORM_APP or
		// CUSTOM, and uninstall accepts only CUSTOM; any other mix returns null and uses up no job
		// id.
		String appType = app.getMetaInfo(EAppKey.TYPE);
		switch (jobCommand) {

			case InstallJob:
				if (appType.equals(EAppType.CUSTOM.toString()) || appType.equals(ApplicationTypeEnum.PLATFORM_APP.toString())) {
					retJob = new JobInstallOsgiBundle(jobCommand, app, getJobId());
				}
				break;

			case UpdateJob:
				if (appType.equals(EAppType.SYSTEM.toString()) || appType.equals(EAppType.PLATFORM.toString())  || appType.equals(ApplicationTypeEnum.PLATFORM_APP.toString()) || appType.equals(EAppType.CUSTOM.toString())) {
					retJob = new JobUpdateOsgiBundle(jobCommand, app, getJobId());
				}
				break;

			case UnInstallJob:
				if (appType.equals(EAppType.CUSTOM.toString())) {
					retJob = new JobUninstallOsgiBundle(jobCommand, app, getJobId());
				}
				break;

			default:
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] Unknown type of Job created..");
				break;
		}

		return retJob;
	}

	
	private AppJob.EJobCommand decideJobCommandType(Application app) {
		EInstallType installType = getInstallType(app);
		AppJob.EJobCommand jobCommand = AppJob.EJobCommand.UnknownJob;

		// getInstallType yields only Install or Update, so every job built from a package is an
		// install or an update.
		switch (installType) {

			case Install:
				jobCommand = AppJob.EJobCommand.InstallJob;
				break;

			case Update:
				jobCommand = AppJob.EJobCommand.UpdateJob;
				break;

	
			default:
				jobCommand = AppJob.EJobCommand.UnknownJob;
				break;
		}

		return jobCommand;
	}

	private long getJobId() {
		return ++jobId;
	}


	/**
	 * Update when the manager service returns an application for this ID, Install otherwise.
	 */
	private EInstallType getInstallType(Application app) {

		EInstallType retIT = null;
		String appId = app.getMetaInfo(EAppKey.ID);
		
		IApplicationManagerService applicationService = IpcConstants.getApplicationManagerService();
		Application application = applicationService.getApplication(appId);
		if (application != null) {
			retIT = IpcJobCreator.EInstallType.Update;
		} else {
			retIT = IpcJobCreator.EInstallType.Install;
		}
		
		return retIT;
	}
}
