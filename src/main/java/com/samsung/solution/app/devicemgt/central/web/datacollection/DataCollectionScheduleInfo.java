package com.samsung.solution.app.devicemgt.central.web.datacollection;

import java.util.Map;

import net.xoaframework.scheduler.IScheduledTaskInfo;

/**
 * Id and name of a data collection schedule, for the schedule filter of the result list.
 */
public class DataCollectionScheduleInfo {

    private Long id;
    private String taskName;

    public DataCollectionScheduleInfo() {
    }

    /**
     * The key is the schedule id. A null task info still yields an entry with its id and a null
     * name.
     */
    public DataCollectionScheduleInfo(Map.Entry<Long, IScheduledTaskInfo> entry) {
        this.id = entry.getKey();
        this.taskName = entry.getValue() == null ? null : entry.getValue().getTaskName();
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
}
