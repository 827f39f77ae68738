/*
 * Converts job operation values between the XOA enum IDeviceSystemProperties.JobOperationEnum and
 * the SOP API enum JobOperation, overriding both conversion hooks of SimpleSopapiAdapter. Each
 * switch pairs the same eleven constants one to one, spelled in camel case on the XOA side and
 * upper snake case on the SOP API side, for example CancelJobs/CANCEL_JOBS and
 * InProgress/IN_PROGRESS. Converting one way and back therefore returns the input. Null converts
 * to null. A value of another class, or a constant without a case, raises
 * DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.System.JobOperation;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class JobOperationAdapter extends SimpleSopapiAdapter<IDeviceSystemProperties.JobOperationEnum, JobOperation> {

	/**
	 * All arguments are handed to the superclass constructor unchanged, and the adapter holds no
	 * fields.
	 */
	public JobOperationAdapter(IProperty<IDeviceSystemProperties.JobOperationEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
		super(hostProperty, sopapiAttributeName, beanFieldName);
	}

	@Override
	protected JobOperation getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException {
		// The null return must stay ahead of the switch, which would throw NullPointerException on
		// a null enum. It must also stay ahead of unithruValue.getClass() in the last throw.
		if (unithruValue == null) {
			return null;
		}
		if (unithruValue instanceof IDeviceSystemProperties.JobOperationEnum) {
			IDeviceSystemProperties.JobOperationEnum realValue = (IDeviceSystemProperties.JobOperationEnum) unithruValue;
			// For example, HoldJobs returns HOLD_JOBS, and getXoaPropertyValue maps HOLD_JOBS back
			// to HoldJobs.
			switch (realValue) {
				case CancelJobs:
					return JobOperation.CANCEL_JOBS;
				case HoldJobs:
					return JobOperation.HOLD_JOBS;
				case Idle:
					return JobOperation.IDLE;
				case InProgress:
					return JobOperation.IN_PROGRESS;
				case NotSupported:
					return JobOperation.NOT_SUPPORTED;
				case Other:
					return JobOperation.OTHER;
				case PauseJobs:
					return JobOperation.PAUSE_JOBS;
				case PurgeJobs:
					return JobOperation.PURGE_JOBS;
				case ReleaseJobs:
					return JobOperation.RELEASE_JOBS;
				case ResumeJobs:
					return JobOperation.RESUME_JOBS;
				case Unknown:
					return JobOperation.UNKNOWN;
				// Only an XOA constant with no case above reaches here, and the message shows its
				// name.
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);

			}
		}
		// Wrong-class input, such as a String, ends here. The message includes
		// getDestinationAddress() and the runtime class.
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
	}

	@Override
	protected IDeviceSystemProperties.JobOperationEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
		// Same null guard as in getSopApiPropertyValue, needed for the same two reasons.
		if (sopapiValue == null) {
			return null;
		}
		if (sopapiValue instanceof JobOperation) {
			JobOperation realValue = (JobOperation) sopapiValue;
			switch (realValue) {
				case CANCEL_JOBS:
					return IDeviceSystemProperties.JobOperationEnum.CancelJobs;
				case HOLD_JOBS:
					return IDeviceSystemProperties.JobOperationEnum.HoldJobs;
				case IDLE:
					return IDeviceSystemProperties.JobOperationEnum.Idle;
				case IN_PROGRESS:
					return IDeviceSystemProperties.JobOperationEnum.InProgress;
				case NOT_SUPPORTED:
					return IDeviceSystemProperties.JobOperationEnum.NotSupported;
				case OTHER:
					return IDeviceSystemProperties.JobOperationEnum.Other;
				case PAUSE_JOBS:
					return IDeviceSystemProperties.JobOperationEnum.PauseJobs;
				case PURGE_JOBS:
					return IDeviceSystemProperties.JobOperationEnum.PurgeJobs;
				case RELEASE_JOBS:
					return IDeviceSystemProperties.JobOperationEnum.ReleaseJobs;
				case RESUME_JOBS:
					return IDeviceSystemProperties.JobOperationEnum.ResumeJobs;
				case UNKNOWN:
					return IDeviceSystemProperties.JobOperationEnum.Unknown;
				// Only a JobOperation constant with no case above reaches here.
				default:
					throw new
							DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
			}
		}
		throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty, "Property " + this.getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
	}

}
