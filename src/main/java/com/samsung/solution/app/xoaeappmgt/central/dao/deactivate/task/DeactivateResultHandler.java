/*
 * Handles the site's confirmation of a deactivation in two steps. It first stores the returned key
 * on the matching action record, then forwards the same message to the shared result handler in
 * every case. The key is written while the record is still in progress, before the common handler
 * runs, so the stored key is already in place when that handler reads or updates the record.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.deactivate.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.DeactivateConfirmMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Takes the result of a deactivation from the site: keeps the device's return key on the action
 * record (it is what the licence is given back with), then lets the common result handler set the
 * action and task state.
 */
public class DeactivateResultHandler implements IHandler<DeactivateConfirmMessage> {

    private static final Logger logger = Logger.getLogger(DeactivateResultHandler.class);

    /**
     * Reads and updates deactivation records by their id.
     */
    private final ITaskActionRecordManager<ApplicationDeactivateActionRecord> actionRecordManager;
    /**
     * Common result handler that receives every confirmation, whether or not the key could be
     * stored.
     */
    private final IHandler<ResultMessage> resultHandler;

    public DeactivateResultHandler(ITaskActionRecordManager<ApplicationDeactivateActionRecord> actionRecordManager,
            IHandler<ResultMessage> resultHandler) {
        this.actionRecordManager = actionRecordManager;
        this.resultHandler = resultHandler;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting connectionSetting, DeactivateConfirmMessage message) {
        // A message without a return key or without an id skips the record update but is still
        // forwarded below.
        if (null != message.getReturnKey() && null != message.getId()) {
            try {
                // The message id is the action record id put there by the message builder, so it
                // selects the record directly.
                ApplicationDeactivateActionRecord record = actionRecordManager.getActionRecordById(message.getId());
                // Only a record still IN_PROGRESS takes the key. A missing record, or one already
                // in another state (for example after a repeated confirmation), is left unchanged.
                if (null != record && ActionStateEnum.IN_PROGRESS == record.getState()) {
                    record.setActivationReturn(message.getReturnKey());
                    actionRecordManager.updateActionRecord(record);
                }
            } catch (ActionRecordManagerException e) {
                // A failed lookup or update is only logged, and the result handler below still
                // runs, so the action can be finished even though the key was not stored.
                logger.error(e.getMessage(), e);
            }
        }
        resultHandler.onMessage(connectionSetting, message);
    }
}
