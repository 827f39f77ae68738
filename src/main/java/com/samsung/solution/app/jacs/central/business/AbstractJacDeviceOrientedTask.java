package com.samsung.solution.app.jacs.central.business;

import com.samsung.solution.app.jacs.central.business.task.JACBaseTaskProperties;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacStateEnum;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.JacTaskTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.spi.scheduler.AbstractSpiTask;

import org.apache.commons.collections.CollectionUtils;
import org.apache.log4j.Logger;
import org.jetbrains.annotations.Nullable;
import org.osgi.service.event.EventAdmin;

/**
 * Base class for all tasks operating on IJacDevice-s
 *
 * @param <P> the task properties type
 */
public abstract class AbstractJacDeviceOrientedTask<P extends JACBaseTaskProperties> extends AbstractSpiTask {

    /**
     * The listing service is opened with exactly these properties. getJacDeviceIds reads
     * JAC_DEVICE_ID from each listed device, and the queries restrict on JAC_STATE and
     * ManagedDomainResourceId.
     */
    private static final List<IProperty<?>> REQUIRED_DEVICE_PROPERTIES = Collections.<IProperty<?>>unmodifiableList(Arrays.asList(
            IJacDevice.PropertyIds.JAC_DEVICE_ID, IJacDevice.PropertyIds.JAC_STATE, IResource.IResourcePropertyIds.ManagedDomainResourceId
    ));

    /**
     * Maps each jac device id to whether its response has arrived. resetProgress fills it, and
     * processProgress only flips existing entries to true.
     */
    private final Map<Long, Boolean> progressMap = new HashMap<Long, Boolean>();

    private final P taskProperties;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IListingManagerService listingManagerService;
    private final Logger logger;

    /**
     * Percentage from 0 to 100 derived from progressMap. It stays 0 until processProgress is first
     * called.
     */
    private int progress;

    /**
     * Initialize new instance.
     * @param taskName the task name
     * @param taskType the task type
     * @param userId the user executing task
     * @param eventAdminService the event admin service used to register task events
     * @param providerId the provider id that created this task
     * @param serviceId the service id that created th task
     * @param taskFactoryProviderId task factory provider id
     * @param taskFactoryServiceId task factory service id
     * @param taskProperties the task properties
     * @param listingManagerService the listing manager service
     * @param messageCodeManagerService the message code manager service
     * @param logger the logger used by the task
     */
    protected AbstractJacDeviceOrientedTask(String taskName, String taskType, String userId, EventAdmin eventAdminService, String providerId, String serviceId,
                                            String taskFactoryProviderId, String taskFactoryServiceId, P taskProperties, IListingManagerService listingManagerService,
                                            IMessageCodeManagerService messageCodeManagerService, Logger logger) {
        super("Job Accounting", taskName, taskType, userId, eventAdminService, providerId, serviceId, taskFactoryProviderId, taskFactoryServiceId);
        this.taskProperties = taskProperties;
        this.listingManagerService = listingManagerService;
        this.messageCodeManagerService = messageCodeManagerService;
        this.logger = logger;
    }

    @Override
    public P getCallbackProperties() {
        return taskProperties;
    }

    public Long getUserResourceId() {
        return null;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clears the progress map and marks each of the given ids as not responded yet (false).
     *
     * @param deviceIds The identifiers list to initialize {@link #progressMap}.
     *
     */
    protected void resetProgress(Collection<Long> deviceIds) {
        progressMap.clear();
        for (Long id : deviceIds) {
            progressMap.put(id, false);
        }
    }

    public void runTask()  {
        IMessageCode errorCode = null;
        logger.info("JAC State management task id=" + getResourceId() + " started.");

        try {
            // Missing properties throw an exception with no cause, so the task is marked Failed
            // but no error code is produced and onTaskFailed is not called.
            if(getCallbackProperties() == null) {
                throw new IllegalArgumentException();
            }
            runTask(getCallbackProperties().getJacTaskType());
        } catch (RuntimeException e) {
            // Only a RuntimeException carrying a cause is translated into a message code; one
            // without a cause fails silently towards onTaskFailed.
            completedTaskState = CompletedTaskStateEnum.Failed;
            logger.error("Cannot execute task id=" + getResourceId(), e);
            if (e.getCause() != null) {
                errorCode = translateException(e.getCause());
            }
        } catch (InterruptedException e) {
            completedTaskState = CompletedTaskStateEnum.Cancelled;
            logger.error("Cannot execute task id=" + getResourceId(), e);
            // Restores the interrupt flag so code further up the thread still sees the
            // cancellation.
            Thread.currentThread().interrupt();
        } finally {
            if (errorCode != null) {
                onTaskFailed(errorCode);
            }
            // A state already set by a catch above or by the subclass is kept; only an untouched
            // task counts as completed without errors.
            if (completedTaskState == null) {
                completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
            }
            logger.debug(String.format("Jac State id=%d finished with %s state.", getResourceId(), completedTaskState));
        }
    }

    /**
     * Subclass work. An InterruptedException marks the task Cancelled, and a runtime exception
     * marks it Failed.
     */
    protected abstract void runTask(JacTaskTypeEnum jacTaskType) throws InterruptedException;

    /**
     * Hook that does nothing by default. It is called only when translateException returned a
     * non-null code.
     */
    protected void onTaskFailed(IMessageCode errorCode) {}

    /**
     * Anything other than an AbstractBaseException yields null, which suppresses onTaskFailed.
     */
    protected IMessageCode translateException(Throwable source) {
        if (source instanceof AbstractBaseException) {
            return ((AbstractBaseException) source).getMessageCode();
        }
        return null;
    }


    /**
     * Calculates and sets {@link #progress} from {@link com.samsung.solution.app.jacs.central.business.AbstractJacDeviceOrientedTask#progressMap}
     *
     * @param jacDeviceId The jac device identifier received in the response
     */
    protected void processProgress(Long jacDeviceId) {
        // A float avoids integer division. For example, 3 of 4 responded gives 0.75 * 100 = 75.
        float progressCount = 0.f;
        // Ids not registered by resetProgress are ignored rather than added, but progress is still
        // recalculated.
        if (progressMap.containsKey(jacDeviceId)) {
            progressMap.put(jacDeviceId, true);
        }
        for (Boolean responseReceived : progressMap.values()) {
            if (responseReceived) {
                progressCount++;
            }
        }
        // The int cast truncates, so 2 of 3 gives 66. An empty map gives 0f/0 = NaN, which casts
        // to 0.
        progress = (int) ((progressCount / progressMap.size()) * 100);
    }

    /**
     * Get jac device ids for enabled devices. To be used on initialization of task
     * @param managedDomainId mng id
     * @param preparedDeviceIds if not empty, returned as is
     * @return the prepared ids, or the enabled jac device ids of the managed domain when none were prepared
     */
    protected List<Long> getJacEnabledDeviceIds(Long managedDomainId, List<Long> preparedDeviceIds) {
        // A non-empty prepared list is returned as the same instance. Null or empty falls back to
        // querying enabled devices.
        return CollectionUtils.isNotEmpty(preparedDeviceIds) ?
                preparedDeviceIds :
                getJacDeviceIds(managedDomainId, true);
    }


    /**
     * Get jac device ids, filtered by mng id
     *
     * @param managedDomainId mng id
     * @param jacEnabledOnly filter by jac_state=ENABLED
     * @return jac device ids
     */
    protected List<Long> getJacDeviceIds(Long managedDomainId, boolean jacEnabledOnly) {
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), REQUIRED_DEVICE_PROPERTIES);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        IQueryFilter qf;
        try {
            List<Object> restrictions = new ArrayList<Object>();
            restrictions.add(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            if (jacEnabledOnly) {
                restrictions.add(restrictionFactory.eq(IJacDevice.PropertyIds.JAC_STATE.getId(), JacStateEnum.ENABLED));
            }
            qf = listingService.instanceQueryFilter(0, -1, null, restrictions);
        } catch (ListingException e) {
            // A failure while building the filter yields an empty list, indistinguishable from a
            // domain without devices.
            return Collections.emptyList();
        }
        List<IResource> devices = listingService.getListing(qf);
        List<Long> jacDeviceIds = new ArrayList<Long>();
        for (IResource device : devices) {
            // Collects JAC_DEVICE_ID values, not resource ids; getDeviceIds returns resource ids
            // instead.
            jacDeviceIds.add(device.getPropertyValue(IJacDevice.PropertyIds.JAC_DEVICE_ID));
        }
        return jacDeviceIds;
    }

    /**
     * Returns the list of device ids for specified managed domain.
     *
     * @param managedDomainId the managed domain id for which device ids are queried.
     * @return the list of device ids
     */
    protected List<Long> getDeviceIds(Long managedDomainId) {
        IListingService<IResource> listingService = listingManagerService.getService(IDevice.class.getName(), REQUIRED_DEVICE_PROPERTIES);
        IRestrictionFactory restrictionFactory = listingService.getRestrictionFactory();

        try {
            List<Object> restrictions = Collections.singletonList(restrictionFactory.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
                    managedDomainId));
            IQueryFilter qf = listingService.instanceQueryFilter(0, -1, null, restrictions);
            // Returns device resource ids, unlike the jac device ids from getJacDeviceIds.
            return listingService.getResourceIdList(qf);
        } catch (ListingException e) {
            return Collections.emptyList();
        }
    }


    /**
     * Returns an instance of {@link IListingManagerService}.
     *
     * @return an instance of {@link IListingManagerService}.
     */
    protected IListingManagerService getListingManagerService() {
        return listingManagerService;
    }

    /**
     * Used to generate a {@link IMessageCode}, when the task is managed to desist.
     *
     * @param description description of reason
     * @param code        message code to instantiate {@link IMessageCode}
     * @param cause       the throwable which caused the problem; can be "null"
     * @return the generated {@link IMessageCode}
     */
    protected IMessageCode generateMessageCode(final String description, final String code, @Nullable Throwable cause) {
        // The description is logged before the lookup, so it is recorded even when the code is
        // unknown.
        logger.error(description, cause);
        final IMessageCode messageCode =
                messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, code);
        if (messageCode == null) {
            logger.error("Cannot find the message code for " + code);
            // completedTaskStateDescription is left unchanged when no message code exists for the
            // code.
            return null;
        }
        // The result is the formatted message, followed by " detailed message: " and the cause's
        // message when a cause is given.
        completedTaskStateDescription = messageCode.getMessageFormat().format(null)
                + (cause == null ? "" : " detailed message: " + cause.getMessage());
        logger.error(messageCode.getMessageFormat().format(null));
        return messageCode;
    }
}
