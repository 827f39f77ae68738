/*
 * Reads the fax default input tray, which the device reports as a 1-based position, and returns it
 * as a tray name. The position is looked up in the device's input tray list, which is requested as
 * the subsidiary value "inputTrays". The unique address is always the fixed string
 * fax.inDefaultInputTray.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.InputTray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.NotImplementedException;

public class FaxInDefaultInputTrayAdapter
		extends ComplexSopapiAdapter<String, Integer> {


	private static final String SOPAPI_ATTRIB = "fax";
	private static final String SOPAPI_ATTRIB_BEAN_FIELD_NAME = "inDefaultInputTray";
	private static final String INPUT_TRAYS = "inputTrays";

	@SuppressWarnings("unchecked")
	public FaxInDefaultInputTrayAdapter(final IProperty<String> hostProperty) {
		// Registers "inputTrays" as the subsidiary value, under the same key that
		// getXoaPropertyValue later reads from subsidiaryValues.
		super(hostProperty, SOPAPI_ATTRIB, SOPAPI_ATTRIB_BEAN_FIELD_NAME, new Subsidiary(INPUT_TRAYS, INPUT_TRAYS));
	}


	@Override
	protected String getXoaPropertyValue(final Collection<IConnectionSetting> device,
	                                     final Integer converted,
	                                     final Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		// Null and -3 both give null. Any other position outside 1..size, or a missing tray list,
		// leaves the result as the empty string rather than null. For example, position 2 with
		// trays [A, B, C] returns B's name, while 0 or 4 returns "".
		if (converted == null || Integer.valueOf(-3).equals(converted)) {
			return null;
		}
		String result = "";
		List<InputTray> inputTrays = (List<InputTray>) subsidiaryValues.get(INPUT_TRAYS);

		if (inputTrays != null) {
			if (converted > 0 && converted <= inputTrays.size()) {
				result = inputTrays.get(converted - 1).getName();
			}
		}

		return result;
	}

	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device,
	                                               Object hostObject,
	                                               Object unithruValue,
	                                               Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		throw new NotImplementedException();
	}

	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		// Ignores both arguments, so every value is addressed as fax.inDefaultInputTray.
		return SOPAPI_ATTRIB + "." + SOPAPI_ATTRIB_BEAN_FIELD_NAME;
	}
}
