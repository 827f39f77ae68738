/*
 * Carries the outcome of a device configuration call back to its caller: either a collection of
 * per-property sendable results, or an overall exception code, optionally with a message code. The
 * constructor used decides which fields are set, and the rest stay null until a setter fills them.
 * Callers should check the exception code or the result collection for null before reading the
 * other.
 */
package com.samsung.solution.app.devicemgt.common.business.configuration;

import com.samsung.solution.app.devicemgt.common.business.DeviceManagementSendableResult;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;

public class DeviceConfigurationReply {
	/**
	 * Null when the reply was built from per-property results, unless setResultExceptionCode is
	 * called later.
	 */
	private DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode;

	/**
	 * Each element pairs one property value with its result enum and failure details; null for
	 * replies built from an exception code.
	 */
	private Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result;

	private IMessageCode messageCode;

	/**
	 * @param result
	 */
	public DeviceConfigurationReply(final Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> result) {
		this.result = result;
	}

	/**
	 * @param resultExceptionCode
	 */
	public DeviceConfigurationReply(final DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode) {
		this.resultExceptionCode = resultExceptionCode;
	}

	/**
	 * Constructor.
	 *
	 * @param resultExceptionCode
	 * @param messageCode
	 */
	public DeviceConfigurationReply(final DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode, final IMessageCode messageCode) {
		this.resultExceptionCode = resultExceptionCode;
		this.messageCode = messageCode;
	}

	/**
	 * @return the resultExceptionCode
	 */
	public DeviceManagementException.DeviceManagementExceptionCode getResultExceptionCode() {
		return this.resultExceptionCode;
	}

	/**
	 * @param resultExceptionCode
	 *            the resultExceptionCode to set
	 */
	public void setResultExceptionCode(final DeviceManagementException.DeviceManagementExceptionCode resultExceptionCode) {
		this.resultExceptionCode = resultExceptionCode;
	}

	/**
	 * @return the result
	 */
	public Collection<DeviceManagementSendableResult<Result.ResultEnum, IProperty<?>>> getResult() {
		// Returns the stored collection itself, so changes the caller makes to it show in this
		// reply.
		return this.result;
	}

	/**
	 * @return the messageCode
	 */
	public IMessageCode getMessageCode() {
		return this.messageCode;
	}

	/**
	 * @param messageCode
	 *            the messageCode to set
	 */
	public void setMessageCode(final IMessageCode messageCode) {
		this.messageCode = messageCode;
	}
}
