/*
 * Declares the persistence contract for troubles. It covers saving and looking up device troubles
 * and trouble descriptors per managed domain, and paging and counting current troubles with
 * device, severity and date filters. It also manages descriptor groups and stores supply levels
 * per device and per device group. The removal methods clear data tied to a device, a group, a
 * managed domain or an expiration day.
 */
package com.samsung.solution.app.reports.central.localapi.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceGroupTroubleSupplyLevel;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.DeviceTroubleSupplyLevel;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptor;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleDescriptorGroup;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleSpecData;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;
import net.xoaframework.solutionplatform.troublemgt.TroubleDescriptorSeverity;

/**
 * Device trouble repository
 * 
 * API for obtaining a trouble information from persistence storage. Methods for
 * storing trouble sources can also available here.
 */
public interface ITroubleRepository {
	
	void saveTrouble(final DeviceTrouble trouble);
	
	void saveTroubleDescriptor(final TroubleDescriptor troubleDescriptor);
	
	/**
	 * Accepts any object, so callers get no compile-time check of what is being stored.
	 */
	void saveObject(final Object object);
		
	void deleteOnDeviceRemoved(final Long deviceManageableId);
	
	TroubleDescriptor getTroubleDescriptor(Integer code, Long managedDomainId);
	
	/**
	 * Takes List<? extends Number>, so callers may pass Integer or Long codes alike.
	 */
	List<TroubleDescriptor> getTroubleDescriptors(List<? extends Number> codeList, Long managedDomainId);
	
	List<TroubleSpecData> getTroubleSpecList();
	
	TroubleDescriptor getTroubleDescriptor(Long troubleDescriptorId);
	
	List<TroubleDescriptor> getTroubleDescriptors(Long managedDomainId);
	
	List<Integer> getTroubleDescriptorCodes(Collection<Long> managedDomainList, Collection<TroubleDescriptorSeverity> severity);
	
	List<TroubleDescriptor> getGroupTroubleDescriptors(Long groupId, Long managedDomainId);

	List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceManageableId);
	
	/**
	 * The count methods take the same device, severity and date filters as the matching
	 * getDevicesTroublesCurrent overloads, minus firstResult and maxResults. A caller can
	 * therefore count the matches and then fetch them in slices.
	 */
	Long getDevicesTroublesCurrentCount(List<Long> deviceManageableIdList, TroubleDescriptorSeverity severityLevel);
	
	List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> deviceManageableIdList, TroubleDescriptorSeverity severityLevel, int firstResult, int maxResults);
	
	List<DeviceTrouble> getDevicesTroublesCurrent(List<Long> deviceManageableIdList, TroubleDescriptorSeverity severityLevel, Calendar startDate, Calendar endDate, int firstResult, int maxResults);
	
	Long getDevicesTroublesCurrentCount(List<Long> deviceManageableIdList, TroubleDescriptorSeverity severityLevel, Calendar startDate, Calendar endDate);
	
	List<DeviceTrouble> getTroublesCurrent(int firstResult, int maxResults);
	
	List<DeviceTrouble> getTroublesCurrent(int firstResult, int maxResults, TroubleDescriptorSeverity severityLevel);

	List<DeviceTrouble> getTroublesCurrentPeriod(int firstResult, int maxResults, Calendar startDate, Calendar endDate);
	
	/**
	 * Returns Integer, while the device-filtered counts return Long, so the two kinds of count
	 * need a conversion before they are compared.
	 */
	Integer getTroublesCurrentPeriodCount(Calendar startDate, Calendar endDate);

	Map<TroubleDescriptorSeverity, Integer> getTroublesSeverityCurrent();

	DeviceTrouble getDeviceTrouble(Long troubleId);
	
	List<TroubleDescriptorGroup> getGroups(Long managedDomainId);
	
	TroubleDescriptorGroup getAlertGroup(Long groupId);
	
	void removeGroup(Long troubleGroupId);
	
	void addTroublToGroup(Long troubleId, Long groupId);
	
	/**
	 * The trouble code selects one level entry within the stored level set.
	 */
	Integer getDeviceSupplyLevel(Long deviceResourceId, Integer troubleCode);
	
	DeviceTroubleSupplyLevel loadDeviceSupplyLevel(Long deviceResourceId);
	
	Collection<DeviceTroubleSupplyLevel> loadDeviceSupplyLevelList(int firstResult, int maxResults);
	
	Long loadDeviceSupplyLevelNumber();
	
	Collection<Long> loadDeviceSupplyLevelsIds();

	void removeDeviceSupplyLevel(Long deviceManageableId);
	
	/**
	 * The group counterpart of getDeviceSupplyLevel; it takes a device group resource id along
	 * with the same trouble code argument.
	 */
	Integer getDeviceGroupSupplyLevel(Long deviceGroupResourceId, Integer troubleCode);
	
	DeviceGroupTroubleSupplyLevel loadDeviceGroupSupplyLevel(Long deviceGroupResourceId);
	
	void removeDeviceGroupSupplyLevel(Long deviceGroupId);
	
	void removeManagedDomainDescriptors(Long managedDomainId);
	
	void removeDeviceTonerLevels(Collection<Long> deviceManageableIds);
	
	void removeDeviceGroupTonerLevels(Collection<Long> deviceGroupIds);
	
	void deleteOnGroupRemoved(Long deviceGroupId);

	void removeCurrentTroubleHistory(Calendar expirationDay);
	
	/**
	 * Its paging arguments are boxed Integer, unlike the int paging of the other overloads. Sort
	 * field and order are passed as plain strings.
	 */
	List<DeviceTrouble> getDeviceTroublesCurrent(Long deviceManageableId, Integer firstResult, Integer maxResults, String sortValue, String order);
	
	/**
	 * The three map-returning supply-level methods key levels by String. They return the defaults
	 * for a managed domain, then the levels for one device and for one device group within a
	 * domain.
	 */
	Map<String, Integer> getDefaultSupplyLevel(Long managedDomainId);
	
	Map<String, Integer> getDeviceSupplyLevel(Long deviceManageableId, Long managedDomainId);
	
	Map<String, Integer> getDeviceGroupSupplyLevel(Long deviceGroupId, Long managedDomainId);

}
