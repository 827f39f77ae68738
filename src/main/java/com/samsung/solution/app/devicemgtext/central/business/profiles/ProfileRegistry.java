/*
 * Manages device profiles: the expected property values of a profile, the devices linked to it,
 * the violation state of each link and the pushing of expected values onto devices. Each mutating
 * operation does its repository work inside a transaction callback that fills a
 * ProfileOperationResult with OSGi events, event log entries and counts, and these are published
 * through sendCollectedEvents only after the callback returns. Property checks go through
 * updateProfilePropertyStatus to keep property, link and profile counters in step, and violations
 * of auto-enforced profiles are handed to enforceProfileIfRequired, which starts configuration
 * tasks in a second transaction. Scope comes from the current managed domain and, when
 * takeUserIdIntoAccount is set, the current user.
 */
package com.samsung.solution.app.devicemgtext.central.business.profiles;

import com.samsung.solution.app.devicemgt.central.localapi.property.IPropertyDataCollectionMappingProvider;
import com.samsung.solution.app.devicemgtext.central.business.profiles.model.ProfileOperationResult;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfileManagementConfiguration;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRegistry;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.IProfilesRepository;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.ProfileException.ProfileRuntimeException;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.Profile;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.ProfileStatus;
import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.PropertyProfile;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.DeviceConfigurationItem;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IDeviceConfigurationParametersService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ScheduleHistoryItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.context.IXoaContextHolderService;
import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceConfigurationService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.IResource.IResourcePropertyIds;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair;
import net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;

/**
 * This class handles the profiles management.
 * 1. Save, delete, update, get profiles and device profile.
 * 2. Notify profiles components about the profile changes.
 * 3. Enforce profile to devices.
 */
public class ProfileRegistry implements IProfilesRegistry, IServiceType {

    /**
     * Profiles category
     */
    public final static String PROFILES_CATEGORY = "Device Profiles";

    /**
     * Logger
     */
    private final static Logger logger = org.apache.log4j.Logger.getLogger(ProfileRegistry.class);

    /**
     * Default profile enforce task name
     */
    private final static String PROFILE_ENFORCE_TASK_NAME = "Profile Enforcement";

    /**
     * Compaund option to build IP range property value
     */
    private final static String IP_IP_RANGE = "IP_IP_RANGE";

    /**
     * Log Service
     */
    private final LogService logService;

    /**
     * Profiles repository
     */
    private final IProfilesRepository repository;

    /**
     * Context holder service
     */
    private final IXoaContextHolderService xoaContextHolderService;




    /**
     * Listing manager service
     */
    private final IListingManagerService listingManagerService;

    /**
     * Event log service
     */
    private final IEventLogService eventLogService;

    /**
     * Event admin
     */
    private final EventAdmin eventAdmin;

    /**
     * Transaction template
     */
    private final RethrowExceptionTransactionTemplate transactionTemplate;

    /**
     * Service message codes manager
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    /**
     * Property listing data collector
     */
    private final IPropertyDataCollectionMappingProvider propertyDataCollectionProvider;

    /**
     * Device data configuration service
     */
    private final IDeviceConfigurationService2 deviceConfigurationService;

    /**
     * Whether profiles are scoped to the current user
     */
    private final boolean takeUserIdIntoAccount;



    /**
     * Task manager service to manage device configuration task for profile enforcement
     */
    private final ITaskManagerService taskManagerService;

    /**
     * Task scheduler service to manage deferred device configuration task for profile enforcement
     */
    private final ITaskSchedulerService taskSchedulerService;

    /**
     *  Task histroy manager to save the device configuration task for under schedule mode
     */
    private final ITaskHistoryManager taskHistoryManager;

    /**
     * Configuration parameters service
     */
    private final IDeviceConfigurationParametersService configurationParametersService;

    /**
     * Profiles service constructor
     * @param repository
     * @param listingManagerService
     * @param platformTransactionManager
     * @param messageCodeManagerService
     * @param eventAdmin
     * @param logService
     * @param propertyDataCollectionProvider
     * @param deviceConfigurationService
     * @param taskManagerService
     * @param taskSchedulerService
     * @param taskHistoryManager
     */
    public ProfileRegistry(
            final IProfilesRepository repository,
            final IListingManagerService listingManagerService,
            final IXoaContextHolderService xoaContextHolderService,
            PlatformTransactionManager platformTransactionManager,
            final IMessageCodeManagerService messageCodeManagerService,
            final IEventLogService eventLogService,
            final EventAdmin eventAdmin,
            final LogService logService,
            final IPropertyDataCollectionMappingProvider propertyDataCollectionProvider,
            final IDeviceConfigurationService2 deviceConfigurationService,
            final ITaskManagerService taskManagerService,
            final ITaskSchedulerService taskSchedulerService,
            final ITaskHistoryManager taskHistoryManager,
            final IDeviceConfigurationParametersService configurationParametersService
            ) {
        // Wraps the platform transaction manager, together with the log service, in a
        // RethrowExceptionTransactionTemplate and delegates to the package-private constructor.
        // That constructor takes the template itself, so every transactional method in this class
        // runs through whichever template it was given.
        this(repository, listingManagerService, xoaContextHolderService,
                new RethrowExceptionTransactionTemplate(platformTransactionManager, logService),
                messageCodeManagerService, eventLogService, eventAdmin, logService,
                propertyDataCollectionProvider, deviceConfigurationService, taskManagerService,
                taskSchedulerService, taskHistoryManager,
                configurationParametersService);
    }

    /**
     * Profiles service constructor
     * @param repository
     * @param listingManagerService
     * @param transactionTemplate
     * @param messageCodeManagerService
     * @param eventAdmin
     * @param logService
     * @param propertyDataCollectionProvider
     * @param deviceConfigurationService
     * @param taskManagerService
     * @param taskSchedulerService
     * @param taskHistoryManager
     */
    ProfileRegistry(
            final IProfilesRepository repository,
            final IListingManagerService listingManagerService,
            final IXoaContextHolderService xoaContextHolderService,
            RethrowExceptionTransactionTemplate transactionTemplate,
            final IMessageCodeManagerService messageCodeManagerService,
            final IEventLogService eventLogService,
            final EventAdmin eventAdmin,
            final LogService logService,
            final IPropertyDataCollectionMappingProvider propertyDataCollectionProvider,
            final IDeviceConfigurationService2 deviceConfigurationService,
            final ITaskManagerService taskManagerService,
            final ITaskSchedulerService taskSchedulerService,
            final ITaskHistoryManager taskHistoryManager,
            final IDeviceConfigurationParametersService configurationParametersService) {
        // Collaborators are stored as given and none is checked for null here. A missing service
        // therefore shows up only when a method first calls it, not at construction.
        this.taskHistoryManager = taskHistoryManager;
        this.taskSchedulerService = taskSchedulerService;
        this.taskManagerService = taskManagerService;
        this.deviceConfigurationService = deviceConfigurationService;
        this.propertyDataCollectionProvider = propertyDataCollectionProvider;
        this.messageCodeManagerService = messageCodeManagerService;
        this.transactionTemplate = transactionTemplate;
        this.repository = repository;
        this.listingManagerService = listingManagerService;
        this.xoaContextHolderService = xoaContextHolderService;
        this.eventLogService = eventLogService;
        this.eventAdmin = eventAdmin;
        this.logService = logService;
        // The user-scoping flag comes from the IProfileManagementConfiguration constant, not from
        // a constructor argument. It decides whether name checks, profile listing, conflict checks
        // and ownership checks include the current user's resource id or only the managed domain.
        takeUserIdIntoAccount = IProfileManagementConfiguration.TAKE_USER_ID_INTO_ACCOUNT;
        this.configurationParametersService = configurationParametersService;
    }

    /**
     * Links devices to a profile and returns how many of the given ids were newly linked; ids
     * already linked are skipped and not counted. All work happens in one transaction callback. An
     * id that the device listing cannot resolve throws a ProfileRuntimeException and ends the
     * callback, and events are published only when execute returns a result. Example: a profile
     * already linked to [1, 2] given [2, 3, 4] processes [3, 4] and returns 2.
     */
    public int assignDevicesToProfile(final Long profileId, final Collection<Long> deviceIds) throws ProfileException {
        ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        try {
                            // The profile is fetched through getAndLockProfile because its device
                            // counter is changed below within this same transaction.
                            Profile profile = repository.getAndLockProfile(profileId);

                            // Throws a checked ProfileException for a missing profile. The catch
                            // at the end of the callback wraps it into a ProfileRuntimeException,
                            // because doInTransaction cannot declare checked exceptions.
                            checkConsistencyAndOwnership(profile);
                            if (profile == null || profile.getResourceId() == null || deviceIds == null) {
                                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                              SeverityLevelEnum.Severe,
                                                                                              "devicemgtext.pt.central.profiles.internal.error");
                                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                  messageCode);
                            }

                            // The device listing serves two purposes: it rejects ids that match no
                            // device, and it supplies the device resource whose host name and
                            // identifiers go into the events.
                            IListingService<IDevice> listingService =
                                listingManagerService.getService(IDevice.class.getName());
                            if (listingService == null) {
                                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                              SeverityLevelEnum.Severe,
                                                                                              "devicemgtext.pt.central.profiles.internal.error");
                                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                  messageCode);
                            }

                            ProfileOperationResult result = new ProfileOperationResult();
                            // Ids already linked to the profile are removed from a copy of the
                            // input. The caller's collection stays unchanged and existing links
                            // are not created a second time.
                            List<Long> alreadyRegisteredDevices = repository.listProfileDeviceIds(profile.getResourceId());
                            List<Long> deviceIdsToProcess = new ArrayList<Long>(deviceIds);
                            deviceIdsToProcess.removeAll(alreadyRegisteredDevices);

                            // The user id is read once and used for every log entry this call
                            // collects.
                            String userAccount = SecurityUtils.getUserId();

                            // The profile's property profiles are loaded once, before the loop,
                            // and cloned for each new device. A null list makes the first
                            // resolvable device fail with the internal error code.
                            Collection<PropertyProfile> propertyProfiles =
                                repository.listPropertyProfiles(profile.getResourceId(), null, null);

                            for (Long deviceId : deviceIdsToProcess) {
                                IDevice resource = listingService.getResourceById(IResourcePropertyIds.ResourceId.getId(),
                                                                                  deviceId);
                                if (resource != null) {

                                    // Only the in-memory profile counter is raised here; no save
                                    // of the profile is called in this method.
                                    profile.incrementTotalDeviceCount();

                                    // A new link starts compliant: Ok status, no violation time,
                                    // zero violated properties, and a property total taken from
                                    // the profile. It stays that way until a later check reports a
                                    // different value.
                                    DeviceProfile deviceProfile = new DeviceProfile(profile, deviceId);
                                    deviceProfile.setDeviceProfileTotalPropertiesCount(profile.getTotalPropertiesCount());
                                    deviceProfile.setDeviceProfileViolatedPropertiesCount(0);
                                    deviceProfile.setDeviceProfileStatus(ProfileStatus.Ok);
                                    deviceProfile.setDeviceProfileViolationTime(null);

                                    // Saved before the property copies are built, because each
                                    // copy links to deviceProfile.getResourceId(), which is read
                                    // after this save.
                                    repository.saveDeviceProfile(deviceProfile);

                                    if (propertyProfiles != null) {
                                        for (PropertyProfile propertyProfile : propertyProfiles) {
                                            // Each copy is cut loose from its source by clearing
                                            // its resource id. It is then bound to this device and
                                            // this link and reset to Ok with no violation time, so
                                            // earlier violation state is not carried over.
                                            PropertyProfile newPropertyProfile = new PropertyProfile(propertyProfile);
                                            newPropertyProfile.setResourceId(null);
                                            newPropertyProfile.setDeviceProfileId(deviceProfile.getResourceId());
                                            newPropertyProfile.setDeviceId(deviceId);
                                            newPropertyProfile.setStatus(ProfileStatus.Ok);
                                            newPropertyProfile.setViolationTime(null);

                                            repository.savePropertyProfile(newPropertyProfile);
                                        }
                                    } else {
                                        // Reached when the property list loaded before the loop
                                        // was null; this aborts the whole assignment.
                                        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                                      SeverityLevelEnum.Severe,
                                                                                                      "devicemgtext.pt.central.profiles.internal.error");
                                        throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                          messageCode);
                                    }

                                    // For each linked device, a ProfileAssigned event and a log
                                    // entry naming the host name and profile name are collected.
                                    // Both are sent after the callback returns.
                                    result.addOsgiEvent(createOsgiEvent("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileAssigned",
                                                                        resource, profile));
                                    result.addPlatformEventLogEntry(createEventLogEntry(userAccount, "Device \"" +
                                                                                        resource.getPropertyValue(IDeviceProperties.HostName) +
                                                                                        "\" have been assigned to profile \"" +
                                                                                        profile.getProfileName() +
                                                                                        "\""));

                                } else {
                                    // An unknown device id aborts the whole call. Devices earlier
                                    // in the loop are not reported as assigned, because the result
                                    // object is never returned.
                                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                                  SeverityLevelEnum.Normal,
                                                                                                  "devicemgtext.pt.central.profiles.device.not.found");
                                    throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                      messageCode);
                                }
                            }
                            // Counts the ids handed to the loop. Every id either gets linked or
                            // throws, so a returned value always equals the number of new links.
                            result.setDevicesProcessed(deviceIdsToProcess.size());

                            return result;

                        } catch (ProfileException e) {
                            throw new ProfileRuntimeException(e);
                        }
                    }

                });

        // Events go out only after the transaction callback has produced its result, so listeners
        // never hear about an assignment whose callback failed.
        sendCollectedEvents(result);

        return result.getDevicesProcessed();
    }

    /**
     * Removes the links between a profile and the given devices in one transaction and returns the
     * number of links removed. That number is the size of the link collection the repository
     * returns for this profile and these ids. Example: if the repository returns two links, both
     * are removed, their counters are adjusted and 2 is returned.
     */
    public int unassignDevicesFromProfile(final Long profileId, final Collection<Long> deviceIds) throws ProfileException {
        ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        try {
                            // The profile is locked before doUnassignDevice decrements its total
                            // and violated device counters.
                            Profile profile = repository.getAndLockProfile(profileId);
                            checkConsistencyAndOwnership(profile);
                            if (profile == null || profile.getResourceId() == null || deviceIds == null) {
                                throwProfileRuntimeException("Incorrect data came for profile unregistration " +
                                                             profile + " for device ids " + deviceIds,
                                                             "devicemgtext.pt.central.profiles.internal.error",
                                                             SeverityLevelEnum.Severe);
                            }
                            IListingService<IDevice> listingService =
                                listingManagerService.getService(IDevice.class.getName());
                            if (listingService == null) {
                                throwProfileRuntimeException("Error receiving listing service for " + profile +
                                                             " for device ids " + deviceIds,
                                                             "devicemgtext.pt.central.profiles.internal.error",
                                                             SeverityLevelEnum.Severe);
                            }
                            // The repository call is restricted to this profile and the given
                            // device ids. Counter updates, deletions and events are all done by
                            // doUnassignDevice.
                            Collection<DeviceProfile> deviceProfiles =
                                repository.listDeviceProfiles(profile.getResourceId(), deviceIds);
                            return doUnassignDevice(profile, deviceProfiles, listingService);
                        } catch (ProfileException e) {
                            throw new ProfileRuntimeException(e);
                        }
                    }

                });

        // Sends the ProfileUnassigned events and log entries only after the callback has returned.
        sendCollectedEvents(result);

        return result.getDevicesProcessed();
    }

    /**
     * Throw runtime exception for profile registry in case of some problem.
     * @param errorInfo Human readable error text.
     * @param exceptionType Key to message code which represents the error.
     * @param level Severity level of this exception.
     */
    private void throwProfileRuntimeException(String errorInfo, String exceptionType, SeverityLevelEnum level) {
        // The exception text is the message code's format applied with no arguments. The method
        // always throws, so code after a call to it runs only when the caller's guard condition
        // was false.
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                      level,
                                                                      exceptionType);
        throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                          messageCode);
    }

    /**
     * Makes unassignment of devices from profiles and collects operation results
     * @param profile Profile to unassign devices from.
     * @param deviceProfiles Device profile links to unassign.
     * @param listingService Listing service
     * @return All the info about what happened, except generated exceptions.
     */
    private ProfileOperationResult doUnassignDevice(final Profile profile,
                                                    final Collection<DeviceProfile> deviceProfiles,
                                                    final IListingService<IDevice> listingService) {
        // For every link, this adjusts the profile counters, deletes the device's property
        // profiles and the link itself, and records events. Example: a profile with 3 devices, 1
        // of them violated, that loses its violated link ends with 2 devices and 0 violated.
        // Shared by unassignDevicesFromProfile, doDeleteProfile and unassignDeviceFromAllProfiles.
        ProfileOperationResult result = new ProfileOperationResult();
        String userAccount = SecurityUtils.getUserId();
        for (final DeviceProfile deviceProfile : deviceProfiles) {
            // The violated counter drops only for links currently in Violated state, so each
            // violated link is taken off exactly once.
            if (ProfileStatus.Violated.equals(deviceProfile.getDeviceProfileStatus())) {
                profile.decrementViolatedDeviceCount();
            }
            profile.decrementTotalDeviceCount();

            // The property profiles for this profile and device are removed before the link
            // itself; the link's foreign resource id holds the device id.
            repository.deletePropertyProfiles(profile.getResourceId(), deviceProfile.getForeignResourceId());
            repository.deleteDeviceProfile(deviceProfile);

            // Events are recorded per removed link, so the result carries one ProfileUnassigned
            // event and one log entry for each link.
            recordOperationResult(result, listingService, profile, deviceProfile, userAccount);

        }
        // Reports the number of links handed in, which is 0 for an empty collection.
        result.setDevicesProcessed(deviceProfiles.size());
        return result;
    }

    /**
     * Collects the operation restults
     * @param result Operation roesult accumulator
     * @param listingService Listing service
     * @param profile Profile of this violation
     * @param deviceProfile Device profile where violation occured
     * @param userAccount
     */
    private void recordOperationResult(ProfileOperationResult result, final IListingService<IDevice> listingService,
            final Profile profile, final DeviceProfile deviceProfile, String userAccount) {
        // The device is looked up again through the link's foreign resource id so that the event
        // and the log entry show its host name. The lookup runs inside the caller's transaction
        // callback.
        IDevice resource = listingService.getResourceById(IResourcePropertyIds.ResourceId.getId(),
                                                          deviceProfile.getForeignResourceId());
        // The topic is a slash-separated OSGi EventAdmin topic; listeners subscribe by this
        // string, so changing it changes who receives the event.
        result.addOsgiEvent(createOsgiEvent("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileUnassigned",
                                            resource, profile));
        result.addPlatformEventLogEntry(createEventLogEntry(userAccount, "Device \"" +
                                                            resource.getPropertyValue(IDeviceProperties.HostName) +
                                                            "\" have been unassigned from profile \"" +
                                                            profile.getProfileName() +
                                                            "\""));
    }

    /**
     * Re-evaluates every property of one profile on one device against the device's current
     * values. The first transaction updates statuses and collects events and violations. The
     * events are then sent, and enforceProfileIfRequired runs a second transaction for the
     * violations. A missing profile, listing, property list or device aborts the first transaction
     * with a runtime exception.
     */
    @Override
    public void checkAllPropertiesForDevice(final Long profileId, final Long deviceId, final Calendar time)
        throws ProfileException {
        ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        try {
                            // The auto-enforce flag is read before the profile is locked. It
                            // decides whether violations found below are queued for enforcement.
                            boolean isAutoConfigured = getIsAutoConfigured(profileId);
                            Profile profile = repository.getAndLockProfile(profileId);

                            checkConsistencyAndOwnership(profile);
                            // Since checkConsistencyAndOwnership already rejects a null profile,
                            // this guard is reached for a missing resource id or a null device id.
                            if (profile == null || profile.getResourceId() == null || deviceId == null) {
                                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                              SeverityLevelEnum.Severe,
                                                                                              "devicemgtext.pt.central.profiles.internal.error");
                                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                  messageCode);
                            }
                            IListingService<IDevice> listingService =
                                listingManagerService.getService(IDevice.class.getName());
                            if (listingService == null) {
                                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                              SeverityLevelEnum.Severe,
                                                                                              "devicemgtext.pt.central.profiles.internal.error");
                                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                  messageCode);
                            }

                            ProfileOperationResult result = new ProfileOperationResult();
                            // Lists only this device's property profiles of the profile: the
                            // device filter is set and the status filter is left empty.
                            Collection<PropertyProfile> propertyProfiles =
                                repository.listPropertyProfiles(profileId, deviceId, null);
                            if (propertyProfiles == null) {
                                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                              SeverityLevelEnum.Severe,
                                                                                              "devicemgtext.pt.central.profiles.internal.error");
                                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                  messageCode);
                            }

                            // The device is fetched through a listing that requests exactly the
                            // profile's property ids plus serial number and host name. This way
                            // getPropertyValue below has a value to return for each checked
                            // property.
                            IResource device = calculateDeviceResouce(deviceId, propertyProfiles);

                            if (device == null) {
                                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                              SeverityLevelEnum.Normal,
                                                                                              "devicemgtext.pt.central.profiles.device.not.found");
                                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                  messageCode);
                            }

                            for (PropertyProfile propertyProfile : propertyProfiles) {
                                // The status from PropertyChecker is compared with the stored
                                // status. Only a change goes through updateProfilePropertyStatus,
                                // which adjusts counters and collects events; an unchanged status
                                // is just logged.
                                ProfileStatus status = PropertyChecker.checkPropertyValue(propertyProfile,
                                                                                          device.getPropertyValue(new PropertyImpl(propertyProfile.getPropertyId())));
                                if (!status.equals(propertyProfile.getStatus())) {
                                    // A second lookup through the plain device listing supplies an
                                    // IDevice for the event. calculateDeviceResouce returns an
                                    // IResource, while updateProfilePropertyStatus needs an
                                    // IDevice.
                                    IDevice deviceForEvent = listingService.getResourceById(IResourcePropertyIds.ResourceId.getId(),
                                                                                            deviceId);
                                    result.mergeResult(updateProfilePropertyStatus(profile, deviceForEvent, propertyProfile,
                                                                                   status, time));
                                    logService.log(LogService.LOG_INFO,
                                                   "profile property status changed. New status: " +
                                                   status + " property profile: " + propertyProfile);
                                } else {
                                    logService.log(LogService.LOG_INFO,
                                                   "profile property status unchanged. " + propertyProfile);
                                }

                                // A violation is queued every time it is seen, not only when the
                                // status changes. An auto-enforced profile is therefore pushed
                                // again on each check while the device stays in violation.
                                if (ProfileStatus.Violated.equals(status) && isAutoConfigured) {
                                    result.addViolatedProperty(profile, deviceId, propertyProfile.getPropertyId());
                                }
                            }

                            return result;

                        } catch (ProfileException e) {
                            throw new ProfileRuntimeException(e);
                        }
                    }

                });

        // Events are sent before enforcement starts. enforceProfileIfRequired opens its own
        // transaction after the checking transaction has returned.
        sendCollectedEvents(result);
        enforceProfileIfRequired(result);
    }

    /**
     * Checks whether profile is auto configured
     * @param profileId
     * @return Result of checking
     */
    private boolean getIsAutoConfigured(Long profileId) {
        // The first configured property, as judged by the data collection provider, with a
        // non-null auto-enforce flag decides the result. Unconfigured properties and null flags
        // are skipped, and false is returned when nothing qualifies or the list is empty. Example:
        // [A unconfigured true, B configured null, C configured false] yields false, taken from C.
        List<PropertyProfile> autoConfigProfiles = repository.listPropertyProfiles(profileId, null, null);
        if (autoConfigProfiles.size() > 0) {
            for (PropertyProfile propertyProfile : autoConfigProfiles) {
                String propertyId = propertyProfile.getPropertyId();
                if (isConfiguredProperty(propertyId)) {
                    Boolean isAutoCinfigured = propertyProfile.getAutoEnforceEnabled();
                    if (isAutoCinfigured != null) {
                        return isAutoCinfigured;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Enforces profile if required
     * @param result
     * @throws ProfileException
     */
    private void enforceProfileIfRequired(ProfileOperationResult result) throws ProfileException {

        // For every profile recorded as violated, this re-reads the auto flag and gathers the
        // stored enforcement values of its configured properties. For each violated device of that
        // profile, it turns the violated properties into IProperty values and starts one
        // configuration task for that device alone. Failure log entries and start notices are
        // collected in a separate result and sent after this transaction.
        final ProfileOperationResult enforceResult = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {

                        ProfileOperationResult enforceResult = new ProfileOperationResult();
                        String userAccount = SecurityUtils.getUserId();

                        for (Long profileId : result.getViolatedProfiles()) {

                            String profileName = result.getViolatedProfileName(profileId);

                            // The flag is read again inside this new transaction instead of
                            // trusting the first one, so a profile whose auto flag was cleared in
                            // the meantime is skipped with a warning.
                            if (!getIsAutoConfigured(profileId)) {
                                logger.warn("[Profiles Enforcement] Can't auto enforce profile which is marked as not autoconfigured. Profile Name = " +
                                            profileName);
                                continue;
                            }

                            List<PropertyProfile> propertyProfiles = repository.listPropertyProfiles(profileId, null, null);
                            // A null property list ends the whole callback with a single failure
                            // log entry. Profiles later in the iteration are not handled in this
                            // call.
                            if (propertyProfiles == null) {
                                logger.error("[Profiles Enforcement] Can't find any profile property. Profile = " + profileName);
                                enforceResult.addPlatformEventLogEntry(createEventLogEntry(
                                    userAccount, "Failed to automatically enforce profile " + profileName));
                                return enforceResult;
                            }

                            // Maps property id to stored enforcement value, but only for
                            // configured properties. If a property id appears more than once, the
                            // last entry wins.
                            Map<String, String> enforcementValues = new HashMap<String, String>();
                            for (PropertyProfile propertyProfile : propertyProfiles) {
                                String propertyId = propertyProfile.getPropertyId();
                                if (isConfiguredProperty(propertyId)) {
                                    enforcementValues.put(propertyProfile.getPropertyId(), propertyProfile.getEnforcementValue());
                                }
                            }

                            // Gives, for this profile, a map from device id to the ids of the
                            // properties found violated during the check.
                            Map<Long, Set<String>> violatedProperties = result.getProfileViolatedProperties(profileId);
                            for (Entry<Long, Set<String>> entry : violatedProperties.entrySet()) {

                                Collection<IProperty<?>> deviceViolatedProperties = new HashSet<IProperty<?>>();
                                Set<String> violatedIds = entry.getValue();

                                for (String violatedId : violatedIds) {
                                    // Unconfigured property ids cannot be set on a device and are
                                    // skipped with a warning, not treated as failures.
                                    if (!isConfiguredProperty(violatedId)) {
                                        logger.warn("[Profiles Enforcement] enforceProfileIfRequired: Violated property skipped due to unconfigured: " +
                                                     violatedId);
                                        continue;
                                    }
                                    String enforcementValue = enforcementValues.get(violatedId);
                                    // A violated configured property with no stored value ends the
                                    // whole callback with a failure entry. Remaining devices and
                                    // profiles are not processed.
                                    if (enforcementValue == null) {
                                        logger.error("[Profiles Enforcement] enforceProfileIfRequired: Couldn't find enforcement value for violated property: " +
                                                    violatedId);
                                        enforceResult.addPlatformEventLogEntry(createEventLogEntry(
                                            userAccount, "Failed to automatically enforce profile " + profileName));
                                        return enforceResult;
                                    }

                                    // Keeps the text after the first "|". Example: "X|42" becomes
                                    // "42". A value without "|", or one starting with "|", is kept
                                    // whole, because extractStringPostfix only cuts when the
                                    // separator sits after index 0.
                                    enforcementValue = extractStringPostfix(enforcementValue, "|");

                                    // createProfileProperties can return null or an empty
                                    // collection, which is why the isNotEmpty check guards the
                                    // addAll.
                                    Collection<IProperty<?>> properties = createProfileProperties(violatedId, enforcementValue);
                                    if (CollectionUtils.isNotEmpty(properties)) {
                                        deviceViolatedProperties.addAll(properties);
                                    }
                                }

                                List<Long> deviceIds = new ArrayList<Long>();
                                Long deviceId = entry.getKey();

                                // A device with nothing convertible is logged and skipped without
                                // a failure log entry.
                                if (CollectionUtils.isEmpty(deviceViolatedProperties)) {
                                    logger.error("[Profiles Enforcement] enforceProfileIfRequired: Failed to initialize device (id=" +
                                                deviceId + ") propertes to enforce profile (name=" + profileName + ")");
                                    continue;
                                }

                                // A one-element list per device means each violated device gets
                                // its own task carrying only its own violated properties.
                                deviceIds.add(deviceId);

                                try {
                                    ITask dataCollectionTask = deviceConfigurationService.createRunnableTask(deviceIds,
                                                                                                             deviceViolatedProperties);
                                    taskManagerService.start(dataCollectionTask);
                                    enforceResult.addPlatformEventLogEntry(createEventLogEntry(userAccount,
                                                                            "Automatic enforcement started for profile " + profileName));
                                } catch (DeviceManagementException | TaskManagerException e) {
                                    logger.error("[Profiles Enforcement] enforceProfileIfRequired: Device configuration task failed for profile enforcement.", e);
                                    enforceResult.addPlatformEventLogEntry(createEventLogEntry(userAccount,
                                        "Device configuration failed for automatic profile " + profileName +
                                        " enforcement"));
                                }
                            }
                        }

                        return enforceResult;
                    }

                });

        // Sends the enforcement log entries only after the enforcement transaction has returned.
        sendCollectedEvents(enforceResult);
    }

    /**
     * Checks one reported property value against every profile that links this device with that
     * property. A ProfileException for one profile is logged and skipped, so the other profiles
     * are still checked in the same transaction. Violations of auto-enforced profiles are passed
     * on to enforceProfileIfRequired afterwards.
     */
    @Override
    public void checkNewPropertyValue(final Long deviceId, final String propertyId, final Object propertyValue,
                                      final Calendar time) throws ProfileException {
        ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        ProfileOperationResult profileOperationResult = new ProfileOperationResult();

                        Collection<Long> profileIds =
                            repository.listProfileIdsForDeviceAndProperty(deviceId, propertyId);
                        // A null id list ends with an empty result, so no events are sent and
                        // nothing is enforced. An empty list reaches the loop and does nothing.
                        if (profileIds == null) {
                            logService.log(LogService.LOG_ERROR,
                                           "profile properties not found for device. Device ID:" + deviceId);
                            return profileOperationResult;
                        }

                        IListingService<IDevice> listingService =
                            listingManagerService.getService(IDevice.class.getName());
                        if (listingService == null) {
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                          SeverityLevelEnum.Severe,
                                                                                          "devicemgtext.pt.central.profiles.internal.error");
                            throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                              messageCode);
                        }

                        // The device is resolved once and reused for the events of every profile.
                        // An unknown device aborts the whole callback with the internal error
                        // code.
                        IDevice device =
                            listingService.getResourceById(IResourcePropertyIds.ResourceId.getId(), deviceId);
                        if (device == null) {
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                          SeverityLevelEnum.Severe,
                                                                                          "devicemgtext.pt.central.profiles.internal.error");
                            throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                              messageCode);

                        }

                        for (Long profileId : profileIds) {
                            try {
                                boolean isAutoConfigured = getIsAutoConfigured(profileId);
                                Profile profile = repository.getAndLockProfile(profileId);

                                checkConsistencyAndOwnership(profile);

                                PropertyProfile propertyProfile =
                                    repository.getPropertyProfile(profileId, deviceId, propertyId);

                                // The reported value is checked directly; nothing is read from the
                                // device here.
                                ProfileStatus status = PropertyChecker.checkPropertyValue(propertyProfile, propertyValue);
                                if (!status.equals(propertyProfile.getStatus())) {
                                    logService.log(LogService.LOG_INFO,
                                                   "profile property status changed. New status: " +
                                                   status + " property profile: " + propertyProfile);
                                    profileOperationResult.mergeResult(updateProfilePropertyStatus(profile, device, propertyProfile, status,
                                                                                                   time));
                                }

                                if (ProfileStatus.Violated.equals(status) && isAutoConfigured) {
                                    profileOperationResult.addViolatedProperty(profile, deviceId, propertyProfile.getPropertyId());
                                }
                            } catch (ProfileException e) {
                                logService.log(LogService.LOG_ERROR,
                                               "Error processing profile. Profile ID:" + profileId +
                                               " property ID:" + propertyId,
                                               e);
                            }
                        }

                        return profileOperationResult;
                    }

                });

        sendCollectedEvents(result);
        enforceProfileIfRequired(result);
    }

    /**
     * Same flow as checkNewPropertyValue, but for a map of property id to value. Entries whose
     * property the profile does not hold give a null property profile and are skipped. Example:
     * values for {A, B} against a profile holding only A check A alone.
     */
    @Override
    public void checkNewPropertyValues(final Long deviceId, final Map<String, Object> propertyValues,
                                       final Calendar time) throws ProfileException {
        ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        ProfileOperationResult profileOperationResult = new ProfileOperationResult();

                        // Candidate profiles are looked up for this device and the map's key set
                        // in one repository call.
                        Collection<Long> profileIds =
                            repository.listProfileIdsForDeviceAndProperties(deviceId, propertyValues.keySet());
                        if (profileIds == null) {
                            logService.log(LogService.LOG_ERROR,
                                           "profile properties not found for device. Device ID:" + deviceId);
                            return profileOperationResult;
                        }

                        IListingService<IDevice> listingService =
                            listingManagerService.getService(IDevice.class.getName());
                        if (listingService == null) {
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                          SeverityLevelEnum.Severe,
                                                                                          "devicemgtext.pt.central.profiles.internal.error");
                            throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                              messageCode);
                        }

                        IDevice device =
                            listingService.getResourceById(IResourcePropertyIds.ResourceId.getId(), deviceId);
                        if (device == null) {
                            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                          SeverityLevelEnum.Severe,
                                                                                          "devicemgtext.pt.central.profiles.internal.error");
                            throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                              messageCode);

                        }

                        for (Long profileId : profileIds) {
                            try {
                                boolean isAutoConfigured = getIsAutoConfigured(profileId);
                                Profile profile = repository.getAndLockProfile(profileId);

                                checkConsistencyAndOwnership(profile);

                                // For each candidate profile, every entry of the map is tried, so
                                // one profile can collect several status changes and several
                                // queued violations in one pass.
                                for (Entry<String, Object> propertyValuesEntry : propertyValues.entrySet()) {
                                    PropertyProfile propertyProfile =
                                        repository.getPropertyProfile(profileId, deviceId,
                                                                      propertyValuesEntry.getKey());

                                    if (propertyProfile != null) {
                                        ProfileStatus status = PropertyChecker.checkPropertyValue(propertyProfile,
                                                                                                  propertyValuesEntry.getValue());
                                        if (!status.equals(propertyProfile.getStatus())) {
                                            logService.log(LogService.LOG_INFO,
                                                           "profile property status changed. New status: " +
                                                           status + " property profile: " + propertyProfile);
                                            profileOperationResult.mergeResult(updateProfilePropertyStatus(profile, device,
                                                                                                           propertyProfile, status,
                                                                                                           time));
                                        }

                                        if (ProfileStatus.Violated.equals(status) && isAutoConfigured) {
                                            profileOperationResult.addViolatedProperty(profile, deviceId, propertyProfile.getPropertyId());
                                        }
                                    }
                                }

                            } catch (ProfileException e) {
                                // Catching per profile keeps one failing profile from discarding
                                // the changes and events already collected for the others.
                                logService.log(LogService.LOG_ERROR,
                                               "Error processing profile. Profile ID:" + profileId +
                                               " property IDs:" + propertyValues.keySet(),
                                               e);
                            }
                        }

                        return profileOperationResult;
                    }

                });

        sendCollectedEvents(result);
        enforceProfileIfRequired(result);
    }

    /**
     * Applies one property status change and keeps the link and profile counters consistent with
     * it. The result holds at most one OSGi event and one log entry, and devicesProcessed becomes
     * 1 only when the link's own status flips. A null status, an unchanged status, or a status
     * other than Violated and Ok returns an empty result. Changes are made on objects returned by
     * the repository; no save call is made here.
     */
    private ProfileOperationResult updateProfilePropertyStatus(final Profile profile, final IDevice device,
                                                               final PropertyProfile propertyProfileState,
                                                               final ProfileStatus resultStatus, final Calendar violationTime)
        throws ProfileException {
        ProfileOperationResult result = new ProfileOperationResult();
        if (resultStatus != null && !resultStatus.equals(propertyProfileState.getStatus())) {
            if (ProfileStatus.Violated.equals(resultStatus)) {
                // The violation time is the time passed in by the caller, not the current clock.
                propertyProfileState.setViolationTime(violationTime);
                propertyProfileState.setStatus(ProfileStatus.Violated);

                DeviceProfile deviceProfile = repository.getDeviceProfile(propertyProfileState.getDeviceProfileId());
                // A missing link or device throws a checked ProfileException. The per-profile
                // catch in the check-new-value methods logs it; checkAllPropertiesForDevice wraps
                // it into a runtime exception.
                if (deviceProfile == null || device == null) {
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                  SeverityLevelEnum.Severe,
                                                                                  "devicemgtext.pt.central.profiles.internal.error");
                    throw new ProfileException(messageCode.getMessageFormat().format(null),
                                               messageCode);
                }
                // Example: a link at 0 violated properties in Ok state goes to 1 and Violated, the
                // profile's violated device count rises by one, and a ProfileViolated event is
                // collected. A second violated property takes it to 2 with no new event.
                deviceProfile.incrementViolatedPropertyCount();

                if (ProfileStatus.Ok.equals(deviceProfile.getDeviceProfileStatus())) {
                    deviceProfile.setDeviceProfileStatus(ProfileStatus.Violated);
                    deviceProfile.setDeviceProfileViolationTime(violationTime);

                    profile.incrementViolatedDeviceCount();

                    result.addOsgiEvent(createOsgiEvent("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileViolated", device,
                                                        profile));
                    result.addPlatformEventLogEntry(createEventLogEntry(SecurityUtils.getUserId(), "Device \"" +
                                                                        device.getPropertyValue(IDeviceProperties.HostName) +
                                                                        "\" violated the profile \"" +
                                                                        profile.getProfileName() +
                                                                        "\""));
                    result.setDevicesProcessed(1);
                }
            } else if (ProfileStatus.Ok.equals(resultStatus)) {
                propertyProfileState.setViolationTime(null);
                propertyProfileState.setStatus(ProfileStatus.Ok);

                DeviceProfile deviceProfile = repository.getDeviceProfile(propertyProfileState.getDeviceProfileId());
                if (deviceProfile == null || device == null) {
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                  SeverityLevelEnum.Severe,
                                                                                  "devicemgtext.pt.central.profiles.internal.error");
                    throw new ProfileException(messageCode.getMessageFormat().format(null),
                                               messageCode);
                }

                deviceProfile.decrementViolatedPropertyCount();

                // Example: a link at 2 violated properties loses one and stays Violated at 1. When
                // the next property clears, it reaches 0, returns to Ok with no violation time,
                // the profile's violated device count drops by one, and a
                // ProfileViolationClalrified event is collected.
                if (deviceProfile.getDeviceProfileViolatedPropertiesCount() == 0) {
                    deviceProfile.setDeviceProfileStatus(ProfileStatus.Ok);
                    deviceProfile.setDeviceProfileViolationTime(null);

                    profile.decrementViolatedDeviceCount();

                    result.addOsgiEvent(createOsgiEvent("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileViolationClalrified",
                                                        device, profile));
                    result.addPlatformEventLogEntry(createEventLogEntry(SecurityUtils.getUserId(), "Device \"" +
                                                                        device.getPropertyValue(IDeviceProperties.HostName) +
                                                                        "\" no longer violate the profile \"" +
                                                                        profile.getProfileName() +
                                                                        "\""));
                    result.setDevicesProcessed(1);
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Builds a property set from every property id of the given profiles plus serial number and
     * host name, then asks the listing manager for a device listing limited to that set. Returns
     * the device with the given resource id; the caller treats null as device-not-found. A missing
     * listing throws a checked ProfileException.
     */
    private IResource calculateDeviceResouce(final Long deviceId, Collection<PropertyProfile> propertyProfiles)
        throws ProfileException {
        Collection<IProperty<?>> properties = new HashSet<IProperty<?>>();
        for (PropertyProfile propertyProfile : propertyProfiles) {
            properties.add(new PropertyImpl(propertyProfile.getPropertyId()));
        }
        properties.add(IDeviceProperties.SerialNumber);
        properties.add(IDeviceProperties.HostName);

        IListingService<IResource> listingService =
            listingManagerService.getService(IDevice.class.getName(), properties);
        if (listingService == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                          SeverityLevelEnum.Severe,
                                                                          "devicemgtext.pt.central.profiles.internal.error");
            throw new ProfileException(messageCode.getMessageFormat().format(null),
                                       messageCode);
        }

        return listingService.getResourceById(IResourcePropertyIds.ResourceId.getId(),
                                              deviceId);
    }

    /**
     * Creates a profile and its profile-level property entries in one transaction and returns the
     * saved Profile. A null property list fails with a ProfileException before any transaction
     * starts. deviceIds feeds only the auto-enforce conflict check; this method links no devices.
     * configuredProperties must not be null, because saveEnforcedProfileProperty rejects it and
     * rolls the work into an exception.
     */
    public Profile createProfile(final String name, final List<PropertyProfile> propertyStates,
                                 final List<Long> deviceIds,
                                 final List<Map<String, String>> configuredProperties,
                                 final boolean autoConfigured) throws ProfileException {
        if (propertyStates != null) {
            ProfileOperationResult result = transactionTemplate.execute(
                    new TransactionCallback<ProfileOperationResult>() {

                        @Override
                        public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                            Long userId = SecurityUtils.getUserResourceId();
                            Long managedDomainId = calculateCurrentManagedDomain();
                            String userAccount = SecurityUtils.getUserId();

                            // With user scoping on, names only need to be unique per user within
                            // the domain; otherwise, per domain. Any count above 0 rejects the
                            // name. Example: with scoping off, two users in the same domain cannot
                            // both create a profile with the same name.
                            if (takeUserIdIntoAccount) {

                                Long profilesCountWithCurrentName = repository.getProfileCount(name, userId, managedDomainId);
                                if (profilesCountWithCurrentName > 0) {
                                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                                  SeverityLevelEnum.Normal,
                                                                                                  "devicemgtext.pt.central.profiles.profile.name.already.existing");
                                    throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                      messageCode);
                                }
                            } else {

                                Long profilesCountWithCurrentName = repository.getProfileCount(name, null, managedDomainId);
                                if (profilesCountWithCurrentName > 0) {
                                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                                  SeverityLevelEnum.Normal,
                                                                                                  "devicemgtext.pt.central.profiles.profile.name.already.existing");
                                    throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null),
                                                                      messageCode);
                                }
                            }

                            // The conflict check runs before anything is saved, so a rejected
                            // auto-enforced profile leaves no records behind.
                            resolveAutoConfiguredProfileConflict(propertyStates, deviceIds, autoConfigured);

                            ProfileOperationResult profileOperationResult = new ProfileOperationResult();
                            Profile profile = new Profile();
                            profile.setProfileName(name);
                            profile.setUserResourceId(userId);
                            profile.setManagedDomainResourceId(managedDomainId);
                            // The property total is the number of entries given.
                            // assignDevicesToProfile later copies it onto each new link.
                            profile.setTotalPropertiesCount(propertyStates.size());

                            // The id returned by saveProfile ties every property entry below to
                            // this profile.
                            Long profileId = repository.saveProfile(profile);
                            for (PropertyProfile propertyProfileState : propertyStates) {

                                // Each entry is a copy stamped with this profile, domain and user.
                                // Clearing device id, link id and status keeps these entries
                                // unbound to any device.
                                PropertyProfile propertyProfile = new PropertyProfile(propertyProfileState);
                                propertyProfile.setProfileId(profileId);
                                propertyProfile.setManagedDomainResourceId(managedDomainId);
                                propertyProfile.setUserResourceId(userId);

                                propertyProfile.setDeviceId(null);
                                propertyProfile.setDeviceProfileId(null);
                                propertyProfile.setStatus(null);

                                repository.savePropertyProfile(propertyProfile);
                            }

                            // Runs after the entries are saved because it reads them back from the
                            // repository and sets the enforcement value and auto flag on the
                            // configured ones.
                            saveEnforcedProfileProperty(profileId, configuredProperties, autoConfigured);

                            profileOperationResult.setProfile(profile);
                            // A ProfileCreated event carrying a snapshot of the new profile and a
                            // creation log entry are collected, then sent once the callback
                            // returns.
                            profileOperationResult.addOsgiEvent(createOsgiEvent("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileCreated",
                                                                                profile));
                            profileOperationResult.addPlatformEventLogEntry(createEventLogEntry(userAccount,
                                                                                                "Profile with name \"" +
                                                                                                name +
                                                                                                "\" has been created"));

                            return profileOperationResult;

                    }

                });

            sendCollectedEvents(result);
            return result.getProfile();
        }
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe,
                                                                      "devicemgtext.pt.central.profiles.internal.error");
        throw new ProfileException(messageCode.getMessageFormat().format(null), messageCode);
    }

    /**
     * Resolve profile auto enforce conflicts with another profiles.
     * @param propertyStates
     * @param deviceIds
     * @param autoConfigured
     * @throws ProfileRuntimeException if there is auto enfoce conflict
     */
    private void resolveAutoConfiguredProfileConflict(final List<PropertyProfile> propertyStates,
            final List<Long> deviceIds, final boolean autoConfigured) throws ProfileRuntimeException {
        // A profile that is not auto-enforced cannot conflict with anything, so the check is
        // skipped entirely.
        if (autoConfigured == false) {
            return;
        }
        // With scoping off, the user filter is null, so listing and both containment checks cover
        // the whole managed domain.
        Long userId = takeUserIdIntoAccount ? SecurityUtils.getUserResourceId() : null;
        Long managedDomainId = calculateCurrentManagedDomain();

        // Lists existing profiles in scope with no search text and no sort field.
        List<Profile> profiles = repository.listProfiles(managedDomainId, userId, null, null, false);
        for (Profile existingProfile : profiles) {
            Long existingProfileId = existingProfile.getResourceId();
            // Only auto-enforced profiles can conflict. When this is called from
            // saveProfileAutoEnforceEnabled, the profile being switched on is still stored as not
            // auto-enforced, so it is skipped here and not compared with itself.
            if (getIsAutoConfigured(existingProfileId) == false) {
                continue;
            }

            // check for at least one intersected property
            boolean bIntersectProperties = false;
            // Only configured properties count toward an overlap, and the search stops at the
            // first shared one.
            for (PropertyProfile propertyProfile : propertyStates) {
                if (isConfiguredProperty(propertyProfile.getPropertyId())) {
                    if (repository.isProfileContainsProperty(existingProfileId, propertyProfile.getPropertyId(), userId, managedDomainId)) {
                        bIntersectProperties = true;
                        break;
                    }
                }
            }

            if (bIntersectProperties) {
                // check for all selected devices for profile which contain
                // intersected properties
                for (Long deviceId : deviceIds) {
                    // Example: existing auto profile A holds configured property X and device 7. A
                    // new auto profile with X and devices [7, 9] is rejected, and the message is
                    // formatted with A's name.
                    if (repository.isProfileContainsDevice(existingProfileId, deviceId, userId, managedDomainId)) {
                        logger.error("[Profiles Enforcement] resolveAutoConfiguredProfileConflict: Created profile can't be auto enforced due to conflicts with another profiles");
                        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                SeverityLevelEnum.Normal,
                                "devicemgtext.pt.central.profiles.profile.auto.enforced");
                        throw new ProfileRuntimeException(messageCode.getMessageFormat().format(
                                new Object[] { existingProfile.getProfileName() }), messageCode);
                    }
                }
            }
        }
    }

    /**
     * A null id fails with the profile-not-found code before any transaction starts. Otherwise one
     * transaction runs doDeleteProfile and its events are sent afterwards.
     */
    public void deleteProfile(final Long profileId) throws ProfileException {
        if (profileId != null) {
            ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        return doDeleteProfile(profileId);
                    }

                });

            sendCollectedEvents(result);
        } else {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                          SeverityLevelEnum.Normal,
                                                                          "devicemgtext.pt.central.profiles.profile.not.found");
            throw new ProfileException(messageCode.getMessageFormat().format(null), messageCode);
        }
    }

    /**
     * Deletes selected Profile
     *
     * @param profileId
     *            Profile id to delete
     * @return Operation result
     */
    private ProfileOperationResult doDeleteProfile(
        final Long profileId) {
        // Deletion order matters: first all device links are removed through doUnassignDevice,
        // with counters, per-device property profiles and ProfileUnassigned events. Then the
        // ProfileDeleted event is built, the remaining property profiles of the profile are
        // deleted without a device filter, and finally the profile itself. Checked exceptions are
        // wrapped so callers inside transaction callbacks can let them propagate.
        try {
            // This guard matters for the managed-domain path, where ids come from the repository,
            // not from a caller already checked for null.
            if (profileId == null) {
                throwProfileRuntimeException("Cannot delete profile with null id.",
                                             "devicemgtext.pt.central.profiles.internal.error",
                                             SeverityLevelEnum.High);
            }
            Profile profile = repository.getAndLockProfile(profileId);
            checkConsistencyAndOwnership(profile);
            String userAccount = SecurityUtils.getUserId();
            IListingService<IDevice> listingService =
                listingManagerService.getService(IDevice.class.getName());
            if (listingService == null) {
                throwProfileRuntimeException("Error receiving listing service for " + profile,
                                             "devicemgtext.pt.central.profiles.internal.error",
                                             SeverityLevelEnum.Severe);
            }

            // All links of the profile, with no device or status filter, are passed to
            // doUnassignDevice.
            List<DeviceProfile> deviceProfiles =
                repository.listDeviceProfiles(profile.getResourceId(), null, null);
            ProfileOperationResult profileOperationResult =
                doUnassignDevice(profile, deviceProfiles, listingService);

            // The event is built while the profile still carries its resource id and fields,
            // before the repository deletes it.
            profileOperationResult.addOsgiEvent(createOsgiEvent("com/samsung/solution/app/devicemgtext/central/localapi/profiles/model/ProfileDeleted", profile));
            profileOperationResult.addPlatformEventLogEntry(createEventLogEntry(userAccount,
                                                                                "Profile with name \"" +
                                                                                profile.getProfileName() +
                                                                                "\" has been deleted"));
            //delete profile together with all linked property profiles that are left.
            repository.deletePropertyProfiles(profileId, null);
            repository.deleteProfile(profile);

            return profileOperationResult;
        } catch (ProfileException e) {
            throw new ProfileRuntimeException(e);
        }
    }

    @Override
    public void deleteProfilesByManagedDomain(final Long managedDomainId) throws ProfileException {
        // Deletes every profile of the given domain in a single transaction and merges the results
        // so that all events are sent together afterwards. A runtime failure on any profile ends
        // the callback, and then no events are sent. A null id list deletes nothing.
        ProfileOperationResult result = transactionTemplate.execute(
                new TransactionCallback<ProfileOperationResult>() {

                    @Override
                    public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                        ProfileOperationResult profileOperationResult = new ProfileOperationResult();
                        List<Long> profileIds = repository.listProfileIdsForManagedDomain(managedDomainId);
                        if (profileIds != null) {
                            for (Long profileId : profileIds) {

                                ProfileOperationResult singleDeletionResult = doDeleteProfile(profileId);
                                profileOperationResult.mergeResult(singleDeletionResult);
                            }
                        }
                        return profileOperationResult;
                    }

                });

        sendCollectedEvents(result);
    }

    @Override
    public void unassignDeviceFromAllProfiles(final Long deviceId)
        throws ProfileException {
        // Removes a device from every profile it is linked to in one transaction. Each link is
        // processed on its own with its owning profile, so each profile's counters are adjusted
        // separately.
        ProfileOperationResult result = transactionTemplate.execute(new TransactionCallback<ProfileOperationResult>() {
            @Override
            public ProfileOperationResult doInTransaction(TransactionStatus transactionStatus) {
                IListingService<IDevice> listingService =
                    listingManagerService.getService(IDevice.class.getName());
                if (listingService == null) {
                    throwProfileRuntimeException("Error receiving listing service.",
                                                 "devicemgtext.pt.central.profiles.internal.error",
                                                 SeverityLevelEnum.Severe);
                }
                Collection<DeviceProfile> deviceProfiles =
                    repository.listDeviceProfiles(null, deviceId, null);
                ProfileOperationResult operationResult = new ProfileOperationResult();
                if (deviceProfiles != null) {
                    for (DeviceProfile deviceProfile : deviceProfiles) {
                        // The owning profile is fetched and locked per link, so a device linked to
                        // N profiles locks N profiles in this transaction.
                        Profile profile =
                            repository.getAndLockProfile(deviceProfile.getDeviceProfileProfileId());
                        // A single-element list lets doUnassignDevice work on exactly this link
                        // and this profile.
                        ProfileOperationResult singleOperationResult = doUnassignDevice(profile,
                                                               Collections.singletonList(deviceProfile),
                                                               listingService);
                        operationResult.mergeResult(singleOperationResult);

                    }
                }
                return operationResult;
            }
        });
        sendCollectedEvents(result);
    }

    /**
     * Calculates current managed domain basing on current user and context
     *
     * @return Current managed domain
     */
    private Long calculateCurrentManagedDomain() {
        // Returns null when there is no context or no managed domain. That null then goes into
        // repository queries and new records as the domain scope.
        IXoaContext xoaContext = xoaContextHolderService.getXoaContext();
        if (xoaContext != null) {
            IManagedDomain managedDomain = xoaContext.getManagedDomain();
            if (managedDomain != null) {
                return managedDomain.getResourceId();
            }
        }

        return null;
    }

    /**
     * Checks profile state consistency or throws exception if profile is invalid or not owned by this user.
     *
     * @param profile
     *            Profile object to check
     * @throws ProfileException
     *             If something is wrong with profile.
     */
    private void checkConsistencyAndOwnership(final Profile profile) throws ProfileException {
        // A null profile is reported as not found with Normal severity, separate from the Severe
        // internal error used for the user check that follows.
        if (profile == null) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                          SeverityLevelEnum.Normal,
                                                                          "devicemgtext.pt.central.profiles.profile.not.found");
            throw new ProfileException(messageCode.getMessageFormat().format(null), messageCode);
        }
        if (takeUserIdIntoAccount) {
            Long userResourceId = SecurityUtils.getUserResourceId();
            if (userResourceId != null && userResourceId.equals(profile.getUserResourceId())) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                              SeverityLevelEnum.Severe,
                                                                              "devicemgtext.pt.central.profiles.internal.error");
                throw new ProfileException(messageCode.getMessageFormat().format(null), messageCode);
            }
        }
    }

    /**
     * Builds an entry for the application system event log with this registry's interface name as
     * source, Information type, the profiles category and the given user account. The entry is
     * only created here; sendCollectedEvents adds it to the log later.
     */
    private IEventLogEntry createEventLogEntry(String userAccount, String message) {
        return eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
                                        IProfilesRegistry.class.getName(),
                                        EventTypeEnum.Information,
                                        message,
                                        PROFILES_CATEGORY,
                                        userAccount);
    }

    /**
     * Builds an event about a device with the registry's identity, the device as resource, its
     * ids, serial number, host name, creation time and profile data. Optional values go in only
     * when present, because Hashtable rejects null values with a NullPointerException.
     */
    private org.osgi.service.event.Event createOsgiEvent(String topic, IDevice device, Profile profile) {
        Dictionary<String, Object> eventParameters = new Hashtable<String, Object>();
        eventParameters.put("providerId",
                            getProviderId());
        eventParameters.put("serviceId",
                            getId());
        eventParameters.put("EventResourceKey",
                            device);
        if (device.getResourceId() != null) {
            eventParameters.put(IResourcePropertyIds.ResourceId.getId(),
                                device.getResourceId());
        }
        if (device.getManagedDomainResourceId() != null) {
            eventParameters.put(IResourcePropertyIds.ManagedDomainResourceId.getId(),
                                device.getManagedDomainResourceId());
        }
        if (device.getUserResourceId() != null) {
            eventParameters.put(IResourcePropertyIds.UserResourceId.getId(),
                                device.getUserResourceId());
        }

        eventParameters.put("deviceId",
                            device.getResourceId());

        // A missing serial number or host name is logged and the key is left out of the event, so
        // listeners must handle its absence.
        String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
        if (serialNumber != null) {
            eventParameters.put("deviceSerialNumber",
                                serialNumber);
        } else {
            logService.log(LogService.LOG_ERROR,
                           "serial number is undefined for device id:" + device.getResourceId());
        }

        String hostName = device.getPropertyValue(IDeviceProperties.HostName);
        if (hostName != null) {
            eventParameters.put("deviceHostName", hostName);
        } else {
            logService.log(LogService.LOG_ERROR,
                           "host name is undefined for device id:" + device.getResourceId());
        }
        // The time is taken when the event is built, inside the transaction, not when it is sent.
        eventParameters.put("time", Calendar.getInstance());

        addProfileInfo(eventParameters, profile);

        return new org.osgi.service.event.Event(topic, eventParameters);
    }

    /**
     * Builds an event about a profile alone, using the profile's own resource, domain and user ids
     * as resource keys. The time is stamped after the profile data is added.
     */
    private org.osgi.service.event.Event createOsgiEvent(String topic, Profile profile) {
        Dictionary<String, Object> eventParameters = new Hashtable<String, Object>();
        eventParameters.put("providerId",
                            getProviderId());
        eventParameters.put("serviceId",
                            getId());
        eventParameters.put("EventResourceKey",
                            profile);
        if (profile.getResourceId() != null) {
            eventParameters.put(IResourcePropertyIds.ResourceId.getId(),
                                profile.getResourceId());
        }
        if (profile.getManagedDomainResourceId() != null) {
            eventParameters.put(IResourcePropertyIds.ManagedDomainResourceId.getId(),
                                profile.getManagedDomainResourceId());
        }
        if (profile.getUserResourceId() != null) {
            eventParameters.put(IResourcePropertyIds.UserResourceId.getId(),
                                profile.getUserResourceId());
        }

        addProfileInfo(eventParameters, profile);

        eventParameters.put("time", Calendar.getInstance());

        return new org.osgi.service.event.Event(topic, eventParameters);
    }

    /**
     * Sends collected event log entries and OSGi events.
     *
     * @param result
     */
    private void sendCollectedEvents(ProfileOperationResult result) {
        // Log entries are written first. A failure on one entry is logged and the rest are still
        // written. Then the OSGi events are passed to sendEvent, which EventAdmin delivers
        // synchronously to handlers before returning. A null list of either kind is skipped.
        if (result.getPlatformEventLogEntries() != null) {
            for (IEventLogEntry eventLogEntry : result.getPlatformEventLogEntries()) {
                try {
                    eventLogService.addEvent(IEventLogService.SystemEventLogIds.Application.name(), eventLogEntry);
                } catch (LogException e) {
                    logService.log(LogService.LOG_ERROR,
                                   "Cannot write event log entry",
                                   e);
                }
            }
        }
        if (result.getOsgiEvents() != null) {
            for (org.osgi.service.event.Event e : result.getOsgiEvents()) {
                eventAdmin.sendEvent(e);
            }
        }
    }

    /**
     * Used as the "serviceId" value in every event built here.
     */
    public String getId() {
        return ProfileRegistry.class.getName();
    }

    /**
     * Used as the "providerId" value in every event built here.
     */
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "Java";
    }

    public String getServiceClassName() {
        return IProfilesRegistry.class.getName();
    }

    /**
     * Adds the profile id and a snapshot of the profile to the event. The "ResourceMap" entry is
     * created on the first call for a dictionary and reused afterwards, and under its "Profile"
     * key it names the dictionary key that holds the snapshot.
     */
    private void addProfileInfo(final Dictionary<String, Object> eventParameters, Profile profile) {
        if (eventParameters.get("ResourceMap") == null) {
            eventParameters.put("ResourceMap",
                                new HashMap<String, String>());
        }

        Profile p = new Profile();
        try {
            // BeanUtils.copyProperties copies readable properties of the profile onto a new bean,
            // so the event holds its own Profile object. If copying fails, the bean may stay
            // empty; this is only logged.
            BeanUtils.copyProperties(p, profile);

        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR,
                           "Could not add Profile data to event context! Profile will be empty.");
        }

        if (p.getProfileName() == null) {
            logService.log(LogService.LOG_ERROR,
                           "profile name is undefined for profile:" + profile);
        }

        eventParameters.put("profileId", p.getResourceId());

        // The key is "Profile" followed by the current milliseconds, for example "Profile123". The
        // map entry "Profile" → "Profile123" lets listeners find the snapshot stored under
        // "Profile123".
        String profileResKey = "Profile" + System.currentTimeMillis();

        ((Map<String, String>)eventParameters.get("ResourceMap")).put("Profile",
                                                                      profileResKey);
        eventParameters.put(profileResKey, p);

    }

    @Transactional(readOnly = true)
    public List<Profile> getProfiles(String search, String sortField, boolean sortDirection) {
        // Profiles are always limited to the current managed domain, and also to the current user
        // when scoping is on. Search and sort are passed through to the repository unchanged.
        Long managedDomainId = calculateCurrentManagedDomain();
        Long userId = null;

        if (takeUserIdIntoAccount){
            userId = SecurityUtils.getUserResourceId();
        }

        return repository.listProfiles(managedDomainId, userId, search, sortField, sortDirection);
    }

    @Transactional(readOnly = true)
    public Profile getProfile(Long profileId) {
        return repository.getProfile(profileId);
    }

    @Transactional(readOnly = true)
    public List<DeviceProfile> getDeviceProfiles(Long profileId, Long deviceId, ProfileStatus status) {
        return repository.listDeviceProfiles(profileId, deviceId, status);
    }

    /**
     * The shorter overloads pass null for the filters they omit, which the repository receives as
     * no status or device restriction.
     */
    @Transactional(readOnly = true)
    public List<DeviceProfile> getDeviceProfiles(Long profileId, Long deviceId) {
        return repository.listDeviceProfiles(profileId, deviceId, null);
    }

    @Transactional(readOnly = true)
    public List<DeviceProfile> getDeviceProfiles(Long profileId) {
        return repository.listDeviceProfiles(profileId, null, null);
    }

    @Transactional(readOnly = true)
    public List<PropertyProfile> getPropertyProfiles(Long profileId, Long deviceId, ProfileStatus status) {
        return repository.listPropertyProfiles(profileId, deviceId, status);
    }

    @Transactional(readOnly = true)
    public List<PropertyProfile> getPropertyProfiles(Long profileId, Long deviceId) {
        return repository.listPropertyProfiles(profileId, deviceId, null);
    }

    @Transactional(readOnly = true)
    public List<PropertyProfile> filterPropertyProfiles(Long profileId, boolean locadUnconfigured, boolean loadConfigured) {

        // Each entry is added at most once, because its configured state puts it in exactly one
        // branch. Example: both flags true returns all entries, both false returns none, and only
        // loadConfigured returns those the provider reports as configured.
        List<PropertyProfile> propertyProfiles = repository.listPropertyProfiles(profileId, null, null);
        List<PropertyProfile> filteredPropertyProfiles = new ArrayList<>();
        for (PropertyProfile pp : propertyProfiles) {
            if (locadUnconfigured && !isConfiguredProperty(pp.getPropertyId())) {
                filteredPropertyProfiles.add(pp);
            }
            if (loadConfigured && isConfiguredProperty(pp.getPropertyId())) {
                filteredPropertyProfiles.add(pp);
            }
        }

        return filteredPropertyProfiles;
    }

    @Override
    @Transactional(readOnly = true)
    public Collection<String> getProfilePropertyIds(Long profileId) {
        return repository.listProfilePropertyIds(profileId);
    }

    /**
     * Pushes a profile's single-value conditions onto the given devices with one configuration
     * task for all of them. An empty device list or an empty property set only logs and returns.
     * Task failures are logged and not reported to the caller.
     */
    @Transactional(readOnly = true)
    public void enforceProfileToExistingProperties(Long profileId, final List<Long> deviceIds) {
        final String methodName = "[Profiles Enforcement] enforceProfileToExistingProperties:";

        if (deviceIds.isEmpty()) {
            logger.error(methodName + " None device selected for profile enforcement");
            return;
        }

        Collection<IProperty<?>> configuredProperties = new HashSet<IProperty<?>>();
        Collection<PropertyProfile> propertyProfiles = repository.listPropertyProfiles(profileId, null, null);

        //filter property profiles with single values for configured properties
        for (PropertyProfile pp : propertyProfiles) {
            // Only "equals" conditions on configured properties give one concrete value to set;
            // ranges and other options are skipped.
            if (!isEqualCompoundOption(pp.getCompoundOption()) || !isConfiguredProperty(pp.getPropertyId())) {
                continue;
            }

            // The value to set is the part of the compound value after its first "|", or the whole
            // value when no such separator follows index 0.
            IProperty<Object>  property = new PropertyImpl(pp.getPropertyId()).createPropertyWithValue(extractStringPostfix(pp.getCompoundValue(), "|"));
            configuredProperties.add(property);
        }

        if (configuredProperties.isEmpty()) {
            logger.error(methodName + " None properties avaliable for profile enforcement");
            return;
        }

        try {
            ITask dataCollectionTask = deviceConfigurationService.createRunnableTask(deviceIds, configuredProperties);
            taskManagerService.start(dataCollectionTask);
        } catch (DeviceManagementException | TaskManagerException e) {
            logger.error(methodName + " Device configuration task failed for profile enforcement.", e);
        }
    }

    /**
     * Merges stored enforcement values with the caller's values, the caller winning for the same
     * property id, and runs one configuration task for all given devices. Example: stored X =
     * "a|1" and caller X = "2" sets X to "2"; stored Y = "b|5" with no caller entry sets Y to "5".
     */
    public void enforceProfileToConfiguredProperties(final Long profileId, final List<Long> deviceIds,
            final List<Map<String, String>> configuredProperties) throws ProfileException {

        transactionTemplate.execute(new TransactionCallback<Object>() {

            @Override
            public Object doInTransaction(TransactionStatus transactionStatus) {
                final String methodName = "[Profiles Enforcement] enforceProfileToConfiguredProperties:";
                List<PropertyProfile> propertyProfiles = repository.listPropertyProfiles(profileId, null, null);
                if (propertyProfiles == null) {
                    logger.error("[Profiles Enforcement] Can't find any profile property. Profile Id = " + profileId);
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                  SeverityLevelEnum.Severe,
                                                                                  "devicemgtext.pt.central.profiles.internal.error");
                    throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null), messageCode);
                }

                Map<String, String> enforcementProperties = new HashMap<String, String>();
                for (PropertyProfile propertyProfile : propertyProfiles) {
                    String dbPropertyId = propertyProfile.getPropertyId();
                    String dbEnforcementValue = propertyProfile.getEnforcementValue();
                    // Stored values are ignored for unconfigured properties and for null or empty
                    // enforcement values.
                    if (!isConfiguredProperty(dbPropertyId) || dbEnforcementValue == null || dbEnforcementValue.isEmpty()) {
                        continue;
                    }

                    enforcementProperties.put(dbPropertyId, dbEnforcementValue);
                }

                for (Map<String, String> propertyItem : configuredProperties) {
                    String propertyId = propertyItem.get("propertyId");
                    String configuredEnforcementValue = propertyItem.get("enforcementValue");

                    // Caller entries must have both "propertyId" and "enforcementValue" keys; a
                    // missing one aborts the operation. Caller entries are not filtered through
                    // isConfiguredProperty.
                    if (configuredEnforcementValue == null || propertyId == null) {
                        logger.error(methodName + " Incorrect profile enforcement parameters to configure device." +
                                    " propertyId = " + propertyId + " ,enforcementValue = " + configuredEnforcementValue);
                        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                      SeverityLevelEnum.Severe,
                                                                                      "devicemgtext.pt.central.profiles.internal.error");
                        throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null), messageCode);
                    }

                    enforcementProperties.put(propertyId, configuredEnforcementValue);
                }

		// Every merged value, stored or from the caller, is cut after its first "|" before
		// conversion into device properties.
		Collection<IProperty<?>> profileProperties = new HashSet<IProperty<?>>();
		for (Entry<String, String> entry : enforcementProperties.entrySet()) {
			String propertyId = entry.getKey();
			String enforcementValue = entry.getValue();

			enforcementValue = extractStringPostfix(enforcementValue, "|");
			Collection<IProperty<?>> properties = createProfileProperties(propertyId, enforcementValue);
			profileProperties.addAll(properties);
		}

                // An empty property set raises the internal error so that no configuration task is
                // started with nothing to set.
                if (CollectionUtils.isEmpty(profileProperties)) {
                    logger.error(methodName + " Failed to initialize device property to enforce profile id=" + profileId);
                    IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                                  SeverityLevelEnum.Severe,
                                                                                  "devicemgtext.pt.central.profiles.internal.error");
                    throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null), messageCode);
                }

                // Failures here come back as a ProfileRuntimeException with the cannot-enforce
                // code, and it leaves the transaction callback.
                runDeviceConfiguration(deviceIds, profileProperties);
                return null;
            }
        });
    }

    /**
     * Every enforcement path uses this provider answer to decide which properties can be set on a
     * device.
     */
    public boolean isConfiguredProperty(String propertyId) {
        return propertyDataCollectionProvider.isConfiguredProperty(propertyId);
    }

    /**
     * For each configured property of the profile, stores an enforcement value and the
     * auto-enforce flag. The value is the caller's when given, otherwise it is derived from the
     * entry's compound value. Caller entries for properties the profile does not hold are ignored,
     * and unconfigured entries are left untouched.
     */
    public void saveEnforcedProfileProperty(final Long profileId,
            final List<Map<String, String>> configuredProperties,
            final Boolean isAutoConfigured)
            throws ProfileRuntimeException {
        final String methodName = "[Profiles Enforcement] saveEnforcedProfileProperty:";

        if (configuredProperties == null) {
            logger.error(methodName + " Incorrect input parameter configuredProperties.");
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe,
                    "devicemgtext.pt.central.profiles.internal.error");
            throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null), messageCode);
        }

        // If the caller lists a property id more than once, the later entry overwrites the earlier
        // one.
        Map<String, String> savedProperties = new HashMap<String, String>();
        for (Map<String, String> propertyItem : configuredProperties) {
            String propertyId = propertyItem.get("propertyId");
            String enforcementValue = propertyItem.get("enforcementValue");

            if (enforcementValue == null || propertyId == null) {
                logger.error(methodName + " Incorrect serialized profile parameters." +
                            " propertyId = " + propertyId + " ,enforcementValue = " + enforcementValue);
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Severe,
                    "devicemgtext.pt.central.profiles.internal.error");
                throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null), messageCode);
            }

            savedProperties.put(propertyId, enforcementValue);
        }

        List<PropertyProfile> propertyProfiles = repository.listPropertyProfiles(profileId, null, null);
        for (PropertyProfile profileProperty : propertyProfiles) {
            String propertyId = profileProperty.getPropertyId();
            if (isConfiguredProperty(propertyId)) {
                String enforcedValue = savedProperties.get(propertyId);
                if (enforcedValue == null) {
                    String propertyValue = profileProperty.getCompoundValue();
                    String compoundOption = profileProperty.getCompoundOption();

                    enforcedValue = propertyValue;
                    // For an IP range keep only the start value
                    if (IP_IP_RANGE.equals(compoundOption)) {
                        String[] valueParts = enforcedValue.split("\\|");
                        if (valueParts.length == 2) {
                            enforcedValue = valueParts[0];
                        }
                    }
                }
                // Each configured entry is saved on its own, whether its value came from the
                // caller or was derived.
                profileProperty.setEnforcementValue(enforcedValue);
                profileProperty.setAutoEnforceEnabled(isAutoConfigured);
                repository.savePropertyProfile(profileProperty);
            }
        }
    }

    /**
     * Predefined configured properties become one property carrying the value. Other properties go
     * through the configuration parameters service as a single DeviceConfigurationItem, which may
     * expand into several properties. Returns null when either argument is null.
     */
    private Collection<IProperty<?>> createProfileProperties(String propertyId, String enforcementValue) {
        if (enforcementValue != null && propertyId != null) {
            if (propertyDataCollectionProvider.isPredefinedConfigured(propertyId)) {
                IProperty<?> property = new PropertyImpl(propertyId).createPropertyWithValue(enforcementValue);
                return Collections.singleton(property);
            } else {
                List<DeviceConfigurationItem> params = new ArrayList<DeviceConfigurationItem>();
                DeviceConfigurationItem confItem = new DeviceConfigurationItem(propertyId, enforcementValue);
                params.add(confItem);
                Collection<IProperty<?>> profileProperties = configurationParametersService.convertItemsWithValueToProperties(params);

                return profileProperties;
            }
        }

        return null;
    }

    /**
     * Returns null, not an empty collection, for null or empty input.
     */
    public Collection<IProperty<?>> getDeviceConfigurationProperties(List<DeviceConfigurationItem> configItems) {
        if (configItems != null && configItems.size() != 0) {
            return configurationParametersService.convertItemsWithValueToProperties(configItems);
        }
        return null;
    }

    /**
     * Runs device configuration task for profile enforcement
     *
     * @param deviceIds
     *            List of device id
     * @param properties
     *            List of device properties
     * @throws ProfileRuntimeException
     *             Operation error when running an enforcement task
     */
    private void runDeviceConfiguration(final List<Long> deviceIds,
        final Collection<IProperty<?>> properties) throws ProfileRuntimeException {

        // A single DevicesPropertiesPair means the same property set is applied to every device in
        // the list.
        Collection<DevicesPropertiesPair> devicesProps = new LinkedList<DevicesPropertiesPair>();
        DevicesPropertiesPair pair = new DevicesPropertiesPair();
        pair.properties = properties;
        pair.deviceIds = deviceIds;
        devicesProps.add(pair);
        try {
            // The unique name is worked out from existing schedules before the task is created.
            String taskName = getEnforceProfileTaskUniqueName();
            ITask task = deviceConfigurationService.createRunnableTask2(devicesProps);

            // putTaskUnderSchedule returns either a task to start now or null. In the null case, a
            // scheduled task is built from the same pairs and registered with the scheduler to run
            // once from the current time. Either way, the task id is logged.
            task = taskHistoryManager.putTaskUnderSchedule(taskName,
                                                           IDeviceConfigurationService.class.getName(),
                                                           calculateCurrentManagedDomain(), (ISpiTask) task);

            Long taskId;
            if (task == null) {
                ISpiScheduledTaskInfo schedule = (ISpiScheduledTaskInfo)
                    deviceConfigurationService.createScheduledTask2(devicesProps);
                schedule.setManagedDomainResourceId(calculateCurrentManagedDomain());
                schedule.setStartTime(Calendar.getInstance().getTime());
                schedule.setTaskName(taskName);
                // OnceNotScheduled with a start time of now gives a single run instead of a
                // recurring schedule.
                schedule.setRecurringInterval(RecurringIntervalEnum.OnceNotScheduled);
                taskSchedulerService.schedule(schedule);

                taskId = schedule.getResourceId();
            } else {
                taskManagerService.start(task);
                taskId = task.getScheduledTaskResourceId();
            }

            logService.log(LogService.LOG_INFO,
                           "Device Configuration Action for profile enforcement successful. Task id=" + taskId);

        } catch (AbstractBaseException e) {

            // An AbstractBaseException from naming, creation, scheduling or start is logged and
            // rethrown as a runtime exception with the cannot-enforce code.
            logService.log(LogService.LOG_ERROR,
                           "[Profiles Enforcement] runDeviceConfiguration: Failed to run device configuration task. " +
                           e.getMessage(),
                           e);

            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                          SeverityLevelEnum.Normal,
                                                                          "devicemgtext.pt.central.profiles.profile.cannot.enforce");
            throw new ProfileRuntimeException(messageCode.getMessageFormat().format(null), messageCode);

        }
    }

    /**
     * Makes and gets unique profile enforcement task name.
     *
     * @return Enforcement task name
     */
    private String getEnforceProfileTaskUniqueName() throws AbstractBaseException {
        // Scans device configuration schedules of the current domain for names containing the base
        // name, takes the highest numeric suffix after the first "-", and adds one. Example:
        // "Profile Enforcement-2" and "Profile Enforcement-5" give "Profile Enforcement-6".
        // Suffixes that are not numbers are ignored.
        Collection<ScheduleHistoryItem> taskItems = taskHistoryManager.getSchedules(IDeviceConfigurationService.class.getName(),
                                                                                    calculateCurrentManagedDomain());
        String taskName = PROFILE_ENFORCE_TASK_NAME;
        Integer nLatestTask = 0;
        for (ScheduleHistoryItem item : taskItems) {

            String itemName = item.getTaskName();
            if (itemName.contains(PROFILE_ENFORCE_TASK_NAME)) {
                String itemPostfix = extractStringPostfix(itemName, "-");

                if (!itemPostfix.isEmpty()) {
                    try {
                        int nTask = Integer.parseInt(itemPostfix);
                        if (nTask > nLatestTask) {
                            nLatestTask = nTask;
                        }
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // The pre-increment turns the highest suffix found into the next one, so with no earlier
        // tasks the name is "Profile Enforcement-1".
        return taskName + "-" + ++nLatestTask;
    }

    /**
     * Returns the text after the first separator when it sits past index 0, otherwise the whole
     * value. Examples: "a|b" gives "b", "|b" stays "|b", "abc" stays "abc", and "a|b|c" gives
     * "b|c".
     */
    private String extractStringPostfix(String value, String separator) {
        String newValue = value;
        int posSeparator = value.indexOf(separator);
        if (posSeparator > 0) {
            newValue = value.substring(posSeparator + 1);
        }
        return newValue;
    }

    private boolean isEqualCompoundOption(String compoundOption) {
        // The match is exact and case-sensitive against these seven option names.
        if (compoundOption.equals("BOOL_EQ") || compoundOption.equals("DATE_EQ")
                || compoundOption.equals("ENUM_EQ") || compoundOption.equals("INT_EQ")
                || compoundOption.equals("IP_EQ") || compoundOption.equals("NUM_EQ")
                || compoundOption.equals("STR_EQ")) {
            return true;
        }
        return false;
    }

    /**
     * Applies the same name-uniqueness rule as createProfile, in a read-only transaction, but
     * reports a duplicate with a checked ProfileException, so a name can be checked before
     * creation.
     */
    @Transactional(readOnly = true)
    public void checkProfileName(final String profileName) throws ProfileException {
        Long userId = SecurityUtils.getUserResourceId();
        Long managedDomainId = calculateCurrentManagedDomain();

        if (takeUserIdIntoAccount) {
            Long profilesCountWithCurrentName = repository.getProfileCount(profileName, userId, managedDomainId);
            if (profilesCountWithCurrentName > 0) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                              SeverityLevelEnum.Normal,
                                                                              "devicemgtext.pt.central.profiles.profile.name.already.existing");
                throw new ProfileException(messageCode.getMessageFormat().format(null), messageCode);
            }
        } else {
            Long profilesCountWithCurrentName = repository.getProfileCount(profileName, null, managedDomainId);
            if (profilesCountWithCurrentName > 0) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                                                                              SeverityLevelEnum.Normal,
                                                                              "devicemgtext.pt.central.profiles.profile.name.already.existing");
                throw new ProfileException(messageCode.getMessageFormat().format(null), messageCode);
            }
        }
    }

    /**
     * Switches the auto-enforce flag of a profile's configured properties. Nothing happens when
     * the stored flag already matches. Switching on first runs the conflict check against the
     * profile's current devices, and switching off skips it. The flags are set on objects returned
     * by the repository; no save call follows in this method.
     */
    public void saveProfileAutoEnforceEnabled(final Long profileId, final boolean isAutoConfigured)
        throws ProfileException {

        transactionTemplate.execute(new TransactionCallback<Object>() {

            @Override
            public Object doInTransaction(
                    TransactionStatus transactionStatus) {
                // The stored flag is read through getIsAutoConfigured, so it reflects the first
                // configured property with a non-null flag.
                boolean dbAutoConfigured = getIsAutoConfigured(profileId);
                if(dbAutoConfigured == isAutoConfigured){
                    return null;
                }

                List<PropertyProfile> profileProperties = repository.listPropertyProfiles(profileId,
                                                                                          null, null);

                // Only a change from off to on can create a conflict, so the check against other
                // auto-enforced profiles runs just in that case.
                if (isAutoConfigured && !dbAutoConfigured) {
                    List<Long> profileDevices = repository.listProfileDeviceIds(profileId);
                    resolveAutoConfiguredProfileConflict(profileProperties, profileDevices, isAutoConfigured);
                }

                for (PropertyProfile profileProperty : profileProperties) {
                    String propertyId = profileProperty.getPropertyId();
                    if (isConfiguredProperty(propertyId)) {
                        profileProperty.setAutoEnforceEnabled(isAutoConfigured);
                    }
                }

                return null;
            }
        });
    }
}
