/*
 * Reports whether devices support file storage and summarises a device's stored files and fixed
 * disk, drawing on stored settings, device properties and listing-service queries. The support
 * checks read each device's enabled flag from the settings manager. The memory and IP lookups
 * fetch the device by id and read one property. The file-type summary lists storage files and
 * storages restricted to the device's resource id and folds them into a string map formatted by
 * FileStorageUtil. The four collaborators are injected once and held final, methods share no
 * mutable state, and every public method is marked transactional.
 */
package com.samsung.solution.app.deviceswmgt.central.business.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageDeviceInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.IStorage;
import net.xoaframework.devicemanagement.properties.types.IStorageFile;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;

import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * This class is to retrieve the file storage & device information from
 * a device.
 *
 */
public class FileStorageDeviceInfo implements IFileStorageDeviceInfo {

	private final LogService logService;
	
	private final IDeviceInfoRetreiver deviceInfoRetreiver;
	
    private final IListingManagerService listingManagerService;
	
	private final IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager;
	
	public FileStorageDeviceInfo(
			final IDeviceFileStorageMgtSettingsManager fileStorageMgtSettingsManager,
			final IDeviceInfoRetreiver deviceInfoRetreiver,
			final IListingManagerService listingManagerService,
			final LogService logService) {
		this.fileStorageMgtSettingsManager = fileStorageMgtSettingsManager;
		this.deviceInfoRetreiver = deviceInfoRetreiver;
		this.listingManagerService = listingManagerService;
		this.logService = logService;
	}
	
	@Override
    @Transactional
	public boolean isSupport(final List<? extends Number> deviceIds) {
		// Counts the ids whose stored setting is Enable; the result is true only when that count
		// equals the list size, so every id must be enabled. Example: three ids with two enabled
		// gives 2 != 3, false, while an empty list gives 0 == 0, true.
		int cnt = 0;
		for (final Number deviceId : deviceIds) {
			final EnabledEnum support = fileStorageMgtSettingsManager.getFileStorageEnabled(deviceId.longValue());
			if (support != null && support == EnabledEnum.Enable) {
				cnt++ ;
			}
		}
		return deviceIds.size() == cnt;
	}
	
	@Override
    @Transactional
	public String isSupport(final Long deviceId) {
		final EnabledEnum support = fileStorageMgtSettingsManager.getFileStorageEnabled(deviceId);
		// Returns the enum's string form, or an empty string when no setting is stored for the
		// device.
		return (support == null) ? "" :support.toString();
	}
	
	/**
	 * Get device memory from a device.
	 * @param deviceId 
	 */
	@Transactional
	public Integer getDeviceMemory(final Long deviceId) {
		// Fetches the device on every call and returns its MemorySize property; a device that is
		// not found leaves rtnDevice null and the next line throws NullPointerException.
		final IDevice rtnDevice = deviceInfoRetreiver.getDeviceById(deviceId);
		// This assumes MemorySize is held as an Integer; any other type throws
		// ClassCastException.
		return rtnDevice.getPropertyValue(IDeviceProperties.MemorySize);
	}
	
	@Override
    @Transactional
	public Map<String, String> getFileTypeInformation(final Long deviceId) {
		// The map is filled by two independent try blocks: a listing failure in one only drops
		// that block's keys, and the map is still returned, empty if both fail.
		final Map<String, String> map = new HashMap<String, String>();
		
		try {
			final IListingService<IStorageFile> listingService = this.listingManagerService.getService(IStorageFile.class.getName());
			// Restricts the listing to entries whose deviceResourceId equals the given id.
			final Iterator<IStorageFile> iterator = listingService.getIterator(Arrays.asList(new Object[]{listingService.getRestrictionFactory().eq("deviceResourceId", deviceId)}));
			
			 int psFontFiles = 0;
			 int psFormFiles = 0;
			 int pclFontFiles = 0;
			 int pclMacroFiles = 0;
			 int psFontSize = 0;
			 int psFormSize = 0;
			 int pclFontSize = 0;
			 int pclMacroSize = 0;
			 // Counts the files that are Permanent or whose size is zero or less.
			 int buitFiles = 0;
			 
			if (iterator != null) {
				while (iterator.hasNext()) {
					final IStorageFile storageFile = iterator.next();
					// Only non-permanent files with a positive size are sorted into the four
					// installed types; such a file of any other type is counted nowhere. Example:
					// PsFont files of 100 and 200 bytes plus one Permanent file give PsFontFiles
					// 2, a PsFontSize formatted from 300, BuitFiles 1 and InstalledFiles 2.
					if (storageFile.getPersistence() != IStorageFile.PersistenceEnum.Permanent && storageFile.getSize().intValue() > 0) {
						
						if (storageFile.getType().equals(IStorageFile.TypeEnum.PsFont)) {
							psFontFiles ++ ;
							psFontSize += storageFile.getSize().intValue();
						} else if (storageFile.getType().equals(IStorageFile.TypeEnum.PsForm)) {
							psFormFiles ++ ;
							psFormSize += storageFile.getSize().intValue();
						} else if (storageFile.getType().equals(IStorageFile.TypeEnum.PclFont)) {
							pclFontFiles ++ ;
							pclFontSize += storageFile.getSize().intValue();
						} else if (storageFile.getType().equals(IStorageFile.TypeEnum.PclMacro)) {
							pclMacroFiles ++ ;
							pclMacroSize += storageFile.getSize().intValue();
						}
					} else {
						buitFiles ++ ;
					}
				}
			}
			map.put("PclFontFiles", FileStorageUtil.convertFilesToString(pclFontFiles));
			map.put("PclFontSize", FileStorageUtil.convertByteToString(pclFontSize));
			map.put("PclMacroFiles", FileStorageUtil.convertFilesToString(pclMacroFiles));
			map.put("PclMacroSize", FileStorageUtil.convertByteToString(pclMacroSize));
			map.put("PsFormFiles", FileStorageUtil.convertFilesToString( psFormFiles));
			map.put("PsFormSize", FileStorageUtil.convertByteToString(psFormSize));
			map.put("PsFontFiles", FileStorageUtil.convertFilesToString( psFontFiles));
			map.put("PsFontSize", FileStorageUtil.convertByteToString( psFontSize));
			map.put("BuitFiles", FileStorageUtil.convertFilesToString( buitFiles));
			// The installed totals are the sums of the four type counters and sizes, so they
			// exclude BuitFiles.
			map.put("InstalledFiles", FileStorageUtil.convertFilesToString( (pclFontFiles + pclMacroFiles + psFontFiles + psFormFiles)));
			
			map.put("InstalledSize", FileStorageUtil.convertByteToString( (pclFontSize + pclMacroSize + psFontSize + psFormSize)));
		} catch (final ListingException e) {
			this.logService.log(LogService.LOG_ERROR, "Cannot list storage files", e);
		}
		
		// Calculate/retrieve fixed disk info:
		int fixedDiskSize = 0;
		int fixedDiskUsed = 0;
		int fixedDiskUnit = 0;
		
		try {
			final IListingService<IStorage> storageListingService = this.listingManagerService.getService(IStorage.class.getName());
			final Iterator<IStorage> storageIterator = storageListingService.getIterator(Arrays.asList(new Object[]{storageListingService.getRestrictionFactory().eq("deviceResourceId", deviceId)}));
			if (storageIterator != null) {
				while (storageIterator.hasNext()) {
					final IStorage storage = storageIterator.next();
					// Only the first FixedDisk storage is used: the break skips any later ones,
					// and storages with a null type are passed over.
					if (storage.getType() != null && storage.getType().equals(IStorage.TypeEnum.FixedDisk)) {
						fixedDiskSize = storage.getSize();
						fixedDiskUsed = storage.getUsed();
						fixedDiskUnit = storage.getAllocationUnits();
						break;
					}
				}
			}
			map.put("FixedDiskSize", FileStorageUtil.convertByteToString( fixedDiskSize));
			map.put("FixedDiskUsed", FileStorageUtil.convertByteToString( fixedDiskUsed));
			// The allocation-unit count is stored as a plain number, not through the byte
			// formatter, under a key that starts with a lower-case f, unlike the other keys.
			map.put("fixedDiskUnit", String.valueOf(fixedDiskUnit));
			
		} catch (final ListingException e) {
			this.logService.log(LogService.LOG_ERROR, "Cannot list storages", e);
		}
		
		return map;
	}
	
	/**
	 * Get IP Address from a device.
	 * @param deviceId 
	 */
	@Transactional
	public String getIPAdress(final Long deviceId) {
		final IDevice rtnDevice = deviceInfoRetreiver.getDeviceById(deviceId);
		// This assumes IpAddress is stored as a String; a device not found leaves rtnDevice
		// null and throws NullPointerException.
		return rtnDevice.getPropertyValue(IDeviceProperties.IpAddress);
	}
}
