/*
 * Starts scheduled tasks on two paths: execute at each Quartz firing, and startScheduledTask for
 * an immediate start outside Quartz. Both paths go through startTask, which finds the matching
 * task factory among the registered ITaskFactorySpiService services, rebuilds the task, links it
 * to its schedule and managed domain and hands it to the task manager. execute prefers the bundle
 * context and task manager carried in the job data and looks them up only when these are absent.
 * It sets the owner's authentication for the start alone and clears the security context
 * afterwards, whether the start succeeded or failed.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement;

import com.samsung.solution.xoah.spireq.central.business.ServiceContainer;

import java.util.Collections;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.InvalidSyntaxException;
import org.osgi.framework.ServiceReference;
import org.quartz.Job;
import org.quartz.JobDataMap;
import org.quartz.JobExecutionContext;
import org.quartz.JobExecutionException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Quartz job of a scheduled task. At each firing it reads the task factory's provider and service
 * id, the serialized callback parameters, the scheduled task id and the managed domain id from the
 * job data, finds the task factory, lets it rebuild the task from the callback parameters and
 * starts the task through the task manager service, both as the schedule's owner (the user id that
 * {@link SchedulerJobListener} adds), as the factories read the task's user from the caller.
 */
public class BeJob implements Job {

    private static final Logger logger = Logger.getLogger(BeJob.class);

    /** Job data keys that {@link SchedulerJobListener} adds before each run. */
    static final String BUNDLE_CONTEXT = "bundleContext";
    static final String TASK_MANAGER_SERVICE = "taskManagerService";
    static final String USER_ID = "userId";

    /**
     * Quartz's default job factory creates a new instance through this no-argument constructor for
     * each firing, so the class keeps no state of its own.
     */
    public BeJob() {
    }

    @Override
    public void execute(JobExecutionContext jobExecutionContext) throws JobExecutionException {
        final JobDataMap jobDataMap = jobExecutionContext.getJobDetail().getJobDataMap();
        final String providerId = (String) jobDataMap.get(TaskSchedulerServiceImpl.TASKFACTORYPROVIDERID);
        final String serviceId = (String) jobDataMap.get(TaskSchedulerServiceImpl.TASKFACTORYSERVICEID);
        final byte[] callbackParam = (byte[]) jobDataMap.get(TaskSchedulerServiceImpl.CALLBACKPARAM);
        // toLong accepts any Number, so an Integer or a Long stored in the job data gives the same
        // id; any other value, or none, gives null.
        final Long taskId = toLong(jobDataMap.get(TaskSchedulerServiceImpl.TASKID));
        final Long managedDomainId = toLong(jobDataMap.get(TaskSchedulerServiceImpl.MANAGED_DOMAIN_ID));

        BundleContext bundleContext = (BundleContext) jobDataMap.get(BUNDLE_CONTEXT);
        if (bundleContext == null) {
            bundleContext = ServiceContainer.getBundleContext();
        }
        ITaskManagerService taskManagerService = (ITaskManagerService) jobDataMap.get(TASK_MANAGER_SERVICE);
        if (taskManagerService == null) {
            taskManagerService = findTaskManagerService(bundleContext);
        }
        logger.debug("BeJob(execute) task " + taskId + " of factory " + providerId + "/" + serviceId);
        try {
            // owner returns null when no user matches, in which case the thread runs the start
            // without an authenticated user.
            SecurityContextHolder.getContext().setAuthentication(
                    owner(bundleContext, (String) jobDataMap.get(USER_ID), managedDomainId));
            startTask(bundleContext, taskManagerService, providerId, serviceId, callbackParam, taskId, managedDomainId);
        } catch (Exception e) {
            logger.error("BeJob(execute) cannot start scheduled task " + taskId, e);
            // refireImmediately is false, so Quartz does not rerun the job at once; the next run
            // follows the schedule.
            throw new JobExecutionException(e, false);
        } finally {
            // Quartz runs jobs on pooled threads, so the context is cleared so that a later job on
            // the same thread does not inherit the owner.
            SecurityContextHolder.clearContext();
        }
    }

    /**
     * Starts a scheduled task at once, outside Quartz (used for one-time tasks that are not
     * scheduled). Failures are logged.
     */
    public static void startScheduledTask(IScheduledTaskInfo scheduledTaskInfo) {
        // This path sets no authentication; the task is started with whatever security context the
        // calling thread already has.
        final BundleContext bundleContext = ServiceContainer.getBundleContext();
        try {
            startTask(bundleContext, findTaskManagerService(bundleContext),
                    scheduledTaskInfo.getTaskFactoryProviderId(), scheduledTaskInfo.getTaskFactoryServiceId(),
                    scheduledTaskInfo.getCallbackParam(), scheduledTaskInfo.getResourceId(),
                    scheduledTaskInfo.getManagedDomainResourceId());
        } catch (Exception e) {
            logger.error("BeJob(startScheduledTask) cannot start task " + scheduledTaskInfo, e);
        }
    }

    static void startTask(BundleContext bundleContext, ITaskManagerService taskManagerService, String providerId,
            String serviceId, byte[] callbackParam, Long taskId, Long managedDomainId) throws Exception {
        if (taskManagerService == null) {
            throw new IllegalStateException("No task manager service available");
        }
        final ITaskFactorySpiService<?> taskFactory = findTaskFactory(bundleContext, providerId, serviceId);
        if (taskFactory == null) {
            throw new IllegalStateException("No task factory registered for provider " + providerId + " and service "
                    + serviceId);
        }
        final ISpiTask task = taskFactory.deserialize(callbackParam);
        if (task == null) {
            throw new IllegalStateException("Task factory " + providerId + "/" + serviceId
                    + " could not rebuild the task from its parameters");
        }
        task.setScheduledTaskResourceId(taskId);
        // The domain is set only when one is known; otherwise the task keeps the domain the
        // factory gave it.
        if (managedDomainId != null) {
            task.setManagedDomainResourceId(managedDomainId);
        }
        taskManagerService.start(task);
    }

    /** The login of the user of that account id (the one of the managed domain when several have it), or null. */
    private static UsernamePasswordAuthenticationToken owner(BundleContext bundleContext, String userId,
            Long managedDomainId) {
        // Without a bundle context or a user id, no lookup is made and the result is null.
        final ServiceReference reference = bundleContext == null || userId == null ? null
                : bundleContext.getServiceReference(IListingManagerService.class.getName());
        final IListingService<?> users = reference == null ? null
                : ((IListingManagerService) bundleContext.getService(reference)).getService(IXoaUserDetails.class.getName());
        IXoaUserDetails owner = null;
        // Without a domain, the first user with the account id is kept. With a domain, a later
        // user whose domain matches replaces it, and the last match wins. For example, users A
        // (domain 1) and B (domain 2) give B for domain 2, and A for domain 3 or no domain.
        for (Object user : users == null ? Collections.emptyList()
                : users.getListingByProperty(IXoaUserDetails.IXoaUserDetailsPropertyIds.AccountId.getId(), userId)) {
            if (owner == null || managedDomainId != null
                    && managedDomainId.equals(((IXoaUserDetails) user).getManagedDomainResourceId())) {
                owner = (IXoaUserDetails) user;
            }
        }
        // The token carries the user details as principal, a null credential and the user's
        // authorities.
        return owner == null ? null : new UsernamePasswordAuthenticationToken(owner, null, owner.getAuthorities());
    }

    private static ITaskManagerService findTaskManagerService(BundleContext bundleContext) {
        if (bundleContext == null) {
            return null;
        }
        final ServiceReference reference = bundleContext.getServiceReference(ITaskManagerService.class.getName());
        return reference == null ? null : (ITaskManagerService) bundleContext.getService(reference);
    }

    /** Finds the registered task factory whose provider id and service id match. */
    private static ITaskFactorySpiService<?> findTaskFactory(BundleContext bundleContext, String providerId,
            String serviceId) throws InvalidSyntaxException {
        if (bundleContext == null) {
            return null;
        }
        // A null filter returns every registered task factory; the matching one is found by
        // comparing its own provider and service id.
        final ServiceReference[] references = bundleContext.getServiceReferences(
                ITaskFactorySpiService.class.getName(), null);
        if (references == null) {
            return null;
        }
        for (ServiceReference reference : references) {
            final Object service = bundleContext.getService(reference);
            if (service instanceof ITaskFactorySpiService) {
                final ITaskFactorySpiService<?> factory = (ITaskFactorySpiService<?>) service;
                if (eq(providerId, factory.getProviderId()) && eq(serviceId, factory.getId())) {
                    return factory;
                }
            }
            // Only the services that did not match are released; the one returned stays obtained
            // because the caller uses it.
            bundleContext.ungetService(reference);
        }
        return null;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static Long toLong(Object value) {
        return value instanceof Number ? Long.valueOf(((Number) value).longValue()) : null;
    }
}
