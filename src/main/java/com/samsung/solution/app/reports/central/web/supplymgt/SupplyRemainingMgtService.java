package com.samsung.solution.app.reports.central.web.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyRemainingManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.reports.central.localapi.supplymgt.web.dto.RemainingHistoryDTO;

import flex.messaging.io.BeanProxy;

import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.ui.remote.portal.IRemoteUiPortalService;
import net.xoaframework.solutionplatform.columns.ColumnModel;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Service for Supplies remaining tab
 */
public class SupplyRemainingMgtService {

	static {
		// Keeps levelHistory out of the Flex serialization of lifecycle details; the history is
		// fetched separately through getLevelHistory and getMoreLevelHistory.
		BeanProxy.addIgnoreProperty(MarkerSuppliesLifecycleDetails.class, "levelHistory");
	}	
	private ISupplyRemainingManager supplyRemainingManager;

	private IRemoteUiPortalService remoteUiPortalService;

	private final static String RESOURCE_PROPERTY_LISTING = "RESOURCE.PROPERTY_LISTING";

	/**
	 * Columns shown by default, in this order; the ids come from the device properties and
	 * lifecycle details so they match the listing property ids.
	 */
	private final static String[] DEFAULT_COLUMN_IDS = {
		IDeviceProperties.ModelName.getId(),
		IDeviceProperties.IpAddress.getId(),
		IDeviceProperties.Location.getId(),
		MarkerSuppliesLifecycleDetails.Status.getId(),
		MarkerSuppliesLifecycleDetails.SuppliesType.getId(),
		MarkerSuppliesLifecycleDetails.ColorantValue.getId(),
		MarkerSuppliesLifecycleDetails.CurrentRemaining.getId(),
		MarkerSuppliesLifecycleDetails.ExpectedReplacementDate.getId()
	};
  
	public SupplyRemainingMgtService(ISupplyRemainingManager supplyRemainingManager,
			IRemoteUiPortalService remoteUiPortalService) {
		this.supplyRemainingManager = supplyRemainingManager;
		this.remoteUiPortalService = remoteUiPortalService;
	}

	/**
	* Method that get the remaining list based on the list settings
	* @param listSettings - List settings
	* @return ListWithTotal<Map<String, Object>>
	*/	  
	public ListWithTotal<Map<String, Object>> getRemainingList(SupplyListSettings listSettings) throws SupplyManagementException {
		return supplyRemainingManager.getRemainingList(listSettings);
	}

	/** 
	 * Returns further level history records beyond those already loaded.
	 * @param listSettings: contains the device id from where the
	 * listing needs to show and up to how many record.
	 */
	public ListWithTotal<Map<String, Object>> getMoreLevelHistory(SupplyListSettings listSettings) {
		return supplyRemainingManager.getMoreLevelHistory(listSettings);
	}


	/** 
	 * Returns the level history for the given supplies details entry.
	 * @param detailsId: id of the supplies details entry for which history is requested
	 * @return RemainingHistoryDTO: the level history
	 */
	public RemainingHistoryDTO getLevelHistory(long detailsId) throws Exception {
		return supplyRemainingManager.getLevelHistory(detailsId);
	}

	/** 
	 * Returns a filtered view of the status summary of supplies
	 * on the basis of filter For e.g.: if the filter says get all the Supplies Information
	 * on Toner then it would filter the Supplies by Toner and then calculate
	 * the Status count on those particular filtered Supplies.
	 * 
	 * @param listSettings: This file contains all the support parameters that are needed to collect supplies and prepare the
	 * status summary and return them for further processing.
	 * @return returns the supplies status summary as a list of maps.
	 */
	public List<Map<String, Object>> getSuppliesStatusSummary(SupplyListSettings listSettings)
			throws SupplyManagementException {
		return supplyRemainingManager.getSuppliesStatusSummary(listSettings);

	}

	/**
	 * Builds the column model from the listing resource menu registered under the remaining
	 * manager's class name, with the default ids above.
	 */
	public ColumnModel getColumns() {
		return ColumnModel.fromResourceMenu(
				remoteUiPortalService.getResourceMenu(
						RESOURCE_PROPERTY_LISTING, ISupplyRemainingManager.class.getName()),
	            DEFAULT_COLUMN_IDS);
	}

	/**
	 * Ids for the same settings as the list, for actions applied to every matching row rather than
	 * only the current page.
	 */
	public List<Long> loadIds(SupplyListSettings listSettings) throws SupplyManagementException {
		return supplyRemainingManager.loadIds(listSettings);
	}
	
	/**
	 * Lifecycle details of every supply of one device, wrapped with a total.
	 */
	public ListWithTotal<MarkerSuppliesLifecycleDetails> getSuppliesDetail(Long deviceId) throws AbstractBaseException {
		return supplyRemainingManager.getSuppliesDetail(deviceId);
		
	}

	
}
