/*
 * Handles a message that expired before its device responded by failing the matching action. The
 * action is loaded by the message id and changed only while it is still IN_PROGRESS. When a
 * message-code retriever was supplied, an error code for the missing site response is attached.
 * The whole record is then written back through updateActionRecord.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.messaging.handler;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractNetworkDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.IHandler;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

public class SwMgtMsgExpirationHandler<A extends ActionRecord> implements IHandler<AbstractNetworkDeviceIntendedMessage> {

    /**
     * Package-private, so code in the same package can replace the manager.
     */
    ITaskActionRecordManager<A> taskActionRecordManager;
    private IMessageCodeRetriever messageCodeRetriever;

    /**
     * Leaves the retriever null, so actions failed through this handler carry no error code.
     */
    @Deprecated
    public SwMgtMsgExpirationHandler(ITaskActionRecordManager<A> taskActionRecordMgr) {
        taskActionRecordManager = taskActionRecordMgr;
        messageCodeRetriever = null;
    }

    public SwMgtMsgExpirationHandler(ITaskActionRecordManager<A> taskActionRecordMgr, IMessageCodeRetriever messageCodeRetriever) {
        taskActionRecordManager = taskActionRecordMgr;
        this.messageCodeRetriever = messageCodeRetriever;
    }

    @Override
    public void onMessage(IXoaSiteConnectionSetting xoaSiteConnectionSetting, AbstractNetworkDeviceIntendedMessage message) {

        try {
            A action = taskActionRecordManager.getActionRecordById(message.getId());
            // Actions that already finished, or were never recorded, are left as they are, so an
            // expiry after a real result does not overwrite it.
            if (null != action && ActionStateEnum.IN_PROGRESS == action.getState()) {
                action.setState(ActionStateEnum.FAILED);
                if (null != messageCodeRetriever) {
                    // Looks up the error code by its message key with Error type and Normal
                    // severity.
                    String code = messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "task.management.site.no.respond.error");
                    action.setErrorCode(code);
                }
                // Saves the full record, so the state and the error code are written together.
                taskActionRecordManager.updateActionRecord(action);
            }
        } catch (ActionRecordManagerException e) {
            // Only the stack trace is printed; the failure does not reach the caller.
            e.printStackTrace();
        }

    }

}
