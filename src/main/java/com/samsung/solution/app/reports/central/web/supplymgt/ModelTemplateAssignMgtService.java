/*
 * Serves the model-to-threshold-template assignment screens. Listing fetches
 * ModelAssociatedWithTemplate entities from ISupplyThresholdTemplateManager and reshapes each into
 * a map keyed by "id" and the three default column IDs, keeping the manager's total for paging.
 * Assign, unassign and id loading are delegated after turning the arrays into lists.
 * getThresholdTemplate builds the same three-row DTO as the device service, but labels each row
 * with a "flag" key instead of "criteria".
 */
package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.commons.lang.ObjectUtils;

public class ModelTemplateAssignMgtService
{

	private ISupplyThresholdTemplateManager	supplyThresholdTemplateManager;
	private IRemoteUiPortalService			remoteUiPortalService;

	private static final String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

	/**
	 * Order matters: listing uses indexes 0, 1 and 2 as map keys for model name, template name and
	 * assigned date, so reordering this array would put values under the wrong columns.
	 */
	private static final String[] DEFAULT_COLUMN_IDS = { IDeviceProperties.ModelName.getId(),
												SuppliesThresholdTemplate.TemplateName.getId(),
	                                            ModelAssociatedWithTemplate.AssignedDate.getId()
	};

	public ModelTemplateAssignMgtService(ISupplyThresholdTemplateManager supplyThresholdTemplateManager, IRemoteUiPortalService remoteUiPortalService)
	{
		this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	public ListWithTotal<Map<String, Object>> getListForModelAssociatedWithTemplate(SupplyListSettings listSettings) throws SupplyManagementException
	{
		// Holds one map per association on the current page; its size can be smaller than the
		// total passed on below.
		List<Map<String, Object>> result = new ArrayList<>();
		
		ListWithTotal<ModelAssociatedWithTemplate> modelMappingList = supplyThresholdTemplateManager.getListForModelAssociatedWithTemplate(listSettings);
		for (ModelAssociatedWithTemplate modelMappingInfo : modelMappingList.getList())
		{
			Map<String, Object> entry = new HashMap<>();
			SuppliesThresholdTemplate template = modelMappingInfo.getThresholdTemplate();
			// The association's uid is stored under "id", separately from the column keys.
			entry.put("id", modelMappingInfo.getUid());
			entry.put(DEFAULT_COLUMN_IDS[0], modelMappingInfo.getModelName());
			// A model without a template still gets a template name cell, set to an empty string,
			// so every row has all three column keys.
			entry.put(DEFAULT_COLUMN_IDS[1], template == null ? "" : template.getTemplateName());
			Calendar assingedDate = modelMappingInfo.getAssignedDate();
			// defaultIfNull keeps the Calendar itself when it is present and an empty string
			// otherwise, so values under this key can be of either type.
			entry.put(DEFAULT_COLUMN_IDS[2], ObjectUtils.defaultIfNull(assingedDate, ""));

			result.add(entry);
		}

		// The total comes from the manager rather than result.size(), so paging reflects all
		// matches and not just the rows on this page.
		return new ListWithTotal<Map<String, Object>>(result, modelMappingList.getTotal());
	}

	public void assignThresholdTemplateToModel(Long[] modelIds, Long templateId, Long managedDomain, boolean applyDevices) throws SupplyManagementException
	{
		List<Long> modelIdsList = Arrays.asList(modelIds);
		// applyDevices is passed through unchanged; the manager decides what it does with the
		// models' devices.
		supplyThresholdTemplateManager.assignTemplateToModel(modelIdsList, templateId, managedDomain, applyDevices);
	}

	/**
	 * Takes association IDs rather than model IDs, unlike assignThresholdTemplateToModel.
	 */
	public void unassignThresholdTemplateToModel(Long[] associationIds, Long managedDomain) throws SupplyManagementException
	{
		List<Long> associationIdsList = Arrays.asList(associationIds);
		supplyThresholdTemplateManager.unassignTemplateToModel(associationIdsList, managedDomain);
	}


	public ColumnModel getColumns()
	{
		return ColumnModel.fromResourceMenu(remoteUiPortalService.getResourceMenu(RESOURCE_PROPERTY_LISTING, ModelAssociatedWithTemplate.class.getName()), DEFAULT_COLUMN_IDS);
	}

	public List<Long> loadIds(SupplyListSettings listSettings)
	{
		// Unlike the device service, this declares no checked exception and returns the manager's
		// list directly.
		return supplyThresholdTemplateManager.loadIdsForModelTemplateAssign(listSettings);
	}

	public SuppliesThresholdTemplateDTO getThresholdTemplate(Long modelId, Long managedDomainId)
	{
		// Stays null when the model has no template in that managed domain.
		SuppliesThresholdTemplateDTO retVal = null;
		//NOTE : get threshold template of model
		SuppliesThresholdTemplate template = supplyThresholdTemplateManager.getThresholdTemplateOfModel(modelId, managedDomainId);
		if (template != null)
		{
			retVal = new SuppliesThresholdTemplateDTO();
			Map<String, Object> emptyEntry = new HashMap<>();
			Map<String, Object> lowEntry = new HashMap<>();
			Map<String, Object> warningEntry = new HashMap<>();
			List<Map<String, Object>> thresholdElement = new ArrayList<>();
			
			// This service names the level under "flag", while DeviceTemplateAssignMgtService uses
			// "criteria", so code reading these rows must use the key that matches the service.
			emptyEntry.put("flag", "empty");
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

			lowEntry.put("flag", "low");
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

			warningEntry.put("flag", "warning");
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

			// Rows are added as warning, low, empty, the same order the device service uses.
			thresholdElement.add(warningEntry);
			thresholdElement.add(lowEntry);
			thresholdElement.add(emptyEntry);

			retVal.setTemplateName(template.getTemplateName());
			retVal.setTemplateDesc(template.getTemplateDesc());
			// The dates are formatted by the manager exactly as in the device service.
			retVal.setCreateDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getCreateDate(), null));
			retVal.setModifyDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getModifyDate(), null));
			retVal.setDefaultTemplate(template.getDefaultTemplate());
			retVal.setThresholdElement(thresholdElement);
		}
		return retVal;
	}
}
