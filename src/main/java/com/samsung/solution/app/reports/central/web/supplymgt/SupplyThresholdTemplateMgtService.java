package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.SuppliesThresholdTemplateDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * SupplyThresholdTemplateMgtService class for threshold template tab
 */
public class SupplyThresholdTemplateMgtService {
	ISupplyThresholdTemplateManager supplyThresholdTemplateManager;

	private IRemoteUiPortalService remoteUiPortalService;

	private final static String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

	private final static String[] DEFAULT_COLUMN_IDS = {
		SuppliesThresholdTemplate.TemplateName.getId(),
		SuppliesThresholdTemplate.CreateDate.getId(),
		SuppliesThresholdTemplate.ModifyDate.getId()
	};

	public SupplyThresholdTemplateMgtService(ISupplyThresholdTemplateManager supplyThresholdTemplateManager,
			IRemoteUiPortalService remoteUiPortalService) {
		this.supplyThresholdTemplateManager = supplyThresholdTemplateManager;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	public ListWithTotal<Map<String, Object>> getThresholdTemplateList(SupplyListSettings listSettings) 
			throws SupplyManagementException {
		return supplyThresholdTemplateManager.getThresholdTemplateList(listSettings);
	}

	/**
	 * getTemplateDetails returns corresponding Threshold Template from DB along with all the 
	 * thresholds for different Supplies type for particular Template
	 * @param resourceId - Template Id
	 * @param managedDomainId - managed Domain ID
	 * @return the template; its thresholdElement holds three entries in the order
	 * warning, low, empty, each a map with a "flag" key and one level per supply
	 * (tonerC, tonerM, tonerY, tonerK, fuser, drumC, drumM, drumY, drumK, transfer, other)
	 */
	@SuppressWarnings("unchecked")
	public SuppliesThresholdTemplateDTO getTemplateDetails(Long resourceId, Long managedDomainId) {
		// An empty DTO, not null, is returned when no template matches the id and domain, so
		// callers must treat a missing template name as not found.
		SuppliesThresholdTemplateDTO retVal = new SuppliesThresholdTemplateDTO(); 
		List<Map<String, Object>> thresholdElement = new ArrayList<Map<String,Object>>();
		SuppliesThresholdTemplate template = supplyThresholdTemplateManager.getThresholdTemplateDetails(resourceId, managedDomainId);
		if(template != null) {
			// HashMaps, so key order inside each entry is not kept; consumers must look levels up
			// by key.
			Map<String, Object> emptyEntry = new HashMap<>();
			Map<String, Object> lowEntry = new HashMap<>();
			Map<String, Object> warningEntry = new HashMap<>();
			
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
			
			// Entries are added warning, low, empty, independent of the order they were filled in;
			// the UI reads thresholdElement by this position.
			thresholdElement.add(warningEntry);
			thresholdElement.add(lowEntry);
			thresholdElement.add(emptyEntry);

			retVal.setTemplateName(template.getTemplateName());
			retVal.setTemplateDesc(template.getTemplateDesc());
			// A null format argument is passed to the manager for both create and modify dates.
			retVal.setCreateDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getCreateDate(), null));
			retVal.setModifyDate(supplyThresholdTemplateManager.getDateTimeAsFormat(template.getModifyDate(), null));
			retVal.setDefaultTemplate(template.getDefaultTemplate());
			retVal.setThresholdElement(thresholdElement);
			// The requested id is echoed back so a later edit or copy can refer to the same
			// template.
			retVal.setResourceId(resourceId);
		}
		return retVal;
	}


	/**
	 * Method that save the threshold template into the DB
	 * @param managedDomainId
	 * @param thresholdTemplateDto
	 */
	public void saveThresholdTemplate(Long managedDomainId, SuppliesThresholdTemplateDTO thresholdTemplateDto) 
			throws SupplyManagementException {
		// The DTO is turned into a model scoped to the managed domain before it is stored; save,
		// edit and copy all go through here.
		SuppliesThresholdTemplate thresholdTemplate = SuppliesThresholdTemplate.createTemplateFromDto(thresholdTemplateDto, managedDomainId); 
		supplyThresholdTemplateManager.saveThresholdTempalte(thresholdTemplate);
	}


	/**
	 * Method that save the edited template into the DB
	 * @param managedDomainId
	 * @param thresholdTemplateDto
	 */
	public void editThresholdTemplate(Long managedDomainId, SuppliesThresholdTemplateDTO thresholdTemplateDto) 
			throws SupplyManagementException {
		// The edited template is stored through the same saveThresholdTemplate call
		saveThresholdTemplate(managedDomainId, thresholdTemplateDto);
	}
	
	public void copyThresholdTemplate(Long managedDomainId, SuppliesThresholdTemplateDTO thresholdTemplateDto) 
			throws SupplyManagementException {
		
		// A copy is never marked as the default template, even when the source was, so the stored
		// copy never carries the default flag.
		thresholdTemplateDto.setDefaultTemplate(false);
		// a new template: the id of the source (as its details give it) would save over the source
		thresholdTemplateDto.setResourceId(null);
		saveThresholdTemplate(managedDomainId, thresholdTemplateDto);
	}


	/**
	 * Method that delete the template from DB
	 * @param templateIds - template Ids that needs to be deleted
	 * @param managedDomain
	 */
	public void deleteThresholdTemplate(Long[] templateIds, long managedDomain) throws SupplyManagementException {
		// Arrays.asList wraps the array, so a null array fails here before the manager is called.
		List<Long> templateIdList = Arrays.asList(templateIds);
		supplyThresholdTemplateManager.deleteThresholdTemplate(templateIdList, managedDomain);
	}


	/**
	 * Method that get column model
	 * 
	 * @return ColumnModel
	 */
	public ColumnModel getColumns() {
		// Unlike the remaining tab, the menu is looked up by the template model's class name.
		return ColumnModel.fromResourceMenu(
				remoteUiPortalService.getResourceMenu(
						RESOURCE_PROPERTY_LISTING, SuppliesThresholdTemplate.class.getName()),
				DEFAULT_COLUMN_IDS);
	}
	

	public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException {
		return supplyThresholdTemplateManager.loadIdsForThresholdTemplate(listSettings);
	}

}
