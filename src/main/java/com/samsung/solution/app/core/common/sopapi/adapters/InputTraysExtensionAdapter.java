/*
 * Passes the input tray extension list unchanged in both directions between the host property and
 * the SOPAPI attribute. The host property's id is used as the SOPAPI attribute name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.InputTrayExtension;

import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class InputTraysExtensionAdapter extends SimpleSopapiAdapter<List<InputTrayExtension>, List<InputTrayExtension>> {

	public InputTraysExtensionAdapter(final IProperty<List<InputTrayExtension>> hostProperty) {
		super(hostProperty, hostProperty.getId());
	}

	@Override
	protected List<InputTrayExtension> getXoaPropertyValue(final Collection<IConnectionSetting> device, final Object sopapiValue) throws DeviceManagementException {
		// Only a cast takes place. Generic element types are erased at run time, so a value that
		// is not a List fails here with ClassCastException, while wrong element types only surface
		// later, when the items are read.
		return (List<InputTrayExtension>)sopapiValue;
	}

	@Override
	protected List<InputTrayExtension> getSopApiPropertyValue(final Collection<IConnectionSetting> device, final Object unithruValue) throws DeviceManagementException {
		return (List<InputTrayExtension>) unithruValue;
	}
}
