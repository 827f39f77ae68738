package com.samsung.solution.app.devicemgt.central.web.configuration;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.devicemanagement.properties.IDeviceCopyProperties;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * Snapshot of one device's configuration values, filled by reflection from the supported property
 * list.
 */
public class DeviceInformation {
	
	private final static Logger logger = Logger.getLogger(DeviceInformation.class);
	
	/**
	 * Each property id, uncapitalized, must name a bean property of this class with a matching
	 * type; for example, id "DeviceHostName" sets deviceHostName.
	 */
	private static final Collection<IProperty<?>> supportedProperties =  Arrays.asList(
		IDeviceSystemProperties.AssetNumber, 
		IDeviceProperties.LastUpdateDate,
		IDevicePrintProperties.ColorMode,
		IDeviceProperties.UsbDirectPrintingEnabled,
		IDevicePrintProperties.DefaultDuplex,
		IDevicePrintProperties.DefaultOrientation,
		IDevicePrintProperties.Darkness,
		IDeviceCopyProperties.Enabled,
		IDeviceCopyProperties.OriginalType,
		IDeviceCopyProperties.Darkness,
		IDeviceProperties.HostName,
		IDeviceProperties.Location,
		IDeviceProperties.Contact,
		IDevicePropertiesExtended.deviceDataCollectionState
	);
	
 	/*
 	 * Device properties
 	 */
	private String deviceHostName;		
	private String deviceLocation;
	private String deviceContact;
	
	/*
 	 * System properties
 	 */
	private String systemAssetNumber;
	private Calendar deviceLastUpdateDate;
	
	
 	/*
 	 * Printer properties
 	 */
	private IDevicePrintProperties.ColorModeEnum printerColorMode;
	private EnabledEnum deviceUsbDirectPrintingEnabled;
	private IDevicePrintProperties.DuplexEnum printerDefaultDuplex;
	private IDevicePrintProperties.OrientationEnum printerDefaultOrientation;
	private IDevicePrintProperties.DarknessEnum printerDarkness;
	
 	/*
 	 * Copier properties
 	 */
	private EnabledEnum copierEnabled;
	private IDeviceCopyProperties.DarknessEnum copierDarkness;
	private IDeviceCopyProperties.OriginalTypeEnum copierOriginalType;
	/**
	 * Filled from the extended data collection property, the last entry of the supported list.
	 */
	private IDevicePropertiesExtended.DeviceDataCollectionState deviceDataCollectionState;
	
    /**
     * @return the deviceDataCollectionState
     */
    public IDevicePropertiesExtended.DeviceDataCollectionState getDeviceDataCollectionState() {
        return deviceDataCollectionState;
    }

    /**
     * @param deviceDataCollectionState the deviceDataCollectionState to set
     */
    public void setDeviceDataCollectionState(IDevicePropertiesExtended.DeviceDataCollectionState deviceDataCollectionState) {
        this.deviceDataCollectionState = deviceDataCollectionState;
    }

    /**
	 * Constructor
	 * @param device Non-null device to get the properties from
	 */
	public DeviceInformation(IDevice device) {
		// A property that fails to set is logged and skipped, so its field stays null and the rest
		// are still filled.
		for (IProperty<?> property : supportedProperties) {
			try {
				// A value whose type does not match the setter makes PropertyUtils throw
				// IllegalArgumentException, which is not caught here and aborts the constructor.
				PropertyUtils.setProperty(this, StringUtils.uncapitalize(property.getId()), device.getPropertyValue(property));
			} catch (IllegalAccessException e) {
				logger.error(e.getMessage(), e);
			} catch (InvocationTargetException e) {
				logger.error(e.getMessage(), e);
			} catch (NoSuchMethodException e) {
				logger.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * @return the supportedProperties
	 */
	public static Collection<IProperty<?>> getSupportedProperties() {
		// Returns the shared fixed-size list; changing its size throws, and setting an element
		// alters it for every instance.
		return supportedProperties;
	}
	
	/**
	 * @return the deviceHostName
	 */
	public String getDeviceHostName() {
		return deviceHostName;
	}

	/**
	 * @param deviceHostName the deviceHostName to set
	 */
	public void setDeviceHostName(String deviceHostName) {
		this.deviceHostName = deviceHostName;
	}

	/**
	 * @return the deviceLocation
	 */
	public String getDeviceLocation() {
		return deviceLocation;
	}

	/**
	 * @param deviceLocation the deviceLocation to set
	 */
	public void setDeviceLocation(String deviceLocation) {
		this.deviceLocation = deviceLocation;
	}

	/**
	 * @return the deviceContact
	 */
	public String getDeviceContact() {
		return deviceContact;
	}

	/**
	 * @param deviceContact the deviceContact to set
	 */
	public void setDeviceContact(String deviceContact) {
		this.deviceContact = deviceContact;
	}

	/**
	 * @return the systemAssetNumber
	 */
	public String getSystemAssetNumber() {
		return systemAssetNumber;
	}

	/**
	 * @param systemAssetNumber the systemAssetNumber to set
	 */
	public void setSystemAssetNumber(String systemAssetNumber) {
		this.systemAssetNumber = systemAssetNumber;
	}

	/**
	 * @return the deviceLastUpdateDate
	 */
	public Calendar getDeviceLastUpdateDate() {
		return deviceLastUpdateDate;
	}

	/**
	 * @param deviceLastUpdateDate the deviceLastUpdateDate to set
	 */
	public void setDeviceLastUpdateDate(Calendar deviceLastUpdateDate) {
		this.deviceLastUpdateDate = deviceLastUpdateDate;
	}

	/**
	 * @return the printerColorMode
	 */
	public IDevicePrintProperties.ColorModeEnum getPrinterColorMode() {
		return printerColorMode;
	}

	/**
	 * @param printerColorMode the printerColorMode to set
	 */
	public void setPrinterColorMode(IDevicePrintProperties.ColorModeEnum printerColorMode) {
		this.printerColorMode = printerColorMode;
	}

	/**
	 * @return the deviceUsbDirectPrintingEnabled
	 */
	public EnabledEnum getDeviceUsbDirectPrintingEnabled() {
		return deviceUsbDirectPrintingEnabled;
	}

	/**
	 * @param deviceUsbDirectPrintingEnabled the deviceUsbDirectPrintingEnabled to set
	 */
	public void setDeviceUsbDirectPrintingEnabled(EnabledEnum deviceUsbDirectPrintingEnabled) {
		this.deviceUsbDirectPrintingEnabled = deviceUsbDirectPrintingEnabled;
	}

	/**
	 * @return the printerDefaultDuplex
	 */
	public IDevicePrintProperties.DuplexEnum getPrinterDefaultDuplex() {
		return printerDefaultDuplex;
	}

	/**
	 * @param printerDefaultDuplex the printerDefaultDuplex to set
	 */
	public void setPrinterDefaultDuplex(IDevicePrintProperties.DuplexEnum printerDefaultDuplex) {
		this.printerDefaultDuplex = printerDefaultDuplex;
	}

	/**
	 * @return the printerDefaultOrientation
	 */
	public IDevicePrintProperties.OrientationEnum getPrinterDefaultOrientation() {
		return printerDefaultOrientation;
	}

	/**
	 * @param printerDefaultOrientation the printerDefaultOrientation to set
	 */
	public void setPrinterDefaultOrientation(IDevicePrintProperties.OrientationEnum printerDefaultOrientation) {
		this.printerDefaultOrientation = printerDefaultOrientation;
	}

	/**
	 * @return the printerDarkness
	 */
	public IDevicePrintProperties.DarknessEnum getPrinterDarkness() {
		return printerDarkness;
	}

	/**
	 * @param printerDarkness the printerDarkness to set
	 */
	public void setPrinterDarkness(IDevicePrintProperties.DarknessEnum printerDarkness) {
		this.printerDarkness = printerDarkness;
	}

	/**
	 * @return the copierEnabled
	 */
	public EnabledEnum getCopierEnabled() {
		return copierEnabled;
	}

	/**
	 * @param copierEnabled the copierEnabled to set
	 */
	public void setCopierEnabled(EnabledEnum copierEnabled) {
		this.copierEnabled = copierEnabled;
	}

	/**
	 * @return the copierDarkness
	 */
	public IDeviceCopyProperties.DarknessEnum getCopierDarkness() {
		return copierDarkness;
	}

	/**
	 * @param copierDarkness the copierDarkness to set
	 */
	public void setCopierDarkness(IDeviceCopyProperties.DarknessEnum copierDarkness) {
		this.copierDarkness = copierDarkness;
	}

	/**
	 * @return the copierOriginalType
	 */
	public IDeviceCopyProperties.OriginalTypeEnum getCopierOriginalType() {
		return copierOriginalType;
	}

	/**
	 * @param copierOriginalType
	 *            the copierOriginalType to set
	 */
	public void setCopierOriginalType(IDeviceCopyProperties.OriginalTypeEnum copierOriginalType) {
		this.copierOriginalType = copierOriginalType;
	}
	
}
