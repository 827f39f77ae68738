/*
 * Base for IPC jobs: it holds the job's id, command, target application, state and result, plus a
 * list of listeners that receive IpcJobEvent notices. Subclasses implement start and report
 * progress through updateState, which records the new state and then tells every registered
 * listener. State begins as Init and result as NotProcessed.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.app.job.AppJob;
import net.xoaframework.app.job.AppJobEvent;
import net.xoaframework.app.job.AppJobEventListener;

import org.osgi.service.log.LogService;

/**
 * The abstract class  AbstractJob
 * 
 * IPC Jobs should extend this class.
 * 
 */
public abstract class AbstractJob implements IpcJob {
	
	protected long jobId;
	protected AppJob.EJobResult jobResult;
	protected AppJob.EJobState jobState;
	protected AppJob.EJobCommand jobCommand;
	protected IApplication application;
	
	protected List<AppJobEventListener> lstEventListeners;

	private AbstractJob(long jobId) {
		this.jobId = jobId;
		jobState = AppJob.EJobState.Init;
		jobResult = AppJob.EJobResult.NotProcessed;
	}
	
	protected AbstractJob(long jobId, AppJob.EJobCommand jobCmd, IApplication app) {
		this(jobId);
		jobCommand = jobCmd;
		application = app;
	}
	
	/**
	 * The state is set before notifying, so a listener that reads getJobState during the callback
	 * already sees the new value.
	 */
	protected void updateState(AppJob.EJobState newState, int progValue) {
		setJobState(newState);
		notifyAllJobEventListener(new IpcJobEvent(newState, progValue));
	}
	
	/**
	 * A null listener throws IllegalArgumentException; the list is created on first use and keeps
	 * duplicates.
	 */
	public synchronized void addAppJobEventListener(AppJobEventListener jobLst) {
		
		if (jobLst == null) {
			throw new IllegalArgumentException("Input param is null..");
		}
		
		if (lstEventListeners == null) {
			lstEventListeners = new ArrayList<AppJobEventListener>();
		}
		lstEventListeners.add(jobLst);
	}
	
	@Deprecated
	public void cancelJob(AppJob appJob) {
	}
	
	public synchronized void removeJobEventListener() {
		if (lstEventListeners != null) {
			lstEventListeners.clear();
		}
	}

	/**
	 * Commits each joblet in list order; an exception from one is printed and the loop moves on to
	 * the next.
	 */
	public void commit(List<Joblet> jobletList) {
		for (Joblet joblet : jobletList) {
			try {
				joblet.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	
	/**
	 * Synchronized like the add and clear methods, so the list cannot change while it is walked.
	 * An exception from one listener ends the loop and is logged, so later listeners get no event.
	 */
	protected synchronized void notifyAllJobEventListener(AppJobEvent event) {
		try {
			if (lstEventListeners != null) {
				for (AppJobEventListener jobEventListener : lstEventListeners) {
					jobEventListener.jobEventOccured(this, event);
				}
			}
		} catch (Exception e) {
			IpcConstants.getLogService().log(LogService.LOG_ERROR, "[IPC] IPC job cannot send event..", e);
			e.printStackTrace();
		}
	}

	@Override
	public long getJobId() {
		return jobId;
	}

	@Override
	public AppJob.EJobResult getJobResult() {
		return jobResult;
	}

	public AppJob.EJobState getJobState() {
		return jobState;
	}

	@Override
	public void setJobState(AppJob.EJobState state) {
		this.jobState = state;
	}
	
	@Override
	public void setJobResult(AppJob.EJobResult result) {
		this.jobResult = result;
	}

	@Override
	public IApplication getApplication() {
		return application;
	}

	@Override
	public AppJob.EJobCommand getJobCommand() {
		return jobCommand;
	}

	@Override
	public abstract void start();
	
	@Override
	public String toString() {
		return "IPC - AbstractJob application: " + application + " jobId: " + jobId + " jobState: " + jobState + " jobResult: " + jobResult;
	}

}
