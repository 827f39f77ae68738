/*
 * Spring scheduled timer task whose init sets both the first delay and the repeat period to one
 * minute, converted to 60000 milliseconds.
 */
package com.samsung.solution.app.widget.serverhealth.central.business;

import java.util.concurrent.TimeUnit;

import org.springframework.scheduling.timer.ScheduledTimerTask;

public class ServerHealthWatchdog extends ScheduledTimerTask {

    private static final long DEFAULT_DELAY = 1;
    private static final long DEFAULT_PERIOD = 1;

    public void init() {
        setDelay(TimeUnit.MINUTES.toMillis(DEFAULT_DELAY));
        setPeriod(TimeUnit.MINUTES.toMillis(DEFAULT_PERIOD));
    }
}
