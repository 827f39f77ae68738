package com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement;

import java.util.List;

import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.TaskManagerException;

/**
 * Data access object for ITaskManagerService completed task storage.
 * 
 */
public interface ICompletedTaskDao {

    /**
     * save a completed task.
     * 
     * @param completedTaskInfo_p
     * @throws TaskManagerException
     */
    void saveCompletedTaskInfo(ICompletedTaskInfo completedTaskInfo_p) throws TaskManagerException;

    /**
     * create an instance of completed task.
     * 
     * @param task_p
     * @param description_p
     * @return
     */
    ICompletedTaskInfo instanceCompletedTaskInfo(ITask task_p, String description_p);

    /**
     * create an instance of completed task.
     * 
     * @param task_p
     * @param taskState_p
     * @param logFile_p
     * @param desc_p
     * @return
     */
    ICompletedTaskInfo instanceCompletedTaskInfo(ITask task_p, CompletedTaskStateEnum taskState_p, String logFile_p,
            String desc_p);

    /**
     * removes a completed task entry
     * 
     * @param completedTaskInfo_p
     * @return
     * @throws TaskManagerException
     */
    ICompletedTaskInfo remove(ICompletedTaskInfo completedTaskInfo_p) throws TaskManagerException;

    /**
     * return the count of completed task, based on the rollover id
     * 
     * @param rolloverId_p
     * @return
     */
    int queryEntriesPerRolloverId(String rolloverId_p);

    /**
     * clear the completed tasks made from the rollover id.
     * 
     * @param rolloverId_p
     * @return
     * @throws TaskManagerException
     */
    boolean clearRolloverId(String rolloverId_p) throws TaskManagerException;

    /**
     * returns distinct task types.
     * 
     * @return
     */
    List<String> listDistinctTaskTypes();

    /**
     * Returns the resource ids of the stored completed tasks with the given task type.
     */
    List<Long> getResourceIdsForTaskType(String taskType);
}
