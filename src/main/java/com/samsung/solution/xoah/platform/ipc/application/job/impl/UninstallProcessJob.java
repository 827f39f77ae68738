package com.samsung.solution.xoah.platform.ipc.application.job.impl;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;
import com.samsung.solution.xoah.platform.ipc.application.IApplication;
import com.samsung.solution.xoah.platform.ipc.application.job.AbstractJobProcess;
import com.samsung.solution.xoah.platform.ipc.application.job.DefaultProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.IProcessEvent;
import com.samsung.solution.xoah.platform.ipc.application.job.ProgressJobletEvent;
import com.samsung.solution.xoah.platform.ipc.application.joblet.Joblet;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.app.XOAAppException;

import org.osgi.service.log.LogService;

/**
 * Runs the uninstall joblets of an application one after the other; a failing joblet stops the
 * run and rollback reinstalls, in reverse order, the bundles the joblets already removed.
 */
public class UninstallProcessJob extends AbstractJobProcess {
	private final IApplication application;
	private final List<Joblet> createdJoblets;
	/**
	 * Joblets executed by the current run, in execution order; only these are rolled back.
	 */
	private final List<Joblet> lstActiveJoblets = new ArrayList<Joblet>();

	public UninstallProcessJob(String command, IApplication application, List<Joblet> lstJoblet) {
		super(command);
		this.application = application;
		this.createdJoblets = lstJoblet;
	}

	@Override
	public boolean process() {
		// Cleared first, so a rollback after this run never touches joblets of an earlier run.
		lstActiveJoblets.clear();
		int total = createdJoblets.size();
		// Progress is 1-based: after the last of 3 joblets the event carries 3 of 3.
		int index = 1;
		try {
			for (Joblet joblet : createdJoblets) {
				joblet.execute();
				// Added only after execute returns, so the joblet that threw is not rolled back by
				// this job.
				lstActiveJoblets.add(joblet);
				update(this, new ProgressJobletEvent(index, total));
				index++;
			}
			update(this, new DefaultProcessEvent(IProcessEvent.EState.Completed));
			return true;
		} catch (XOAAppException e) {
			IpcConstants.getLogService().log(LogService.LOG_ERROR,
					"UninstallProcessJob(process) failed for " + application + ": " + e.getMessage(), e);
			return false;
		}
	}

	@Override
	public boolean rollback() {
		boolean result = true;
		// Reverse order, so a fragment's host is back before the fragment.
		for (int i = lstActiveJoblets.size() - 1; i >= 0; i--) {
			try {
				lstActiveJoblets.get(i).rollback();
			} catch (XOAAppException e) {
				result = false;
				IpcConstants.getLogService().log(LogService.LOG_ERROR,
						"UninstallProcessJob(rollback) failed for " + application + ": " + e.getMessage(), e);
			}
		}
		// Cleared even when a joblet rollback failed, so a second rollback call only sends the
		// event again.
		lstActiveJoblets.clear();
		update(this, new DefaultProcessEvent(IProcessEvent.EState.RollbackCompleted));
		return result;
	}

	@Override
	public void finish() {
		lstActiveJoblets.clear();
	}
}
