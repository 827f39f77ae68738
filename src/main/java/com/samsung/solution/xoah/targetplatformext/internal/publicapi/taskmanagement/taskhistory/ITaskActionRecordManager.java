package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import java.util.List;
import java.util.Map;

/**
 * Action records manager. Define DB access to the action records manager objects. The action record manager must
 * implement this interface and pass the specific action record type.
 */
public interface ITaskActionRecordManager<A extends ActionRecord> {

    boolean addActionRecord(A actionRecord) throws ActionRecordManagerException;

    A getActionRecord(String actionName, long dmtNodeId)
            throws ActionRecordManagerException;

    A getActionRecordById(long id) throws ActionRecordManagerException;

    boolean updateActionRecord(A actionRecord) throws ActionRecordManagerException;

    boolean updateActionRecordState(long actionRecordId, ActionStateEnum state) throws ActionRecordManagerException;

    boolean updateActionRecordState(long actionRecordId, ActionStateEnum state, String errorMsg)
            throws ActionRecordManagerException;

    void deleteActionRecord(String actionName, long dmtNodeId) throws ActionRecordManagerException;

    int getActionRecordListSize(String actionName) throws ActionRecordManagerException;

    List<A> getActionRecordList(String actionName, long position,
            int pageSize) throws ActionRecordManagerException;

    /**
     * The start index is an int here, while getActionRecordList and getActionRecordsForDevice take
     * a long position.
     */
    List<A> getActionRecordsPaged(Long taskId, int pageSize, int start, String sortColName,
            String[] failedActionStates,
            String actionName,
            String sortDir) throws ActionRecordManagerException;

    List<A> getActionRecordsPaged(Long taskId, int pageSize, int start,
            String actionName,
            String[] states,
            Map<String, String> filters, String sortColName, String sortDir) throws ActionRecordManagerException;

    int getActionRecordsPagedTotalCount(Long taskId,
            String actionName,
            String[] failedActionStates, final String searchField, final String searchValue)
            throws ActionRecordManagerException;

    /**
     * Count variant matching the filtered paging overload. Pass the same taskId, actionName,
     * states and filters so the count and the pages agree.
     */
    int getActionRecordsPagedTotalCount(Long taskId, String actionName, String[] states,
            Map<String, String> filters, String globalFilter, String logicalOp)
            throws ActionRecordManagerException;

    void deleteTaskActionRecords(String name) throws ActionRecordManagerException;

    Class<A> getActionRecordClass();

    int getNumberOfActionsInState(String name, ActionStateEnum fromState) throws ActionRecordManagerException;

    /**
     * Moves only the actions of the named task that are currently in fromState to toState.
     */
    void batchStateChange(final String name, final ActionStateEnum fromState, final ActionStateEnum toState)
            throws ActionRecordManagerException;

    /**
     * Sets every action of the named task to the given state, whatever its current state.
     */
    void batchStateChange(final String name, final ActionStateEnum actionStateEnum)
            throws ActionRecordManagerException;

    List<A> getActionRecordsByState(String name, ActionStateEnum currentState, int amount)
            throws ActionRecordManagerException;

    /**
     * This method declares no checked exception, unlike the other lookups here.
     */
    int getActionRecordsCountByState(String name, ActionStateEnum actionStateEnum);

    boolean isAllActionsCompleted(String name) throws ActionRecordManagerException;

    /**
     * Paging is keyset-based: the results start from the given id inclusive and return at most
     * amount records.
     */
    List<A> getActionRecordsForDevice(Class<A> actionRecordClass,
                                             long deviceId,
                                             long fromIdIncluding,
                                             int amount) throws ActionRecordManagerException;

    List<A> getActionRecordsForDevice(Class<A> actionRecordClass, long deviceId, long start, int pageSize,
                                      Map<String, String> filters,
                                      String sortColName, String sortDir)
            throws ActionRecordManagerException;

    int getActionRecordsForDeviceTotalCount(Class<A> actionRecordClass, long deviceId)
            throws ActionRecordManagerException;

    int getActionRecordsForDeviceTotalCount(Class<A> actionRecordClass, long deviceId,
                                            Map<String, String> filters, String globalFilter, String logicalOp)
            throws ActionRecordManagerException;

    boolean hasTask(final Long taskId);

    List<A> getActionRecordsByActionIds(Long taskId, List<Long> actionIds) throws ActionRecordManagerException;

    /**
     * Returns the number of action records changed to failed for the task.
     */
    int setAllExpiredActionRecordsFailed(Long taskId, String errorMsg) throws ActionRecordManagerException;

    int setAllExpiredActionRecordsFailed(Long taskId) throws ActionRecordManagerException;
}
