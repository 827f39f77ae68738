/*
 * Stand-in for the host platform's task manager (net.xoaframework.scheduler.ITaskManagerService; the program
 * calls it but never implements it): runs the tasks (AbstractSpiTask) on a thread pool, records each running task
 * through the program's active-task store and each finished one through its completed-task store, under the
 * rollover id that the storage policy gives.
 */
package net.xoaframework.host;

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

import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;

import org.apache.log4j.Logger;

public class HostTaskManager implements ITaskManagerService {

	private static final Logger logger = Logger.getLogger(HostTaskManager.class);

	/** How many finished tasks are kept so that they can be run again. */
	private static final int KEPT_FINISHED = 100;

	private final ExecutorService pool;
	private final IActiveTaskManagerServiceDao activeTasks;
	private final ICompletedTaskDao completedTasks;
	private final StoragePolicyStrategy storagePolicy;
	private final IProviderManagerSpiService providers;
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

	public void start(final ITask task) throws TaskManagerException {
		final AbstractSpiTask spiTask = spiTask(task);
		activeTasks.add(task);
		synchronized (running) {
			running.put(task, pool.submit(new Runnable() {
				public void run() {
					try {
						spiTask.run();
					} finally {
						finish(spiTask);
					}
				}
			}));
		}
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

	/** Runs a task this manager ran before again, built by its factory from the same parameters. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void restart(ICompletedTaskInfo completedTaskInfo) throws TaskManagerException {
		ISpiTask task = finished.get(completedTaskInfo.getTaskResourceId());
		ITaskFactorySpiService factory = task == null ? null : (ITaskFactorySpiService) providers.getXoaService(
				ITaskFactorySpiService.class.getName(), task.getTaskFactoryProviderId(), task.getTaskFactoryServiceId());
		if (factory == null) {
			throw new TaskManagerException(null, TaskManagerExceptionCode.TaskNotFound, "No task to run again for "
					+ completedTaskInfo.getTaskName());
		}
		start(factory.createRunnableTask(task.getCallbackProperties()));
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
