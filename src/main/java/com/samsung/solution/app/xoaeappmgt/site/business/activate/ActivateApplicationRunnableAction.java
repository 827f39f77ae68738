/*
 * Handles a licence activation request for one application. The dispatcher-side base class checks
 * the connection settings, calls execute, and reports the outcome. execute first requires a
 * non-blank LSN and activation key, then hands both to eraClient.activate together with the device
 * address and the application id.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.activate;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationActivateMessage;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtActionException;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtRunnableAction;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

import org.apache.commons.lang.StringUtils;

/**
 * Activates an application's licence on the device with the LSN and the activation key the user
 * gave. Without a key nothing is sent to the device and the action fails: no key is made here.
 */
public class ActivateApplicationRunnableAction extends XoaeAppMgtRunnableAction<ApplicationActivateMessage> {

    public ActivateApplicationRunnableAction(ApplicationActivateMessage message, String clientId, IActionCompleteListener<ApplicationActivateMessage> completeListener,
            ISender<ResultMessage> resultSender, IEraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(message, clientId, completeListener, resultSender, eraClient, messageCodeServiceHelper);
    }

    @Override
    protected String getFailureCodeId() {
        // The base run() reports this id for an EraException that is not an authentication
        // failure, and for any RuntimeException. A missing key reports its own id instead.
        return "xoaeappmgt.site.activate.error";
    }

    @Override
    protected void execute(ResultMessage result) throws EraException, XoaeAppMgtActionException {
        // isBlank counts null, "" and whitespace-only text as missing. An activation key of "   "
        // therefore fails the action.
        if (StringUtils.isBlank(message.getLsn()) || StringUtils.isBlank(message.getActivationKey())) {
            // Thrown before any device call. The base class turns the code id into the result's
            // error code, so eraClient.activate is not reached.
            throw new XoaeAppMgtActionException("xoaeappmgt.site.activation.key.missing.error",
                    "No licence serial number or activation key for " + message.getApplicationId());
        }
        // The settings container passed here is not null, because run() checks it before calling
        // execute. Any EraException from this call propagates up to run().
        eraClient.activate(message.getDeviceIpAddress(), message.getHttpSettingsContainer(), message.getApplicationId(),
                message.getLsn(), message.getActivationKey());
    }
}
