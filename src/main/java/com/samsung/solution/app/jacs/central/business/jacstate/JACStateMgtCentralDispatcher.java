/*
 * Runs enable and disable job-accounting commands on a map of devices through the inherited
 * asynchronous dispatcher, and passes failed-device status messages to its message handler. Each
 * command is wrapped in a Runnable and handed to executeAndWait along with the number of devices.
 * onJacStateOperationFailedDevice forwards the status message to onMessage with a null first
 * argument.
 */
package com.samsung.solution.app.jacs.central.business.jacstate;

import com.samsung.solution.app.jacs.central.business.JACAbstractAsyncOperationDispatcher;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.Map;

import net.xoaframework.xoacommunication.IHandler;

import org.apache.log4j.Logger;

public class JACStateMgtCentralDispatcher extends JACAbstractAsyncOperationDispatcher<JACStateManagementTask, CommonJacStateTaskStatusResultMessage> implements IJACStateMgtCentralDispatcher, IHandler <CommonJacStateTaskStatusResultMessage> {

    private static final Logger logger = Logger.getLogger(JACStateMgtCentralDispatcher.class);

    @Override
    public void enableJacOnDevices(final JACStateManagementTask task, final Map<Long, String> deviceMap) {
        // The device count passed to executeAndWait is deviceMap.size(); the command itself sends
        // the whole map and the task's resource id to the device operation core in one call.
        executeAndWait(task, deviceMap.size(), new Runnable() {

            @Override
            public void run() {
                try {
                    getDeviceOperationCore().enableJAConDevice(deviceMap, task.getResourceId());
                } catch (Exception e) {
                    // The exception is logged with this command's toString for context, then
                    // rethrown unchecked so the failure propagates out of run.
                    logger.warn(String.format("Exception %s occurred during execution of %s command.", e, this), e);
                    throw new RuntimeException(e);
                }
            }
            
            // Describes the command with its device map and resource id for the warning log above.
            public String toString() {
                return String.format("[Command: enableJAConDevice deviceMap: %s resourceId: %s]", deviceMap, task.getResourceId());
            }
        });
    }

    @Override
    public void disableJacOnDevices(final JACStateManagementTask task, final Map<Long, String> deviceMap) {
        // Same pattern as enableJacOnDevices, but calls disableJAConDevice on the device operation
        // core.
        executeAndWait(task, deviceMap.size(), new Runnable() {
            @Override
            public void run() {
                try {
                    getDeviceOperationCore().disableJAConDevice(deviceMap, task.getResourceId());
                } catch (Exception e) {
                    logger.warn(String.format("Exception %s occurred during execution of %s command.", e, this), e);
                    throw new RuntimeException(e);
                }
            }
            
            public String toString() {
                return String.format("[Command: disableJAConDevice deviceMap: %s resourceId: %s]", deviceMap, task.getResourceId());
            }
        });
    }


    @Override
    public void onJacStateOperationFailedDevice(CommonJacStateTaskStatusResultMessage message) throws JacException {
        // Passes null as the first argument, so only the status message is given to the handler.
        onMessage(null, message);
    }

}
