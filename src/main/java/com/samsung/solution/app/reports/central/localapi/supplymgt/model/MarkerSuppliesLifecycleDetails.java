/*
 * Holds one marker supply's lifecycle readings for a device: levels, capacity, status, page counts
 * per stage, and the times of first update, last update, low, empty and replace. Both newInstance
 * factories build a record from an IMarkerSupplies reading through createBasedOnPublicInterface.
 * The DeviceMarkerSupplies variant also stamps the device id, the starting page count, the
 * percentage remaining and the first and last update times. Later readings are merged in place by
 * the updateValues overloads, which overwrite current values but keep levelOnFirstUpdate once it
 * is set. As an IForeignResource it exposes fields generically: getPropertyValue finds a
 * descriptor in supportedProperties and reads the matching bean getter by reflection, and the
 * device id serves as the foreign resource id.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.model;

import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.NotImplementedException;

/**
 * Class to contain data and info about marker supplies 
 *    
 */
public class MarkerSuppliesLifecycleDetails implements IForeignResource {

	/**
	 * Its id names the resourceId getter, but it is not listed in supportedProperties, so
	 * getPropertyValue returns null for it; SupplyLifecycleUid reads the same field instead.
	 */
	public static final IProperty<Long> ResourceId = new PropertyImpl<Long>("resourceId");
	
	/**
	 * Alias for resourceId: the id resolves to getSupplyLifecycleUid, which returns
	 * getResourceId().
	 */
	public static final IProperty<Long> SupplyLifecycleUid = new PropertyImpl<Long>("supplyLifecycleUid");
	
	public static final IProperty<Long> DeviceId = new PropertyImpl<Long>("deviceId");
	
	public static final IProperty<IMarkerSupplies.MarkerSuppliesTypeEnum> SuppliesType = new PropertyImpl<IMarkerSupplies.MarkerSuppliesTypeEnum>("suppliesType") ;

	public static final IProperty<String> ColorantValue = new PropertyImpl<String>("colorantValue");
	
	/**
	 * Not listed in supportedProperties, so getPropertyValue returns null for this descriptor even
	 * when the impressions field is set.
	 */
	public static final IProperty<String> Impressions = new PropertyImpl<String>("impressions");
	
	public static final IProperty<String> SuppliesSerialNumber = new PropertyImpl<String>("suppliesSerialNumber");
	
	public static final IProperty<Integer> LevelOnFirstUpdate = new PropertyImpl<Integer>("levelOnFirstUpdate");
	
	public static final IProperty<Integer> RemainingOnFirstUpdate = new PropertyImpl<Integer>("remainingOnFirstUpdate");
	
	public static final IProperty<Integer> CurrentLevel = new PropertyImpl<Integer>("currentLevel");

	public static final IProperty<Integer> CurrentRemaining = new PropertyImpl<Integer>("currentRemaining");
	
	public static final IProperty<Integer> MaxCapacity = new PropertyImpl<Integer>("maxCapacity");
	
	public static final IProperty<IMarkerSupplies.StatusEnum> Status = new PropertyImpl<IMarkerSupplies.StatusEnum>("status");
	
	public static final IProperty<IMarkerSupplies.MarkerSuppliesSupplyUnitEnum> SupplyUnit = new PropertyImpl<IMarkerSupplies.MarkerSuppliesSupplyUnitEnum>("supplyUnit");
	
	public static final IProperty<String> SuppliesDescription = new PropertyImpl<String>("suppliesDescription");
	
	public static final IProperty<Long> PageCountOnFirstUpdate = new PropertyImpl<Long>("pageCountOnFirstUpdate");
	
	public static final IProperty<Long> PageCountFromFirstUpdateToLow = new PropertyImpl<Long>("pageCountFromFirstUpdateToLow");
	
	public static final IProperty<Long> PageCountFromLowToEmpty = new PropertyImpl<Long>("pageCountFromLowToEmpty");
	
	public static final IProperty<Long> PageCountFromEmptyToReplace = new PropertyImpl<Long>("pageCountFromEmptyToReplace");
	
	public static final IProperty<Calendar> ExpectedReplacementDate = new PropertyImpl<Calendar>("expectedReplacementDate");
	
	// this datetime is when !!a!! first (initial) measurement was made 
	public static final IProperty<Calendar> FirstUpdateTime = new PropertyImpl<Calendar>("firstUpdateTime");

	// this datetime is when !!a!! last (latest) measurement was made 
	public static final IProperty<Calendar> LastUpdateTime = new PropertyImpl<Calendar>("lastUpdateTime");

	// this datetime is when a cartridge was low 
	public static final IProperty<Calendar> LowTime = new PropertyImpl<Calendar>("lowTime");
	
	// this datetime is when a cartridge was empty
	public static final IProperty<Calendar> EmptyTime = new PropertyImpl<Calendar>("emptyTime");
	
	// this datetime is when a cartridge last was replace
	public static final IProperty<Calendar> ReplaceTime = new PropertyImpl<Calendar>("replaceTime");
	
	/**
	 * Like Impressions, left out of supportedProperties, so a lookup through getPropertyValue
	 * yields null.
	 */
	public static final IProperty<Calendar> AverageCoverage = new PropertyImpl<Calendar>("averageCoverage");
	
	
	/**
	 * Each entry's id must match a public getter on this class, because getPropertyValue passes
	 * the id to PropertyUtils as a bean property name. The list is unmodifiable, so callers of
	 * getPropertyIds get UnsupportedOperationException if they try to add or remove entries.
	 */
	public static final Collection<IProperty<?>> supportedProperties = Collections.unmodifiableList(
		Arrays.asList(
			SupplyLifecycleUid,
			DeviceId,
			SuppliesType,
			ColorantValue,
			SuppliesSerialNumber,
			LevelOnFirstUpdate,
			RemainingOnFirstUpdate,
			CurrentLevel,
			CurrentRemaining,
			MaxCapacity,
			Status,
			SupplyUnit,
			SuppliesDescription,
			PageCountOnFirstUpdate,
			PageCountFromFirstUpdateToLow,
			PageCountFromLowToEmpty,
			PageCountFromEmptyToReplace,
			ExpectedReplacementDate,
			FirstUpdateTime,
			LastUpdateTime,
			LowTime,
			EmptyTime,
			ReplaceTime
		)
	);

	/**
	 * Primary key of the record; getId, getResourceId and getSupplyLifecycleUid all return this
	 * one field.
	 */
	private Long resourceId;
	
	/**
	 * Only the DeviceMarkerSupplies factory and setDeviceId fill it, and updateValues never
	 * changes it.
	 */
	private Long deviceId; 
	
	private IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType;
	
	private String colorantValue;
	
	private String suppliesSerialNumber;
	
	/**
	 * Filled from the first reading and, in updateValues, only while still null, so it keeps the
	 * earliest level seen.
	 */
	private Integer levelOnFirstUpdate;
	
	private Integer remainingOnFirstUpdate;
	
	/**
	 * Raw level from the latest reading; the percentage form is kept separately in
	 * currentRemaining.
	 */
	private Integer currentLevel;
	
	private Integer currentRemaining;
	
	private Integer maxCapacity;
	
	private IMarkerSupplies.StatusEnum status;
	
	private IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyUnit;
	
	private String suppliesDescription;
	
	/**
	 * Device page total at the first reading, filled only by the DeviceMarkerSupplies factory.
	 */
	private Long pageCountOnFirstUpdate;
	
	/**
	 * This count and the next two are written only through their setters; neither factory nor
	 * updateValues touches them.
	 */
	private Long pageCountFromFirstUpdateToLow;
	
	private Long pageCountFromLowToEmpty;
	
	private Long pageCountFromEmptyToReplace;

	/**
	 * Like the stage times below it, this is set only through its setter; no factory or
	 * updateValues call writes it.
	 */
	private Calendar expectedReplacementDate;
	
	// this datetime is when !!a!! first (initial) measurement was made 
	private Calendar firstUpdateTime;
	
	// this datetime is when !!a!! last (latest) measurement was made 
	private Calendar lastUpdateTime;
	
	// this datetime is when a cartridge was low 
	private Calendar lowTime;
	
	// this datetime is when a cartridge was empty
	private Calendar emptyTime;
	
	// this datetime is when a cartridge last was replace
	private Calendar replaceTime;
	
	// derived from IMarkerSupplies
	private String modelId;

	// derived from IMarkerSupplies
	private Integer impressions;
	
	// derived from IMarkerSupplies
	private Calendar installDate;
	
	/**
	 * Not in supportedProperties and untouched by the factories and updateValues. The getter
	 * returns the same Set reference the setter stored, not a copy.
	 */
	private Set<MarkerSuppliesLevelHistoryResource> levelHistory;
	
	// derived from IMarkerSupplies
	private Integer averageCoverage;
	
	/**
	 * Copied from getReplaceCount on creation and on every updateValues call, but not exposed
	 * through supportedProperties.
	 */
	private Integer replaceCount;
	
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getPropertyValue(IProperty<T> property) {
		// Linear scan over the 23 listed descriptors, matching on id strings rather than
		// descriptor instances, so a separately built descriptor with an equal id also matches.
		for(IProperty<?> i : this.supportedProperties) {
			if (i.getId().equals(property.getId())) {
				try {
					// PropertyUtils treats the id as a bean property name, so "currentLevel" is
					// read through getCurrentLevel(). The unchecked cast relies on the
					// descriptor's type parameter matching that getter's return type.
					return (T)PropertyUtils.getProperty(this, i.getId());
				}catch (Throwable t) {
					// Any failure, including a getter renamed away from its id, surfaces as an
					// unchecked exception carrying the property id.
					throw new RuntimeException("getProperty failed, property id: " + i.getId(), t);
				}
			}
		}
		// Reached for ids outside supportedProperties, such as ResourceId, so a null result can
		// mean either an unsupported id or an unset field.
		return null;
	}


	@Override
	public Collection<IProperty<?>> getPropertyIds() {
		return supportedProperties;
	}


	@Override
	public String getResourceClassName() {
		// Names IDevice as the resource class, which pairs with getForeignResourceId returning the
		// device id.
		return IDevice.class.getName();
	}


	@Override
	public Long getManagedDomainResourceId() {
		return null;
	}


	@Override
	public Long getUserResourceId() {
		// Always throws, so callers must not ask this record for a user resource id.
		throw new NotImplementedException();
	}
	
	@Override
	public Long getForeignResourceId() {
		// The device id doubles as the foreign key. It stays null on records built by
		// newInstance(IMarkerSupplies) until setDeviceId is called.
		return this.getDeviceId();
	}


	/**
	 * Does nothing, because the foreign id always comes from deviceId; change it through
	 * setDeviceId.
	 */
	@Override
	public void setForeignResourceId(Long foreignResourceId) {
	}

	
	public Long getSupplyLifecycleUid() {
		return this.getResourceId();
	}

	
	/**
	 * Writes the same field as setResourceId, so the two setters are interchangeable.
	 */
	public void setSupplyLifecycleUid(Long uid) {
		this.resourceId = uid;
	}
	
	
	@Override
	public Long getId() {
		return this.getResourceId();
	}


	public Long getResourceId() {
		return resourceId;
	}

	public void setResourceId(Long resourceId) {
		this.resourceId = resourceId;
	}

	public Long getDeviceId() {
		return deviceId;
	}

	public void setDeviceId(Long deviceId) {
		this.deviceId = deviceId;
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

	public String getSuppliesSerialNumber() {
		return suppliesSerialNumber;
	}

	public void setSuppliesSerialNumber(String suppliesSerialNumber) {
		this.suppliesSerialNumber = suppliesSerialNumber;
	}

	public Integer getLevelOnFirstUpdate() {
		return levelOnFirstUpdate;
	}

	public void setLevelOnFirstUpdate(Integer levelOnFirstUpdate) {
		this.levelOnFirstUpdate = levelOnFirstUpdate;
	}

	public Integer getRemainingOnFirstUpdate() {
		return remainingOnFirstUpdate;
	}

	public void setRemainingOnFirstUpdate(Integer remainingOnFirstUpdate) {
		this.remainingOnFirstUpdate = remainingOnFirstUpdate;
	}

	public Integer getCurrentLevel() {
		return currentLevel;
	}

	public void setCurrentLevel(Integer currentLevel) {
		this.currentLevel = currentLevel;
	}

	public Integer getCurrentRemaining() {
		return currentRemaining;
	}

	public void setCurrentRemaining(Integer currentRemaining) {
		this.currentRemaining = currentRemaining;
	}

	public Integer getMaxCapacity() {
		return maxCapacity;
	}

	public void setMaxCapacity(Integer maxCapacity) {
		this.maxCapacity = maxCapacity;
	}

	public IMarkerSupplies.StatusEnum getStatus() {
		return status;
	}

	public void setStatus(IMarkerSupplies.StatusEnum status) {
		this.status = status;
	}

	public IMarkerSupplies.MarkerSuppliesSupplyUnitEnum getSupplyUnit() {
		return supplyUnit;
	}

	public void setSupplyUnit(IMarkerSupplies.MarkerSuppliesSupplyUnitEnum supplyUnit) {
		this.supplyUnit = supplyUnit;
	}

	public String getSuppliesDescription() {
		return suppliesDescription;
	}

	public void setSuppliesDescription(String suppliesDescription) {
		this.suppliesDescription = suppliesDescription;
	}

	public Long getPageCountOnFirstUpdate() {
		return pageCountOnFirstUpdate;
	}

	public void setPageCountOnFirstUpdate(Long pageCountOnInstalled) {
		this.pageCountOnFirstUpdate = pageCountOnInstalled;
	}

	public Long getPageCountFromFirstUpdateToLow() {
		return pageCountFromFirstUpdateToLow;
	}

	public void setPageCountFromFirstUpdateToLow(Long pageCountFromInstalledToLow) {
		this.pageCountFromFirstUpdateToLow = pageCountFromInstalledToLow;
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

	public Calendar getExpectedReplacementDate() {
		return expectedReplacementDate;
	}

	public void setExpectedReplacementDate(Calendar expectedReplacementDate) {
		this.expectedReplacementDate = expectedReplacementDate;
	}

	
	public Calendar getFirstUpdateTime() {
		return firstUpdateTime;
	}


	public void setFirstUpdateTime(Calendar firstUpdateTime) {
		this.firstUpdateTime = firstUpdateTime;
	}


	public Calendar getLastUpdateTime() {
		return lastUpdateTime;
	}


	public void setLastUpdateTime(Calendar lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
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


	public Set<MarkerSuppliesLevelHistoryResource> getLevelHistory() {
		return levelHistory;
	}

	
	public void setLevelHistory(Set<MarkerSuppliesLevelHistoryResource> levelHistory) {
		this.levelHistory = levelHistory;
	}
	
	
	public String getModelId() {
		return modelId;
	}


	public void setModelId(String modelId) {
		this.modelId = modelId;
	}


	public Integer getImpressions() {
		return impressions;
	}


	public void setImpressions(Integer impressions) {
		this.impressions = impressions;
	}


	public Calendar getInstallDate() {
		return installDate;
	}


	public void setInstallDate(Calendar installDate) {
		this.installDate = installDate;
	}


	public Integer getAverageCoverage() {
		return averageCoverage;
	}

	
	public void setAverageCoverage(Integer averageCoverage) {
		this.averageCoverage = averageCoverage;
	}

	
	public Integer getReplaceCount() {
		return this.replaceCount;
	}
	public void setReplaceCount(Integer replacemeCount) {
		this.replaceCount = replacemeCount;
	}


	@Override
	public String toString() {
		// Prints only a subset of fields; ids, page counts, percentages and all times are left
		// out.
		return "MarkerSuppliesLifecycleDetails [deviceId=" + deviceId + ", suppliesType=" + suppliesType + ", colorantValue=" + colorantValue + ", currentLevel=" + currentLevel + ", maxCapacity=" + maxCapacity + ", supplyUnit=" + supplyUnit + ", status=" + status + ", suppliesDescription=" + suppliesDescription + "]";
	}

	
	/**
	 * Precondition: getDevicePagesPrinted() must be non-null, since longValue() is called on it.
	 * For example, a reading at 40 percent from a device that has printed 5000 pages gives
	 * remainingOnFirstUpdate = currentRemaining = 40 and pageCountOnFirstUpdate = 5000. Both
	 * firstUpdateTime and lastUpdateTime are set to updateTime.
	 */
	public static MarkerSuppliesLifecycleDetails newInstance(DeviceMarkerSupplies deviceSupplies, Calendar updateTime) {
		
		MarkerSuppliesLifecycleDetails lifecycle = MarkerSuppliesLifecycleDetails.createBasedOnPublicInterface(deviceSupplies); 
		
		lifecycle.deviceId = deviceSupplies.getDeviceId();
		lifecycle.pageCountOnFirstUpdate = deviceSupplies.getDevicePagesPrinted().longValue();
		lifecycle.currentRemaining = deviceSupplies.getLevelAsPercent();
		lifecycle.remainingOnFirstUpdate  = deviceSupplies.getLevelAsPercent();
		lifecycle.firstUpdateTime = updateTime; // as measured from beginning
		lifecycle.lastUpdateTime = updateTime;
		
		// Falls back to updateTime only when the reading carries no installed date, so a date
		// reported by the device takes precedence.
		if (lifecycle.installDate == null) {
			lifecycle.installDate = updateTime;  // as measured from beginning
		}
		return lifecycle;
	}

	
	/**
	 * In this lighter factory, deviceId, pageCountOnFirstUpdate, remainingOnFirstUpdate and both
	 * update times stay null. currentRemaining is computed by MarkerSuppliesUtils from the raw
	 * level and the max capacity instead of coming from a percentage getter.
	 */
	public static MarkerSuppliesLifecycleDetails newInstance(IMarkerSupplies markerSupplies) {
		
		MarkerSuppliesLifecycleDetails lifecycle = MarkerSuppliesLifecycleDetails.createBasedOnPublicInterface(markerSupplies) ;
		
		lifecycle.currentRemaining = MarkerSuppliesUtils.calcuateLevelAsPercent(
				markerSupplies.getPrtMarkerSuppliesLevel(), 
				markerSupplies.getPrtMarkerSuppliesMaxCapacity());
		
		return lifecycle;
	}
	
	
	/**
	 * Shared by both factories; it copies only the interface readings. levelOnFirstUpdate and
	 * currentLevel receive the same reading, so a fresh record shows no level change.
	 */
	private static MarkerSuppliesLifecycleDetails createBasedOnPublicInterface(IMarkerSupplies markerSupplies) {
		
		MarkerSuppliesLifecycleDetails lifecycle = new MarkerSuppliesLifecycleDetails();
		
		lifecycle.suppliesType = markerSupplies.getPrtMarkerSuppliesType();
		lifecycle.colorantValue = markerSupplies.getPrtMarkerColorantValue();
		lifecycle.suppliesSerialNumber = markerSupplies.getSerialNumber();
		lifecycle.levelOnFirstUpdate = markerSupplies.getPrtMarkerSuppliesLevel();
		lifecycle.currentLevel = markerSupplies.getPrtMarkerSuppliesLevel();
		lifecycle.maxCapacity = markerSupplies.getPrtMarkerSuppliesMaxCapacity();
		lifecycle.status = markerSupplies.getStatus();
		lifecycle.supplyUnit = markerSupplies.getPrtMarkerSuppliesSupplyUnit();
		lifecycle.suppliesDescription = markerSupplies.getPrtMarkerSuppliesDescription();
		lifecycle.modelId = markerSupplies.getModelId();
		lifecycle.installDate = markerSupplies.getInstalledDate();
		lifecycle.impressions = markerSupplies.getTotalPages();
		lifecycle.averageCoverage = markerSupplies.getAverageCoverage();
		lifecycle.replaceCount = markerSupplies.getReplaceCount();

		return lifecycle;
	}
	
	
	public void updateValues(DeviceMarkerSupplies newMarkerSupplies) {
		// The cast selects the IMarkerSupplies overload; without it the call would resolve to this
		// same method and recurse until the stack overflows. currentRemaining is set afterwards
		// because the interface overload leaves it unchanged.
		updateValues((IMarkerSupplies)newMarkerSupplies);
		this.currentRemaining = newMarkerSupplies.getLevelAsPercent();
	}
	
	
	/**
	 * Overwrites every interface-derived field, including installDate, with the new readings;
	 * levelOnFirstUpdate is set only when it has no value yet. It leaves deviceId, the page counts, the update and stage times,
	 * currentRemaining and levelHistory unchanged.
	 */
	public void updateValues(IMarkerSupplies newMarkerSupplies) {
		this.suppliesType = newMarkerSupplies.getPrtMarkerSuppliesType();
		this.colorantValue = newMarkerSupplies.getPrtMarkerColorantValue();
		this.suppliesSerialNumber = newMarkerSupplies.getSerialNumber();
		// For example, a first reading of 80 followed by an update of 60 leaves levelOnFirstUpdate
		// at 80 and currentLevel at 60. The field is refilled only when it is null, such as on a
		// record populated without it.
		if (this.levelOnFirstUpdate == null) {
			this.levelOnFirstUpdate = newMarkerSupplies.getPrtMarkerSuppliesLevel();
		}
		this.currentLevel = newMarkerSupplies.getPrtMarkerSuppliesLevel();
		this.maxCapacity = newMarkerSupplies.getPrtMarkerSuppliesMaxCapacity();
		this.status = newMarkerSupplies.getStatus();
		this.supplyUnit = newMarkerSupplies.getPrtMarkerSuppliesSupplyUnit();
		this.suppliesDescription = newMarkerSupplies.getPrtMarkerSuppliesDescription();
		this.modelId = newMarkerSupplies.getModelId();
		// A null installed date here replaces any date that the DeviceMarkerSupplies factory had
		// filled in from updateTime, because this overload has no fallback.
		this.installDate = newMarkerSupplies.getInstalledDate();
		this.impressions = newMarkerSupplies.getTotalPages();
		this.averageCoverage = newMarkerSupplies.getAverageCoverage();
		this.replaceCount = newMarkerSupplies.getReplaceCount();
	}
}
