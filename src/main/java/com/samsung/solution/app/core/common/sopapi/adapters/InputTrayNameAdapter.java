/*
 * Turns an input tray position, reported under an attribute name chosen by the caller, into that
 * tray's name. The lookup uses the device's input tray list, fetched as the "inputTrays"
 * subsidiary value. The same attribute name serves as the unique address.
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

public class InputTrayNameAdapter extends ComplexSopapiAdapter<String, Integer> {

	private static final String INPUT_TRAYS = "inputTrays";

	/**
	 * Kept because computeUniqueAddress returns it as the address, whatever arguments that method
	 * receives.
	 */
	private final String primaryAttributeName;

	@SuppressWarnings("unchecked")
	public InputTrayNameAdapter(final IProperty<String> hostProperty, String primaryAttributeName) {
		super(hostProperty, primaryAttributeName, new Subsidiary(INPUT_TRAYS, INPUT_TRAYS));
		this.primaryAttributeName = primaryAttributeName;
	}

	@Override
	protected String getXoaPropertyValue(final Collection<IConnectionSetting> device, 
										 final Integer converted, 
										 final Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		// Null and -3 give null. Otherwise, position n returns the name of list element n-1. A
		// position outside 1..size, or a missing list, returns ""; for example, position 3 with
		// two trays gives "".
		if (converted == null || Integer.valueOf(-3).equals(converted)) {
			return null;
		}
		String result = "";
		@SuppressWarnings("unchecked")
		List<InputTray> inputTrays = (List<InputTray>) subsidiaryValues.get(INPUT_TRAYS);

		if (inputTrays != null) {
			if (converted > 0 && converted <= inputTrays.size()) {
				result = inputTrays.get(converted-1).getName();
			}
		}

		return result;
	}

	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		throw new NotImplementedException();
	}

	public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
		return primaryAttributeName;
	}
}
