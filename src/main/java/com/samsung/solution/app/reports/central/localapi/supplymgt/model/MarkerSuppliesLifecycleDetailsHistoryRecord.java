package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import java.util.Calendar;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/**
 * Cartridge history record representing either a replaced cartridge on a device with the same ID is replace multiple times, but also a single cartridge that was never replaced. 
 *    
 */
public class MarkerSuppliesLifecycleDetailsHistoryRecord {

	/**
	 * The id string here is "id", while the details class uses "resourceId". Each must match its
	 * own class's getter name.
	 */
	public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("id");
	
	public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
	
	public static final IProperty<Long> DeviceGroupId = new PropertyImpl<Long>("deviceGroupId");

	// reference to record in cartridge details table 
	public static final IProperty<Long> DetailsId = new PropertyImpl<Long>("detailsId");
	
	public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType = new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType") ;

	public static final IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");
	
	/**
	 * page count between when cartridge was first installed, and when 'low' was first detected  
	 */
	public static final IProperty<Long> PageCountFromInstallToLow = new PropertyImpl<Long>("pageCountFromInstallToLow");
	
	/**
	 * page count between when cartridge 'low', and when first detected 'empty'
	 */
	public static final IProperty<Long> PageCountFromLowToEmpty = new PropertyImpl<Long>("pageCountFromLowToEmpty");
	
	/**
	 * page count between when cartridge 'empty', and when detected 'replaced'
	 */
	public static final IProperty<Long> PageCountFromEmptyToReplace = new PropertyImpl<Long>("pageCountFromEmptyToReplace");
	
	
	/**
	 * first time that this cartridge was installed
	 */
	public static final IProperty<Long> InstallTime = new PropertyImpl<Long>("installTime");
	
	/**
	 *  time when cartridge was first recorded low 
	 */
	public static final IProperty<Long> LowTime = new PropertyImpl<Long>("lowTime");
	
	/**
	 *  time when cartridge was first recorded empty 
	 */
	public static final IProperty<Long> EmptyTime = new PropertyImpl<Long>("emptyTime");
	
	/**
	 *  time when cartridge was replaced
	 */
	public static final IProperty<Long> ReplaceTime = new PropertyImpl<Long>("replaceTime");

	
	/**
	 * Identifier of the history entry itself, distinct from detailsId.
	 */
	private Long id;
	
	private Long deviceId;
	
	/**
	 * Group of the device, stored so entries can be selected by group.
	 */
	private Long deviceGroupId;
	
	// reference to the cartridge record in the Cartridge Details table 
	private Long detailsId;
	
	private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
	
	private String colorantValue;
	
	/**
	 * page count between when cartridge was first installed, and when 'low' was first detected
	 */
	private Long pageCountFromInstallToLow;
	
	/**
	 * page count between when cartridge first 'low', and when first detected 'empty' 
	 */
	private Long pageCountFromLowToEmpty;
	
	/**
	 * page count between when cartridge first 'empty', and when detected 'replaced' 
	 */
	private Long pageCountFromEmptyToReplace;
	
	/**
	 * first time that this cartridge was installed
	 */
	private Calendar installTime;
	
	/**
	 *  first recorded time when the cartridge was low 
	 */
	private Calendar lowTime;
	
	/**
	 *  first recorded time when cartridge was empty 
	 */
	private Calendar emptyTime;
	
	/**
	 *  time when cartridge was replaced
	 */
	private Calendar replaceTime;

	
	
	/**
	 * Plain accessors with no validation. Any field may be null.
	 */
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
	}

	public Long getDeviceGroupId() {
		return deviceGroupId;
	}

	public void setDeviceGroupId(Long deviceGroupId) {
		this.deviceGroupId = deviceGroupId;
	}

	public Long getDetailsId() {
		return detailsId;
	}
	
	public void setDetailsId(Long detailsId) {
		this.detailsId = detailsId;
	}
	
	public IMarkerSupplies.MarkerSuppliesTypeEnum getSuppliesType() {
		return suppliesType;
	}

	public void setSuppliesType(IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType) {
		this.suppliesType = suppliesType;
	}

	public String getColorantValue() {
		return colorantValue;
	}

	public void setColorantValue(String colorantValue) {
		this.colorantValue = colorantValue;
	}

	public Long getPageCountFromInstallToLow() {
		return pageCountFromInstallToLow;
	}

	
	public void setPageCountFromInstallToLow(Long pageCountFromInstallToLow) {
		this.pageCountFromInstallToLow = pageCountFromInstallToLow;
	}

	
	public Long getPageCountFromLowToEmpty() {
		return pageCountFromLowToEmpty;
	}

	
	public void setPageCountFromLowToEmpty(Long pageCountFromLowToEmpty) {
		this.pageCountFromLowToEmpty = pageCountFromLowToEmpty;
	}

	
	public Long getPageCountFromEmptyToReplace() {
		return pageCountFromEmptyToReplace;
	}

	
	public void setPageCountFromEmptyToReplace(Long pageCountFromEmptyToReplace) {
		this.pageCountFromEmptyToReplace = pageCountFromEmptyToReplace;
	}

	
	public Calendar getInstallTime() {
		return installTime;
	}

	
	public void setInstallTime(Calendar installTime) {
		this.installTime = installTime;
	}

	
	public Calendar getLowTime() {
		return lowTime;
	}

	
	public void setLowTime(Calendar lowTime) {
		this.lowTime = lowTime;
	}

	
	public Calendar getEmptyTime() {
		return emptyTime;
	}

	
	public void setEmptyTime(Calendar emptyTime) {
		this.emptyTime = emptyTime;
	}

	public Calendar getReplaceTime() {
		return replaceTime;
	}

	
	public void setReplaceTime(Calendar replaceTime) {
		this.replaceTime = replaceTime;
	}
	
	
}
