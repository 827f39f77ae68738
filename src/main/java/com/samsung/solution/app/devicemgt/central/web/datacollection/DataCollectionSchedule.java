/*
 * Turns the scheduler's information about a data collection task into types the UI can use: enums
 * become strings, Dates become Calendars, and properties become their ids. The ids come from the
 * properties of the device service parameter. The no-argument constructor and the setters leave
 * every value for the caller to fill.
 */
package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;

import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.RecurringIntervalEnum;

/**
 * A data collection schedule as the UI lists it: name, timing and the properties it collects.
 */
public class DataCollectionSchedule {

    private Long id;
    private String taskName;
    private String recurringInterval;
    private String cronExpression;
    private Calendar startTime;
    private Calendar nextTime;
    private String state;
    /**
     * Starts empty, so a schedule with no callback parameter, or with no properties, lists none
     * instead of null.
     */
    private Collection<String> properties = new ArrayList<String>();

    public DataCollectionSchedule() {
    }

    public DataCollectionSchedule(IScheduledTaskInfo scheduledTaskInfo,
            IDeviceServiceTypeCallBackParam deviceServiceTypeCallBackParam) {
        this.id = scheduledTaskInfo.getResourceId();
        this.taskName = scheduledTaskInfo.getTaskName();
        RecurringIntervalEnum interval = scheduledTaskInfo.getRecurringInterval();
        // A null interval stays null; otherwise String.valueOf stores the enum's toString text.
        this.recurringInterval = interval == null ? null : String.valueOf(interval);
        this.cronExpression = scheduledTaskInfo.getCronExpression();
        // The scheduler gives the time as a Date, which is wrapped in a new Calendar in the
        // default time zone and locale. A null time leaves the field null.
        if (scheduledTaskInfo.getStartTime() != null) {
            startTime = Calendar.getInstance();
            startTime.setTime(scheduledTaskInfo.getStartTime());
        }
        // Uses the same conversion as the start time, for the next run.
        if (scheduledTaskInfo.getNextTime() != null) {
            nextTime = Calendar.getInstance();
            nextTime.setTime(scheduledTaskInfo.getNextTime());
        }
        // Null is checked first because String.valueOf on a null object returns the text "null",
        // which would then be stored as if it were a state.
        this.state = scheduledTaskInfo.getState() == null ? null : String.valueOf(scheduledTaskInfo.getState());
        // A null callback parameter or a null property collection skips the loop and leaves the
        // list empty. Only each property's id is kept, in iteration order, and duplicates are kept
        // too.
        if (deviceServiceTypeCallBackParam != null && deviceServiceTypeCallBackParam.getProperties() != null) {
            for (IProperty<?> property : deviceServiceTypeCallBackParam.getProperties()) {
                properties.add(property.getId());
            }
        }
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getRecurringInterval() {
        return recurringInterval;
    }

    public void setRecurringInterval(String recurringInterval) {
        this.recurringInterval = recurringInterval;
    }

    public String getCronExpression() {
        return cronExpression;
    }

    public void setCronExpression(String cronExpression) {
        this.cronExpression = cronExpression;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getNextTime() {
        return nextTime;
    }

    public void setNextTime(Calendar nextTime) {
        this.nextTime = nextTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public Collection<String> getProperties() {
        return properties;
    }

    public void setProperties(Collection<String> properties) {
        this.properties = properties;
    }
}
