/*
 * Serves the device-to-threshold-template assignment screens by handing listing, id loading,
 * assignment and unassignment to ISupplyThresholdTemplateManager, with Long arrays turned into
 * lists first. getColumns builds the listing's column model from the portal resource menu for
 * IDeviceAssociatedWithTemplate and the six default column IDs. getThresholdTemplate fetches a
 * device's template and flattens its per-supply levels into a DTO with three rows, one per
 * threshold level.
 */
package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

public class DeviceTemplateAssignMgtService
{

	/**
	 * Both collaborators are set only in the constructor; neither is checked for null, so a
	 * missing one fails at its first use.
	 */
	private ISupplyThresholdTemplateManager	supplyThresholdTemplateManager;
	private IRemoteUiPortalService			remoteUiPortalService;

	/**
	 * Resource key passed to getResourceMenu together with the model class name to find the menu
	 * that holds the column definitions.
	 */
	private static final String							RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

	/**
	 * Default columns for the device assignment listing, mixing device properties with the
	 * template name and the assignment date.
	 */
	private static final String[]						DEFAULT_COLUMN_IDS = { IDeviceProperties.SerialNumber.getId(),
	                                            IDeviceProperties.ModelName.getId(),
	                                            IDeviceProperties.IpAddress.getId(),
	                                            IDeviceProperties.Location.getId(),
	                                            SuppliesThresholdTemplate.TemplateName.getId(),
	                                            IDeviceAssociatedWithTemplate.AssignedDate.getId()
	                                            };

	public DeviceTemplateAssignMgtService(ISupplyThresholdTemplateManager supplyThresholdTemplateManager, IRemoteUiPortalService remoteUiPortalService)
	{
		this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	public ListWithTotal<Map<String, Object>> getListForDeviceAssociatedWithTemplate(SupplyListSettings listSettings) throws SupplyManagementException
	{
		return supplyThresholdTemplateManager.getListForDeviceAssociatedWithTemplate(listSettings);
	}
	
	public void assignThresholdTemplateToDevice(Long[] deviceIds, Long templateId, Long managedDomain) throws SupplyManagementException
	{
		// Arrays.asList gives a fixed-size view over the caller's array, and a null array throws
		// NullPointerException here before the manager is reached.
		List<Long> deviceIdsList = Arrays.asList(deviceIds);
		supplyThresholdTemplateManager.assignTemplateToDevice(deviceIdsList, templateId, managedDomain);
	}
	
	public void unassignThresholdTemplateToDevice(Long[] deviceIds, Long managedDomain) throws SupplyManagementException
	{
		// The same array-to-list conversion as assignment; no template ID is needed because the
		// assignment is simply removed for these devices in the given domain.
		List<Long> deviceIdsList = Arrays.asList(deviceIds);
		supplyThresholdTemplateManager.unassignTemplateToDevice(deviceIdsList, managedDomain);
	}
	
	public ColumnModel getColumns()
	{
		return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, IDeviceAssociatedWithTemplate.class.getName()), DEFAULT_COLUMN_IDS);
	}

	public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException
	{
		return supplyThresholdTemplateManager.loadIdsForDeviceTemplateAssign(listSettings);
	}

	/**
	 * Returns null when the manager finds no template for the device in that managed domain, so
	 * callers must handle a null DTO.
	 */
	public SuppliesThresholdTemplateDTO getThresholdTemplate(Long deviceId, Long managedDomainId)
	{
		SuppliesThresholdTemplateDTO retVal = null;
		// Created before the lookup but attached to the DTO only when a template exists.
		List<Map<String, Object>> thresholdElement = new ArrayList<>();
		//NOTE : get threshold template of device
		SuppliesThresholdTemplate template = supplyThresholdTemplateManager.getThresholdTemplateOfDevice(deviceId, managedDomainId);
		if (template != null)
		{
			retVal = new SuppliesThresholdTemplateDTO();
			Map<String, Object> emptyEntry = new HashMap<>();
			Map<String, Object> lowEntry = new HashMap<>();
			Map<String, Object> warningEntry = new HashMap<>();

			// Each row has a "criteria" key naming its level plus eleven supply keys (four toners,
			// fuser, four drums, transfer, other), twelve keys in all.
			emptyEntry.put("criteria", "empty");
			emptyEntry.put("tonerC", template.getTonerCEmptyLevel());
			emptyEntry.put("tonerM", template.getTonerMEmptyLevel());
			emptyEntry.put("tonerY", template.getTonerYEmptyLevel());
			emptyEntry.put("tonerK", template.getTonerKEmptyLevel());
			emptyEntry.put("fuser", template.getFuserEmptyLevel());
			emptyEntry.put("drumC", template.getDrumCEmptyLevel());
			emptyEntry.put("drumM", template.getDrumMEmptyLevel());
			emptyEntry.put("drumY", template.getDrumYEmptyLevel());
			emptyEntry.put("drumK", template.getDrumKEmptyLevel());
			emptyEntry.put("transfer", template.getTransferEmptyLevel());
			emptyEntry.put("other", template.getOtherEmptyLevel());

			lowEntry.put("criteria", "low");
			lowEntry.put("tonerC", template.getTonerCLowLevel());
			lowEntry.put("tonerM", template.getTonerMLowLevel());
			lowEntry.put("tonerY", template.getTonerYLowLevel());
			lowEntry.put("tonerK", template.getTonerKLowLevel());
			lowEntry.put("fuser", template.getFuserLowLevel());
			lowEntry.put("drumC", template.getDrumCLowLevel());
			lowEntry.put("drumM", template.getDrumMLowLevel());
			lowEntry.put("drumY", template.getDrumYLowLevel());
			lowEntry.put("drumK", template.getDrumKLowLevel());
			lowEntry.put("transfer", template.getTransferLowLevel());
			lowEntry.put("other", template.getOtherLowLevel());

			warningEntry.put("criteria", "warning");
			warningEntry.put("tonerC", template.getTonerCWarningLevel());
			warningEntry.put("tonerM", template.getTonerMWarningLevel());
			warningEntry.put("tonerY", template.getTonerYWarningLevel());
			warningEntry.put("tonerK", template.getTonerKWarningLevel());
			warningEntry.put("fuser", template.getFuserWarningLevel());
			warningEntry.put("drumC", template.getDrumCWarningLevel());
			warningEntry.put("drumM", template.getDrumMWarningLevel());
			warningEntry.put("drumY", template.getDrumYWarningLevel());
			warningEntry.put("drumK", template.getDrumKWarningLevel());
			warningEntry.put("transfer", template.getTransferWarningLevel());
			warningEntry.put("other", template.getOtherWarningLevel());

			// Rows are added as warning, low, empty, the reverse of the order they were built, and
			// this list order is what the DTO carries.
			thresholdElement.add(warningEntry);
			thresholdElement.add(lowEntry);
			thresholdElement.add(emptyEntry);

			retVal.setTemplateName(template.getTemplateName());
			retVal.setTemplateDesc(template.getTemplateDesc());
			// Both dates go through the manager's getDateTimeAsFormat with a null second argument
			// instead of being copied raw from the template.
			retVal.setCreateDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getCreateDate(), null));
			retVal.setModifyDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getModifyDate(), null));
			retVal.setDefaultTemplate(template.getDefaultTemplate());
			retVal.setThresholdElement(thresholdElement);
		}
		return retVal;
	}

}
