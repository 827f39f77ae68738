/*
 * Collects string keys that identify device management errors, warnings and notices, grouped by
 * area: device records, custom filters, data collection, discovery, device groups and device
 * configuration. Each constant is an implicitly public static final String of the interface, so
 * code can use it by qualified name or by implementing the interface. The dotted value is the
 * identifier itself, so anything that matches on a key depends on the exact text, not on the
 * constant name. The trailing //$NON-NLS-1$ markers tell Eclipse string externalization tooling
 * that the literal is an identifier and not text to translate.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration;

/**
 * Keys used as an identifiers for device management services exceptions.
 */
public interface IDeviceManagementExceptionCodes {

	/**
	 * Keys for device records: lookup, license restriction updates, forbidden removal, data
	 * updates, adding a device and lookup on a host. Both the constant names and the values here
	 * share the device.management prefix.
	 */
	String DEVICE_MANAGEMENT_ERROR_DEVICE_NOT_FOUND = "device.management.error.device.notfound"; //$NON-NLS-1$
	String DEVICE_MANAGEMENT_ERROR_UPDATING_LICENSE_RESTRICTION = "device.management.error.updating.license.restriction"; //$NON-NLS-1$
	String DEVICE_MANAGEMENT_ERROR_REMOVAL_FORBIDDEN = "device.management.error.removal.forbidden"; //$NON-NLS-1$
	String DEVICE_MANAGEMENT_ERROR_UPDATING_DEVICE_DATA = "device.management.error.updating.device.data"; //$NON-NLS-1$
	/**
	 * This is a warning key placed among the error keys; the level shows only in the word
	 * "warning" in the name and the value.
	 */
	String DEVICE_MANAGEMENT_WARNING_DEVICE_ALREADY_EXISTS = "device.management.warning.device.already.exists"; //$NON-NLS-1$
	String DEVICE_MANAGEMENT_ERROR_ADDING_DEVICE = "device.management.error.adding.device"; //$NON-NLS-1$
	String DEVICE_MANAGEMENT_ERROR_DEVICE_NOT_FOUND_ON_HOST = "device.management.error.device.not.found.on.host"; //$NON-NLS-1$

	/**
	 * Keys for custom device filters: creating one that already exists, and deleting, finding or
	 * updating one.
	 */
	String DEVICE_CUSTOM_FILTER_ALREADY_EXISTS = "device.custom.filter.already.exists"; //$NON-NLS-1$
	String DEVICE_CUSTOM_FILTER_ERROR_DELETING_FILTER = "device.custom.filter.error.deleting.filter"; //$NON-NLS-1$
	/**
	 * The constant name says CANT_FIND but the value ends in not.found. Renaming the constant
	 * leaves the value unchanged, while changing the value changes the key itself.
	 */
	String DEVICE_CUSTOM_FILTER_CANT_FIND_FILTER = "device.custom.filter.not.found"; //$NON-NLS-1$
	String DEVICE_CUSTOM_FILTER_ERROR_UPDATING_FILTER = "device.custom.filter.error.updating.filter"; //$NON-NLS-1$

	/**
	 * Keys for data collection: creating, modifying and deleting schedules, a missing schedule,
	 * and reading, starting and processing tasks.
	 */
	String DEVICE_DATACOLLECTION_ERROR_CREATING_DEFAULT_SCHEDULES = "device.datacollection.error.creating.default.schedules"; //$NON-NLS-1$	
	/**
	 * Refers to deleting tasks that are running, which is kept separate from the general schedule
	 * deletion key below.
	 */
	String DEVICE_DATACOLLECTION_ERROR_CANNOT_DELETE_RUNNING_TASKS = "device.datacollection.error.cannot.delete.running.tasks"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_DELETING_SCHEDULES = "device.datacollection.error.deleting.schedules"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_CREATING_SCHEDULES = "device.datacollection.error.creating.schedules"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_SCHEDULE_NOT_FOUND = "device.datacollection.error.schedule.notfound"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_MODIFYING_SCHEDULES = "device.datacollection.error.modifying.schedules"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_READING_TASK_PROPERTIES = "device.datacollection.error.reading.task.properties"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_STARTING_DATACOLLECTION_TASK = "device.datacollection.error.starting.datacollection.task"; //$NON-NLS-1$	
	/**
	 * A remote site error kept apart from the local task errors in this group.
	 */
	String DEVICE_DATACOLLECTION_ERROR_ON_THE_REMOTE_SITE = "device.datacollection.error.on.the.remote.site"; //$NON-NLS-1$	
	String DEVICE_DATACOLLECTION_ERROR_PROCESSING_TASK_RESULTS = "device.datacollection.error.processing.task.results"; //$NON-NLS-1$	

	/**
	 * Keys for device discovery: task control, templates, license and blocking restrictions,
	 * retries and results.
	 */
	String DEVICE_DISCOVERY_ERROR_REMOTE_SITE_NOT_SPECIFIED = "device.discovery.error.remotesite.notspecified"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_CANNOT_RESUME_TASK = "device.discovery.error.cannot.resume.task"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_CANNOT_STOP_TASK = "device.discovery.error.cannot.stop.task"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_TEMPLATE_ERROR_NOT_FOUND = "device.discovery.template.error.notfound"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_CANNOT_INITIALIZE_TASK_INSTANCE = "device.discovery.error.cannot.initialize.task.instance"; //$NON-NLS-1$	
	/**
	 * The value word order (device.adding) differs from the constant name (DEVICE_ADDITION), so
	 * search by value when tracing where this key is used.
	 */
	String DEVICE_DISCOVERY_ERROR_DEVICE_ADDITION_RESTRICTED_BY_LICENSE = "device.discovery.error.device.adding.restricted.by.license"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_DEVICE_BLOCKED = "device.discovery.error.device.blocked"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_CANNOT_READ_TASK_PROPERTIES = "device.discovery.error.cannot.read.task.properties"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_CANNOT_INITIALIZE_DISCOVERY = "device.discovery.error.cannot.initialize.discovery"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_TASK_NOT_FOUND = "device.discovery.error.task.notfound"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_NOTHING_TO_RETRY = "device.discovery.error.nothing.to.retry"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_WHEN_ADDING_DEVICE = "device.discovery.error.when.adding.device"; //$NON-NLS-1$	
	/**
	 * A notice about a newly found device rather than an error, even though it shares the
	 * discovery prefix with the error keys.
	 */
	String DEVICE_DISCOVERY_INFO_NEW_DEVICE = "device.discovery.info.new.device"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_TEMPLATE_ALREADY_EXISTS = "device.discovery.error.template.already.exists"; //$NON-NLS-1$	
	String DEVICE_DISCOVERY_ERROR_UNKNOWN_DEVICE_DISCOVERY_RESULT = "device.discovery.error.unknown.result"; //$NON-NLS-1$	
	/**
	 * The value describes a wrong file loaded as a template, which the constant name does not
	 * mention.
	 */
	String DEVICE_DISCOVERY_ERROR_WRONG_DEVICE_DISCOVERY_TEMPLATE = "device.discovery.error.template.wrong.file.loaded"; //$NON-NLS-1$	

	/**
	 * Keys for device groups: adding and removing members, duplicate groups, automatic groups,
	 * group removal, the root group and unsupported group types.
	 */
	String DEVICE_GROUP_ERROR_ADDING_DEVICE = "device.group.error.adding.device.to.group"; //$NON-NLS-1$
	String DEVICE_GROUP_ERROR_REMOVING_DEVICE = "device.group.error.removing.device.from.group"; //$NON-NLS-1$
	String DEVICE_GROUP_ALREADY_EXISTS = "device.group.already.exists"; //$NON-NLS-1$	
	String DEVICE_GROUP_ERROR_PROCESSING_AUTOGROUPS = "device.group.error.processing.autogroups.for.device"; //$NON-NLS-1$	
	String DEVICE_GROUP_ERROR_REMOVING_GROUP = "device.group.error.removing.device.group"; //$NON-NLS-1$	
	/**
	 * The constant name starts with DEVICE_ROOT_GROUP rather than DEVICE_GROUP, but the value
	 * still sits under device.group.error.
	 */
	String DEVICE_ROOT_GROUP_NOT_FOUND = "device.group.error.root.notfound"; //$NON-NLS-1$	
	String DEVICE_GROUP_UNSUPPORTED_TYPE = "device.group.error.unsupported.type"; //$NON-NLS-1$	

	/**
	 * Keys for device configuration: devices, templates, task properties and property processing,
	 * remote sites and connections, start time, tasks and task history.
	 */
	String DEVICE_CONFIGURATION_ERROR_DEVICE_NOT_FOUND = "device.configuration.error.device.notfound"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_TEMPLATE_NOT_FOUND = "device.configuration.error.template.notfound"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CORRUPTED = "device.configuration.error.template.corrupted"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_TEMPLATE_CREATING_RBTA_ACTION = "device.configuration.error.template.creating.rbta.action"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_READING_TASK_PROPERTIES = "device.configuration.error.reading.task.properties"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_PROPERTY_PROCESSING = "device.configuration.error.property.processing"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_PROPERTIES_NOT_FOUND = "device.configuration.error.properties.notfound"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_ON_THE_REMOTE_SITE = "device.configuration.error.on.the.remote.site"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_CANNOT_CONNECT_TO_REMOTE_SITE = "device.configuration.error.cannot.connnect.to.remote.site"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_CANNOT_CONNECT_TO_DEVICE = "device.configuration.error.cannot.connnect.to.device"; //$NON-NLS-1$
	String DEVICE_CONFIGURATION_ERROR_INCORRECT_START_TIME = "device.configuration.error.creating.incorrect.start.time"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_TASK_NOT_FOUND = "device.configuration.error.task.notfound"; //$NON-NLS-1$
	/**
	 * The constant name says DELETE_HISTORY while the value says clean.task.history.
	 */
	String DEVICE_CONFIGURATION_ERROR_CANNOT_DELETE_HISTORY = "device.configuration.error.cannot.clean.task.history"; //$NON-NLS-1$

	/**
	 * A success notice for setting a property, followed by failure keys for setting, service
	 * lookup and verification of a property.
	 */
	String DEVICE_CONFIGURATION_INFO_PROPERTY_SUCCESFULLY_SET = "device.configuration.info.device.property.set.successfully"; //$NON-NLS-1$
	String DEVICE_CONFIGURATION_ERROR_SETTING_PROPERTY_TO_DEVICE = "device.configuration.error.setting.property.to.device"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_SPI_SERVICE_FOR_DEVICE_NOTFOUND = "device.configuration.error.spi.service.for.device.notfound"; //$NON-NLS-1$
	String DEVICE_CONFIGURATION_ERROR_PROPERTY_RESULT_VERIFICATION_FAILED = "device.configuration.error.property.result.verification.failed"; //$NON-NLS-1$
	String DEVICE_CONFIGURATION_ERROR_CREATING_VERIFICATION_DATACOLLECTION = "device.configuration.error.creating.verification.datacollection"; //$NON-NLS-1$	

	/**
	 * A general configuration key, kept apart from the more specific configuration keys above,
	 * together with a key for a configuration template that already exists.
	 */
	String DEVICE_CONFIGURATION_ERROR_DEVICE_CONFIGURATION_COMMON = "device.configuration.error.device.configuration.common"; //$NON-NLS-1$	
	String DEVICE_CONFIGURATION_ERROR_TEMPLATE_ALREADY_EXISTS = "device.configuration.error.device.configuration.template.already.exists"; //$NON-NLS-1$	
}
