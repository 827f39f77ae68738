/*
 * Stand-in for the host platform's task manager (net.xoaframework.scheduler.ITaskManagerService; the program
 * calls it but never implements it): runs the tasks (AbstractSpiTask) on a thread pool, records each running task
 * through the program's active-task store and each finished one through its completed-task store, under the
 * rollover id that the storage policy gives. Each task runs as its owner, as the platform ran it: the user who
 * started it, else the user of the task or of its schedule.
 */
package net.xoaframework.host;

import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover.StoragePolicyStrategy;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;

public class HostTaskManager implements ITaskManagerService {

	private static final Logger logger = Logger.getLogger(HostTaskManager.class);

	/** How many finished tasks are kept so that they can be run again. */
	private static final int KEPT_FINISHED = 100;

	private final ExecutorService pool;
	private final IActiveTaskManagerServiceDao activeTasks;
	private final ICompletedTaskDao completedTasks;
	private final StoragePolicyStrategy storagePolicy;
	private final IProviderManagerSpiService providers;
	private IListingManagerService listingManager;
	private final Map<ITask, Future<?>> running = Collections.synchronizedMap(new IdentityHashMap<ITask, Future<?>>());
	private final Map<Long, ISpiTask> finished = Collections.synchronizedMap(new LinkedHashMap<Long, ISpiTask>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<Long, ISpiTask> eldest) {
			return size() > KEPT_FINISHED;
		}
	});

	public HostTaskManager(int threads, IActiveTaskManagerServiceDao activeTasks, ICompletedTaskDao completedTasks,
			StoragePolicyStrategy storagePolicy, IProviderManagerSpiService providers) {
		this.pool = Executors.newFixedThreadPool(threads);
		this.activeTasks = activeTasks;
		this.completedTasks = completedTasks;
		this.storagePolicy = storagePolicy;
		this.providers = providers;
	}

	/** The users, by which a task runs as its owner. */
	public void setListingManagerService(IListingManagerService listingManager) {
		this.listingManager = listingManager;
	}

	/** Runs the task as its owner: the user who starts it, or the user of its task or of its schedule. */
	public void start(final ITask task) throws TaskManagerException {
		final AbstractSpiTask spiTask = spiTask(task);
		final Authentication owner = owner(spiTask);
		activeTasks.add(task);
		synchronized (running) {
			running.put(task, pool.submit(new Runnable() {
				public void run() {
					SecurityContext asOwner = SecurityContextHolder.createEmptyContext();
					asOwner.setAuthentication(owner);
					SecurityContextHolder.setContext(asOwner);
					try {
						spiTask.run();
					} finally {
						SecurityContextHolder.clearContext();
						finish(spiTask);
					}
				}
			}));
		}
	}

	private Authentication owner(AbstractSpiTask task) {
		Authentication current = SecurityContextHolder.getContext().getAuthentication();
		if (current != null) {
			return current;
		}
		String userId = task.getUserId();
		if (userId == null && task.getScheduledTaskResourceId() != null && listingManager != null) {
			IListingService<?> schedules = listingManager.getService(IScheduledTaskInfo.class.getName());
			IScheduledTaskInfo schedule = schedules == null ? null : (IScheduledTaskInfo) schedules.getResourceById(
					IScheduledTaskInfo.IScheduledTaskInfoPropertyIds.ResourceId.getId(), task.getScheduledTaskResourceId());
			userId = schedule == null ? null : schedule.getUserId();
		}
		return asUser(listingManager, userId, task.getManagedDomainResourceId(), "Task " + task.getTaskName());
	}

	/**
	 * @return the login of the user of that account id (the one of the managed domain when several domains have it),
	 *         or null when the user is not known
	 */
	static Authentication asUser(IListingManagerService listingManager, String userId, Long managedDomainId, String what) {
		IListingService<?> users = listingManager == null || userId == null ? null
				: listingManager.getService(IXoaUserDetails.class.getName());
		if (users == null) {
			return null;
		}
		IXoaUserDetails owner = null;
		for (Object user : users.getListingByProperty("accountId", userId)) {
			if (user instanceof IXoaUserDetails && (owner == null || managedDomainId != null
					&& managedDomainId.equals(((IXoaUserDetails) user).getManagedDomainResourceId()))) {
				owner = (IXoaUserDetails) user;
			}
		}
		if (owner == null) {
			logger.warn(what + ": its user " + userId + " is not known");
			return null;
		}
		Collection<? extends GrantedAuthority> authorities;
		try {
			authorities = owner.getAuthorities();
		} catch (RuntimeException e) {
			logger.warn(what + ": the permissions of its user " + userId + " cannot be read", e);
			authorities = Collections.<GrantedAuthority>emptyList();
		}
		return new UsernamePasswordAuthenticationToken(owner, null, authorities);
	}

	private void finish(AbstractSpiTask task) {
		try {
			activeTasks.remove(task);
			completedTasks.saveCompletedTaskInfo(completedTasks.instanceCompletedTaskInfo(task, storagePolicy.getActiveRolloverId()));
		} catch (Exception e) {
			logger.error("Cannot record the end of task " + task.getTaskName(), e);
		} finally {
			finished.put(task.getResourceId(), task);
			running.remove(task);
		}
	}

	public void pause(ITask task) throws TaskManagerException {
		spiTask(task).requestPause();
		activeTasks.update(task);
	}

	public void resume(ITask task) throws TaskManagerException {
		spiTask(task).resume();
		activeTasks.update(task);
	}

	public void stop(ITask task) throws TaskManagerException {
		spiTask(task).stop();
	}

	public boolean waitForComplete(long timeoutMillis, ITask task) throws TaskManagerException {
		Future<?> future = running.get(task);
		try {
			if (future != null) {
				future.get(timeoutMillis, TimeUnit.MILLISECONDS);
			}
			return true;
		} catch (TimeoutException e) {
			return false;
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		} catch (ExecutionException e) {
			return true;
		}
	}

	public void waitForComplete(ITask task) throws TaskManagerException {
		waitForComplete(Long.MAX_VALUE, task);
	}

	/** Runs a task this manager ran before again, built by its factory from the same parameters, for the same schedule. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void restart(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException {
		ISpiTask task = finished.get(completedTaskInfo.getTaskResourceId());
		ITaskFactorySpiService factory = task == null ? null : (ITaskFactorySpiService) providers.getXoaService(
				ITaskFactorySpiService.class.getName(), task.getTaskFactoryProviderId(), task.getTaskFactoryServiceId());
		if (factory == null) {
			throw new TaskManagerException(null, TaskManagerExceptionCode.TaskNotFound, "No task to run again for "
					+ completedTaskInfo.getTaskName());
		}
		ISpiTask again = factory.createRunnableTask(task.getCallbackProperties());
		if (again instanceof AbstractSpiTask) {
			// the run again belongs to the schedule of the run it repeats
			((AbstractSpiTask) again).setScheduledTaskResourceId(task.getScheduledTaskResourceId());
		}
		start(again);
	}

	public void destroy() {
		pool.shutdownNow();
	}

	private static AbstractSpiTask spiTask(ITask task) throws TaskManagerException {
		if (!(task instanceof AbstractSpiTask)) {
			throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter, "Not a runnable task: " + task);
		}
		return (AbstractSpiTask) task;
	}
}
