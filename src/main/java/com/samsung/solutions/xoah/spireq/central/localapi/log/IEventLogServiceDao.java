package com.samsung.solutions.xoah.spireq.central.localapi.log;

import java.util.Collection;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.LogException;

/**
 * A low level interface used to store and access persistent log data.
 * This operates database actions.
 */
public interface IEventLogServiceDao
{

	/**
	 * This method returns unique identifiers of all log objects available in the system.
	 * 
	 * @param upload Upload trigger time. Log identifiers of logs later than given upload time will be returned 
	 * @return the unique identifiers of the log objects that the call to this method has retrieved.
	 */
	public Collection<String> getLogIds(long upload);

	/**
	 * This method instantiates a new log event entry for using in logging service.
	 * IEventLogEntry instance must be used for creating a new log event.
	 * 
	 * @param id Log ID
	 * @param source Source of an event
	 * @param type Type of an event
	 * @param details Event details
	 * @param message Event message
	 * @param object Name of the object this event belongs to
	 * @param user User this event belongs to
	 * @return {@link IEventLogEntry} to create an event log with details
	 */
	public IEventLogEntry instance(String id, String source, EventTypeEnum type, String details, String message, String object, String user);

	/**
	 * This method creates a log queue that can be used to store log events.
	 * 
	 * @param id
	 *            unique identifier that can be used to refer the log queue.
	 * @param description
	 *            log queue description.
	 * @param maxItemCount
	 *            if the number of log events needs to be limited, parameter can be adjusted accordingly. Use {@link Long#MAX_VALUE} for unlimited storage.
	 * @throws LogException
	 *             If the storage problem occurred, or log queue with the same identifier already exists
	 */
	public void createLog(String id, String description, long maxItemCount) throws LogException;

	/**
	 * This method deletes entries before given time.
	 * 
	 * @param id
	 *            id of the log queue from which old items are to be cleaned.
	 * @param eventTimeBefore
	 *            milliseconds. This is a UTC-based time.
	 * @throws LogException
	 *             If log does not exist or other storage problems occur.
	 */
	public void clearEventLog(String id, long eventTimeBefore) throws LogException;

	/**
	 * This method deletes the specified log queue and its log events.
	 * 
	 * @param logId
	 *            unique identifier of the log queue that should be deleted.
	 * @param logCount
	 *            log entry count
	 * @throws LogException
	 *             If storage problems occur, or if log does not exist.
	 * @see #createLog(String, String, long)
	 */
	public void deleteLog(String logId, long logCount) throws LogException;

	/**
	 * This method adds the specified log event into the specified log queue. The log queue has to exist already and the event queue shall not be full.
	 * Log Id and time parameters have to be non-null.
	 * 
	 * @param entry
	 *            event log entry to be added, obtained from {@link #instance(String, String, EventTypeEnum, String, String, String, String)}
	 * @throws LogException
	 *             if log queue does not exist or the queue is full.
	 */
	public void addEvent(IEventLogEntry entry) throws LogException;

	/**
	 * This method deletes specified events from the specified log queue. If the event to be deleted does not exist or the log queue does not exist, exception
	 * is thrown.
	 * 
	 * @param logId
	 *            unique identifier of log
	 * @param eventIds
	 *            unique identifiers of log events
	 * @throws LogException
	 *             Log queue does not exist or events do not exist
	 */
	public void deleteLogEntries(String logId, Collection<Long> eventIds) throws LogException;

}
