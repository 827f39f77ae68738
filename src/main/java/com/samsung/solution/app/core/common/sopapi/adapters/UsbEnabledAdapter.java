/*
 * Maps the USB host port setting between a single framework UsbEnabled value and two device flags
 * on an ScmHrUsb object: whether the port is enabled and whether USB memory media is used. The two
 * single-value conversion overrides from SimpleSopapiAdapter throw IllegalStateException. Reads
 * instead go through getXoaPropertyWithValue, which folds both flags into one UsbEnabled. Writes
 * go through fillHostObjectWithNewSopApiValue, which sets both flags on an existing ScmHrUsb and
 * returns it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.ScmHrUsb;
import com.samsung.dpd.sopapi.attributes.UsbEnabled;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

import org.apache.log4j.Logger;

public class UsbEnabledAdapter extends SimpleSopapiAdapter<UsbEnabled, Enabled>{
	private static final Logger logger = Logger.getLogger(UsbEnabledAdapter.class.getName());
	/**
	 * Kept here as well as passed to the superclass because both read paths build their result
	 * with createPropertyWithValue on it.
	 */
	private final IProperty<UsbEnabled> hostProperty;

	public UsbEnabledAdapter(IProperty<UsbEnabled> hostProperty, String sopapiAttrib,String sopapiAttribFieldName)
	{
		super(hostProperty, sopapiAttrib, sopapiAttribFieldName);
		this.hostProperty = hostProperty;
	}
	
	/**
	 * Both overrides throw, so any caller that routes this adapter through the single-value
	 * conversion path fails at once.
	 */
	@Override
	protected UsbEnabled getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException
	{		
		throw new IllegalStateException("Incorrect call");
	}

	@Override
	protected Enabled getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue) throws DeviceManagementException
	{
		throw new IllegalStateException("Incorrect call");
	}
	
	public IProperty<UsbEnabled> getXoaPropertyWithValue(Collection<IConnectionSetting> device, Object  sopapiValue) throws DeviceManagementException
	{
		// Default result: a value that is not an ScmHrUsb, or one with no port-enable flag, is
		// reported as NotSupported.
		UsbEnabled result = UsbEnabled.NotSupported;
		
		try{
			if(sopapiValue instanceof ScmHrUsb) {
				ScmHrUsb scmHrUsb = (ScmHrUsb)sopapiValue;
				
				Enabled converted = scmHrUsb.getScmHrUSBHostPortEnable();
				if(converted == null) {
					return hostProperty.createPropertyWithValue(result);
				}
				switch (converted) {
					case DISABLE:
						result = UsbEnabled.Disable;
						break;
					// ENABLE is refined by the memory media flag: DISABLE gives
					// EnableIgnoringUsbMemoryMedia, ENABLE gives EnableUsingUsbMemoryMedia, and
					// null or any other value leaves plain Enable.
					case ENABLE:
						result = UsbEnabled.Enable;
						Enabled scmHrUSBHostUsingUSBMemoryMedia = scmHrUsb.getScmHrUSBHostUsingUSBMemoryMedia();
						if(Enabled.DISABLE == scmHrUSBHostUsingUSBMemoryMedia) {
							result = UsbEnabled.EnableIgnoringUsbMemoryMedia;
						} else if(Enabled.ENABLE == scmHrUSBHostUsingUSBMemoryMedia) {
							result = UsbEnabled.EnableUsingUsbMemoryMedia;
						}
					break;
					case NOT_INSTALLED:
						result = UsbEnabled.NotInstalled;
						break;
					case NOT_SUPPORTED:
						result = UsbEnabled.NotSupported;
						break;
					default:
						break;
				}
			}
		}
		catch (RuntimeException e) {
			// A runtime failure while reading the flags is logged, and the result reached so far
			// is returned. For example, if the port flag was ENABLE and reading the memory media
			// flag throws, the result is plain Enable.
			logger.error("Error happens when UsbEnabled property collect ", e);
		}
		
		return hostProperty.createPropertyWithValue(result);
	}

	public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject, Object unithruValue) throws DeviceManagementException
	{
		// A null value is rejected with UnsupportedProperty before any type check.
		if(unithruValue == null){
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "unithruValue is null");
		}
		if(hostObject instanceof ScmHrUsb && unithruValue instanceof UsbEnabled){
			ScmHrUsb scmHrUsb = (ScmHrUsb)hostObject;
			UsbEnabled settedValue = (UsbEnabled)unithruValue;
			
			// Only the three values that fix both flags are written; Enable, NotInstalled,
			// NotSupported and any other value fall to default and leave the host object
			// unchanged.
			switch (settedValue) {
				// Disable clears both flags; a later read then yields Disable from the port flag
				// alone.
				case Disable:
					scmHrUsb.setScmHrUSBHostPortEnable(Enabled.DISABLE);
					scmHrUsb.setScmHrUSBHostUsingUSBMemoryMedia(Enabled.DISABLE);
					break;
				case EnableUsingUsbMemoryMedia:
					scmHrUsb.setScmHrUSBHostPortEnable(Enabled.ENABLE);
					scmHrUsb.setScmHrUSBHostUsingUSBMemoryMedia(Enabled.ENABLE);
					break;
				case EnableIgnoringUsbMemoryMedia:
					scmHrUsb.setScmHrUSBHostPortEnable(Enabled.ENABLE);
					scmHrUsb.setScmHrUSBHostUsingUSBMemoryMedia(Enabled.DISABLE);
					break;
				default:
					break;
			}		
		}else{
			// Reached when either the host object is not an ScmHrUsb or the value is not a
			// UsbEnabled.
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "unithruValue is not a coreect handled");
		}
		// The same object that was passed in is returned, modified in place.
		return hostObject;
			
	}
}
