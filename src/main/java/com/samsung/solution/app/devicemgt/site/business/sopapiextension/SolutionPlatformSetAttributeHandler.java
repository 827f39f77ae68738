/*
 * Turns a set request carrying an integer into one SNMP variable binding that writes that integer
 * to a fixed OID, and logs the result codes the set operation reports back.
 */
package com.samsung.solution.app.devicemgt.site.business.sopapiextension;

import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.snmp.plugin.SetAttributeHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Logger;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.VariableBinding;

public class SolutionPlatformSetAttributeHandler implements
		SetAttributeHandler {

	private static final Logger logger = Logger
			.getLogger(SolutionPlatformSnmpPlugin.class.getName());

	private static final String PROPERTY_OID = "1.3.6.1.4.1.236.11.5.11.53.31.1.14.0";

	@Override
	public List<VariableBinding> getSetBindings(
			SetOperationValue setOperationValue) {
		Object value = setOperationValue.getValue();
		// Any value that is not an Integer, including null, yields an empty binding list, so
		// nothing is written to the device.
		if (!(value instanceof Integer)) {
			return Collections.emptyList();
		}
		ArrayList<VariableBinding> retList = new ArrayList<VariableBinding>();
		// The Integer is unboxed into an SNMP Integer32, so a value of 3 becomes a single binding
		// of the fixed OID to 3.
		retList.add(new VariableBinding(new OID(PROPERTY_OID), new Integer32(
				(Integer) value)));
		return retList;
	}

	@Override
	public void onSetOperationResult(int[] result) {
		// Results are only logged, rendered by Arrays.toString as in "[0]", and nothing else
		// reacts to them.
		logger.warn("Received snmp set result: \"" + Arrays.toString(result) + "\"");
	}
}
