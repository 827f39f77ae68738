/*
 * Drives an application install as a job: the constructor marks the application INSTALLING, builds
 * one JobletOsgiBundleInstall per BundleInfo and wraps them in an InstallProcessJob whose events
 * come back to progressEvent. start registers the application with the application manager and
 * runs the root process. On success it enables the application, records Success and posts an
 * install-complete OSGi event; on failure it unregisters the application, records a system error
 * and deletes its temporary directories. progressEvent turns process events into job percentages,
 * and cancelJob forwards a single user cancel to the root process.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJob;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEventListener;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleInstall;

import java.util.ArrayList;
import java.util.Dictionary;
import java.util.Hashtable;
import java.util.List;

import net.xoaframework.app.application.AppEvent;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.app.bundle.EBundleInfoType;
import net.xoaframework.app.job.AppJob;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

public class JobInstallOsgiBundle extends AbstractJob implements IProcessEventListener {
	private List<Joblet> jobletList = new ArrayList<Joblet>();
	/**
	 * volatile so that a cancel made on another thread is seen; it makes cancelJob act only on its
	 * first call.
	 */
	private volatile boolean canceledByUser = false;
	private AbstractJobProcess rootProcess;
	/**
	 * progressEvent compares a process's command against these strings to choose the percentage an
	 * event maps to; Install_Root is also the command given to the root process.
	 */
	private static final String Install_Root = "Install & start the bundle on the OSGi framework";
	private static final String DB_Update = "Update the application DB";    	
	private static final String ProcLicDBSync = "Process Sync License DB";  
	private static final String ConfigIni_Update = "Update the config.ini file";    
	private static final String AppLog = "INSTALL";
	private static final String EventPropKey_AppBundleSymNames = "bundleSymbolicNames";

	public JobInstallOsgiBundle(AppJob.EJobCommand jobCommand, IApplication application, long jobID) {
		super(jobID, jobCommand, application);
		this.application.setState(EAppState.INSTALLING);
		createJoblets();
		// The joblets must exist before initProcesss runs, because InstallProcessJob receives this
		// list when it is constructed.
		initProcesss();
	}

	private void createJoblets() {
		for (BundleInfo bInfo : this.application.getAllBundleInfo()) {
			Joblet joblet = new JobletOsgiBundleInstall(bInfo);
			jobletList.add(joblet);
		}
	}

	private void initProcesss() {
		this.rootProcess = new InstallProcessJob(Install_Root, this.application, jobletList);
		this.rootProcess.addProcessEventListener(this);
	}

	@Override
	public void progressEvent(AbstractJobProcess eventSource, IProcessEvent event) {
		String command = eventSource.getCommand();

		if (command == null || event == null)
			return;

		if (command.equals(Install_Root)) {
			if (event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Processing)) {
				ProgressJobletEvent jobletEv = (ProgressJobletEvent) event;
				int index = jobletEv.getJobletIndex();
				// The float cast avoids integer division, so joblet 3 of 5 gives 80 * 0.6 = 48
				// instead of 0; the install joblets thus cover 0 to 80 percent.
				updateState(AppJob.EJobState.Processing, (int) (80 * ((float) index / jobletEv.getTotalJoblets())));
			} else if (event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Completed)) {
				DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
				// Completion of the install root pins progress at 80, where the band for the later
				// steps begins.
				updateState(AppJob.EJobState.Processing, 80);
			}
		} else if (command.equals(DB_Update)) {
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				// Later steps take fixed marks: DB update 90, license sync 95, config.ini 99; only
				// start sets 100.
				updateState(AppJob.EJobState.Processing, 90);
			}
		} else if(command.equals(ProcLicDBSync)){	
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				updateState(AppJob.EJobState.Processing, 95);
			}
		} else if (command.equalsIgnoreCase(ConfigIni_Update)) {
			DefaultProcessEvent defaultEv = (DefaultProcessEvent) event;
			if (defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)) {
				updateState(AppJob.EJobState.Processing, 99);
			}
		} else if(command.equalsIgnoreCase(AppLog)){
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] App logging completed..");
		}
	}

	@Override
	public void start() {
		// The application is registered before the process runs and removed again on failure, so a
		// failed install leaves it unregistered.
		IpcConstants.getApplicationManagerService().add(this.application);
		IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] Install:start Job ID: .." + this.jobId);
		updateState(AppJob.EJobState.Processing, 0);
		// A null rootProcess or a false start result takes the failure branch.
		if (rootProcess != null && rootProcess.start()) {
			this.application.setState(EAppState.ENABLED);
			setJobResult(AppJob.EJobResult.Success);

			// The install event goes out only on the success path, after the application is
			// ENABLED.
			sendInstallCompleteOSGiEvent();
			rootProcess.complete();
		} else { // failed
			IpcConstants.getApplicationManagerService().remove(this.application);
			IpcConstants.getLogService().log(LogService.LOG_ERROR, "JobInstallOsgiBundle(start): failed to install: " + this.application);
			setJobResult(AppJob.EJobResult.SystemCanceled_systemError);
			this.application.cleanupTempDirs();
		}
		// Both paths end in Completed at 100; the job result, not the state, carries success or
		// failure.
		updateState(AppJob.EJobState.Completed, 100);

	}
	private void sendInstallCompleteOSGiEvent() {

		EventAdmin ea = IpcConstants.getEventAdminService();
		AppEvent appEvent = new AppEvent(AppEvent.EAppEventType.appInstallEv);
		appEvent.setAppId(this.application.getMetaInfo(EAppKey.ID));
		appEvent.setAppVersion(this.application.getMetaInfo(EAppKey.VERSION));

		Event completeEvent = appEvent.toEvent();
		completeEvent = updateWithSymbolicNames(completeEvent);
		// Nothing is posted when no EventAdmin service is available; postEvent delivers
		// asynchronously.
		if (completeEvent != null && ea != null)
			ea.postEvent(completeEvent);
	}

	private Event updateWithSymbolicNames(Event event) {
		if (null != event) {
			List<BundleInfo> bundleInfos = this.application.getAllBundleInfo();
			List<String> symbolicNames = new ArrayList<String>(bundleInfos.size());
			for (BundleInfo bundleInfo : bundleInfos) {
				// fragments are FILTERED OUT since they don't match any deployment unit!
				if (EBundleInfoType.NormalBundle.toString().equals(bundleInfo.getMetaInfo(EBundleInfoKey.TYPE))) {
					symbolicNames.add(bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME));
				}
			}

			// If every bundle is a fragment, the list stays empty and the event is returned
			// unchanged, without bundleSymbolicNames.
			int symbolicNamesCount = symbolicNames.size();
			if (symbolicNamesCount > 0) {
				String[] propNames = event.getPropertyNames();
				// Event properties cannot be changed after construction, so the existing ones are
				// copied into a new table with room for one more entry, and a new Event is built
				// on the same topic.
				Dictionary<String, Object> properties = new Hashtable<String, Object>(propNames.length + 1);
				for (String propName : propNames) {
					properties.put(propName, event.getProperty(propName));
				}
				properties.put(EventPropKey_AppBundleSymNames, symbolicNames);
				event = new Event(event.getTopic(), properties);
			}
		}
		return event;
	}
	@Override
	public AppJob.EJobCommand getJobCommand() {
		return jobCommand;
	}

	@Override
	public void commit() {
		commit(jobletList);
	}

	public void cancelJob() {
		// Repeated cancels only log; the first one also sets jobState and jobResult directly,
		// without going through updateState.
		if (!canceledByUser) {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] job is being canceled by user");
			this.rootProcess.cancel();
			this.canceledByUser = true;
			this.jobState = AppJob.EJobState.Canceling;
			this.jobResult = AppJob.EJobResult.UserCanceled;

		} else {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] Job has been already canceled..");
		}
	}
}
