/*
 * Manages supplies threshold templates per managed domain. It builds on a template repository and
 * on the platform's device listing service. The template list first makes sure the domain has a
 * default template. Saving keeps template names unique within a domain, ignoring case and
 * surrounding blanks, and a template that becomes default demotes the domain's previous default.
 * Assignments to devices and to models are stored as mapping rows in the repository, and an
 * assignment to models can cascade to every device of those models, which are found through the
 * device listing. Device lists are listing queries built from the prepare methods' restrictions
 * and ordering, and the model list first adds mapping rows for model names newly seen among the
 * domain's devices.
 */
package com.samsung.solution.app.reports.central.business.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.ISupplyThresholdTemplateManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyListSettings;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.ISupplyManagementExceptionID;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException;
import com.samsung.solution.app.reports.central.localapi.supplymgt.exception.SupplyManagementException.SupplyManagementExceptionCode;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.IDeviceAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.ModelAssociatedWithTemplate;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Supplies threshold templates of a managed domain: the template list and CRUD (one template of a
 * domain is its default, which cannot be deleted), and the assignment of templates to devices and
 * to device models. The "user id" arguments of the interface are the managed domain ids the
 * user works in.
 */
public class SupplyThresholdTemplateManager implements ISupplyThresholdTemplateManager {

	private static final Logger logger = Logger.getLogger(SupplyThresholdTemplateManager.class);

	/**
	 * Pattern that getDateTimeAsFormat uses when no format is given, so every Calendar value in
	 * template and device rows comes out as year-month-day followed by 24-hour time with seconds.
	 */
	public static final String DEFAULT_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

	/** Name of the template created for a domain that has none. */
	public static final String DEFAULT_TEMPLATE_NAME = "Default";

	/** Filter values of the device assignment list. */
	public static final String FILTER_ASSIGNED = "Assigned";
	/**
	 * Both filter values are compared ignoring case in prepareRestrictionsForDeviceTemplate; any
	 * other value, null included, adds no assignment restriction.
	 */
	public static final String FILTER_NOT_ASSIGNED = "NotAssigned";

	/**
	 * Compared ignoring case with the requested direction; any other direction, null included,
	 * sorts ascending.
	 */
	private static final String DESC = "desc";

	/** Device properties the device assignment list always offers. */
	private static final List<IProperty<?>> DEVICE_TEMPLATE_PROPERTIES = Collections.unmodifiableList(Arrays
			.<IProperty<?>>asList(IDeviceProperties.SerialNumber, IDeviceProperties.ModelName, IDeviceProperties.IpAddress,
					IDeviceProperties.Location, IDeviceProperties.HostName, IDeviceAssociatedWithTemplate.ThresholdTemplate,
					IDeviceAssociatedWithTemplate.ThresholdTemplateId, IDeviceAssociatedWithTemplate.AssignedDate));

	/** Template properties copied when an existing template is edited. */
	private static final Set<String> NOT_EDITABLE = new HashSet<String>(Arrays.asList(
			SuppliesThresholdTemplate.ResourceId.getId(), SuppliesThresholdTemplate.DomainId.getId(),
			SuppliesThresholdTemplate.CreateDate.getId(), SuppliesThresholdTemplate.ModifyDate.getId()));

	/**
	 * Holds the templates and the device and model mapping rows.
	 */
	private final ISuppliesThresholdTemplateRepository repository;

	/**
	 * Gives a device listing service for each list of properties a query needs.
	 */
	private final IListingManagerService listingManagerService;

	public SupplyThresholdTemplateManager(ISuppliesThresholdTemplateRepository repository,
			IListingManagerService listingManagerService) {
		this.repository = repository;
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Builds the exception without throwing it: the code is always UnavailableInput, the message
	 * is the given id and the first argument is null.
	 */
	private static SupplyManagementException error(String messageId) {
		return new SupplyManagementException(null, SupplyManagementExceptionCode.UnavailableInput, messageId);
	}

	/**
	 * Makes sure the domain has a default template (levels: empty 0, low 10, warning 25).
	 */
	@Transactional
	public SuppliesThresholdTemplate ensureDefaultTemplate(Long managedDomainId) {
		// A new template is built only when the repository has no default for the domain;
		// otherwise the stored default is returned unchanged.
		SuppliesThresholdTemplate template = repository.getDefaultThresholdTemplate(managedDomainId);
		if (template == null) {
			template = SuppliesThresholdTemplate.initializedToDefaultValue();
			template.setDomainId(managedDomainId);
			template.setTemplateName(DEFAULT_TEMPLATE_NAME);
			template.setDefaultTemplate(true);
			// The creation time is now, and the template is saved before it is returned.
			template.setCreateDate(Calendar.getInstance());
			repository.saveThresholdTemplate(template);
			logger.info("Created the default supplies threshold template of domain " + managedDomainId);
		}
		return template;
	}

	@Override
	@Transactional
	public ListWithTotal<Map<String, Object>> getThresholdTemplateList(SupplyListSettings settings)
			throws SupplyManagementException {
		// A missing domain is treated as an internal error rather than as an empty list.
		if (settings == null || settings.getManagedDomainId() == null) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.NullPointerException,
					ISupplyManagementExceptionID.SUPPLY_INTERNAL_ERROR);
		}
		// Runs before the read, so a domain's first listing already contains its default template
		// and the total counts it.
		ensureDefaultTemplate(settings.getManagedDomainId());
		ListWithTotal<SuppliesThresholdTemplate> templates = repository.getThresholdTemplateList(settings);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		// Rows keep the repository's order and the total stays the repository's, so paging counts
		// are unaffected by the conversion.
		for (SuppliesThresholdTemplate template : templates.getList()) {
			rows.add(toRow(template));
		}
		return new ListWithTotal<Map<String, Object>>(rows, templates.getTotal());
	}

	private Map<String, Object> toRow(SuppliesThresholdTemplate template) {
		// Keys are "id" plus every supported property id. Calendar values become strings in the
		// default pattern, and all other values, nulls included, are put in unchanged.
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("id", template.getResourceId());
		for (IProperty<?> property : SuppliesThresholdTemplate.supportedProperties) {
			Object value = template.getPropertyValue(property);
			if (value instanceof Calendar) {
				value = getDateTimeAsFormat((Calendar) value, null);
			}
			row.put(property.getId(), value);
		}
		return row;
	}

	@Override
	@Transactional(readOnly = true)
	public SuppliesThresholdTemplate getThresholdTemplateDetails(Long templateId, Long managedDomainId) {
		// A missing id or domain gives null without a query; otherwise both ids go to the
		// repository.
		if (templateId == null || managedDomainId == null) {
			return null;
		}
		return repository.getThresholdTemplate(templateId, managedDomainId);
	}

	@Override
	@Transactional
	public void saveThresholdTempalte(SuppliesThresholdTemplate template) throws SupplyManagementException {
		// A domain and a non-blank name are required before anything is read.
		if (template == null || template.getDomainId() == null || StringUtils.isBlank(template.getTemplateName())) {
			throw error(ISupplyManagementExceptionID.SUPPLY_INTERNAL_ERROR);
		}
		Long domainId = template.getDomainId();
		// Each template of the domain except the one with the same id is checked. Example:
		// renaming template 5 to " default " while template 1 is named "Default" matches after
		// trimming and ignoring case, so the save is rejected.
		for (SuppliesThresholdTemplate other : templates(domainId)) {
			if (!other.getResourceId().equals(template.getResourceId())
					&& template.getTemplateName().trim().equalsIgnoreCase(StringUtils.trimToEmpty(other.getTemplateName()))) {
				throw error(ISupplyManagementExceptionID.THRESHOLD_TEMPLATE_ALREADY_EXIST);
			}
		}
		SuppliesThresholdTemplate toSave = template;
		// A null or 0 id means a new template; any other id edits a stored one.
		if (template.getResourceId() != null && template.getResourceId() != 0) {
			// The stored template must exist in the same domain; an unknown id is an internal
			// error.
			SuppliesThresholdTemplate existing = repository.getThresholdTemplate(template.getResourceId(), domainId);
			if (existing == null) {
				throw error(ISupplyManagementExceptionID.SUPPLY_INTERNAL_ERROR);
			}
			// Read before copying, because copyEditable may overwrite the flag with the incoming
			// value. A default template therefore stays default after an edit.
			boolean wasDefault = Boolean.TRUE.equals(existing.getDefaultTemplate());
			copyEditable(template, existing);
			if (wasDefault) {
				// the default changes only through saveThresholdTemplateAsDefault
				existing.setDefaultTemplate(true);
			}
			// The loaded instance is what gets saved, so the id, domain and creation date keep
			// their stored values whatever the caller sent.
			existing.setModifyDate(Calendar.getInstance());
			toSave = existing;
		} else {
			// A 0 id is cleared so the repository stores the template as new; a creation date the
			// caller already set is kept.
			template.setResourceId(null);
			if (template.getCreateDate() == null) {
				template.setCreateDate(Calendar.getInstance());
			}
		}
		// The previous default is demoted only when it is neither the same instance nor the same
		// id. Editing the current default leaves it alone, while a new default template, whose id
		// is still null, always demotes the stored one.
		if (Boolean.TRUE.equals(toSave.getDefaultTemplate())) {
			SuppliesThresholdTemplate previous = repository.getDefaultThresholdTemplate(domainId);
			if (previous != null && previous != toSave && !previous.getResourceId().equals(toSave.getResourceId())) {
				previous.setDefaultTemplate(false);
				repository.saveThresholdTemplate(previous);
			}
		}
		// Saved after any demotion.
		repository.saveThresholdTemplate(toSave);
	}

	private static void copyEditable(SuppliesThresholdTemplate from, SuppliesThresholdTemplate to)
			throws SupplyManagementException {
		// Each supported property is read from "from" and written to "to" by its id as a bean
		// property name through commons-beanutils. Ids in NOT_EDITABLE (resource id, domain,
		// creation and modify dates) are skipped, so these stored values survive an edit.
		for (IProperty<?> property : SuppliesThresholdTemplate.supportedProperties) {
			if (NOT_EDITABLE.contains(property.getId())) {
				continue;
			}
			try {
				// The first property that cannot be read or written stops the copy with its id in
				// the message; properties copied before it stay written to "to".
				PropertyUtils.setProperty(to, property.getId(), PropertyUtils.getProperty(from, property.getId()));
			} catch (Exception e) {
				throw new SupplyManagementException(null, SupplyManagementExceptionCode.UnavailableInput,
						"Cannot copy " + property.getId(), e);
			}
		}
	}

	private List<SuppliesThresholdTemplate> templates(Long managedDomainId) {
		// Only the domain is set, so no search or filter narrows the templates the name check
		// sees.
		SupplyListSettings all = new SupplyListSettings();
		all.setManagedDomainId(managedDomainId);
		return repository.getThresholdTemplateList(all).getList();
	}

	@Override
	@Transactional
	public void deleteThresholdTemplate(List<Long> templateIdList, long managedDomainId) throws SupplyManagementException {
		// A null or empty list changes nothing.
		if (templateIdList == null || templateIdList.isEmpty()) {
			return;
		}
		// Every id is checked before anything is deleted, so a list that contains the default
		// deletes nothing at all. Ids not found in the domain pass the check.
		for (Long id : templateIdList) {
			SuppliesThresholdTemplate template = repository.getThresholdTemplate(id, managedDomainId);
			if (template != null && Boolean.TRUE.equals(template.getDefaultTemplate())) {
				throw error(ISupplyManagementExceptionID.DEFAULT_THRESHOLD_TEMPLATE_TO_DELETE);
			}
		}
		// Device and model mappings of these templates are removed before the templates
		// themselves, so no mapping is left pointing at a deleted template.
		repository.deleteDeviceAssociatedWithTemplateByTemplateId(templateIdList, managedDomainId);
		repository.deleteModelAssociatedWithTemplateByTempalteId(templateIdList, managedDomainId);
		repository.deleteThresholdTemplate(templateIdList, managedDomainId);
	}

	@Override
	@Transactional
	public void assignTemplateToDevice(List<Long> deviceIdList, Long templateId, Long managedDomainId) {
		// A missing template or a null device list only logs a warning and returns, unlike
		// assignTemplateToModel, which throws for a missing template.
		SuppliesThresholdTemplate template = templateId == null ? null
				: repository.getThresholdTemplate(templateId, managedDomainId);
		if (template == null || deviceIdList == null) {
			logger.warn("No template " + templateId + " in domain " + managedDomainId + " to assign to devices");
			return;
		}
		// One timestamp for all devices of the call.
		Calendar now = Calendar.getInstance();
		List<IDeviceAssociatedWithTemplate> mappings = new ArrayList<IDeviceAssociatedWithTemplate>();
		// Repeated ids are dropped and first-seen order is kept, for example [5, 3, 5] becomes 5,
		// 3, so each device gets one mapping per call.
		for (Long deviceId : new LinkedHashSet<Long>(deviceIdList)) {
			// the repository takes the domain first
			IDeviceAssociatedWithTemplate existing = repository.getDeviceMappingInfo(managedDomainId, deviceId);
			// An existing mapping of the concrete class is updated in place, so a reassignment
			// replaces the device's template instead of adding a second row.
			DeviceAssociatedWithTemplate mapping = existing instanceof DeviceAssociatedWithTemplate
					? (DeviceAssociatedWithTemplate) existing : new DeviceAssociatedWithTemplate();
			mapping.setDomainId(managedDomainId);
			mapping.setDeviceId(deviceId);
			mapping.setThresholdTemplate(template);
			mapping.setThresholdtemplateId(template.getResourceId());
			mapping.setAssignedDate(now);
			mappings.add(mapping);
		}
		// Saved as one batch; an empty device list saves an empty batch.
		repository.saveDeviceAssociatedWithTemplate(mappings);
	}

	@Override
	@Transactional
	public void assignTemplateToModel(List<Long> modelIdList, Long templateId, Long managedDomainId,
			boolean isDefaultChecked) throws SupplyManagementException {
		// A missing template throws before the model list is looked at; a null model list then
		// returns without saving.
		SuppliesThresholdTemplate template = templateId == null ? null
				: repository.getThresholdTemplate(templateId, managedDomainId);
		if (template == null) {
			throw error(ISupplyManagementExceptionID.NOT_EXISTS_THRESHOLD_TEMPLATE_TO_UNASSIGN);
		}
		if (modelIdList == null) {
			return;
		}
		Calendar now = Calendar.getInstance();
		List<ModelAssociatedWithTemplate> mappings = new ArrayList<ModelAssociatedWithTemplate>();
		Set<String> modelNames = new LinkedHashSet<String>();
		// Repeated ids are dropped. A model without a mapping row in the domain is logged and
		// skipped; synchronizeModels is what adds those rows.
		for (Long modelId : new LinkedHashSet<Long>(modelIdList)) {
			ModelAssociatedWithTemplate mapping = repository.getModelMappingInfo(managedDomainId, modelId);
			if (mapping == null) {
				logger.warn("No model " + modelId + " in domain " + managedDomainId);
				continue;
			}
			mapping.setThresholdTemplate(template);
			mapping.setThresholdtemplateId(template.getResourceId());
			mapping.setAssignedDate(now);
			mappings.add(mapping);
			// Names of the updated models, without repeats, select the devices for the cascade.
			modelNames.add(mapping.getModelName());
		}
		repository.saveModelAssociatedWithTemplate(mappings);
		// The cascade runs only when the flag is set and at least one model was updated.
		// assignTemplateToDevice looks the template up again and stamps its own assignment time.
		if (isDefaultChecked && !modelNames.isEmpty()) {
			// the devices of these models get the template too
			assignTemplateToDevice(deviceIdsOfModels(managedDomainId, modelNames), templateId, managedDomainId);
		}
	}

	private List<Long> deviceIdsOfModels(Long managedDomainId, Set<String> modelNames) throws SupplyManagementException {
		try {
			// Only ModelName is read. Devices of the domain whose model name is in the set are
			// matched, with start 0, limit -1 and no ordering.
			IListingService<IResource> listingService = deviceListing(Collections.<IProperty<?>>singletonList(
					IDeviceProperties.ModelName));
			IRestrictionFactory rf = listingService.getRestrictionFactory();
			List<Object> restrictions = new ArrayList<Object>();
			restrictions.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
			restrictions.add(rf.in(IDeviceProperties.ModelName.getId(), new ArrayList<String>(modelNames)));
			return listingService.getResourceIdList(listingService.instanceQueryFilter(0, -1, null, restrictions));
		} catch (ListingException e) {
			// Listing failures surface as ListingServiceError.
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
	}

	@Override
	@Transactional
	public void unassignTemplateToDevice(List<Long> deviceIdList, Long managedDomainId) throws SupplyManagementException {
		if (deviceIdList == null || deviceIdList.isEmpty()) {
			return;
		}
		boolean anyAssigned = false;
		for (Long deviceId : deviceIdList) {
			IDeviceAssociatedWithTemplate mapping = repository.getDeviceMappingInfo(managedDomainId, deviceId);
			if (mapping != null && mapping.getThresholdTemplate() != null) {
				anyAssigned = true;
				break;
			}
		}
		if (!anyAssigned) {
			throw error(ISupplyManagementExceptionID.NOT_EXISTS_THRESHOLD_TEMPLATE_TO_UNASSIGN);
		}
		repository.deleteDeviceAssociatedWithTemplate(deviceIdList, managedDomainId);
	}

	@Override
	@Transactional
	public void unassignTemplateToModel(List<Long> modelIdList, Long managedDomainId) throws SupplyManagementException {
		if (modelIdList == null || modelIdList.isEmpty()) {
			return;
		}
		List<ModelAssociatedWithTemplate> withoutTemplate = repository.getModelMappingInfoWithNoTemplate(modelIdList,
				managedDomainId);
		if (withoutTemplate.size() >= new HashSet<Long>(modelIdList).size()) {
			throw error(ISupplyManagementExceptionID.NOT_EXISTS_THRESHOLD_TEMPLATE_TO_UNASSIGN);
		}
		repository.deleteModelAssociatedWithTemplate(modelIdList, managedDomainId);
	}

	private IListingService<IResource> deviceListing(List<IProperty<?>> properties) throws SupplyManagementException {
		// The service is looked up by the device class name and the properties the query will
		// read; when there is none, the message names those properties.
		IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), properties);
		if (listingService == null) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError,
					"No device listing for " + properties);
		}
		return listingService;
	}

	private List<IProperty<?>> deviceTemplateProperties(SupplyListSettings settings) {
		// Starts from the fixed properties in their order and appends the requested columns as
		// plain properties. The template name column is skipped because each row takes it from the
		// assigned template object. Columns equal to ones already present are not added twice.
		Set<IProperty<?>> properties = new LinkedHashSet<IProperty<?>>(DEVICE_TEMPLATE_PROPERTIES);
		if (settings != null && settings.getColumns() != null) {
			for (String column : settings.getColumns()) {
				if (!SuppliesThresholdTemplate.TemplateName.getId().equals(column)) {
					properties.add(new PropertyImpl<Object>(column));
				}
			}
		}
		return new ArrayList<IProperty<?>>(properties);
	}

	@Override
	@Transactional(readOnly = true)
	public ListWithTotal<Map<String, Object>> getListForDeviceAssociatedWithTemplate(SupplyListSettings settings)
			throws SupplyManagementException {
		try {
			// The same property list picks the service and goes into the filter, so every column a
			// row reads is part of the query.
			List<IProperty<?>> properties = deviceTemplateProperties(settings);
			IListingService<IResource> listingService = deviceListing(properties);
			List<Object> restrictions = prepareRestrictionsForDeviceTemplate(listingService, settings);
			// A limit of 0 or less is passed as -1, the limit the other queries here use when they
			// ask for every match.
			IQueryFilter filter = listingService.instanceQueryFilter(settings.getStart(),
					settings.getLimit() > 0 ? settings.getLimit() : -1, prepareOrderingForDeviceTemplate(settings),
					restrictions, properties);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			// Each row holds "id" and every listed property, with Calendar values formatted in the
			// default pattern.
			for (IResource device : listingService.getListing(filter)) {
				Map<String, Object> row = new HashMap<String, Object>();
				row.put("id", device.getResourceId());
				for (IProperty<?> property : properties) {
					Object value = device.getPropertyValue(property);
					if (value instanceof Calendar) {
						value = getDateTimeAsFormat((Calendar) value, null);
					}
					row.put(property.getId(), value);
				}
				// The template object is replaced by its name under the TemplateName key, so rows
				// carry no entity; a device without a template gets null.
				SuppliesThresholdTemplate template = device.getPropertyValue(IDeviceAssociatedWithTemplate.ThresholdTemplate);
				row.remove(IDeviceAssociatedWithTemplate.ThresholdTemplate.getId());
				row.put(SuppliesThresholdTemplate.TemplateName.getId(), template == null ? null : template.getTemplateName());
				rows.add(row);
			}
			// The total comes from the same filter, so it counts all matches, not only the page.
			return new ListWithTotal<Map<String, Object>>(rows, listingService.getTotal(filter));
		} catch (ListingException e) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public SuppliesThresholdTemplate getThresholdTemplateOfDevice(Long deviceId, Long managedDomainId) {
		// the repository takes the domain first
		return repository.getDeviceTemplate(managedDomainId, deviceId);
	}

	/**
	 * Adds the models of the domain's devices that have no model entry yet, so that every model can
	 * be given a template.
	 */
	@Transactional
	public void synchronizeModels(Long managedDomainId) throws SupplyManagementException {
		try {
			// Reads the model name of every device in the domain, with no paging or ordering.
			IListingService<IResource> listingService = deviceListing(Collections.<IProperty<?>>singletonList(
					IDeviceProperties.ModelName));
			List<Object> restrictions = new ArrayList<Object>();
			restrictions.add(listingService.getRestrictionFactory().eq(
					IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
			// Starts with the names that already have a mapping row. add returns false for a name
			// already seen, so three unmapped devices of the same model yield one new row. Blank
			// names are skipped.
			Set<String> known = new HashSet<String>(repository.getModelNameListForModelMappingInfo(managedDomainId));
			List<ModelAssociatedWithTemplate> added = new ArrayList<ModelAssociatedWithTemplate>();
			for (IResource device : listingService.getListing(listingService.instanceQueryFilter(0, -1, null,
					restrictions))) {
				String model = device.getPropertyValue(IDeviceProperties.ModelName);
				if (StringUtils.isNotBlank(model) && known.add(model)) {
					// A new row has only the domain and model name and no template, so the model
					// is listed as unassigned.
					ModelAssociatedWithTemplate mapping = new ModelAssociatedWithTemplate();
					mapping.setDomainId(managedDomainId);
					mapping.setModelName(model);
					added.add(mapping);
				}
			}
			// Nothing is saved when no new model was seen.
			if (!added.isEmpty()) {
				repository.saveModelAssociatedWithTemplate(added);
			}
		} catch (ListingException e) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
	}

	@Override
	@Transactional
	public ListWithTotal<ModelAssociatedWithTemplate> getListForModelAssociatedWithTemplate(SupplyListSettings settings)
			throws SupplyManagementException {
		// Synchronizing first makes new models show up in this list, which is also why the method
		// is not read-only. A null domain skips synchronizing.
		if (settings.getManagedDomainId() != null) {
			synchronizeModels(settings.getManagedDomainId());
		}
		return repository.getModelMappingList(settings);
	}

	@Override
	@Transactional(readOnly = true)
	public SuppliesThresholdTemplate getThresholdTemplateOfModel(Long modelId, Long managedDomainId) {
		return repository.getModelTemplate(managedDomainId, modelId);
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> loadIdsForDeviceTemplateAssign(SupplyListSettings settings) throws SupplyManagementException {
		try {
			// Uses the same properties, restrictions and ordering as the paged device list but
			// with start 0 and limit -1, so it returns the ids of all matches in display order.
			IListingService<IResource> listingService = deviceListing(deviceTemplateProperties(settings));
			List<Object> restrictions = prepareRestrictionsForDeviceTemplate(listingService, settings);
			return listingService.getResourceIdList(listingService.instanceQueryFilter(0, -1,
					prepareOrderingForDeviceTemplate(settings), restrictions));
		} catch (ListingException e) {
			throw new SupplyManagementException(null, SupplyManagementExceptionCode.ListingServiceError, e);
		}
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> loadIdsForModelTemplateAssign(SupplyListSettings settings) {
		return repository.getModelMappingIdList(settings);
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> loadIdsForThresholdTemplate(SupplyListSettings settings) throws SupplyManagementException {
		// Domain, search and filter are copied; start and limit are not, so the ids do not depend
		// on the caller's page.
		SupplyListSettings all = new SupplyListSettings();
		all.setManagedDomainId(settings.getManagedDomainId());
		all.setSearch(settings.getSearch());
		all.setFilter(settings.getFilter());
		if (settings.getDir() != null) {
			// the repository reads the direction whenever a sort column is given
			all.setSort(settings.getSort());
			all.setDir(settings.getDir());
		}
		List<Long> ids = new ArrayList<Long>();
		// Ids come in the repository's listing order.
		for (SuppliesThresholdTemplate template : repository.getThresholdTemplateList(all).getList()) {
			ids.add(template.getResourceId());
		}
		return ids;
	}

	/**
	 * @return the date in the given format (default yyyy-MM-dd HH:mm:ss), or null without a date
	 */
	@Override
	public String getDateTimeAsFormat(Calendar date, String format) {
		// A null date gives null rather than an empty string.
		if (date == null) {
			return null;
		}
		// A blank format falls back to the default pattern. A formatter is made per call because
		// SimpleDateFormat is not thread-safe and the format can differ between calls.
		SimpleDateFormat dateFormat = new SimpleDateFormat(StringUtils.isBlank(format) ? DEFAULT_DATE_FORMAT : format);
		// Formats in the calendar's own time zone, so the printed fields match the calendar's
		// fields rather than the JVM default zone.
		dateFormat.setTimeZone(date.getTimeZone());
		return dateFormat.format(date.getTime());
	}

	@Override
	public List<IProperty<?>> getFilterForDevicetemplateListingservice() {
		// Returns the shared unmodifiable list, so a caller that tries to change it gets an
		// UnsupportedOperationException.
		return DEVICE_TEMPLATE_PROPERTIES;
	}

	/**
	 * The devices of the settings' domain and device group (with its subgroups when asked), matching
	 * the search text (serial number, model, IP address or location) and the filter (Assigned:
	 * with a template, NotAssigned: without).
	 */
	@Override
	public List<Object> prepareRestrictionsForDeviceTemplate(IListingService<IResource> listingService,
			SupplyListSettings settings) throws ListingException {
		IRestrictionFactory rf = listingService.getRestrictionFactory();
		List<Object> restrictions = new ArrayList<Object>();
		if (settings.getManagedDomainId() != null) {
			restrictions.add(rf.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
					settings.getManagedDomainId()));
		}
		// A group id of 0 or less adds no group restriction; AllGroupResourceIds is used when
		// subgroups are requested, and GroupResourceIds otherwise.
		if (settings.getDeviceGroupId() > 0) {
			IProperty<List<Long>> group = settings.isShowDevicesFromSubgroups()
					? IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds
					: IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds;
			restrictions.add(rf.eq(group.getId(), Long.valueOf(settings.getDeviceGroupId())));
		}
		if (StringUtils.isNotBlank(settings.getSearch())) {
			// The text is trimmed and wrapped in % for a case-insensitive contains match, for
			// example " M30 " becomes "%M30%". The four fields are joined with or into one
			// restriction.
			String search = "%" + settings.getSearch().trim() + "%";
			Object or = rf.ilike(IDeviceProperties.SerialNumber.getId(), search);
			or = rf.or(or, rf.ilike(IDeviceProperties.ModelName.getId(), search));
			or = rf.or(or, rf.ilike(IDeviceProperties.IpAddress.getId(), search));
			or = rf.or(or, rf.ilike(IDeviceProperties.Location.getId(), search));
			restrictions.add(or);
		}
		if (FILTER_ASSIGNED.equalsIgnoreCase(settings.getFilter())) {
			// Assigned means the device's template id is not null.
			restrictions.add(rf.ne(IDeviceAssociatedWithTemplate.ThresholdTemplateId.getId(), null));
		} else if (FILTER_NOT_ASSIGNED.equalsIgnoreCase(settings.getFilter())) {
			// a device that never had a template has no row in the joined listing: it is none of those with one
			List<Long> assigned = listingService.getResourceIdList(listingService.instanceQueryFilter(0, -1, null,
					Collections.singletonList(rf.ne(IDeviceAssociatedWithTemplate.ThresholdTemplateId.getId(), null))));
			// When no device has a template, no restriction is added and every device matches.
			if (!assigned.isEmpty()) {
				restrictions.add(rf.not(rf.in(IResource.IResourcePropertyIds.ResourceId.getId(), assigned)));
			}
		}
		return restrictions;
	}

	@Override
	public List<Object> prepareRestrictionsForModelTemplate(IListingService<IResource> listingService,
			SupplyListSettings settings) throws ListingException {
		IRestrictionFactory rf = listingService.getRestrictionFactory();
		List<Object> restrictions = new ArrayList<Object>();
		if (settings.getManagedDomainId() != null) {
			// Models are matched on the mapping's domain, and the search text only on the model
			// name.
			restrictions.add(rf.eq(ModelAssociatedWithTemplate.DomainId.getId(), settings.getManagedDomainId()));
		}
		if (StringUtils.isNotBlank(settings.getSearch())) {
			restrictions.add(rf.ilike(ModelAssociatedWithTemplate.ModelName.getId(), "%" + settings.getSearch().trim() + "%"));
		}
		return restrictions;
	}

	/**
	 * @return the order asked for (the template name sorts by the assigned template id), or null
	 *         for the listing's default order
	 */
	@Override
	public List<ListingOrder> prepareOrderingForDeviceTemplate(SupplyListSettings settings) {
		// Null settings or a blank sort column give null.
		if (settings == null || StringUtils.isBlank(settings.getSort())) {
			return null;
		}
		String sort = settings.getSort();
		if (SuppliesThresholdTemplate.TemplateName.getId().equals(sort)) {
			sort = IDeviceAssociatedWithTemplate.ThresholdTemplateId.getId();
		} else if (StringUtils.isNotBlank(settings.getSortMode())) {
			sort = sort + "." + settings.getSortMode();
		}
		List<ListingOrder> orders = new ArrayList<ListingOrder>();
		// Ascending unless the direction is "desc" in any case.
		orders.add(new ListingOrder(sort, !DESC.equalsIgnoreCase(settings.getDir())));
		return orders;
	}

	@Override
	@Transactional
	public void saveThresholdTemplateAsDefault(Long templateId) throws SupplyManagementException, NullPointerException {
		// A missing id or template is reported as a NullPointerException, not as a
		// SupplyManagementException.
		if (templateId == null) {
			throw new NullPointerException("No template id");
		}
		// Loaded by id alone through the repository's locking lookup; the domain comes from the
		// template itself.
		SuppliesThresholdTemplate template = repository.getAndLockThresholdTemplate(templateId);
		if (template == null) {
			throw new NullPointerException("No threshold template " + templateId);
		}
		SuppliesThresholdTemplate previous = repository.getDefaultThresholdTemplate(template.getDomainId());
		// A different previous default is demoted and stamped before the new one is saved. When
		// the template is already the default, it is only stamped again.
		if (previous != null && !previous.getResourceId().equals(template.getResourceId())) {
			previous.setDefaultTemplate(false);
			previous.setModifyDate(Calendar.getInstance());
			repository.saveThresholdTemplate(previous);
		}
		template.setDefaultTemplate(true);
		template.setModifyDate(Calendar.getInstance());
		repository.saveThresholdTemplate(template);
	}
}
