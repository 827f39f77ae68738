/*
 * Firmware management exception that passes an IMessageCode up to AbstractBaseException and keeps
 * a FirmwareManagementCode of its own. The four constructors differ only in whether they forward a
 * detail message, a cause, both or neither. Each one stores the firmware code exactly as it is
 * given.
 */
package com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.exception;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class FirmwareManagementException extends AbstractBaseException{

	private static final long serialVersionUID = -1L;

	/**
	 * Only the constructors assign this field, and none of them checks it for null.
	 */
	private FirmwareManagementCode firmwareManagementCode;

	public FirmwareManagementException(IMessageCode stringCachedMessageCode, FirmwareManagementCode firmwareManagementCode){
		super(stringCachedMessageCode);
		this.firmwareManagementCode = firmwareManagementCode;
	}

	public FirmwareManagementException(IMessageCode stringCachedMessageCode,
		FirmwareManagementCode firmwareMgmtMessageCode, String message){
		super(message, stringCachedMessageCode);
		this.firmwareManagementCode = firmwareMgmtMessageCode;
	}

	public FirmwareManagementException(IMessageCode stringCachedMessageCode,
			FirmwareManagementCode firmwareMgmtMessageCode, String message, Throwable cause) {
		super(message, cause, stringCachedMessageCode);
		this.firmwareManagementCode = firmwareMgmtMessageCode;
	}

	public FirmwareManagementException(IMessageCode stringCachedMessageCode,
					FirmwareManagementCode firmwareMgmtMessageCode, Throwable cause) {
			super(cause, stringCachedMessageCode);
			this.firmwareManagementCode = firmwareMgmtMessageCode;
		}

	/**
	 * Returns the code given at construction, which may be null.
	 */
	public FirmwareManagementCode getFirmwareManagementCode() {
		return this.firmwareManagementCode;
	}
}
