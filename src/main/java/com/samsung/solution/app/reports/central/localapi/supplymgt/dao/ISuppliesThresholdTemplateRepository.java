/*
 * Stores supply threshold templates and their links to devices and models within a managed domain.
 * Templates are listed with totals, fetched, locked, saved and deleted. Device and model
 * associations are saved singly or in lists, looked up by domain together with a device id, model
 * name or model id, and deleted either by their own ids or by template id.
 */
package com.samsung.solution.app.reports.central.localapi.supplymgt.dao;

import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

/**
 * Repository for SuppliesThresholdTemplate and associated repository settings
 */
public interface ISuppliesThresholdTemplateRepository {

    /**
     * Takes paging, sort and filter from SupplyListSettings and returns the templates as a
     * ListWithTotal.
     */
    ListWithTotal<SuppliesThresholdTemplate> getThresholdTemplateList(SupplyListSettings settings);

    /**
     * The lock holds the template row while it is being changed; the overload finds the template
     * that applies to a device of a model within a managed domain.
     */
    SuppliesThresholdTemplate getAndLockThresholdTemplate(long id);

    SuppliesThresholdTemplate getAndLockThresholdTemplate(long managedDomainId, String modelName, Long deviceId);

    /**
     * Fetches by id without a lock, with managedDomainId as a second key.
     */
    SuppliesThresholdTemplate getThresholdTemplate(long id, long managedDomainId);

    void saveThresholdTemplate(SuppliesThresholdTemplate template);

    void deleteThresholdTemplate(SuppliesThresholdTemplate template);

    /**
     * Bulk delete by template ids within one domain; the overload above deletes a single template
     * object.
     */
    void deleteThresholdTemplate(List<Long> templateIds, Long managedDomainId);

    SuppliesThresholdTemplate getDeviceTemplate(Long managedDomainId, Long deviceId);

    IDeviceAssociatedWithTemplate getDeviceMappingInfo(Long managedDomainId, Long deviceId);

    List<Long> getDeviceIdsForDeviceMappingInfo(Long managedDomainId);

    /**
     * Model templates can be found by model name or by model id, and getModelMappingInfo offers
     * the same two keys.
     */
    SuppliesThresholdTemplate getModelTemplate(Long managedDomainId, String modelName);

    SuppliesThresholdTemplate getModelTemplate(Long managedDomainId, Long modelId);

    ModelAssociatedWithTemplate getModelMappingInfo(Long managedDomainId, String modelName);

    ModelAssociatedWithTemplate getModelMappingInfo(Long managedDomainId, Long modelId);

    ListWithTotal<ModelAssociatedWithTemplate> getModelMappingList(SupplyListSettings modelSettings);

    /**
     * Takes the same SupplyListSettings type as getModelMappingList but returns only ids.
     */
    List<Long> getModelMappingIdList(SupplyListSettings settings);

    /**
     * Device and model associations each have a single and a list form of save.
     */
    void saveDeviceAssociatedWithTemplate(List<IDeviceAssociatedWithTemplate> devices);

    void saveDeviceAssociatedWithTemplate(IDeviceAssociatedWithTemplate device);

    void saveModelAssociatedWithTemplate(List<ModelAssociatedWithTemplate> models);

    void saveModelAssociatedWithTemplate(ModelAssociatedWithTemplate model);

    /**
     * These take association ids for devices and models, while the ByTemplateId variants below
     * remove associations by the templates they point to.
     */
    void deleteDeviceAssociatedWithTemplate(List<Long> deviceIds, Long managedDomain);

    void deleteModelAssociatedWithTemplate(List<Long> associationIds, Long managedDomain);

    List<Long> getAllManagedDomainId();

    SuppliesThresholdTemplate getDefaultThresholdTemplate(Long managedDomainId);

    List<String> getModelNameListForModelMappingInfo(Long managedDomainId);

    List<IDeviceAssociatedWithTemplate> getDeviceMappingInfoWithNoTemplate(List<Long> deviceIds, Long managedDomainId);

    List<ModelAssociatedWithTemplate> getModelMappingInfoWithNoTemplate(List<Long> modelIds, Long managedDomainId);

    /**
     * Removes the template association of one device within the domain.
     */
    void deleteDeviceAssociatedInfo(Long deviceId, Long managedDomainId);

    void deleteDeviceAssociatedWithTemplateByTemplateId(List<Long> templateIds, Long managedDomainId);

    void deleteModelAssociatedWithTemplateByTempalteId(List<Long> templateIds, Long managedDomainId);

    /**
     * Looks up the association that ties one template to one device within a domain.
     */
    IDeviceAssociatedWithTemplate getDeviceTemplateAssoc(Long templateId, Long deviceId, Long managedDomainId);
}
