package com.samsung.solution.xoah.spireq.common.localapi.event.log;

import java.io.Serializable;

import net.xoaframework.ext.log.LogException;

/**
 * Reply of the central manager to an {@link EventDTO}: empty when the entry was stored, otherwise
 * the exception that kept it from being stored.
 */
public class EventLogReplyObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Null means the entry was stored. The exception is sent inside the reply.
     */
    private LogException logException;

    public EventLogReplyObject() {
    }

    public LogException getLogException() {
        return logException;
    }

    public void setLogException(LogException logException) {
        this.logException = logException;
    }
}
