package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.osgi.framework.BundleContext;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException.TaskRecordManagerExceptionCode;

/**
 * Manages task records in the DB. Semantics - task records remain in the DB permanently i.e until physically
 * deleted from the database. States - in progress - denotes a task is in progress - failed - task failed succeed -
 * task succeeded.
 */
@Transactional(propagation = Propagation.SUPPORTS, readOnly = false)
public class HistoricalTaskRecordManager<T extends TaskRecord> implements ITaskRecordManager<T> {
    // task record type
    protected Class<T> recordType;

    // used to obtain the current hibernate session
    protected SessionFactory sessionFactory;

    // osgi logger service
    protected LogService logService;

    protected String applicationName;

    protected BundleContext bundleContext;

    public HistoricalTaskRecordManager(final BundleContext bundleContext_p, final SessionFactory sessFactory,
            final LogService loggerService, final Class<T> recType, final String appName) {
        bundleContext = bundleContext_p;
        sessionFactory = sessFactory;
        logService = loggerService;
        recordType = recType;

        applicationName = appName;
    }

    /**
     * The record type is resolved by name at construction time, so the unchecked cast is never
     * verified against T.
     */
    @SuppressWarnings("unchecked")
    public HistoricalTaskRecordManager(final BundleContext bundleContext_p, final SessionFactory sessFactory,
            final LogService loggerService, final String recTypeClassName, final String appName)
            throws ClassNotFoundException {
        bundleContext = bundleContext_p;
        sessionFactory = sessFactory;
        logService = loggerService;

        // The record class is loaded through this bundle's class loader, so the name must be
        // visible to the bundle; otherwise ClassNotFoundException reaches the caller unwrapped.
        recordType = (Class<T>) bundleContext.getBundle().loadClass(recTypeClassName);

        applicationName = appName;
    }

    public final SessionFactory getSessionFactory() {
        return sessionFactory;
    }

    public final void setSessionFactory(final SessionFactory sessFactory) {
        this.sessionFactory = sessFactory;
    }

    public final void setLogService(final LogService logService) {
        this.logService = logService;
    }

    public final LogService getLogService() {
        return logService;
    }

    /**
     * Deletes the history for the task denoted by the task history entity. The task name is used as the identifying
     * parameter.
     *
     * @param taskHistoryEntity
     *            - task record.
     * @return boolean value to denote of the task record is removed.
     * @throws TaskRecordManagerException
     *             - in case of any error - critical, since non-continuable exceptions can't really be handled
     */

    @Override
    public final boolean deleteTaskHistory(final T taskHistoryEntity) throws TaskRecordManagerException {
        return deleteTaskHistory(taskHistoryEntity.getTaskName());
    }

    /**
     * Deletes the history for the task denoted by the task name.
     *
     * @param taskName
     *            - task name
     * @return boolean value to denote of the task record is removed.
     * @throws TaskRecordManagerException
     *             - in case of any error - critical, since non-continuable exceptions can't really be handled
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public final boolean deleteTaskHistory(final String taskName) throws TaskRecordManagerException {
        boolean result = false;
        try {
            Session session = sessionFactory.getCurrentSession();

            // This lookup joins the current transaction, so a missing task logs a warning instead
            // of throwing.
            T taskRecord = getTaskHistoryEntity(taskName);
            if (null != taskRecord) {
                // clean up the action records: the action record class is resolved from the task's action type
                String actionRecordClassSimpleName = getClass()
                        .getClassLoader().loadClass(
                                taskRecord.getActionType()).getSimpleName();

                String hqlQueryDeleteActionRecords = "delete " + actionRecordClassSimpleName + " R "
                        + "where R.taskName = :taskName";

                // Action records are deleted before the task record, and both deletes run in the
                // same REQUIRED transaction.
                session.createQuery(hqlQueryDeleteActionRecords).setString("taskName", taskName).executeUpdate();

                // clean up the task record
                String hqlQueryDeleteTaskRecord = "delete " + recordType.getSimpleName() + " R "
                        + "where R.taskName = :taskName";
                // HQL bulk deletes bypass the session cache and cascades. Any record already
                // loaded in this session stays in memory after its row is gone.
                int i = session.createQuery(
                        hqlQueryDeleteTaskRecord)
                        .setString("taskName", taskName).executeUpdate();
                // Returns true only when at least one task row was deleted. An unknown task name
                // returns false without touching either table.
                result = (i > 0);
            }
        } catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        } catch (ClassNotFoundException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, e);
        }

        return result;
    }

    /**
     * Finishes the task - last DB update - last DB record will be updated denoting the state of the task as it is
     * supplied.
     *
     * @param taskName
     *            - the task name.
     * @param state
     *            - state to be set.
     * @throws TaskRecordManagerException
     *             - in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public final void finishWritingHistory(final String taskName, final TaskStateEnum state)
            throws TaskRecordManagerException {
        logService.log(LogService.LOG_DEBUG, "Finish writing history for task: " + taskName);

        try {
            Session session = sessionFactory.getCurrentSession();
            @SuppressWarnings("unchecked")
            List<T> taskRecordList = session.createCriteria(recordType).add(Restrictions.eq("taskName", taskName))
                    .list();

            // Only the first match is updated, and no ordering is applied. If several records
            // share a task name, the one changed depends on the database.
            if (taskRecordList.size() > 0) {
                T taskRecord = taskRecordList.get(0);
                taskRecord.setState(state);

                session.update(taskRecord);
            } else {
                String message = "Cannot find record for task " + taskName;
                logService.log(LogService.LOG_ERROR, message);

                // Unlike getTaskHistoryEntity, a missing record here is reported as an error with
                // the NoTaskRecord code.
                throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoTaskRecord, message);
            }

        } catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }

    }

    /**
     * Finishes the task - last DB update - last DB record will be updated denoting the state of the task as it is
     * supplied.
     *
     * @param taskHistoryEntity
     *            - a task record.
     * @param state
     *            - state to be set.
     * @throws TaskRecordManagerException
     *             - in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    @Override
    public final void finishWritingHistory(final T taskHistoryEntity, final TaskStateEnum state)
            throws TaskRecordManagerException {
        finishWritingHistory(taskHistoryEntity.getTaskName(), state);
    }

    /**
     * Gets the task record entity from the DB denoted by its name.
     *
     * @param taskName
     *            - task name
     * @return the task record, or null if none is found.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public final T getTaskHistoryEntity(final String taskName) throws TaskRecordManagerException {
        T result = null;

        logService.log(LogService.LOG_DEBUG, "Get record for task: " + taskName);

        try {
            Session session = sessionFactory.getCurrentSession();
            @SuppressWarnings("unchecked")
            List<T> taskRecordList = session.createCriteria(recordType).add(Restrictions.eq("taskName", taskName))
                    .list();

            // Returns the first match, or null when there is none. Callers must check for null.
            if (taskRecordList.size() > 0) {
                result = taskRecordList.get(0);
            } else {
                // No space separates the text from the task name, so the name is printed directly
                // after "task".
                String message = "Cannot find record for task" + taskName;
                logService.log(LogService.LOG_WARNING, message);

                // no exception thrown as this is not an error - caller must ensure (or hope) that the task record is
                // actually there
            }

        } catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }

        return result;
    }

    /**
     * Gets the full list of task record entities from the DB denoted by their type.
     *
     * @return list of records of the entity requested.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled.
     */

    @Override
    @SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public final List<T> getTaskHistoryList() throws TaskRecordManagerException {
        List<T> res = null;

        try {
            Session session = sessionFactory.getCurrentSession();
            res = session.createCriteria(recordType).list();
        } catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }

        return res;
    }

    /**
     * Gets the list of task record entities from the DB by specifying the index of the first item in the list, starting
     * from 0, as well as the number of records expected to be received.
     *
     * @param pos
     *            - the index of the first record
     * @param pageSize
     *            - the number of records
     * @return a list of task records ordered by id.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    @Override
    @SuppressWarnings("unchecked")
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public final List<T> getTaskHistoryList(final long pos, final int pageSize)
            throws TaskRecordManagerException {
        List<T> taskRecords = new ArrayList<T>();

        try {
            Session session = sessionFactory.getCurrentSession();

            Criteria criteria = session.createCriteria(recordType);
            criteria.addOrder(Order.asc("id"));
            // The long position is narrowed to int, so positions above Integer.MAX_VALUE wrap
            // around. Ordering by id keeps pages stable: pos 20 with pageSize 10 returns the 21st
            // to 30th records by id.
            criteria.setFirstResult((int) pos);
            criteria.setMaxResults(pageSize);

            taskRecords.addAll(criteria.list());

        } catch (HibernateException ex) {
            logService.log(LogService.LOG_ERROR, ex.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, ex);
        }

        return taskRecords;
    }

    /**
     * Gets the size of the full list of task record entities from the DB denoted by their type.
     *
     * @return size of list of records of the entity requested.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    @Override
    public final long getTaskHistoryListSize() throws TaskRecordManagerException {
        long resSize = 0;

        // The size is computed by loading every record and counting them, so the cost grows with
        // the table.
        List<T> lst = getTaskHistoryList();
        if (null != lst) {
            resSize = lst.size();
        }

        logService.log(LogService.LOG_DEBUG, "There are " + resSize + " tasks of type " + recordType.getName()
                + " have been recorded");

        return resSize;
    }

    /**
     * Starts the process of writing the task history. The first record in the DB will be written.
     *
     * @param taskRecordName
     *            - name of the task record
     * @param actionRecordType
     *            - the class name of the action records (subclass of @ActionRecord)
     * @return the task record
     * @throws TaskRecordManagerException
     *             - in case of any error - critical, since non-continuable exceptions can't really be handled
     */
    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public final T startWritingHistory(final String taskRecordName,
            final String actionRecordType) throws TaskRecordManagerException {
        T rec = null;
        try {
            // The record type needs an accessible no-argument constructor. Reflection failures are
            // rethrown as NoncontinuableError.
            rec = recordType.newInstance();

            rec.setTaskName(taskRecordName);
            // Every new record starts as IN_PROGRESS, tagged with this manager's application name.
            rec.setState(TaskStateEnum.IN_PROGRESS);
            rec.setActionType(actionRecordType);
            rec.setApplicationName(applicationName);

            logService.log(LogService.LOG_DEBUG, "Start writing history for task: " + rec.getTaskName());

            try {
                Session session = sessionFactory.getCurrentSession();
                // save assigns the generated id, and the returned record carries it once the
                // session flushes.
                session.save(rec);
            } catch (HibernateException ex) {
                logService.log(LogService.LOG_ERROR, ex.getMessage());

                throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, ex);
            }
        } catch (InstantiationException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, e);
        } catch (IllegalAccessException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage());

            throw new TaskRecordManagerException(TaskRecordManagerExceptionCode.NoncontinuableError, e);
        }

        return rec;
    }
}
