package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.List;

/**
 * Task Records Manager interface. Defines the API to the Task Records manager.
 *
 * @param <T>
 *            the task record type
 */
public interface ITaskRecordManager<T extends TaskRecord> {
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
    T startWritingHistory(String taskRecordName, String actionRecordType) throws TaskRecordManagerException;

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
    void finishWritingHistory(T taskHistoryEntity, TaskStateEnum state) throws TaskRecordManagerException;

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
    void finishWritingHistory(String taskName, TaskStateEnum state) throws TaskRecordManagerException;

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
    boolean deleteTaskHistory(T taskHistoryEntity) throws TaskRecordManagerException;

    /**
     * Deletes the history for the task denoted by the task name.
     *
     * @param taskName
     *            - task name
     * @return boolean value to denote of the task record is removed.
     * @throws TaskRecordManagerException
     *             - in case of any error - critical, since non-continuable exceptions can't really be handled
     */
    boolean deleteTaskHistory(String taskName) throws TaskRecordManagerException;

    /**
     * Gets the full list of task record entities from the DB denoted by their type.
     *
     * @return list of records of the entity requested.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    List<T> getTaskHistoryList() throws TaskRecordManagerException;

    /**
     * Gets the list of task record entities from the DB by specifying the index of the first item in the list, starting
     * from 0, as well as the number of records expected to be received.
     *
     * @param pos
     *            - the index of the first record
     * @param max
     *            - the number of records
     * @return a list of task records.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    List<T> getTaskHistoryList(long pos, int max) throws TaskRecordManagerException;

    /**
     * Gets the size of the full list of task record entities from the DB denoted by their type.
     *
     * @return size of list of records of the entity requested.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled.
     */
    long getTaskHistoryListSize() throws TaskRecordManagerException;

    /**
     * Gets the task record entity from the DB denoted by its name.
     *
     * @param taskName
     *            - task name
     * @return the task record.
     * @throws TaskRecordManagerException
     *             in case of any error - critical, since non-continuable exceptions can't really be handled
     */
    T getTaskHistoryEntity(String taskName) throws TaskRecordManagerException;
}
