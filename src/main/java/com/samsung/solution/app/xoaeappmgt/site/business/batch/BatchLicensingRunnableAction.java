/*
 * Activates a licence on a device for one application from a batch licensing message. It follows
 * the same steps as single activation: run() in the base class checks the connection settings and
 * reports the outcome, and execute requires a non-blank LSN and activation key before passing them
 * to eraClient.activate with the device address and the application id.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.batch;

import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtActionException;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtRunnableAction;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.BatchLicensingActivationMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

import org.apache.commons.lang.StringUtils;

/**
 * Activates an application's licence on the device with an LSN and activation key from the user's
 * key file. Without a key nothing is sent to the device and the action fails.
 */
public class BatchLicensingRunnableAction extends XoaeAppMgtRunnableAction<BatchLicensingActivationMessage> {

    public BatchLicensingRunnableAction(BatchLicensingActivationMessage message, String clientId, IActionCompleteListener<BatchLicensingActivationMessage> completeListener,
            ISender<ResultMessage> resultSender, IEraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(message, clientId, completeListener, resultSender, eraClient, messageCodeServiceHelper);
    }

    @Override
    protected String getFailureCodeId() {
        // The same failure code id as single activation, so the central cannot tell a batch device
        // failure apart from a single-activation one by this code.
        return "xoaeappmgt.site.activate.error";
    }

    @Override
    protected void execute(ResultMessage result) throws EraException, XoaeAppMgtActionException {
        // Null, empty and whitespace-only values all count as absent. Either one missing stops the
        // action before any device call.
        if (StringUtils.isBlank(message.getLsn()) || StringUtils.isBlank(message.getActivationKey())) {
            throw new XoaeAppMgtActionException("xoaeappmgt.site.activation.key.missing.error",
                    "No licence serial number or activation key for " + message.getApplicationId());
        }
        // run() has already checked that the settings container is not null. A failure from the
        // device propagates as EraException.
        eraClient.activate(message.getDeviceIpAddress(), message.getHttpSettingsContainer(), message.getApplicationId(),
                message.getLsn(), message.getActivationKey());
    }
}
