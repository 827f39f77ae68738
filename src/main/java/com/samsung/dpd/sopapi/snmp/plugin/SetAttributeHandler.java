package com.samsung.dpd.sopapi.snmp.plugin;

import com.samsung.dpd.sopapi.device.SetOperationValue;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.snmp4j.smi.VariableBinding;

/**
 * Interface responsible for providing information about SNMP SET requests necessary to set and parsing results of one.
 * Check {@link org.snmp4j.Session#set(org.snmp4j.PDU, org.snmp4j.Target)} method request from where this interface
 * is used for more info.
 *
 *
 */
public interface SetAttributeHandler {

	/**
	 * All {@link VariableBinding} to use in SNMP SET request to accomplish the operation.
	 *
	 * @param setValue - new value to set
	 * @return List of objects to set
	 */
	@NotNull
	List<VariableBinding> getSetBindings(@NotNull final SetOperationValue setValue);

	/**
	 * Called when result of SET request arrive from device.
	 *
	 * @param result - result values of SNMP SET
	 * @see org.snmp4j.smi.SMIConstants for possible result values.
	 */
	void onSetOperationResult(int[] result);
}
