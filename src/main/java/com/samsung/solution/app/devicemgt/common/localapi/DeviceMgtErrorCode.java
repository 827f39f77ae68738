/*
 * Maps each device-management, configuration, discovery and data-collection error to a string
 * message-code id, and flags the subset that counts as a connection failure. The id is what
 * crosses boundaries: findByMessageCodeId resolves an id back to a constant by comparing strings,
 * and both static isConnectionFailure helpers build on that lookup. The exception-based helper
 * trusts the message code when one is present and only otherwise falls back to the exception's own
 * code.
 */
package com.samsung.solution.app.devicemgt.common.localapi;

import net.xoaframework.devicemanagement.DeviceManagementException;

/**
 * Contains all possible errors related to Device Discovery, DataCollection and Device Management.
 */
public enum DeviceMgtErrorCode {

    // Device Management Errors
    DeviceNotFound("device.management.error.device.notfound"),
    CannotUpdateDeviceData("device.management.error.updating.device.data"),
    NothingToRetry("device.discovery.error.nothing.to.retry"),
    /**
     * The constants from here through SnmpFailure pass true as the second argument and are the
     * only ones reported as connection failures; every other constant uses the one-argument
     * constructor and gets false.
     */
    DeviceNotFoundOnHost("device.management.error.device.not.found.on.host", true),
    DeviceSerialNumberDiffers("device.datacollection.error.different.device", true),
    SiteManagerDisconnected("device.datacollection.site.manager.disconnected", true),
    SiteManagerTimeout("device.datacollection.site.manager.timeout", true),
    DiscoverySnmpAuthorizationFailed("device.discovery.error.snmp.failed.to.authorize", true),
    SnmpFailure("device.discovery.snmp.failure", true),
    CannotFindFilter("device.custom.filter.not.found"),
    CannotUpdateFilter("device.custom.filter.error.updating.filter"),
    CannotDeleteFilter("device.custom.filter.error.deleting.filter"),
    FilterAlreadyExists("device.custom.filter.already.exists"),
    InvalidFilterName("device.custom.filter.error.invalid.name"),
    CannotAddDeviceToGroup("device.group.error.adding.device.to.group"),
    CannotDeleteDeviceFromGroup("device.group.error.removing.device.from.group"),
    GroupAlreadyExists("device.group.already.exists"),
    CannotProcessAutoGroups("device.group.error.processing.autogroups.for.device"),
    CannotDeleteGroup("device.group.error.removing.device.group"),
    RootGroupNotFound("device.group.error.root.notfound"),
    GroupTypeUnsupported("device.group.error.unsupported.type"),
    TooManySubgroupLevels("device.group.error.too.many.levels"),
    InvalidGroupName("device.group.error.invalid.name"),

    // Device Configuration Errors
    ConfigurationPropertyResultVerificationFailed("device.configuration.error.property.result.verification.failed"),
    ConfigurationTaskCannotConnectToDevice("device.configuration.error.cannot.connnect.to.device"),
    GeneralConfigurationError("device.configuration.error.device.configuration.common"),
    ConfigurationCannotStartVerificationTask("device.configuration.error.creating.verification.datacollection"),
    CannotProcessConfigurationProperty("device.configuration.error.property.processing"),
    CannotSetPropertyToDevice("device.configuration.error.setting.property.to.device"),
    ConfigurationPropertySetSuccessfully("device.configuration.info.device.property.set.successfully"),
    ConfigurationSpiServiceNotFound("device.configuration.error.spi.service.for.device.notfound"),
    ConfigurationPropertiesNotFound("device.configuration.error.properties.notfound"),
    DeviceForConfigurationNotFound("device.configuration.error.device.notfound"),

    // Device Discovery Errors
    NewDeviceFound("device.discovery.info.new.device"),
    DeviceAlreadyExistsMovingToAnotherDomain(
            "device.management.warning.device.already.exists.moved.from.domain"),
    CannotAddDevice("device.management.error.adding.device"),
    ErrorWhenAddingDevice("device.discovery.error.when.adding.device"),
    UnknownDiscoveryResult("device.discovery.error.unknown.result"),
    DeviceIsBlocked("device.discovery.error.device.blocked"),
    CannotAddDeviceDueToLicenseResrtiction("device.discovery.error.device.adding.restricted.by.license"),
    DeviceAlreadyExists("device.management.warning.device.already.exists"),
    DiscoveryCannotPerformPreliminaryDataCollection(
            "device.discovery.error.preliminary.data.collection.error"),
    DiscoveryPreliminaryDataCollectionResultsEmpty(
            "device.discovery.error.data.collection.results.empty"),
    DiscoveryGeneralError("device.discovery.error.general.on.site"),
    DiscoveryHostNotFound("device.discovery.error.host.not.found"),
    CannotInitializeDeviceDiscovery("device.discovery.error.cannot.initialize.discovery"),
    SiteManagerNotSpecified("device.discovery.error.remotesite.notspecified"),
    DiscoveryTaskNotFound("device.discovery.error.task.notfound"),
    CannotResumeDiscovery("device.discovery.error.cannot.resume.task"),
    CannotStopDiscovery("device.discovery.error.cannot.stop.task"),

    // Data Collection Errors
    DataCollectionSpiServiceDoesntSupportProperty("device.datacollection.discovery.algorithm.not.supported"),
    UnknownDataCollectionError("device.datacollection.error.unknown"),
    DataCollectionScheduleNotFound("device.datacollection.error.schedule.notfound"),
    CannotStartDataCollection("device.datacollection.error.starting.datacollection.task"),
    CannotModifyDataCollectionSchedule("device.datacollection.error.modifying.schedules"),
    CannotCreateDataCollectionSchedules("device.datacollection.error.creating.schedules"),
    CannotDeleteRunningDataCollections("device.datacollection.error.cannot.delete.running.tasks"),
    CannotDeleteDataCollectionSchedules("device.datacollection.error.deleting.schedules"),
    CannotCreateDefaultDataCollectionSchedules("device.datacollection.error.creating.default.schedules");

    /**
     * The key for all lookups; every constant gets a non-null literal, so equals calls on it
     * cannot throw.
     */
    private final String messageCodeId;
    private final boolean isConnectionFailure;

    /**
     * Defaults the flag to false so most constants need only their id.
     */
    private DeviceMgtErrorCode(String messageCodeId) {
        this(messageCodeId, false);
    }

    private DeviceMgtErrorCode(String messageCodeId, boolean isConnectionFailure) {
        this.messageCodeId = messageCodeId;
        this.isConnectionFailure = isConnectionFailure;
    }

    /**
     * Case-sensitive exact match; a null argument yields false because the stored id is never
     * null.
     */
    public boolean isSameMessageCode(String messageCodeId) {
        return this.messageCodeId.equals(messageCodeId);
    }

    public String getId() {
        return messageCodeId;
    }

    public boolean isConnectionFailure() {
        return isConnectionFailure;
    }

    /**
     * Example: an exception whose message code id is "device.discovery.snmp.failure" resolves to
     * SnmpFailure and returns true; a null exception throws at the first call.
     */
    public static boolean isConnectionFailure(DeviceManagementException e) {
        if (e.getMessageCode() != null) {
            DeviceMgtErrorCode code = findByMessageCodeId(e.getMessageCode().getId());
            if (code != null) {
                return code.isConnectionFailure;
            }
            // An id not in this enum gives false even if the exception code says ConnectionError,
            // because the message code takes priority.
            return false;
        }
        // Reached only when the exception carries no message code; calling equals on the constant
        // means a null exception code gives false rather than throwing.
        return DeviceManagementException.DeviceManagementExceptionCode.ConnectionError
                .equals(e.getDeviceManagementExceptionCode());
    }

    /**
     * A null or unknown id returns false, since the lookup returns null for both.
     */
    public static boolean isConnectionFailure(String messageCodeId) {
        DeviceMgtErrorCode code = findByMessageCodeId(messageCodeId);
        if (code != null) {
            return code.isConnectionFailure;
        }
        return false;
    }

    /**
     * Finds DeviceMgtErrorCode by its ID, or returns null if there is none.
     */
    public static DeviceMgtErrorCode findByMessageCodeId(String messageCodeId) {
        // Guards the equals call below, which is made on the argument.
        if (messageCodeId == null) {
            return null;
        }
        // Linear scan in declaration order returning the first constant whose id matches; values()
        // builds a new array on each call.
        DeviceMgtErrorCode values[] = DeviceMgtErrorCode.values();
        for (DeviceMgtErrorCode code : values) {
            if (messageCodeId.equals(code.getId())) {
                return code;
            }
        }
        return null;
    }
}
