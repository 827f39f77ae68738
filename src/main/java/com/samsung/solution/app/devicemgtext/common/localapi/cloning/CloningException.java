/*
 * Signals a cloning failure by pairing a framework IMessageCode, passed to the
 * AbstractBaseException superclass, with a CloningCode category kept here. The four constructors
 * differ only in whether a message text and a cause are forwarded. Each stores cloningCode as
 * given, so it is null if null was passed. Callers read the category back through
 * getFirmwareManagementCode.
 */
package com.samsung.solution.app.devicemgtext.common.localapi.cloning;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class CloningException extends AbstractBaseException
{

	private static final long serialVersionUID = 1076663360738727789L;
	private CloningCode cloningCode;
	
	public CloningException(IMessageCode messageCode,CloningCode cloningCode)
	{
		super(messageCode);
		this.cloningCode=cloningCode;
	}
	
	public CloningException(IMessageCode messageCode,CloningCode cloningCode,String message)
	{
		super(message, messageCode);
		this.cloningCode=cloningCode;
	}
	
	public CloningException(IMessageCode messageCode,CloningCode cloningCode,String message,Throwable cause)
	{
		super(message, cause, messageCode);
		this.cloningCode=cloningCode;

	}
	
	public CloningException(IMessageCode messageCode,CloningCode cloningCode,Throwable cause)
	{
		super(cause, messageCode);
		this.cloningCode=cloningCode;

	}
	
	/**
	 * Returns the CloningCode given to the constructor; nothing is derived from the message code.
	 */
	public CloningCode getFirmwareManagementCode()
	{
		return cloningCode;
	}


	
	/**
	 * Each constant carries a fixed English description, returned by getErrorCodeDescription, that
	 * is separate from the superclass message and message code.
	 */
	public enum CloningCode
	{
		DeviceManagementError("Device Management has an internal error."),
		CloningFileDeleteError("Failed deleting files on the file repository"),		
		InvalidTaskName("Invalid Task Name"),
		HistoryDBAccessError("Cloning History DB Access Error"),
		RepositoryAccessError("Cloning Repository Access Error"),
		CloningStartTaskError("Cloning Management task cannot be started."),
		CloningWizardScheduleTime("The schedule time must be greater than the current time."),
		CloningTaskRunningState("The state of the firmware management task is running."),
		CloningTaskDeleteError("The firmware management task cannot be deleted."),
		CloningTaskAccessError("Firmware Management Task Access Error"),
		CloningFileAddError("Failed adding files on the file repository"),
		Unknown("Unknown exception occured");

		private String errorCodeDescription;
		
		private CloningCode(String errorCodeDescription){
			this.errorCodeDescription=errorCodeDescription;
		}
		
		public String getErrorCodeDescription(){
			return this.errorCodeDescription;
		}
		
	}

}
