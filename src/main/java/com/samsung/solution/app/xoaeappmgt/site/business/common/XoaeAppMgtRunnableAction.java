/*
 * Base class for every application management action. run() builds a result carrying the message
 * id, checks for connection settings, and calls the subclass's execute. Each failure is mapped to
 * FAILED plus a message code looked up by id. In finally, it sends the result to the source client
 * and notifies the completion listener, so both happen whatever execute did. Subclasses supply the
 * failure code id and may override newResult to return a result type with extra values, which
 * execute then fills in.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.common;

import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpDeviceIntendedMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.StatusCodes;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * One application management action on a device, run by the site's action dispatcher: does the
 * work through the device's application container and answers the central with a result message
 * carrying the action record id (the message id).
 */
public abstract class XoaeAppMgtRunnableAction<M extends HttpDeviceIntendedMessage> implements Runnable {

    private static final Logger logger = Logger.getLogger(XoaeAppMgtRunnableAction.class);

    protected final M message;
    protected final IEraClient eraClient;
    protected final IMessageCodeServiceHelper messageCodeServiceHelper;
    /**
     * Built from the client id passed to the constructor. It only provides the host id that the
     * result is sent to.
     */
    private final IXoaSiteConnectionSetting centralConnection;
    private final IActionCompleteListener<M> completeListener;
    private final ISender<ResultMessage> resultSender;

    protected XoaeAppMgtRunnableAction(M message, final String clientId, IActionCompleteListener<M> completeListener,
            ISender<ResultMessage> resultSender, IEraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
        this.message = message;
        this.completeListener = completeListener;
        this.resultSender = resultSender;
        this.eraClient = eraClient;
        this.messageCodeServiceHelper = messageCodeServiceHelper;
        // An anonymous setting whose getHostId returns the client id given here, captured through
        // the final parameter.
        this.centralConnection = new IXoaSiteConnectionSetting() {
            @Override
            public String getHostId() {
                return clientId;
            }
        };
    }

    /**
     * Does the work on the device.
     *
     * @param result the result to send; subclasses may add their values
     */
    protected abstract void execute(ResultMessage result) throws EraException, XoaeAppMgtActionException;

    /** @return a new result message of the operation (a subclass of ResultMessage when it carries values) */
    protected ResultMessage newResult() {
        // Deactivation overrides this to return DeactivateConfirmMessage. Its execute casts the
        // result, so the two overrides must stay in step.
        return new ResultMessage();
    }

    /** @return the message code id of a failure of this operation */
    protected abstract String getFailureCodeId();

    @Override
    public void run() {
        // The result is created before the try block, so even a failure in the settings check
        // still sends a result with the right id.
        ResultMessage result = newResult();
        result.setId(message.getId());
        try {
            // Checked once here for every subclass, so their execute methods can pass the
            // container on without checking it again.
            if (null == message.getHttpSettingsContainer()) {
                throw new XoaeAppMgtActionException("xoaeappmgt.site.connectionsettings.error",
                        "No web connection settings for device " + message.getDeviceIpAddress());
            }
            execute(result);
            // Set only when execute returns normally. Any exception skips this line and goes to a
            // catch block that sets FAILED.
            result.setCode(StatusCodes.SUCCEED);
        } catch (EraException e) {
            logger.error("[XOA-E App Management] device " + message.getDeviceIpAddress() + ": " + e.getMessage(), e);
            result.setCode(StatusCodes.FAILED);
            // An authentication failure reports a shared id. Any other device error reports the
            // subclass's own failure id.
            result.setErrorCode(getMessageCode(e.isAuthenticationFailure()
                    ? "xoaeappmgt.site.device.authentication.error" : getFailureCodeId()));
        } catch (XoaeAppMgtActionException e) {
            logger.error("[XOA-E App Management] device " + message.getDeviceIpAddress() + ": " + e.getMessage(), e);
            result.setCode(StatusCodes.FAILED);
            result.setErrorCode(getMessageCode(e.getMessageCodeId()));
        } catch (RuntimeException e) {
            logger.error("[XOA-E App Management] device " + message.getDeviceIpAddress() + ": " + e.getMessage(), e);
            result.setCode(StatusCodes.FAILED);
            result.setErrorCode(getMessageCode(getFailureCodeId()));
        } finally {
            try {
                // A send failure is only logged. The listener below is still notified, and the
                // central does not receive this result.
                resultSender.send(centralConnection, result);
            } catch (CommunicationException e) {
                logger.error("[XOA-E App Management] result not sent: " + result, e);
            }
            // The listener may be null, in which case no one is notified of completion.
            if (null != completeListener) {
                completeListener.onComplete(message);
            }
        }
    }

    private String getMessageCode(String id) {
        // Returns null when there is no helper, so the result is sent with a null error code. The
        // lookup is always done with the category "Error" and "Normal".
        return null == messageCodeServiceHelper ? null : messageCodeServiceHelper.getMessageCode("Error", "Normal", id);
    }
}
