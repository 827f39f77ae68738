/*
 * Stores, creates, counts, deletes and lists completed-task records through the Hibernate session
 * bound to the current transaction. Each method marked @Transactional runs in its own transaction,
 * so the session factory must be injected before any of them is called. The two instance methods
 * only build unsaved CompletedTaskInfoImpl objects, which a caller then passes to
 * saveCompletedTaskInfo to persist. Records are grouped by a rollover id:
 * queryEntriesPerRolloverId counts a group and clearRolloverId deletes it through remove. The
 * listing methods swallow Hibernate errors and return an empty list instead.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solution.xoah.spireq.central.dao.taskmanagement.CompletedTaskInfoImpl;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.scheduler.TaskManagerException.TaskManagerExceptionCode;
import net.xoaframework.solutionplatform.utils.ObjectUtils;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Transactional;

public class CompletedTaskDaoImpl implements ICompletedTaskDao
{
	static private final Logger logger = LoggerFactory.getLogger(CompletedTaskDaoImpl.class);

	/**
	 * Must be set before any query or write, because every such method calls getCurrentSession on
	 * it.
	 */
	private SessionFactory sessionFactory;

	public void setSessionFactory(final SessionFactory sessionFactory)
	{
		this.sessionFactory = sessionFactory;
	}

	//--SAVE------------------------------------------------------------------------------------------
	@Override
	@Transactional
	public void saveCompletedTaskInfo(final ICompletedTaskInfo completedTaskInfo) throws TaskManagerException
	{
		// These asserts run only when the JVM has assertions enabled; otherwise a null argument
		// goes straight to Hibernate.
		assert completedTaskInfo != null: "DB Error: CompletedTaskDaoImpl (saveCompletedTaskInfo) completedTaskInfo is null";
		assert sessionFactory != null: "DB Error: CompletedTaskDaoImpl (saveCompletedTaskInfo) sessionFactory is null";

		try
		{
			final Session session = sessionFactory.getCurrentSession();
			// The object becomes persistent in the current session, and the insert is written when
			// the session flushes.
			session.save(completedTaskInfo);
	    }
	    catch (HibernateException e)
	    {
	    	logger.error("DB Error: CompletedTaskDaoImpl (saveCompletedTaskInfo) Error saving completedTaskInfo.", e);
	    	// The Hibernate failure is logged, then rethrown as a TaskManagerException with code
	    	// Unknown that carries the original message.
	    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: CompletedTaskDaoImpl(saveCompletedTaskInfo) Error saving completedTaskInfo: " + e.getMessage());
	    }
	}

	//--INSTANCE--------------------------------------------------------------------------------------
	@Override
	public ICompletedTaskInfo instanceCompletedTaskInfo(final ITask task_p, final String rolloverId)
	{
		assert task_p != null: "DB Error: CompletedTaskDaoImpl (instanceCompletedTaskInfo) ITask is null";

		// The returned object is not saved; it becomes persistent only when passed to
		// saveCompletedTaskInfo.
		return new CompletedTaskInfoImpl(task_p, rolloverId);
	}

	@Override
	public ICompletedTaskInfo instanceCompletedTaskInfo(final ITask task_p, final CompletedTaskStateEnum completedTaskStateEnum, final String taskStateDescription, final String rolloverId)
	{
		assert task_p != null: "DB Error: CompletedTaskDaoImpl (instanceCompletedTaskInfo) ITask is null";
		assert completedTaskStateEnum != null: "DB Error: CompletedTaskDaoImpl (instanceCompletedTaskInfo) completedTaskStateEnum is null";

		// Unlike the two-argument form, this overload also sets the completed state and its
		// description; the description is not checked for null.
		return new CompletedTaskInfoImpl(task_p, completedTaskStateEnum, taskStateDescription, rolloverId);
	}

	/**
	 * Initialized
	 */
	public void initialized()
	{
		logger.info("CompletedTaskDaoImpl(initialized)");
	}

	//--REMOVE----------------------------------------------------------------------------------------
	@Override
	@Transactional
	public ICompletedTaskInfo remove(final ICompletedTaskInfo completedTaskInfo) throws TaskManagerException
	{
		assert completedTaskInfo != null: "DB Error: CompletedTaskDaoImpl (remove) ICompletedTaskInfo is null";

		try
		{
			final Session session = sessionFactory.getCurrentSession();

			// The same instance that was passed in is returned, so callers can chain on it after
			// the delete.
			session.delete(completedTaskInfo);
			return completedTaskInfo;
		}
		catch (HibernateException e)
		{
			logger.error("DB Error: CompletedTaskDaoImpl (remove) Error deleting Completed task: ", e);
	    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: CompletedTaskDaoImpl(remove) Error deleting task: " + e.getMessage());
		}
	}

	//--QUERY-----------------------------------------------------------------------------------------
	@Override
	@Transactional
	public int queryEntriesPerRolloverId(final String activeRolloverId)
	{
		assert activeRolloverId != null: "DB Error: CompletedTaskDaoImpl (queryEntriesPerRolloverId) activeRolloverId is null";

		final Session session = sessionFactory.getCurrentSession();
		// Counts by loading every matching row and taking the list size; for example, three rows
		// with rolloverId "r1" give 3, and no rows give 0.
		final Criteria criteria = session.createCriteria(CompletedTaskInfoImpl.class);
		criteria.add(Restrictions.eq("rolloverId", activeRolloverId));
		return criteria.list().size();
	}

	//--CLEAR-ROLLOVERID------------------------------------------------------------------------------
	@Override
	@Transactional
	public boolean clearRolloverId(final String rolloverIdToClearValue) throws TaskManagerException
	{
		// Failures are only recorded here, so every matching row is still attempted before any
		// error is reported.
		boolean exceptionCaught = false;

		assert rolloverIdToClearValue != null: "DB Error: CompletedTaskDaoImpl (clearRolloverId) rolloverIdToClearValue is null";

		final Session session = sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(CompletedTaskInfoImpl.class);
		criteria.add(Restrictions.eq("rolloverId", rolloverIdToClearValue));
		// The criteria list is raw, so it is cast to the interface type without a check; the rows
		// are CompletedTaskInfoImpl instances.
		final List<ICompletedTaskInfo> taskList = ObjectUtils.uncheckedCast(criteria.list());

		if (taskList != null)
		{
			final Iterator<ICompletedTaskInfo> taskListIterator = taskList.iterator();
			while (taskListIterator.hasNext())
			{
				final ICompletedTaskInfo completedTaskInfo = taskListIterator.next();
				try
				{
					// remove turns a HibernateException into a TaskManagerException, which is
					// caught so the loop goes on; with five rows and one failure, the other four
					// are still deleted.
					remove(completedTaskInfo);
				}
				catch (TaskManagerException e)
				{
					exceptionCaught = true;
				}
			}
		}

		// A single failed delete is enough to throw after the loop, so the method never returns
		// false; true means every matching row was deleted.
		if (exceptionCaught)
		{
	    	logger.error("DB Error: CompletedTaskDaoImpl (clearRolloverId) Error deleting task(s) for RollOverId: " + rolloverIdToClearValue);
	    	throw new TaskManagerException(null, TaskManagerExceptionCode.Unknown,"DB Error: CompletedTaskDaoImpl(clearRolloverId) Error deleting task(s) for RollOverId: " + rolloverIdToClearValue);
		}

		return true;
	}

	//--LISTING---------------------------------------------------------------------------------------
	@Override
	@Transactional
	public List<String> listDistinctTaskTypes()
	{
		// This immutable empty list is returned on a Hibernate error or a null result, so callers
		// always get a non-null list.
		List<String> list = Collections.emptyList();

		try
		{
			final Session session = sessionFactory.getCurrentSession();
			final Criteria criteria = session.createCriteria(CompletedTaskInfoImpl.class);

			// Results are sorted ascending on the task type column, and the distinct projection
			// returns one string per type; rows typed A, B, A give [A, B].
			criteria.addOrder(Order.asc(ICompletedTaskInfoPropertyIds.TaskType.getId()));

			criteria.setProjection(Projections.distinct(Projections.property(ICompletedTaskInfoPropertyIds.TaskType.getId())));

			final List<String> taskTypes = ObjectUtils.uncheckedCast(criteria.list());

			if (taskTypes != null)
			{
				list = taskTypes;
			}
		}
		catch (HibernateException e)
		{
			// The error is only logged, so a caller cannot tell a failed query from a table with
			// no rows.
			logger.error("CompletedTaskDaoImpl(listDistinctTaskTypes) Exception listing task types", e);
		}

		return list;
	}

	@Override
	@Transactional
	public List<Long> getResourceIdsForTaskType(final String taskType)
	{
		List<Long> list = Collections.emptyList();

		try
		{
			final Session session = sessionFactory.getCurrentSession();
			final Criteria criteria = session.createCriteria(CompletedTaskInfoImpl.class);

			criteria.add(Restrictions.eq(ICompletedTaskInfoPropertyIds.TaskType.getId(), taskType));

			// One Long is projected per matching row without deduplication, so the list has as
			// many entries as there are matching records.
			criteria.setProjection(Projections.property(ICompletedTaskInfoPropertyIds.ResourceId.getId()));

			final List<Long> taskResourceIds = ObjectUtils.uncheckedCast(criteria.list());
			if (taskResourceIds != null)
			{
				list = taskResourceIds;
			}
		}
		catch (HibernateException e)
		{
			// As in listDistinctTaskTypes, the exception is swallowed and the empty default list
			// is returned.
			logger.error("CompletedTaskDaoImpl(getResourceIdsForTaskType) Exception getting resource ids for taskType=" + taskType, e);
		}

		return list;
	}
}
