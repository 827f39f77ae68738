/*
 * Update job for a new version already held in this.application. The constructor marks it
 * INSTALLING and builds one joblet per bundle: an update joblet when the installed version has a
 * bundle with that symbolic name, an install joblet otherwise. These joblets go to an
 * UpdateProcessJob that this job listens to. start runs that process; on success it marks the
 * application ENABLED, replaces it in the application manager, posts an appUpdateEv event and
 * completes the process. commit and cancelJob act on the same joblet list and root process.
 */
package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJob;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEventListener;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleInstall;
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleUpdate;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.app.application.AppEvent;
import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.bundle.EBundleInfoKey;
import net.xoaframework.app.job.AppJob;
import net.xoaframework.solutionplatform.ipc.application.bundle.IBundleInfo;

import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Update job: bundles the installed application already has are updated in place, new bundles are
 * installed; with update type Append_Overwrite the bundles only the installed version has are kept
 * in the application. On success the new application replaces the old one in the application
 * manager; on failure the old bundles and directory are restored.
 */
public class JobUpdateOsgiBundle extends AbstractJob implements IProcessEventListener {
	/**
	 * Command name of the root process; progressEvent compares the event source's command with it
	 * and ignores events from any other process.
	 */
	private static final String Update_Root = "Update & restart the bundles on the OSGi framework";

	private final List<Joblet> jobletList = new ArrayList<Joblet>();
	/**
	 * volatile so that start, which reads this flag to choose UserCanceled over
	 * SystemCanceled_systemError, sees a value set by cancelJob on another thread.
	 */
	private volatile boolean canceledByUser = false;
	private AbstractJobProcess rootProcess;

	public JobUpdateOsgiBundle(AppJob.EJobCommand jobCommand, IApplication application, long jobID) {
		super(jobID, jobCommand, application);
		this.application.setState(EAppState.INSTALLING);
		createJoblets();
		// Created after createJoblets, so the process receives the complete joblet list.
		rootProcess = new UpdateProcessJob(Update_Root, this.application, jobletList);
		rootProcess.addProcessEventListener(this);
	}

	private void createJoblets() {
		// Application with the same ID that is currently installed. When it is null, every bundle
		// gets an install joblet and nothing is merged.
		Application installed = IpcConstants.getApplicationManagerService()
				.getApplication(this.application.getMetaInfo(EAppKey.ID));
		for (BundleInfo bundleInfo : this.application.getAllBundleInfo()) {
			String symbolicName = bundleInfo.getMetaInfo(EBundleInfoKey.SYMNAME);
			boolean present = installed != null && IpcConstants.getApplicationManagerService()
					.getApplicationBundleInfo(installed, symbolicName) != null;
			if (present) {
				jobletList.add(new JobletOsgiBundleUpdate(this.application, (IBundleInfo) bundleInfo));
			} else {
				jobletList.add(new JobletOsgiBundleInstall(bundleInfo));
			}
		}
		// Appending keeps the bundles only the installed version has; merged after the joblets are
		// made, so those bundles are neither updated nor installed again.
		if (installed instanceof IApplication
				&& IApplication.UpdateTypeEnum.Append_Overwrite.name().equals(this.application.getUpdate())) {
			this.application.merge((IApplication) installed);
		}
	}

	@Override
	public void progressEvent(AbstractJobProcess eventSource, IProcessEvent event) {
		if (event == null || !Update_Root.equals(eventSource.getCommand())) {
			return;
		}
		if (IProcessEvent.EState.Processing.equals(event.getStateCode())) {
			ProgressJobletEvent jobletEv = (ProgressJobletEvent) event;
			int total = jobletEv.getTotalJoblets();
			// Maps the joblet index onto 0 to 90, leaving the rest for the end of start. For
			// example, index 3 of 6 gives (int) (90 * 0.5) = 45. With zero joblets it reports 90
			// instead of dividing by zero.
			int progress = total > 0 ? (int) (90 * ((float) jobletEv.getJobletIndex() / total)) : 90;
			updateState(AppJob.EJobState.Processing, progress);
		} else if (IProcessEvent.EState.Completed.equals(event.getStateCode())) {
			updateState(AppJob.EJobState.Processing, 90);
		}
	}

	@Override
	public void start() {
		String appId = this.application.getMetaInfo(EAppKey.ID);
		Application installed = IpcConstants.getApplicationManagerService().getApplication(appId);
		// Reported before the missing-application check, so every path reports 0 and then, at the
		// end, 100.
		updateState(AppJob.EJobState.Processing, 0);
		if (installed == null) {
			// The application was removed meanwhile: nothing to update.
			setJobResult(AppJob.EJobResult.SystemCanceled_missingResource);
			this.application.cleanupTempDirs();
		} else if (rootProcess.start()) {
			this.application.setState(EAppState.ENABLED);
			// Reached only when the root process reports success, so the application manager gets
			// the new application only after all bundles were handled.
			IpcConstants.getApplicationManagerService().update(this.application);
			setJobResult(AppJob.EJobResult.Success);
			sendUpdateCompleteOSGiEvent();
			rootProcess.complete();
		} else {
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"JobUpdateOsgiBundle(start): failed to update: " + this.application);
			setJobResult(canceledByUser ? AppJob.EJobResult.UserCanceled : AppJob.EJobResult.SystemCanceled_systemError);
		}
		// Every path reaches this line, so the job always ends Completed at 100, whatever its
		// result.
		updateState(AppJob.EJobState.Completed, 100);
	}

	private void sendUpdateCompleteOSGiEvent() {
		EventAdmin ea = IpcConstants.getEventAdminService();
		// No event is posted when no EventAdmin service is available; the update still counts as
		// successful.
		if (ea != null) {
			AppEvent appEvent = new AppEvent(AppEvent.EAppEventType.appUpdateEv);
			appEvent.setAppId(this.application.getMetaInfo(EAppKey.ID));
			appEvent.setAppVersion(this.application.getMetaInfo(EAppKey.VERSION));
			ea.postEvent(appEvent.toEvent());
		}
	}

	@Override
	public void commit() {
		commit(jobletList);
	}

	@Override
	public void cancelJob() {
		// Guard makes repeated calls do nothing, so the root process is cancelled only once. State
		// and result are written directly to the fields, not through updateState.
		if (!canceledByUser) {
			IpcConstants.getLogService().log(LogService.LOG_DEBUG, "[IPC] update job is being canceled by user");
			this.rootProcess.cancel();
			this.canceledByUser = true;
			this.jobState = AppJob.EJobState.Canceling;
			this.jobResult = AppJob.EJobResult.UserCanceled;
		}
	}

}
