/*
 * Declares the persistence contract for one action record type A: adding, reading, updating and
 * deleting records, changing their states singly or in batches, and paging and counting them by
 * task or by device. Some methods address records by task name and others by task id.
 * HistoricalTaskRecordManager also removes action records itself, with an HQL delete on the class
 * named in a task's actionType that matches on a taskName property, so action record entities must
 * map that property.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.List;
import java.util.Map;

/**
 * Action records manager. Define DB access to the action records manager objects. The action record manager must
 * implement this interface and pass the specific action record type.
 */
public interface ITaskActionRecordManager<A extends ActionRecord> {

    boolean addActionRecord(A actionRecord) throws ActionRecordManagerException;

    /**
     * Looks up by task name together with the record id, whereas getActionRecordById uses the id
     * alone.
     */
    A getActionRecord(String taskName, long id)
            throws ActionRecordManagerException;

    A getActionRecordById(long id) throws ActionRecordManagerException;

    boolean updateActionRecord(A actionRecord) throws ActionRecordManagerException;

    boolean updateActionRecordState(long actionRecordId, ActionStateEnum state) throws ActionRecordManagerException;

    /**
     * Same as the two-argument form, but also supplies an error code alongside the new state.
     */
    boolean updateActionRecordState(long actionRecordId, ActionStateEnum state, String errorCode)
            throws ActionRecordManagerException;

    void deleteActionRecord(String taskName, long id) throws ActionRecordManagerException;

    int getActionRecordListSize(String taskName) throws ActionRecordManagerException;

    /**
     * Offset paging by task name; the position is a long, while the task-id paging methods below
     * take an int start.
     */
    List<A> getActionRecordList(String taskName, long position,
            int pageSize) throws ActionRecordManagerException;

    /**
     * Pages by task id, with a free-text search over the named properties and a sort column and
     * direction; getActionRecordsPagedTotalCount called with the same taskId, search and
     * searchProps gives the matching total.
     */
    List<A> getActionRecordsPaged(Long taskId, int start, int limit, String search,
            String[] searchProps,
            String sort,
            String dir) throws ActionRecordManagerException;

    List<A> getActionRecordsPaged(Long taskId, int start, int limit,
            String search,
            String[] searchProps,
            Map<String, String> filters, String sort, String dir) throws ActionRecordManagerException;

    /**
     * The sort and direction parameters are part of the signature, although a total count does not
     * depend on ordering.
     */
    int getActionRecordsPagedTotalCount(Long taskId,
            String search,
            String[] searchProps, final String sort, final String dir)
            throws ActionRecordManagerException;

    /**
     * Count variant matching the filtered paging overload. Pass the same taskId, search,
     * searchProps and filters so the count and the pages agree.
     */
    int getActionRecordsPagedTotalCount(Long taskId, String search, String[] searchProps,
            Map<String, String> filters, String sort, String dir)
            throws ActionRecordManagerException;

    void deleteTaskActionRecords(String name) throws ActionRecordManagerException;

    Class<A> getActionRecordClass();

    int getNumberOfActionsInState(String name, ActionStateEnum actionState) throws ActionRecordManagerException;

    /**
     * Takes both a source and a target state, while the two-argument overload below takes only a
     * target state.
     */
    void batchStateChange(final String name, final ActionStateEnum fromState, final ActionStateEnum toState)
            throws ActionRecordManagerException;

    void batchStateChange(final String name, final ActionStateEnum actionStateEnum)
            throws ActionRecordManagerException;

    List<A> getActionRecordsByState(String name, ActionStateEnum currentState, int amount)
            throws ActionRecordManagerException;

    /**
     * Unlike getNumberOfActionsInState, this state count declares no ActionRecordManagerException.
     */
    int getActionRecordsCountByState(String name, ActionStateEnum actionStateEnum);

    boolean isAllActionsCompleted(String name) throws ActionRecordManagerException;

    /**
     * Paging is offset-based: the results start at the given position and return at most
     * pageSize records.
     */
    List<A> getActionRecordsForDevice(Class<A> actionRecordClass,
                                             long deviceId,
                                             long start,
                                             int pageSize) throws ActionRecordManagerException;

    List<A> getActionRecordsForDevice(Class<A> actionRecordClass, long deviceId, long start, int pageSize,
                                      Map<String, String> filters,
                                      String sortColName, String sortDir)
            throws ActionRecordManagerException;

    int getActionRecordsForDeviceTotalCount(Class<A> actionRecordClass, long deviceId)
            throws ActionRecordManagerException;

    int getActionRecordsForDeviceTotalCount(Class<A> actionRecordClass, long deviceId,
                                            Map<String, String> filters, String sortColName, String sortDir)
            throws ActionRecordManagerException;

    boolean hasTask(final Long taskId);

    List<A> getActionRecordsByActionIds(Long taskId, List<Long> actionIds) throws ActionRecordManagerException;

    int setAllExpiredActionRecordsFailed(Long taskId, String errorMsg) throws ActionRecordManagerException;

    int setAllExpiredActionRecordsFailed(Long taskId) throws ActionRecordManagerException;
}
