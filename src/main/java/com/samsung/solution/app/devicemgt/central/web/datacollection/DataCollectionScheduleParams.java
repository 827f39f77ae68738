package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A data collection schedule as the UI creates or changes it: its name, the property ids to
 * collect, and either a recurring interval (a {@code RecurringIntervalEnum} name) or a cron expression.
 */
public class DataCollectionScheduleParams {

    private String taskName;
    /**
     * Starts empty; it is null only if the setter is given null.
     */
    private Collection<String> properties = new ArrayList<String>();
    /**
     * This class checks neither that only one of the interval and the cron expression is set, nor
     * that the interval names a RecurringIntervalEnum constant.
     */
    private String scheduleInterval;
    private String cronExpression;

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public Collection<String> getProperties() {
        return properties;
    }

    public void setProperties(Collection<String> properties) {
        this.properties = properties;
    }

    public String getScheduleInterval() {
        return scheduleInterval;
    }

    public void setScheduleInterval(String scheduleInterval) {
        this.scheduleInterval = scheduleInterval;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }
}
