package com.samsung.solution.app.base.central.web.logmgt.entities;

import java.io.Serializable;

/**
 * Details of a log: the system event log id a localized log id stands for (empty when none).
 */
public class LogDetailInfo implements Serializable {

    private static final long serialVersionUID = -5524178021376541405L;

    private String logId;

    public LogDetailInfo() {
    }

    /**
     * Stores the given id as is, including null.
     */
    public LogDetailInfo(String logId) {
        this.logId = logId;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }
}
