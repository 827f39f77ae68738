/*
 * Holds the outcome of one SNMP request: either the variable bindings collected for it, in the
 * order they were added, or the exception that made it fail.
 */
package com.samsung.dpd.sopapi.snmp.plugin;

import java.util.ArrayList;
import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.VariableBinding;

public class SnmpResponse {

	@NotNull
	private final Collection<VariableBinding> responses = new ArrayList<VariableBinding>();

	/**
	 * Stays null for responses built with the no-argument constructor.
	 */
	private DeviceManagementException failure;

	public SnmpResponse(){

	}

	public SnmpResponse(final DeviceManagementException failure){
		this.failure = failure;
	}

	public void addResponse(@NotNull final VariableBinding response) {
		this.responses.add(response);
	}

	@NotNull
	public Collection<VariableBinding> getResponses() {
		return responses;
	}

	public DeviceManagementException getFailure() {
		return failure;
	}
}
