/*
 * Timer job that logs an info message and asks the health service to record one sample each time
 * it runs. RuntimeExceptions are caught and logged at error level, since an exception escaping a
 * java.util.TimerTask ends the Timer thread and cancels all later runs.
 */
package com.samsung.solution.app.widget.serverhealth.central.business;

import com.samsung.solution.app.widget.serverhealth.central.localapi.IServerHealthService;

import java.util.TimerTask;

import org.osgi.service.log.LogService;

public class ServerHealthTimerTask extends TimerTask {

    private final IServerHealthService serverHealthService;

    private final LogService logService;

    public ServerHealthTimerTask(IServerHealthService serverHealthService, LogService logService) {
        this.serverHealthService = serverHealthService;
        this.logService = logService;
    }

    @Override
    public void run() {
        try {
            logService.log(LogService.LOG_INFO, "Collecting ServerHealth statistics");
            serverHealthService.registerStatistic();
        } catch (RuntimeException e) {
            handleException(e);
        }
    }

    private void handleException(RuntimeException e) {
        logService.log(LogService.LOG_ERROR, "Error while collecting ServerHealth statistics", e);
    }
}
