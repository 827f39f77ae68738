/*
 * Runs a chain of steps linked through nextProcess. start calls process on each step in turn; on
 * failure, rollback runs on the failed step and then on each earlier one as the calls unwind.
 * cancel flags every step from this one onward, complete calls finish down the chain, and
 * getResult gathers log messages from the whole chain.
 */
package com.samsung.solution.xoah.platform.ipc.application.job;

import com.samsung.solution.xoah.platform.ipc.IpcConstants;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.osgi.service.log.LogService;

public abstract class AbstractJobProcess {
	
	/**
	 * Class-wide count of every process constructed; cancel logs its current value.
	 */
	private static int pid = 0;
	
	private String strCommand = null;

	private AbstractJobProcess nextProcess = null;
	
	private volatile boolean cancelByUser = false;
	
	private ArrayList<IProcessEventListener> lstListeners = null;
	
	private Vector<String> lstResultLog = null;
	
	protected AbstractJobProcess(String command) {
		pid++;
		this.strCommand  = command;
	}
	
	public abstract boolean process();
	
	public abstract boolean rollback();
	
	public abstract void finish();
	
	public String getCommand() {
		return strCommand;
	}
	
	public AbstractJobProcess getNextProcess() {
		return this.nextProcess;
	}
	
	/**
	 * Appends at the tail of the chain but returns the immediate next step. Example:
	 * A.addNextProcess(B) then A.addNextProcess(C) gives A, B, C, and both calls return B.
	 */
	public AbstractJobProcess addNextProcess(AbstractJobProcess process) {
		
		if(nextProcess == null) {
			nextProcess = process;
		} else {
			
			AbstractJobProcess tProc = nextProcess;
			
			while(tProc.getNextProcess() != null) {
				tProc = tProc.getNextProcess();
			}
			
			// append at the end of the chain
			tProc.nextProcess = process;
		}
		
		return nextProcess;
	}
	
	protected void addLogMessage(String msg) {
		
		if(lstResultLog == null) {
			lstResultLog = new Vector<String>();
		}
		
		lstResultLog.add(msg);
	}
	
	/**
	 * Own messages come first, then those of later steps, appended into this step's own list,
	 * which is returned directly; the result is null when no step has logged anything.
	 */
	public List<String> getResult() {
		
		if(nextProcess == null) {
			
			return lstResultLog;
		
		} else {
	
			List<String> result = nextProcess.getResult();
			
			if(result != null) {
				
				if(lstResultLog == null) {
					lstResultLog = new Vector<String>();
				}
				
				for(String strResult : result) {
					
					lstResultLog.add(strResult);
				}
			}
		}
		
		return lstResultLog;
	}
	
	public void cancel() {
		
		IpcConstants.getLogService().log(LogService.LOG_INFO, "[IPC] process: " + strCommand + " : " + pid + "  was canceled.. ");
		
		cancelByUser = true;
		
		if(this.nextProcess != null) {
			this.nextProcess.cancel();
		}
	}
	
	/**
	 * A step cancelled before it starts runs rollback without running process. Example: in the
	 * chain A, B, C, if C fails then C, B and A each roll back, in that order.
	 */
	public boolean start() {
		
		boolean retVal = false;
		
		if(!cancelByUser) {
			
			retVal = process();
			
			if(retVal && nextProcess != null && !cancelByUser) {
				retVal = nextProcess.start();
			}
		}
		
		if(!retVal) {
			rollback();
		}
		
		return retVal;
	}
	
	public void addProcessEventListener(IProcessEventListener eventListener) {
		
		if(lstListeners == null) {
			lstListeners = new ArrayList<IProcessEventListener>();
		}
		
		if(eventListener != null) {
			lstListeners.add(eventListener);
		}
	}
	
	protected void update(AbstractJobProcess source, IProcessEvent event) {
		
		if(lstListeners != null) {
			
			for(IProcessEventListener procEvent : lstListeners) {
				procEvent.progressEvent(source, event);
			}
		}
	}
	
	public void complete() {
		
		finish();
		
		if(this.nextProcess != null) {
			this.nextProcess.complete();
		}
	}
}
