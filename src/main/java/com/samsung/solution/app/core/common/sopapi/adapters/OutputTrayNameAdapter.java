/*
 * Turns a numeric output-tray attribute into the name of that tray. The number is looked up as a
 * one-based position in the outputTrays list, which is fetched as a subsidiary attribute under the
 * same key and attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.OutputTray;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class OutputTrayNameAdapter extends ComplexSopapiAdapter<String, Integer>{
	
	private static final String OUTPUT_TRAYS = "outputTrays";
	/**
	 * Kept so that computeUniqueAddress can return the primary attribute name as the address.
	 */
	private final String primaryAttributeName;
	
	public OutputTrayNameAdapter(IProperty<String> hostProperty,
			String primaryAttributeName) {
		super(hostProperty, primaryAttributeName, new Subsidiary(OUTPUT_TRAYS, OUTPUT_TRAYS));
		this.primaryAttributeName = primaryAttributeName;
	}

	@Override
	@SuppressWarnings({ "unchecked" })	
	protected String getXoaPropertyValue(Collection<IConnectionSetting> device,
			Integer converted, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		if(converted != null) {
			// The value -3 is handled like a missing value and gives null.
			if(Integer.valueOf(-3).equals(converted)) {
				return null;
			}
			String result = "";
			List<OutputTray> outputTrays = (List<OutputTray>) subsidiaryValues.get(OUTPUT_TRAYS);
			// Valid positions run from 1 to the list size. With three trays, 2 returns the name
			// from outputTrays.get(1), while 0, 4 or a missing list leave the empty string.
			if(outputTrays != null && converted > 0 && converted <= outputTrays.size()) {
				result = outputTrays.get(converted-1).getName();
			}
			return result;
		} else {
			return null;
		}
	}

	@Override
	public Object fillHostObjectWithNewSopApiValue(
			Collection<IConnectionSetting> device, Object hostObject,
			Object unithruValue, Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		return null;
	}

	@Override
	public String computeUniqueAddress(Object primaryValue,
			Map<String, Object> subsidiaryValues)
			throws DeviceManagementException {
		return primaryAttributeName;
	}
}
