/*
 * Declares threshold template operations scoped by managed domain. Listing and id loading take a
 * SupplyListSettings. Templates are saved, deleted, made default, and assigned to or removed from
 * devices and models. The restriction and ordering helpers prepare IListingService queries for the
 * device and model assignment lists.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * This interface is used for operations with threshold template.
 */
public interface ISupplyThresholdTemplateManager {
	
	public ListWithTotal<Map<String, Object>> getThresholdTemplateList(SupplyListSettings settings) throws SupplyManagementException;

	/**
	 * Like the other template lookups, takes the managed domain id as well as the template id.
	 */
	public SuppliesThresholdTemplate getThresholdTemplateDetails(Long templateId, Long managedDomainId);
	
	public void saveThresholdTempalte(SuppliesThresholdTemplate template) throws SupplyManagementException;

	/**
	 * The managed domain id here is a primitive long, so it cannot be null, unlike the Long
	 * managed domain ids elsewhere in this interface.
	 */
	public void deleteThresholdTemplate(List<Long> templateIdList, long managedDomainId) throws SupplyManagementException;
	
	/**
	 * Declares no checked exception, whereas the model variant and both unassign methods may throw
	 * SupplyManagementException.
	 */
	public void assignTemplateToDevice(List<Long> deviceIdList, Long templateId, Long managedDomainId);

	/**
	 * isDefaultChecked is a primitive boolean, so it is always given, while the managed domain id
	 * is a nullable Long.
	 */
	public void assignTemplateToModel(List<Long> modelIdList, Long templateId, Long managedDomainId, boolean isDefaultChecked) throws SupplyManagementException;

	public void unassignTemplateToDevice(List<Long> deviceIdList, Long managedDomainId) throws SupplyManagementException;

	public void unassignTemplateToModel(List<Long> modelIdList, Long managedDomainId) throws SupplyManagementException;

	public ListWithTotal<Map<String, Object>> getListForDeviceAssociatedWithTemplate(SupplyListSettings settings) throws SupplyManagementException;

	public SuppliesThresholdTemplate getThresholdTemplateOfDevice(Long deviceId, Long managedDomainId);
	
	public ListWithTotal<ModelAssociatedWithTemplate> getListForModelAssociatedWithTemplate(SupplyListSettings settings) throws SupplyManagementException;

	public SuppliesThresholdTemplate getThresholdTemplateOfModel(Long modelId, Long managedDomainId);

	/**
	 * Only the device variant declares SupplyManagementException; the model variant below declares
	 * none.
	 */
	public List<Long> loadIdsForDeviceTemplateAssign(SupplyListSettings settings) throws SupplyManagementException;

	public List<Long> loadIdsForModelTemplateAssign(SupplyListSettings settings);

	public List<Long> loadIdsForThresholdTemplate(SupplyListSettings settings)
	        throws SupplyManagementException;

	/**
	 * Same signature as the one in the remaining-level manager interface; the caller chooses the
	 * pattern.
	 */
	public String getDateTimeAsFormat(Calendar date, String format);

	public List<IProperty<?>> getFilterForDevicetemplateListingservice();

	/**
	 * Only the device and model assignment lists have restriction builders here, and only the
	 * device list has an ordering builder.
	 */
	public List<Object> prepareRestrictionsForDeviceTemplate(
	        IListingService<IResource> listingService, SupplyListSettings settings)
	        throws ListingException;

	public List<Object> prepareRestrictionsForModelTemplate(
	        IListingService<IResource> listingService, SupplyListSettings settings)
	        throws ListingException;

	public List<ListingOrder> prepareOrderingForDeviceTemplate(
	        SupplyListSettings settings);

	/**
	 * Listing NullPointerException, an unchecked type, does not force callers to catch it; it only
	 * marks that one can surface.
	 */
	public void saveThresholdTemplateAsDefault(Long templateId) throws SupplyManagementException, NullPointerException;
}
