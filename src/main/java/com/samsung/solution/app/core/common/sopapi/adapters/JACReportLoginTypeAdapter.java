/*
 * Converts the job accounting report login type between the XOA enum
 * IDeviceServiceProperties.JobAccountingReportLoginTypeEnum and the SOP API enum
 * JobAccountingReportLoginType, overriding both conversion hooks of SimpleSopapiAdapter. Both
 * switches pair the same three constants, CardReader/CARD_READER, Console/CONSOLE and None/NONE,
 * so a round trip returns the original value. Null maps to null. A value of another class, or a
 * constant with no pair, raises DeviceManagementException with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Service.JobAccountingReportLoginType;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class JACReportLoginTypeAdapter extends SimpleSopapiAdapter<IDeviceServiceProperties.JobAccountingReportLoginTypeEnum, JobAccountingReportLoginType> {

	public JACReportLoginTypeAdapter(IProperty<IDeviceServiceProperties.JobAccountingReportLoginTypeEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected JobAccountingReportLoginType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// Checked first because the switch below and the getClass call in the final throw would
		// both fail with NullPointerException on null.
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof IDeviceServiceProperties.JobAccountingReportLoginTypeEnum) {
			IDeviceServiceProperties.JobAccountingReportLoginTypeEnum realValue = (IDeviceServiceProperties.JobAccountingReportLoginTypeEnum) unithruValue;
			switch (realValue) {
				case CardReader:
					return JobAccountingReportLoginType.CARD_READER;
				case Console:
					return JobAccountingReportLoginType.CONSOLE;
				case None:
					return JobAccountingReportLoginType.NONE;
				// Only a constant of the XOA enum with no case above lands here. Keeping the round
				// trip intact needs a matching case in both methods for every constant.
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);

			}
		}
		// Reached for a value of some other class. The message carries getDestinationAddress() and
		// that class.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected IDeviceServiceProperties.JobAccountingReportLoginTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		// Same null guard as the other direction, for the same reason.
		if (sopapiValue == null) {
			return null;
		}
		if (sopapiValue instanceof JobAccountingReportLoginType) {
			JobAccountingReportLoginType realValue = (JobAccountingReportLoginType) sopapiValue;
			switch (realValue) {
				case CARD_READER:
					return IDeviceServiceProperties.JobAccountingReportLoginTypeEnum.CardReader;
				case CONSOLE:
					return IDeviceServiceProperties.JobAccountingReportLoginTypeEnum.Console;
				case NONE:
					return IDeviceServiceProperties.JobAccountingReportLoginTypeEnum.None;
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
			}
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

}
