package com.samsung.solution.app.xoaeappmgt.central.web.model;

import java.io.Serializable;
import java.util.Date;

/**
 * When an application management task runs: type "startNow" runs it at once, any other type once
 * at the given date. The name becomes the task name.
 */
public class Schedule implements Serializable {

    /**
     * Java serialization checks this value. Changing it stops schedules serialized earlier from
     * being read back.
     */
    private static final long serialVersionUID = -2037565810463929170L;

    private String type;
    private String name;
    /**
     * The Date is stored and returned as the same object, so changing it afterwards changes the
     * schedule.
     */
    private Date date;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "Schedule [type=" + type + ", name=" + name + ", date=" + date + "]";
    }
}
