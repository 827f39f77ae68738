package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.TaskManagerException;

/**
 * DAO interface, for background tasks
 * 
 */
public interface IActiveTaskManagerServiceDao {

    /**
     * Add a runnable task.
     * 
     * @param runnableTask
     * @return
     * @throws TaskManagerException
     */
    public ITask add(ITask runnableTask) throws TaskManagerException;

    /**
     * update a task.
     * 
     * @param runnableTask
     * @return
     * @throws TaskManagerException
     */
    public ITask update(ITask runnableTask) throws TaskManagerException;

    /**
     * removes a task.
     * 
     * @param runnableTask
     * @return
     * @throws TaskManagerException
     */
    public ITask remove(ITask runnableTask) throws TaskManagerException;

    /**
     * get all the tasks in the DAO.
     * 
     * @return
     */
    public Map<Long, ITask> getActiveTaskMap();

    /**
     * checks if the task exists.
     * 
     * @param runnableTask
     * @return whether the task exists
     */
    public boolean checkTaskExists(ITask runnableTask);

    /**
     * Clears the task in the DAO.
     */
    public void clear();

    /**
     * get the list of active tasks.
     * 
     * @return
     */
    public Collection<IActiveTaskDao> getTasks();

}
