package com.samsung.solution.xoah.spireq.common.localapi.event.log;

import java.io.Serializable;

import net.xoaframework.ext.log.IEventLogEntry;

/**
 * Message that carries one event log entry from a site to the central manager, which stores it.
 */
public class EventDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Serializing the message needs the runtime entry to be serializable, as BeEvent is.
     */
    private IEventLogEntry eventLogEntry;

    public EventDTO() {
    }

    public IEventLogEntry getEventLogEntry() {
        return eventLogEntry;
    }

    public void setEventLogEntry(IEventLogEntry eventLogEntry) {
        this.eventLogEntry = eventLogEntry;
    }
}
