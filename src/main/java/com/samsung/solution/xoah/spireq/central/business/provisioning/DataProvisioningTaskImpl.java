/*
 * Runs one scheduled cleanup pass over stored data. runTask reads the trigger type from the task's
 * properties map, finds either the due stored rows or a one-off request, and hands each one to
 * invokeProvisioningServices. For MONTHLY and YEARLY, a stored row of that trigger type whose next
 * run time has already passed gets that time moved forward by its retention period. The row is
 * saved before cleanup starts, so services clean the window from the old due moment to now.
 * invokeProvisioningServices picks the registered provisioning services whose resourceClassName
 * matches and sets a context that looks up the managed domain by id when asked. It then runs each
 * service's cleanup on its own pool thread and does not wait for them.
 */
package com.samsung.solution.xoah.spireq.central.business.provisioning;

import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.DataProvisionInfoExt;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IDataProvisioningConstants;
import com.samsung.solutions.xoah.spireq.central.localapi.provisioning.IProvisioningDao;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.ext.types.IServiceType;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingException;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.provisioning.DataProvisioningException;
import net.xoaframework.provisioning.IDataProvisioningService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.spi.context.IXoaContextHolderSpiService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.provisioning.IDataProvisioningSpiService;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.jxpath.JXPathContext;
import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * The collaborators are fixed at construction. The only per-run input is
 * dataProvisioningTaskProperties, whose map decides which branch runTask takes.
 */
public class DataProvisioningTaskImpl extends AbstractSpiTask {

    private final IXoaContextHolderSpiService xoaContextHolderSpiService;

    private final IListingManagerService listingManagerService;

    private final IProvisioningDao provisioningDao;

    private final IProviderManagerSpiService providerManagerSpiService;

    private final LogService logService;

    /**
     * getCallbackProperties returns this same object. ProvisioningTaskInitializationService reads
     * scheduled tasks' callback parameters back as this type to see which resource classes already
     * have tasks.
     */
    private final DataProvisioningTaskProperties dataProvisioningTaskProperties;

    public DataProvisioningTaskImpl(
            final String applicationId,
            final String taskName,
            final String taskType,
            final String userId,
            final EventAdmin eventAdminService,
            final String providerId,
            final String serviceId,
            final String taskFactoryProviderId,
            final String taskFactoryServiceId,
            final DataProvisioningTaskProperties dataProvisioningTaskProperties,
            final LogService logService,
            final IProviderManagerSpiService providerManagerSpiService,
            final IProvisioningDao provisioningDao,
            final IListingManagerService listingManagerService,
            final IXoaContextHolderSpiService xoaContextHolderSpiService) {
        super(
                applicationId,
                taskName,
                taskType,
                userId,
                eventAdminService,
                providerId,
                serviceId,
                taskFactoryProviderId,
                taskFactoryServiceId);
        this.providerManagerSpiService = providerManagerSpiService;
        this.dataProvisioningTaskProperties = dataProvisioningTaskProperties;
        this.logService = logService;
        this.provisioningDao = provisioningDao;
        this.listingManagerService = listingManagerService;
        this.xoaContextHolderSpiService = xoaContextHolderSpiService;
    }

    @Override
    public ISerializableSpi getCallbackProperties() {
        return dataProvisioningTaskProperties;
    }

    @Override
    public Long getUserResourceId() {
        throw new NotImplementedException();
    }

    @Override
    protected void runTask() {
        logService.log(LogService.LOG_INFO, "Starting Data Provisioining Task!!!");
        try {
            // A null map means there is nothing to provision, so control goes straight to the
            // finally block.
            final Map<String, Object> dataProvisionTaskInfo = dataProvisioningTaskProperties.getProvisioningInfo();
            if (dataProvisionTaskInfo != null) {
                IListingService<DataProvisionInfoExt> listingService =
                        listingManagerService.getService(DataProvisionInfoExt.class.getName());
                // The trigger type is stored under the enum's class name as its key, not under a
                // DataProvisionInfoExt property id as the ONCE values are.
                final IDataProvisioningConstants.TRIGGER_TYPE type =
                        (IDataProvisioningConstants.TRIGGER_TYPE) dataProvisionTaskInfo.get(IDataProvisioningConstants.TRIGGER_TYPE.class.getName());
                Object criterion = null;
                // Captured once, so every due row in this pass is compared with the same instant
                // and cleaned up to it.
                final Calendar currentTime = Calendar.getInstance();
                switch (type) {
                case MONTHLY:
                    criterion =
                            listingService.getRestrictionFactory().eq(
                                    DataProvisionInfoExt.TRIGGER_TYPE.getId(),
                                    IDataProvisioningConstants.TRIGGER_TYPE.MONTHLY.name());
                    // The listing is filtered to rows with trigger type MONTHLY. The variables
                    // declared in this case share the switch scope and are reused by the later
                    // cases.
                    List<Object> criteria = Collections.unmodifiableList(Arrays.asList(criterion));
                    Iterator<DataProvisionInfoExt> iterator = listingService.getIterator(criteria);
                    Calendar startTime = null;
                    String resourceClassName = null;
                    while (iterator.hasNext()) {
                        DataProvisionInfoExt dataProvisionInfoExt = iterator.next();
                        Calendar nextRunTime = dataProvisionInfoExt.getNextRunTime();
                        // Calendar.after is strict and returns false for a null argument. A row
                        // due exactly now, or one with no next run time, is left for a later pass.
                        if (currentTime.after(nextRunTime)) {
                            resourceClassName = dataProvisionInfoExt.getResourceClassName();
                            // startTime is a copy of nextRunTime, so calculateNextRunTime, which
                            // adds to nextRunTime in place, leaves startTime at the due moment.
                            startTime = (Calendar) nextRunTime.clone();

                            // The advanced time is saved before cleanup starts, while startTime
                            // still holds the old due moment. Example: a
                            // PROVISIONING_SCHEDULE_3MONTHS row due three days ago moves to three
                            // months after that due moment, and its services clean from that
                            // moment to currentTime.
                            nextRunTime = calculateNextRunTime(dataProvisionInfoExt.getDataRetentionPeriod(), nextRunTime);
                            dataProvisionInfoExt.setNextRunTime(nextRunTime);
                            provisioningDao.updateProvisioningInfo(dataProvisionInfoExt);

                            invokeProvisioningServices(dataProvisionInfoExt.getManagedDomainResourceId(), resourceClassName, startTime, currentTime);
                        }
                    }
                    break;
                // Same steps as MONTHLY with the YEARLY filter. How far the next run time moves
                // still comes from each row's retention period, not from the trigger type.
                case YEARLY:
                    criterion =
                            listingService.getRestrictionFactory().eq(
                                    DataProvisionInfoExt.TRIGGER_TYPE.getId(),
                                    IDataProvisioningConstants.TRIGGER_TYPE.YEARLY.name());
                    criteria = Collections.unmodifiableList(Arrays.asList(criterion));
                    iterator = listingService.getIterator(criteria);

                    startTime = null;
                    resourceClassName = null;

                    while (iterator.hasNext()) {
                        DataProvisionInfoExt dataProvisionInfoExt = iterator.next();
                        Calendar nextRunTime = dataProvisionInfoExt.getNextRunTime();
                        if (currentTime.after(nextRunTime)) {
                            resourceClassName = dataProvisionInfoExt.getResourceClassName();
                            startTime = (Calendar) nextRunTime.clone();

                            nextRunTime = calculateNextRunTime(dataProvisionInfoExt.getDataRetentionPeriod(), nextRunTime);
                            dataProvisionInfoExt.setNextRunTime(nextRunTime);
                            provisioningDao.updateProvisioningInfo(dataProvisionInfoExt);

                            invokeProvisioningServices(dataProvisionInfoExt.getManagedDomainResourceId(), resourceClassName, startTime, currentTime);
                        }
                    }
                    break;
                // A one-off run takes its resource class, start time and managed domain id
                // straight from the task map and saves nothing. The Long cast is unboxed, so the
                // domain id entry must be present.
                case ONCE:
                    resourceClassName =
                            (String) dataProvisionTaskInfo.get(DataProvisionInfoExt.RESOURCE_CLASS_NAME.getId());
                    startTime =
                            (Calendar) dataProvisionTaskInfo.get(DataProvisionInfoExt.START_TIME.getId());
                    long managedDomainId =
                            (Long) dataProvisionTaskInfo.get(DataProvisionInfoExt.MANAGED_DOMAIN_REOURCE_ID.getId());
                    if ((resourceClassName != null) && (startTime != null)) {
                        invokeProvisioningServices(managedDomainId, resourceClassName, startTime, currentTime);
                    }
                    break;
                default:
                    break;
                }
            }
        } catch (final ListingException e) {
            return;
        } finally {
            // Set in finally, so this is the recorded state whichever way the try block ends.
            completedTaskState = CompletedTaskStateEnum.CompletedNoErrors;
        }

    }

    /**
     * One pass passes the same currentTime object as endTime to every call. All runnables created
     * here share the startTime and endTime instances.
     */
    private void invokeProvisioningServices(long managedDomainId, String resourceClassName, Calendar startTime, Calendar endTime) {
        // Looked up before the argument check. An empty result still passes the check and simply
        // submits no work.
        List<IDataProvisioningService> dataProvisioningServices = getAllServicesByResourceClassName(resourceClassName);
        if ((resourceClassName != null) && (startTime != null)) {
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: Resource = " + resourceClassName);
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: Start time = " + startTime.getTime());
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: End time = " + endTime);

            // One thread per matching service lets all cleanups start at once. Math.max keeps the
            // size at 1 or more because newFixedThreadPool rejects zero.
            ExecutorService service =
                    Executors.newFixedThreadPool(Math.max(1, dataProvisioningServices.size()), Executors.defaultThreadFactory());
            // The context does not fetch the managed domain here. Each call to getManagedDomain
            // runs a fresh listing lookup on managedDomainId.
            xoaContextHolderSpiService.setContext(new IXoaContext() {
                @Override
                public IManagedDomain getManagedDomain() {
                    return getManagedDomainById(managedDomainId);
                }
            });

            for (IDataProvisioningService dataProvisioningService : dataProvisioningServices) {
                // The cast requires every matching service to also implement
                // IDataProvisioningSpiService; otherwise a ClassCastException ends the loop.
                service.execute(new ProvisioningServiceInvokerThread(
                        this.logService,
                        (IDataProvisioningSpiService) dataProvisioningService,
                        startTime,
                        endTime));
            }
            // let the pool threads end once the submitted cleanups are done
            service.shutdown();
        } else {
            logService.log(LogService.LOG_INFO, "Data Provisioning Task: Provisioning will not start. Invalid arguments: ResourceClassName=" + resourceClassName
                    + ", startTime=" + startTime);

        }
    }

    /**
     * Returns the first managed domain whose ResourceId equals the id. It returns null when the
     * listing service is unavailable, nothing matches, or the wait is interrupted. 60000 is the
     * timeout argument passed to getService.
     */
    private IManagedDomain getManagedDomainById(long managedDomainId) {
        IManagedDomain managedDomain = null;
        try {
            IListingService<IManagedDomain> listingService = listingManagerService.getService(IManagedDomain.class.getName(), 60000);
            if (listingService != null) {
                List<IManagedDomain> managedDomains =
                        listingService.getListingByProperty(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), managedDomainId);
                if (managedDomains != null && managedDomains.size() > 0) {
                    managedDomain = managedDomains.get(0);
                }
            } else {
                logService.log(LogService.LOG_ERROR, "Can't get listing service for IManagedDomain");
            }
        } catch (InterruptedException e) {
        }
        return managedDomain;
    }

    /**
     * Asks every provider for IDataProvisioningService instances and uses a JXPath filter to keep
     * those whose resourceClassName property equals the name. A null list from the provider
     * manager gives an empty list. A null name becomes the text "null" through String.valueOf and
     * matches only that text.
     */
    private List<IDataProvisioningService> getAllServicesByResourceClassName(String resourceClassName) {
        List<IDataProvisioningService> dataProvisioningServices = new ArrayList<IDataProvisioningService>();

        List<IServiceType> services =
                providerManagerSpiService.getXoaServiceFromAllProviders(IDataProvisioningService.class.getName());
        if (services != null) {
            final JXPathContext jxPathContext = JXPathContext.newContext(services);
            // the class name is passed as a variable so it is never parsed as part of the query
            jxPathContext.getVariables().declareVariable("resourceClassName", String.valueOf(resourceClassName));
            final String jxPathQuery =
                    ".[resourceClassName=$resourceClassName]";
            dataProvisioningServices = jxPathContext.selectNodes(jxPathQuery);
        }

        return dataProvisioningServices;
    }

    /**
     * Moves the given Calendar forward in place and returns that same object. Period names are
     * matched ignoring case. A null or empty period, a null Calendar or an unknown name returns
     * the Calendar unchanged, so the row keeps its past time and is due again next pass.
     * Calendar.add clamps the day: day 31 plus one month lands on the last day of a 30-day month.
     */
    private Calendar calculateNextRunTime(String dataRetentionPeriod, Calendar startTime) {
        // validate args
        if ((dataRetentionPeriod != null) && (dataRetentionPeriod.length() > 0) && (startTime != null)) {
            if (dataRetentionPeriod.equalsIgnoreCase(
                    IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_1YEAR.name())) {
                startTime.add(Calendar.YEAR, 1);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_2YEARS.name())) {
                startTime.add(Calendar.YEAR, 2);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_3YEARS.name())) {
                startTime.add(Calendar.YEAR, 3);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_5YEARS.name())) {
                startTime.add(Calendar.YEAR, 5);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_1MONTH.name())) {
                startTime.add(Calendar.MONTH, 1);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_3MONTHS.name())) {
                startTime.add(Calendar.MONTH, 3);
            } else if (dataRetentionPeriod.equalsIgnoreCase(IDataProvisioningConstants.RETENTION_PERIOD.PROVISIONING_SCHEDULE_6MONTHS.name())) {
                startTime.add(Calendar.MONTH, 6);
            }
        }
        return startTime;
    }

    /**
     * A Runnable, not a Thread subclass: the pool supplies the thread, and each instance makes one
     * cleanup call over one time window.
     */
    private static class ProvisioningServiceInvokerThread implements Runnable {

        private final IDataProvisioningSpiService dataProvisioningSpiService;

        private final Calendar startTime;

        private final Calendar endTime;

        private final LogService logService;

        public ProvisioningServiceInvokerThread(
                LogService logService,
                IDataProvisioningSpiService dataProvisioningSpiService,
                Calendar startTime,
                Calendar endTime) {
            this.dataProvisioningSpiService = dataProvisioningSpiService;
            this.startTime = startTime;
            this.endTime = endTime;
            this.logService = logService;
        }

        @Override
        public void run() {
            try {
                // Only DataProvisioningException is caught and logged here. A runtime exception
                // from cleanup ends this runnable on its pool thread without reaching the task.
                dataProvisioningSpiService.cleanup(startTime, endTime);
            } catch (DataProvisioningException e) {
                logService.log(LogService.LOG_ERROR, "Exception while provisioning data.", e);
                e.printStackTrace();
            }
        }

    }
}
