/*
 * Drives an application uninstall as a job: the constructor records the current state, marks the
 * application REMOVING and builds one JobletOsgiBundleUnInstaller per BundleInfo that the
 * application manager lists for it. These joblets are wrapped in an UninstallProcessJob whose
 * events come back to progressEvent. start goes ahead only when the manager still holds this exact
 * application object. On success it cleans up licenses and active directories, sets the state
 * UNKNOWN and unregisters the application; when the application is missing, it restores the
 * recorded state.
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
import com.samsung.solution.xoah.platform.ipc.joblet.impl.JobletOsgiBundleUnInstaller;

import java.util.List;
import java.util.Vector;

import net.xoaframework.app.application.Application;
import net.xoaframework.app.application.EAppKey;
import net.xoaframework.app.application.EAppState;
import net.xoaframework.app.bundle.BundleInfo;
import net.xoaframework.app.job.AppJob;

import org.osgi.service.log.LogService;

public class JobUninstallOsgiBundle extends AbstractJob implements IProcessEventListener {
	private volatile boolean canceledByUser = false;
	private List<Joblet> jobletList = new Vector<Joblet>();
	private List<BundleInfo> bundleList;
	private AbstractJobProcess rootProcess;
	private static final String ProcInstall = "Process Uinstall Bundle";
	private static final String ProcOSGiBunEv = "Process sending osgi Ev";
	
	/**
	 * Field initializers run after super(...) returns and before the constructor body sets
	 * REMOVING, so this captures the state the application had when the job was created.
	 */
	private EAppState origAppState = this.application.getState();
	public JobUninstallOsgiBundle(AppJob.EJobCommand jobCommand, IApplication application, long jobID) {
		super(jobID, jobCommand, application);
		this.application.setState(EAppState.REMOVING);
		createJoblet();
		initProcess();
		
	}

	private void createJoblet(){
		// get bundle info from application
		bundleList =IpcConstants.getApplicationManagerService().getApplicationBundleInfoList(this.application);
		if(bundleList!= null){
			for(BundleInfo bundleInfo:bundleList){
				Joblet joblet = new JobletOsgiBundleUnInstaller(application, bundleInfo); 
				jobletList.add(joblet);
			}
		} 
	}

	private void initProcess(){
		rootProcess =new UninstallProcessJob(ProcInstall, this.application, jobletList);
		this.rootProcess.addProcessEventListener(this);
			
	}

	@Override
	public void progressEvent(AbstractJobProcess eventSource, IProcessEvent event) {
		String command = eventSource.getCommand();
		
	    
	    if(command == null)
	        return;

	    if(command.equals(ProcInstall)){
	    	if(event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Processing)){
		    	ProgressJobletEvent jobletEv = (ProgressJobletEvent)event;
		    	int index = jobletEv.getJobletIndex();
		    	// This uses the same mapping as install: joblet 2 of 4 gives 80 * 0.5 = 40, and
		    	// the float cast keeps fractions from becoming 0.
		    	updateState(AppJob.EJobState.Processing,(int)(80 *((float)index/jobletEv.getTotalJoblets())) );		    	
		    }
	    	else if(event.getStateCode() != null && event.getStateCode().equals(IProcessEvent.EState.Completed)){
	    		updateState(AppJob.EJobState.Processing, 80);
	    	}
	    }
	    
	    else if(command.equals(ProcOSGiBunEv)){
	    	DefaultProcessEvent defaultEv = (DefaultProcessEvent)event;
	    	if(defaultEv.getStateCode() != null && defaultEv.getStateCode().equals(IProcessEvent.EState.Completed)){
	    		// The OSGi event step moves progress to 99; start sets 100 when the job completes.
	    		updateState(AppJob.EJobState.Processing,99);
	    	}
	    }
	}

	@Override
	public void commit() {
		commit(jobletList);
		
	}

	@Override
	public void start() {
		updateState(AppJob.EJobState.Processing, 0);
		Application app = IpcConstants.getApplicationManagerService().getApplication(this.application.getMetaInfo(EAppKey.ID));

		// The comparison is by identity, so a different object registered under the same ID counts
		// as missing, just like no registration at all.
		if (app!=null && app == this.application) {
			if (rootProcess != null && rootProcess.start()) { // success
				// Licenses and active directories are cleaned only after the root process
				// succeeds, and the application is removed from the manager last.
				IpcConstants.getLicenseManager().cleanUpLicenses(this.application);
				this.application.cleanActiveDirs();
				this.application.setState(EAppState.UNKNOWN);
				setJobResult(AppJob.EJobResult.Success);
				this.sendUnInstallCompleteOSGiEvent();
				IpcConstants.getApplicationManagerService().remove(this.application);

			} else { // failed
				// The application stays registered with the manager, and no cleanup runs.
				setJobResult(AppJob.EJobResult.SystemCanceled_systemError);
				IpcConstants.getLogService().log(LogService.LOG_ERROR, "JobUninstallOsgiBundle(start): failed to uninstall: " + this.application);
			}
			updateState(AppJob.EJobState.Completed, 100);
		} else { // not in Application Manager any more
			// Restores the state recorded before REMOVING was set, since nothing was uninstalled.
			this.application.setState(origAppState);
			updateState(AppJob.EJobState.Completed, 100);
			setJobResult(AppJob.EJobResult.SystemCanceled_missingResource);
		}		
	}
	
	private void sendUnInstallCompleteOSGiEvent() {
	}

	public void cancelJob() {
		// Only the first cancel reaches rootProcess; it sets jobResult to UserCanceled but leaves
		// jobState as it is.
		if(!canceledByUser){
			IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] job is being canceled by user");
			this.rootProcess.cancel();
			this.canceledByUser = true;
			this.jobResult = AppJob.EJobResult.UserCanceled;
		} else {
			IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] Job has been already canceled..");
		}
	}
}
