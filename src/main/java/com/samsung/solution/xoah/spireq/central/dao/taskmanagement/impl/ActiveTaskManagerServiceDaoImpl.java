/*
 * Keeps the stored task rows and an in-memory map of running tasks, keyed by resourceId, in step.
 * add saves a new row, copies the id that the save produced onto the task, and then puts the task
 * in the map. update and remove find the row through the listing service by resource id, change or
 * delete it, and then change the map; if no row is found they throw TaskNotFound and leave the map
 * as it is. add, update and remove each run in a new transaction of their own.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskDao;
import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * The implementation/representation of the interface managing the active tasks.
 * 
 */
public class ActiveTaskManagerServiceDaoImpl implements IActiveTaskManagerServiceDao
{
    private static final Logger logger = Logger.getLogger(ActiveTaskManagerServiceDaoImpl.class);

    /**
     * The live map, handed out as the same instance by getActiveTaskMap and read by the listing
     * service and the iterator. A ConcurrentHashMap allows those concurrent readers.
     */
    private Map<Long, ITask> activeTaskMap;

    private SessionFactory sessionFactory;
    private IListingService<IActiveTaskDao> activeTaskDaoListingService;

    /**
     * Constructor of the interface implementation.
     * 
     * @param sessionFactory_p
     *            The session factory to be used for database operations
     * @param activeTaskDaoListingService_p
     *            The activeTaskDao listing to be used to search through all registered activeTaskDao
     */
    public ActiveTaskManagerServiceDaoImpl(final SessionFactory sessionFactory_p,
            final IListingService<IActiveTaskDao> activeTaskDaoListingService_p)
    {

        sessionFactory = sessionFactory_p;

        //create map to store active tasks
        activeTaskMap = new ConcurrentHashMap<Long, ITask>();

        this.activeTaskDaoListingService = activeTaskDaoListingService_p;

    }

    /**
     * Counts the rows that have the same taskName and managedDomainResourceId as the task,
     * ignoring resourceId, and returns true when there is at least one.
     */
    @Transactional(readOnly = true)
    public boolean checkTaskExists(final ITask activeTask_p)
    {
        Criteria existsCriteria = sessionFactory.getCurrentSession().createCriteria(ActiveTaskImpl.class);

        existsCriteria.add(Restrictions.eq("taskName",
                activeTask_p.getTaskName()));

        existsCriteria.add(Restrictions.eq("managedDomainResourceId",
                activeTask_p.getManagedDomainResourceId()));

        existsCriteria.setProjection(Projections.rowCount());

        return ((Long) existsCriteria.uniqueResult()) > 0;
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public ITask add(final ITask activeTask_p) throws TaskManagerException
    {
        assert activeTask_p != null : "DB Error: ActiveTaskDaoImpl (saveActiveTask) activeTask is null";
        assert sessionFactory != null : "DB Error: ActiveTaskDaoImpl (saveActiveTask) sessionFactory is null";

        // A new row is built for each call, so calling add twice with the same task stores two
        // rows.
        ActiveTaskImpl activeTaskDao = new ActiveTaskImpl();
        activeTaskDao.merge(activeTask_p);
        // save must come first because it assigns the id. The id is then written onto the task,
        // which has to be an ISpiTask or the cast fails, and it becomes the task's key in the map.
        sessionFactory.getCurrentSession().save(activeTaskDao);

        ((ISpiTask) activeTask_p).setResourceId(activeTaskDao.getResourceId());

        // put into task map - the running task...
        activeTaskMap.put(activeTask_p.getResourceId(), activeTask_p);

        logger.debug("ActiveTaskManagerServiceDaoImpl(add): task: " + activeTaskDao.getResourceId());

        return activeTask_p;
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public ITask update(final ITask activeTask_p) throws TaskManagerException
    {
        logger.debug("ActiveTaskManagerServiceDaoImpl(update): task: " + activeTask_p.getResourceId());

        // The row is looked up through the listing service by the resource id property, using the
        // id that add gave the task.
        IActiveTaskDao taskToBeUpdated = activeTaskDaoListingService.getResourceById(
                ITask.ITaskPropertyIds.ResourceId.getId(), activeTask_p.getResourceId());
        if ((taskToBeUpdated != null))
        {
            // update database
            taskToBeUpdated.merge(activeTask_p);
            // After the row is updated, the map entry is replaced with the given task instance. If
            // the update throws, the map keeps its old entry.
            sessionFactory.getCurrentSession().update(taskToBeUpdated);

            // update map
            activeTaskMap.put(activeTask_p.getResourceId(), activeTask_p);

            return activeTask_p;
        }
        else
        {
            // No row means nothing is changed: the database and the map stay as they were.
            throw new TaskManagerException(null,
                    TaskManagerException.TaskManagerExceptionCode.TaskNotFound,
                    " ActiveTask(update): task: " + activeTask_p.getResourceId() + activeTask_p
                            + " not found.");
        }
    }

    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public ITask remove(final ITask activeTask_p) throws TaskManagerException
    {
        assert activeTask_p != null : "DB Error: ActiveTaskDaoImpl (removeActiveTask) activeTask is null";
        IActiveTaskDao taskToBeDeleted = activeTaskDaoListingService.getResourceById(
                ITask.ITaskPropertyIds.ResourceId.getId(), activeTask_p.getResourceId());
        if (taskToBeDeleted != null)
        {

            // Deletes the row and then removes its map entry, using the private overload.
            remove(taskToBeDeleted);

            return activeTask_p;
        }
        else
        {
            // Active task not found ....
            throw new TaskManagerException(null,
                    TaskManagerException.TaskManagerExceptionCode.TaskNotFound,
                    " ActiveTask(remove): task: " + activeTask_p + " not found.");
        }
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao#getActiveTaskMap()
     */
    @Override
    public Map<Long, ITask> getActiveTaskMap()
    {
        return activeTaskMap;
    }

    /**
     * The row is deleted before the map entry is removed, so if the delete throws, the running
     * task stays in the map.
     */
    private void remove(final IActiveTaskDao activeTaskDao_p)
    {
        sessionFactory.getCurrentSession().delete(activeTaskDao_p);

        activeTaskMap.remove(activeTaskDao_p.getResourceId());

    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao#clear()
     */
    @Transactional
    public void clear()
    {
        // Walks every row returned by the listing, and a failure on one row is logged and skipped
        // so the rest are still removed. Map entries that have no row are not touched.
        Collection<IActiveTaskDao> activeTaskList = getTasks();

        for (IActiveTaskDao activeTask : activeTaskList)
        {
            try
            {
                remove(activeTask);
            }
            catch (RuntimeException e)
            {
                logger.error("ActiveTaskManagerServiceDaoImpl(clear): failed for task: " + activeTask, e);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.IActiveTaskManagerServiceDao#getTasks()
     */
    public Collection<IActiveTaskDao> getTasks()
    {
        // Returns every row as the listing gives it, without checking it against the active task
        // map.
        return activeTaskDaoListingService.getListing();
    }
}
