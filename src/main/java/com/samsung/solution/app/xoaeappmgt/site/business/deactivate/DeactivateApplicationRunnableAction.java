/*
 * Deactivates an application's licence on the device. It replaces the base result with a
 * DeactivateConfirmMessage, so the key returned by eraClient.deactivate travels to the central
 * with the normal success or failure code. On failure the key is left unset.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.deactivate;

import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtRunnableAction;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationDeactivateMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.DeactivateConfirmMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

/**
 * Deactivates an application's licence on the device and returns the device's return key to the
 * central in a DeactivateConfirmMessage.
 */
public class DeactivateApplicationRunnableAction extends XoaeAppMgtRunnableAction<ApplicationDeactivateMessage> {

    public DeactivateApplicationRunnableAction(ApplicationDeactivateMessage message, String clientId, IActionCompleteListener<ApplicationDeactivateMessage> completeListener,
            ISender<ResultMessage> resultSender, IEraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(message, clientId, completeListener, resultSender, eraClient, messageCodeServiceHelper);
    }

    @Override
    protected ResultMessage newResult() {
        // run() passes this object to execute, which is what makes the cast in execute succeed.
        return new DeactivateConfirmMessage();
    }

    @Override
    protected String getFailureCodeId() {
        return "xoaeappmgt.site.deactivate.error";
    }

    @Override
    protected void execute(ResultMessage result) throws EraException {
        // Whatever eraClient returns, including null, is stored as the return key. If the call
        // throws, the key is not set and the result is reported as FAILED.
        String returnKey = eraClient.deactivate(message.getDeviceIpAddress(), message.getHttpSettingsContainer(),
                message.getApplicationId());
        ((DeactivateConfirmMessage) result).setReturnKey(returnKey);
    }
}
