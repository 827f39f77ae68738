/*
 * Copies an EnabledEnum property value onto the device's AppleTalk enable setting and ignores
 * values of any other type, including null.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class AppleTalkEnableSetter implements ISetter<StorableDeviceExt> {
    
	@Override
	public void set(StorableDeviceExt device, IProperty<?> property) {
		if (property.getValue() instanceof EnabledEnum) {
			device.setNetworkAppleTalkEnable((EnabledEnum)property.getValue());
		}
	}
	
}
