/*
 * Maps a host EnabledEnum property to the POP3 authentication flag held on an SmtpServer record,
 * converting both ways through EnabledEnumAdapter.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.SmtpServer;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

public class SmtpServerPop3AuthenticationEnabledAdapter extends SmtpServerAbstractAdapter<EnabledEnum, Enabled> {

	public SmtpServerPop3AuthenticationEnabledAdapter(IProperty<EnabledEnum> hostProperty, String sopapiAttributeName) {
		super(hostProperty, sopapiAttributeName);
	}

	@Override
	public EnabledEnum getXoaValueField(SmtpServer smtpServer) throws DeviceManagementException {
		if(smtpServer != null){
			return EnabledEnumAdapter.convertToEnabledEnum(smtpServer.getPop3Authentication());
		}
		return null;
	}

	@Override
	public void setSopApiValueField(SmtpServer smtpServer, Object unithruValue) throws DeviceManagementException {
		if(unithruValue instanceof EnabledEnum && smtpServer != null){
			smtpServer.setPop3Authentication(EnabledEnumAdapter.convertToEnabled((EnabledEnum)unithruValue));
		}
	}
}
