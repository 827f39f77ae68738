/*
 * Serializable, flattened copy of an IEventLogEntry. createFrom turns the entry's enum event type
 * into its constant name and its Calendar timestamp into a Date, and copies the other fields one
 * by one. After that the DTO is a plain mutable bean, so eventType and logId can be overwritten
 * with other text without touching the entry.
 */
package com.samsung.solution.app.base.central.web.logmgt.entities;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;

import net.xoaframework.ext.log.IEventLogEntry;

/**
 * One event log entry as the log list of the web console shows it. The event type and the log id
 * are plain strings so the service can replace them with their localized text.
 */
public class LogDTO implements Serializable {

    /**
     * Explicit, so the stream id stays fixed across recompiles; changing it makes earlier
     * serialized forms unreadable.
     */
    private static final long serialVersionUID = 3409822745561402875L;

    private Long id;

    private String logId;

    /**
     * After createFrom, holds the name() of the entry's event type, not its toString().
     */
    private String eventType;

    private String event;

    private String category;

    private String source;

    private String computer;

    private String userId;

    private String description;

    /**
     * A Date rather than a Calendar, so only the instant is kept.
     */
    private Date eventTimeStamp;

    private Long managedDomainResourceId;

    /**
     * Copies the fields of an event log entry.
     */
    public static LogDTO createFrom(IEventLogEntry entry) {
        LogDTO dto = new LogDTO();
        // A null entry throws NullPointerException here.
        dto.setId(entry.getResourceId());
        dto.setLogId(entry.getLogId());
        // A null event type stays null; otherwise name() gives the declared constant, unaffected
        // by any toString override.
        dto.setEventType(entry.getEventType() == null ? null : entry.getEventType().name());
        dto.setEvent(entry.getEvent());
        dto.setCategory(entry.getCategory());
        dto.setSource(entry.getSource());
        dto.setComputer(entry.getComputer());
        dto.setUserId(entry.getUserId());
        dto.setDescription(entry.getDescription());
        // getTime keeps the instant but drops the Calendar's zone and locale; a null timestamp
        // stays null instead of throwing.
        Calendar timeStamp = entry.getEventTimeStamp();
        dto.setEventTimeStamp(timeStamp == null ? null : timeStamp.getTime());
        dto.setManagedDomainResourceId(entry.getManagedDomainResourceId());
        return dto;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogId() {
        return logId;
    }

    public void setLogId(String logId) {
        this.logId = logId;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getComputer() {
        return computer;
    }

    public void setComputer(String computer) {
        this.computer = computer;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getEventTimeStamp() {
        return eventTimeStamp;
    }

    public void setEventTimeStamp(Date eventTimeStamp) {
        this.eventTimeStamp = eventTimeStamp;
    }

    public Long getManagedDomainResourceId() {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(Long managedDomainResourceId) {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    @Override
    public String toString() {
        // Leaves out category, computer, userId, description and managedDomainResourceId.
        return "LogDTO [id=" + id + ", logId=" + logId + ", eventType=" + eventType + ", event=" + event
                + ", source=" + source + ", eventTimeStamp=" + eventTimeStamp + "]";
    }
}
