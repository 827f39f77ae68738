/*
 * Applies a device's result message to its stored action record and, through it, to the owning
 * task. Only an action still IN_PROGRESS is changed: SUCCEED stays plain, and FAILED also stores
 * the message's error code. Every accepted result then checks whether all actions of the task are
 * complete and closes the task history as SUCCEED when none failed, else as FAILED. When an
 * EventAdmin and a non-empty topic were given, an OSGi event reports the device resource id, a
 * success flag and the record. ActionRecordManagerException is logged, not rethrown.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ResultEventNamesEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskStateEnum;

import java.util.HashMap;
import java.util.Map;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * T and A are the concrete task and action record types that the two managers load and store.
 */
public class SoftwareManagementResultHandler<T extends TaskRecord, A extends ActionRecord> implements IHandler<ResultMessage> {

    private ITaskRecordManager<T> taskRecordManager;
    private ITaskActionRecordManager<A> actionRecordManager;
    private LogService logService;
    private EventAdmin eventAdminService;
    /**
     * Stays null with the three-argument constructor, which turns event posting off.
     */
    private String eventTopic;

    public SoftwareManagementResultHandler(ITaskRecordManager<T> taskRecordManager, ITaskActionRecordManager<A> actionRecordManager, final LogService logService) {
        this.taskRecordManager = taskRecordManager;
        this.actionRecordManager = actionRecordManager;
        this.logService = logService;
    }

    public SoftwareManagementResultHandler(ITaskRecordManager<T> taskRecordManager, ITaskActionRecordManager<A> actionRecordManager, final LogService logService, final EventAdmin eventAdminService, final String eventTopic) {
        this.taskRecordManager = taskRecordManager;
        this.actionRecordManager = actionRecordManager;
        this.logService = logService;
        this.eventAdminService = eventAdminService;
        this.eventTopic = eventTopic;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, ResultMessage message) {

        // The message id is used directly as the action record's id.
        final long id = message.getId();
        try {
            A actionRec = actionRecordManager.getActionRecordById(id);
            // Drops results for unknown actions and for actions that already left IN_PROGRESS, so
            // a duplicate or late result changes nothing.
            if (null != actionRec && ActionStateEnum.IN_PROGRESS == actionRec.getState()) {

                final StatusCodes messageStatusCode = message.getCode();

                // Any other status code leaves the action state unchanged, but the task check and
                // the event below still run, the event with a false success flag.
                if (StatusCodes.SUCCEED == messageStatusCode) {
                    actionRecordManager.updateActionRecordState(id, ActionStateEnum.SUCCEED);
                } else if (StatusCodes.FAILED == messageStatusCode) {

                    actionRecordManager.updateActionRecordState(id, ActionStateEnum.FAILED, message.getErrorCode());
                    logService.log(LogService.LOG_DEBUG,"Software Management task has been failed for device: " + actionRec.getDeviceIpAddress());
                }
                // Runs after the action update, so the action just finished is already counted as
                // completed or failed.
                handleCompletedTaskState(actionRec.getTaskName());

                // If a configured {@code eventAdmin} for sending notifications exists, publish an OSGI Event.
                if ((null != eventAdminService) && (null != eventTopic) && (eventTopic.length() > 0)) {
                    final Map<String, Object> result = new HashMap<>();
                    result.put(ResultEventNamesEnum.DEVICE_RESOURCE_ID.getName(), actionRec.getDeviceResourceId());
                    // True only for SUCCEED; FAILED and every other code give false.
                    final boolean opResult = StatusCodes.SUCCEED == messageStatusCode;
                    result.put(ResultEventNamesEnum.IS_SUCCEED.getName(), opResult);
                    result.put(ResultEventNamesEnum.ENTITY_NAME.getName(), actionRec);
                    // postEvent hands the event over for asynchronous delivery, so listeners run
                    // after this method may have returned.
                    eventAdminService.postEvent(new Event(eventTopic, result));
                }
            }
        } catch (ActionRecordManagerException e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
        }
    }

    /**
     * Leaves the task open until the manager reports every action of the task as completed.
     */
    private void handleCompletedTaskState(final String taskName) throws TaskRecordManagerException, ActionRecordManagerException {
        // Check task completion and set task state:

        if (actionRecordManager.isAllActionsCompleted(taskName)) {

            int actionsFailed = actionRecordManager.getNumberOfActionsInState(taskName, ActionStateEnum.FAILED);
            TaskStateEnum taskFinalState;
            // For example, 3 completed actions with 1 FAILED give a FAILED task; 3 with 0 failed
            // give SUCCEED.
            if (actionsFailed == 0) {
                taskFinalState = TaskStateEnum.SUCCEED;
            } else {
                taskFinalState = TaskStateEnum.FAILED;
            }
            taskRecordManager.finishWritingHistory(taskName, taskFinalState);
        }
    }
}
