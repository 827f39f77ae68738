/*
 * Builds one page of a device's asset-change history and turns repository records into display
 * DTOs with localized names. The device comes from the device manager, and its group of type ALL
 * is found among its groups. That group's resource id and the device id drive both the page query
 * and the total count. Values of group and registration changes are localization keys, translated
 * through the XOA resource bundle of this OSGi bundle; other values pass through unchanged.
 */
package com.samsung.solution.app.devicemgt.central.web.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetChangeType;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.IAssetRepository;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.Asset;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.solutionplatform.utils.OsgiUtils;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.springframework.transaction.annotation.Transactional;

public class AssetManagementService {
	private IAssetRepository assetRepository;
	private IDeviceManager deviceManager;
	private Bundle bundle;

	// directory of the localization resource file
	private static final String XOA_RESOURCE_CONTEXT_DIR = "/META-INF/xoa";
	// base name of the localization resource file
	private static final String XOA_RESOURCE_NAME = "XOA";

	public AssetManagementService() {}

	public AssetManagementService(IDeviceManager deviceManager, IAssetRepository assetRepository, BundleContext bContext) {
		this.deviceManager = deviceManager;
		this.assetRepository = assetRepository;
		// Only the bundle is kept, as the source of the localization resources read in
		// getResourceString.
		this.bundle = bContext.getBundle();
	}

	@Transactional(readOnly=true)
	public AssetListDTO getAssetHistory(AssetViewSettingsDTO viewSettings) {
		AssetListDTO assetListDTO = new AssetListDTO();
		// Preset to an empty list, so the early returns below give an empty result with no total
		// count set.
		assetListDTO.setAssets(new ArrayList<AssetHistoryDTO>());

		IDevice iDevice = deviceManager.getDevice(viewSettings.getDeviceId());
		if (iDevice == null) {
			return assetListDTO;
		}

		Collection<IDeviceGroup> groups = iDevice.getAllGroups();
		if (groups == null) {
			return assetListDTO;
		}
		
        Long groupAllId = null;
        // Only StorableDeviceGroup instances expose a group type; other group implementations are
        // skipped, and the first group of type ALL wins.
        for (IDeviceGroup group : groups) {
            if (!(group instanceof StorableDeviceGroup)) {
                continue;
            }
            ICommonDeviceGroup.DeviceGroupType type = ((StorableDeviceGroup) group).getType();
            if (ICommonDeviceGroup.DeviceGroupType.ALL.equals(type)) {
                groupAllId = group.getPropertyValue(IResource.IResourcePropertyIds.ResourceId);
                break;
            }
        }

        // These defaults survive when no ALL group is found, so the result is an empty list with
        // total 0.
        Integer count = 0;
        List<AssetHistoryDTO> assetsDTO = Collections.<AssetHistoryDTO>emptyList();
       // only for "All Devices" group we actually retrieve data
       if (groupAllId != null) {
		   // start and limit page the day history, while the count query below ignores them. For
		   // example, start 20 and limit 10 return at most 10 records next to a total of all
		   // records, such as 57.
		   List<Asset> assets = assetRepository.getDeviceAssetDayHistory(viewSettings.getDeviceId(), groupAllId,
				   viewSettings.getStart(), viewSettings.getLimit());
           count = assetRepository.getDeviceAssetDayHistoryCount(viewSettings.getDeviceId(), groupAllId);
           assetsDTO = new ArrayList<AssetHistoryDTO>(assets.size());

           for (Asset asset : assets) {
               AssetHistoryDTO assetDTO = new AssetHistoryDTO();
               AssetChangeType type = asset.getType();

               // A change type with no matching branch leaves the asset type unset on the DTO.
               if (type.equals(AssetChangeType.DEVICE_LOCATION)) {
                   assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.location.displayname.key"));
               } else if (type.equals(AssetChangeType.DEVICE_REGISTRATION)) {
                   assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.registration.displayname.key"));
               } else if (type.equals(AssetChangeType.DEVICE_IP)) {
                   assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.ip.address.displayname.key"));
               } else if (type.equals(AssetChangeType.DEVICE_GROUPE_CHANGED)) {
                   assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.group.displayname.key"));
               } else if (type.equals(AssetChangeType.DEVICE_BILLING)) {
                   assetDTO.setAssetType(getResourceString("devicemgm.assetmgt.device.billing.displayname.key"));
               }
               assetDTO.setDate(asset.getDay());

               // the asset records for these types contains localization keys as the new and old values,
               // but we need to display the localized titles to the user
               if (type.equals(AssetChangeType.DEVICE_GROUPE_CHANGED)
                       || type.equals(AssetChangeType.DEVICE_REGISTRATION) ) {
                   assetDTO.setNewValue(getResourceString(asset.getNewValue()));
                   assetDTO.setOldValue(getResourceString(asset.getOldValue()));
               } else {
                   assetDTO.setNewValue(asset.getNewValue());
                   assetDTO.setOldValue(asset.getOldValue());
               }

               assetsDTO.add(assetDTO);
           }
       }

		assetListDTO.setAssets(assetsDTO);
        assetListDTO.setTotalCount(count);

		return assetListDTO;
	}

	/**
	 * Looks up a key in the bundle at /META-INF/xoa/XOA. A key missing from the bundle comes back
	 * unchanged, and a bundle that cannot be loaded yields an empty string. The bundle is loaded
	 * on every call, so each history row can cause up to three loads.
	 */
	private String getResourceString(String resourceKey) {
		String sResult = "";
		String resourceFilePath = XOA_RESOURCE_CONTEXT_DIR + "/" + XOA_RESOURCE_NAME;
		ResourceBundle resourceBundle = OsgiUtils.loadResourceBundle(bundle, resourceFilePath);
		if (resourceBundle != null) {
			try {
				sResult = resourceBundle.getString(resourceKey);
			} catch (MissingResourceException e) {
				sResult = resourceKey;
			}
		}
		return sResult;
	}
}
