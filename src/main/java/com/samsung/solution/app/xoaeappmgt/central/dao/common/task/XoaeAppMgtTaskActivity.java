/*
 * Runs one application management task. The framework base class calls onCommit with a site
 * connection and a waiting action record. onCommit builds that operation's message with the shared
 * record-to-message builder and hands it to the sender. The site's later reply is matched to the
 * record through the message id, not through anything returned here. The only state kept by this
 * class is the sender; the record managers, device lookup and message codes are passed on to the
 * base class.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.common.task;

import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.AbstractHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ActionRecordToSiteMessageException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IActionRecordToSiteMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Activity of an application management task: each waiting action record becomes one message to
 * the site manager of its device, which does the work on the device and answers with a result
 * message for the action record (the message id).
 */
public class XoaeAppMgtTaskActivity<T extends TaskRecord, A extends XoaeAppMgtActionRecord, M extends HttpDeviceIntendedMessage>
        extends AbstractHistoricalTaskActivity<T, A, M> {

    private static final Logger logger = Logger.getLogger(XoaeAppMgtTaskActivity.class);

    /**
     * Sender for this operation's message type, received from the factory. It is not passed to the
     * base class, so sending happens only in onCommit.
     */
    private final ISender<M> sender;

    public XoaeAppMgtTaskActivity(ITaskRecordManager<T> taskRecordMgr, ITaskActionRecordManager<A> taskActionRecordMgr,
            HistoricalTaskProperties<A> taskProps, ISender<M> sender, IDeviceInfoRetreiver deviceInfoRetreiver,
            IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage, IMessageCodeRetriever messageCodeRetriever) {
        super(taskRecordMgr, taskActionRecordMgr, taskProps, deviceInfoRetreiver, actionRecordToSiteMessage,
                messageCodeRetriever);
        this.sender = sender;
    }

    @Override
    public void onCommit(IXoaSiteConnectionSetting connection, A waitingAction) throws CommunicationException,
            ActionRecordToSiteMessageException {
        // For a record whose device is unknown, the builder throws
        // ActionRecordToSiteMessageException before anything is sent, and the exception goes to
        // the caller, so no message leaves for that record.
        M message = actionRecordToSiteMessage.createMessage(waitingAction);
        logger.debug("[XOA-E App Management] sending to site: " + message);
        // A CommunicationException from send is passed to the caller unchanged; no retry or state
        // change happens here.
        sender.send(connection, message);
    }
}
