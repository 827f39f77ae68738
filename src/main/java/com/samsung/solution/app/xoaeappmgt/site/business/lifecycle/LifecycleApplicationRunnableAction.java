/*
 * Runs one lifecycle operation on a device application. It checks that an operation is given, then
 * switches on it to call start, stop or uninstall on eraClient, each with the device address, the
 * settings container and the application id. A missing or unmatched operation throws with this
 * class's own failure code id, so the base class reports it as FAILED without contacting the
 * device.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.lifecycle;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationLifecycleMessage;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtActionException;
import com.samsung.solution.app.xoaeappmgt.site.business.common.XoaeAppMgtRunnableAction;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode.IMessageCodeServiceHelper;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ResultMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.dispatcher.IActionCompleteListener;

import net.xoaframework.xoacommunication.ISender;

/**
 * Starts, stops or uninstalls an application on the device.
 */
public class LifecycleApplicationRunnableAction extends XoaeAppMgtRunnableAction<ApplicationLifecycleMessage> {

    public LifecycleApplicationRunnableAction(ApplicationLifecycleMessage message, String clientId, IActionCompleteListener<ApplicationLifecycleMessage> completeListener,
            ISender<ResultMessage> resultSender, IEraClient eraClient, IMessageCodeServiceHelper messageCodeServiceHelper) {
        super(message, clientId, completeListener, resultSender, eraClient, messageCodeServiceHelper);
    }

    @Override
    protected String getFailureCodeId() {
        // The same id covers all three operations, so a failed start cannot be told apart from a
        // failed stop by its code.
        return "xoaeappmgt.site.lifecycle.error";
    }

    @Override
    protected void execute(ResultMessage result) throws EraException, XoaeAppMgtActionException {
        // Read once and shared by the three branches below.
        String ip = message.getDeviceIpAddress();
        // Switching on a null enum would throw NullPointerException. This check turns that case
        // into a reported action failure with a clear message.
        if (null == message.getOperation()) {
            throw new XoaeAppMgtActionException(getFailureCodeId(), "No operation given");
        }
        // Exactly one device call is made per action. There is no retry, and no earlier stop
        // before an uninstall.
        switch (message.getOperation()) {
        case START:
            eraClient.start(ip, message.getHttpSettingsContainer(), message.getApplicationId());
            break;
        case STOP:
            eraClient.stop(ip, message.getHttpSettingsContainer(), message.getApplicationId());
            break;
        case UNINSTALL:
            eraClient.uninstall(ip, message.getHttpSettingsContainer(), message.getApplicationId());
            break;
        // Reached only by an operation that has no case above. It fails the action with the
        // operation's name in the message.
        default:
            throw new XoaeAppMgtActionException(getFailureCodeId(), "Unknown operation " + message.getOperation());
        }
    }
}
