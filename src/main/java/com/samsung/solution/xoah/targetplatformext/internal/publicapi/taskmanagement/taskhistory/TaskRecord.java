/*
 * Holds the columns that every persisted task record shares; concrete entities subclass it.
 * HistoricalTaskRecordManager creates them with Class.newInstance, queries them by the taskName
 * property and orders its pages by id.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory;

import javax.persistence.Column;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * Historical task - mapped superclass of the persisted task record entities.
 */
@MappedSuperclass
public class TaskRecord {

    /**
     * The database generates this on save; until then it stays at the long default of 0.
     */
    @Id
    @GeneratedValue
    @Column(name = "id_pk")
    private long id;

    @Column(name = "task_name", nullable = false)
    private String taskName;

    @Column(name = "app_name", nullable = false)
    private String applicationName;

    /**
     * Stored as the enum's position, so IN_PROGRESS is 0, FAILED is 1 and SUCCEED is 2; reordering
     * or inserting TaskStateEnum constants changes what existing rows mean.
     */
    @Column(name = "state", nullable = false)
    @Enumerated(EnumType.ORDINAL)
    private TaskStateEnum state;

    /**
     * Class name that deleteTaskHistory loads to find the action record entity whose rows it
     * deletes.
     */
    @Column(name = "action_type", nullable = true)
    private String actionType;

    // get task name
    public final String getTaskName() {
        return taskName;
    }

    // set task name
    public final void setTaskName(final String tName) {
        taskName = tName;
    }

    // get PK
    public final long getId() {
        return id;
    }

    // set PK
    public final void setId(final long key) {
        id = key;
    }

    public void setActionType(final String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setApplicationName(final String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public void setState(final TaskStateEnum state) {
        this.state = state;
    }

    public TaskStateEnum getState() {
        return state;
    }
}
