/*
 * Creates, looks up, updates and deletes scheduled-task rows held as BeTask entities, using the
 * Hibernate session bound to the current transaction. Callers build a task with
 * instanceScheduledTaskInfo, persist it with scheduleTask, and later change it with updateTask.
 * Lookups go either through a caller-supplied listing filter applied to a Criteria (getTasks) or
 * through the application id, task name and managed domain (getTask). Both removal paths reuse
 * these lookups: remove finds one row by resource id or by that triple, and removeAllTasks deletes
 * every row that getTasks returns.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ITaskSchedulerServiceDao;

import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.xoaframework.spi.listing.IQuerySpiFilter;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * TaskSchedulerServiceDaoImpl
 *
 *   This class uses the current Hibernate session to perform CRUD operations
 *   on scheduled tasks.
 */
public class TaskSchedulerServiceDaoImpl implements ITaskSchedulerServiceDao
{
	private static final String RUNTIME_INSTANCE_GUID = "runtimeInstanceGuid";

	private LogService logService;

	private SessionFactory sessionFactory;

	private IListingService<IScheduledTaskInfo> scheduledTaskListingService;

	public TaskSchedulerServiceDaoImpl(final IListingService<IScheduledTaskInfo> scheduledTaskListingService_p)
	{
		scheduledTaskListingService = scheduledTaskListingService_p;
	}

	public void setLogService(final LogService logService)
	{
		this.logService = logService;
	}

	/**
	 * Must be injected before any transactional method runs, because every database call here goes
	 * through getCurrentSession.
	 */
	public void setSessionFactory(final SessionFactory sessionFact)
	{
	 	sessionFactory = sessionFact;
	}

	//--SAVE------------------------------------------------------------------------------------------
	@Override
	@Transactional
	public IScheduledTaskInfo scheduleTask(final IScheduledTaskInfo beTask) throws TaskManagerException
	{
		assert beTask != null: "DB Error: TaskSchedulerServiceDaoImpl (scheduleOrUpdateTask) ScheduledTask is null";

		((BeTask)beTask).setFirstStartTime(beTask.getStartTime());
		sessionFactory.getCurrentSession().save(beTask);
		return beTask;
	}

	//--GETTERS---------------------------------------------------------------------------------------
	@Override
	@Transactional
	public BeTask getTask(final String applicationId, final String taskName, final Long managedDomainId) throws TaskManagerException
	{
		BeTask result= null;

		assert applicationId != null: "DB Error: TaskSchedulerServiceDaoImpl (getTask) applicationId is null";
		assert taskName != null: "DB Error: TaskSchedulerServiceDaoImpl (getTask) taskName is null";

		// The application id and the task name are both required to match exactly; the managed
		// domain condition is added just below.
		final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeTask.class);
		criteria.add(Restrictions.eq("applicationId", applicationId))
				.add(Restrictions.eq("taskName", taskName));
		// A null managedDomainId is matched with an is-null restriction, so tasks without a
		// domain are found here.
		criteria.add(managedDomainId != null
		             ? Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId)
		             : Restrictions.isNull(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId()));
		try
		{
			// uniqueResult returns null when nothing matches and throws a HibernateException when
			// more than one row matches, which is then rethrown as Unknown.
			result = (BeTask)criteria.uniqueResult();
		}
		catch (HibernateException e)
		{
			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (getTask) Error obtaining unique result for task: " + e);
	    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: TaskSchedulerServiceDaoImpl(getTask) Error obtaining unique result for task: " + e.getMessage());
		}

		return result;
	}

	@Override
	@Transactional
	public List<IScheduledTaskInfo> getTasks(final IQueryFilter taskQuery) throws TaskManagerException
	{
		// Criteria.list returns a raw list, so the assignment below relies on every row being a
		// BeTask that implements IScheduledTaskInfo.
		List<IScheduledTaskInfo> result = Collections.emptyList();
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeTask.class);

		if (taskQuery != null)
		{
			try
			{
				// A non-null filter must implement IQuerySpiFilter; it adds its own restrictions
				// and returns the criteria to use. A null filter leaves the criteria unrestricted,
				// so every task is returned.
				criteria = (Criteria)((IQuerySpiFilter)taskQuery).createFilter(criteria);
			}
			catch (ListingException e)
			{
				logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (getTasks) Error creating filter: " + e);
		    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: TaskSchedulerServiceDaoImpl(getTasks) Error Error creating filter: " + e.getMessage());
			}
		}

		try
		{
			result = criteria.list();
		}
		catch (HibernateException e)
		{
			// The stack trace goes to standard error in addition to the LogService entry below.
			e.printStackTrace();
			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (getTasks) Error obtaining list of tasks: " + e);
	    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: TaskSchedulerServiceDaoImpl(getTasks) Error obtaining list of tasks: " + e.getMessage());
		}

		return result;
	}

	//--UPDATE----------------------------------------------------------------------------------------
	@Override
	@Transactional
	public Date updateTask(final IScheduledTaskInfo beTask) throws TaskManagerException
	{
		assert beTask != null: "DB Error: TaskSchedulerServiceDaoImpl (scheduleTask) ScheduledTask beTask is null";

		// saveOrUpdate inserts a transient object and updates a detached or persistent one. The
		// start time is read back from the argument, not reloaded from the database.
		sessionFactory.getCurrentSession().saveOrUpdate(beTask);
		return beTask.getStartTime();
	}

	//--REMOVE-ALL------------------------------------------------------------------------------------
	@Override
	@Transactional
	public void removeAllTasks() throws TaskManagerException
	{
		boolean loopResult = true;

		// A null filter fetches every scheduled task, so this deletes the whole table row by row.
		final List<IScheduledTaskInfo> taskList = getTasks(null);
		final Iterator<IScheduledTaskInfo> taskIterator = taskList.iterator();

		while (taskIterator.hasNext())
		{
			final IScheduledTaskInfo beTask = taskIterator.next();

			try
			{
				// Each delete is tried on its own, so one failure does not stop the others from
				// being removed.
				sessionFactory.getCurrentSession().delete(beTask);
			}
			catch (HibernateException e)
			{
				logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (removeAllTasks) Error deleting task: " + e);
				loopResult = false;
			}
		}

		if (!loopResult)
		{
			// Only a summary is thrown here; the failures themselves were logged in the loop.
			throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: TaskSchedulerServiceDaoImpl(removeAllTasks) Error deleting one or more tasks: Please check your logs");
		}
	}

	public SessionFactory getSessionFactory()
	{
		return sessionFactory;
	}

	//--INSTANCE--------------------------------------------------------------------------------------
	@Override
	public IScheduledTaskInfo instanceScheduledTaskInfo(final String applicationId, final String taskName, final String taskType,
	                                               final String taskFactoryProviderId, final String taskFactoryServiceId,
	                                               final byte[] callBackParams, final String userId,
	                                               final ScheduledTaskRecurringRuleEnum scheduledTaskRecurringRule_p)
	{
		assert applicationId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) applicationId is null";
		assert taskName != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) taskName is null";
		assert taskFactoryProviderId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) taskFactoryProviderId is null";
		assert taskFactoryServiceId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) taskFactoryServiceId is null";
		assert userId != null: "DB Error: TaskSchedulerServiceDaoImpl (instanceScheduledTaskInfo) userId is null";

		// The new entity is not saved; the caller persists it with scheduleTask. The task type and
		// callback parameters are not asserted and may be null.
		final BeTask beTask = new BeTask();

		beTask.setApplicationId(applicationId);
		beTask.setTaskName(taskName);
		beTask.setTaskType(taskType);
		beTask.setTaskFactoryProviderId(taskFactoryProviderId);
		beTask.setTaskFactoryServiceId(taskFactoryServiceId);
		beTask.setCallbackParam(callBackParams);
		beTask.setUserId(userId);
		beTask.setScheduledTaskRecurringRule(scheduledTaskRecurringRule_p);

		return beTask;
	}

	/**
	 * Issues a startup info line
	 */
	public void initialized()
	{
		logService.log(LogService.LOG_INFO, "TaskSchedulerServiceDaoImpl(initialized)");
	}

	@Override
	@Transactional
	public IScheduledTaskInfo remove(final IScheduledTaskInfo scheduledTaskInfo) throws TaskManagerException
	{
		IScheduledTaskInfo beTask = null;

		assert scheduledTaskInfo != null: "DB Error: TaskSchedulerServiceDaoImpl (remove) scheduledTaskInfo is null";

		// A known resource id is looked up by primary key; otherwise the application id, task name
		// and managed domain triple is used instead.
		if (scheduledTaskInfo.getResourceId() != null)
		{
			// session.get returns null when no row has this id, which leads to the
			// InvalidParameter branch below.
			beTask = (IScheduledTaskInfo)sessionFactory.getCurrentSession().get(BeTask.class, scheduledTaskInfo.getResourceId());
		}
		else
		{
			final String applicationId = scheduledTaskInfo.getApplicationId();
			final String taskName = scheduledTaskInfo.getTaskName();
			final Long managedDomainId = scheduledTaskInfo.getManagedDomainResourceId();

			// A null managed domain id matches only tasks that have no domain, and a match on more
			// than one row throws from getTask.
			beTask = getTask(applicationId, taskName, managedDomainId);
		}

		if (beTask != null)
		{
			try
			{
				sessionFactory.getCurrentSession().delete(beTask);
				// The caller's object is returned, not the loaded entity that was deleted.
				return scheduledTaskInfo;
			}
			catch (HibernateException e)
			{
				logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (remove) Error deleting task: " + e);
		    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: TaskSchedulerServiceDaoImpl(remove) Error deleting task: " + e.getMessage());
			}
		}
		else
		{
			logService.log(LogService.LOG_ERROR, "DB Error: TaskSchedulerServiceDaoImpl (remove) Error task does not exist: ");
	    	// InvalidParameter marks a task that does not exist, which callers can tell apart from
	    	// the Unknown code used for database failures.
	    	throw new TaskManagerException(null, TaskManagerExceptionCode.InvalidParameter,"DB Error: TaskSchedulerServiceDaoImpl(remove) Error task does not exist: ");
		}
	}
}
