/*
 * Stores event logs through Hibernate: a log is a BeEventLogSetting row keyed by log id and
 * managed domain id, and its entries are BeEvent rows that carry the same pair. createLog and
 * deleteLog manage the setting rows, and addEvent saves an entry only after getBeEventLogSetting
 * confirms its log exists. clearEventLog and deleteLogEntries remove entries. The data methods all
 * use the session returned by getCurrentSession. Hibernate failures are logged and rethrown as
 * LogException with code Unknown, except in getLogIds, which only logs them.
 */
package com.samsung.solution.xoah.spireq.central.dao.log.impl;

import com.samsung.solution.xoah.spireq.central.dao.log.BeEventLogSetting;
import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;
import com.samsung.solutions.xoah.spireq.central.localapi.log.IEventLogServiceDao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;

import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Transactional;

public class EventLogServiceDaoImpl implements IEventLogServiceDao {

    private LogService logService;
    private SessionFactory sessionFactory;

	/**
	 * Both setters must be called before any method except instance, because the other methods use
	 * these fields without checking them for null.
	 */
	public void setLogService(LogService logService) {
		this.logService = logService;
	}

	public void setSessionFactory(SessionFactory sessionFact) {
		this.sessionFactory = sessionFact;
	}

    /**
     * Builds an unsaved BeEvent from the given values; nothing reaches the database until the
     * entry is passed to addEvent.
     */
    public IEventLogEntry instance(String event, String source, EventTypeEnum eventTypeEnum, String description, String category,
            String userId, String computer) {
        BeEvent beEvent = new BeEvent(event, source, eventTypeEnum, description, category,
                userId, computer);
        return beEvent;
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO, "EventLogServiceDaoImpl(initialized)");
    }

	/**
	 * Creates/adds provided logEntry to DB.
	 */
	@Transactional(isolation = Isolation.READ_COMMITTED)
	public void addEvent(IEventLogEntry eventLogEntry) throws LogException {
	    assert(eventLogEntry != null) : "DB Error: EventLogServiceDaoImpl (addEvent) eventLogEntry is null";
        String logId = eventLogEntry.getLogId();
        assert(logId != null) : "DB Error: EventLogServiceDaoImpl (addEvent) logId is null";
        long managedDomainId = eventLogEntry.getManagedDomainResourceId();

	 	BeEventLogSetting tmpBeEventLogSetting = null;

        // The missing-log LogException thrown inside this try is not a HibernateException, so it
        // passes through the catch unchanged, as does any LogException raised by
        // getBeEventLogSetting.
        try {
            tmpBeEventLogSetting = getBeEventLogSetting(logId, managedDomainId);
            if(tmpBeEventLogSetting == null) {
                // No setting matches: for example, log id "A" in domain 7 when only domain 3 has a
                // log "A". Every property id and value of the entry is written to the error log
                // before the save is refused.
                StringBuilder props = new StringBuilder();

                for (@SuppressWarnings("rawtypes")
				IProperty property : IEventLogEntry.IEventLogEntryPropertyIds.propertyIds) {
                    @SuppressWarnings("unchecked")
					Object value = eventLogEntry.getPropertyValue(property);
                    props.append("PropertyId").append(property.getId()).append(", propertyValue:").append(value).append("\n");
                }
                logService.log(LogService.LOG_ERROR, "Error eventLogEntry properties: " + props);
                throw new LogException(null, LogException.LogExceptionCode.Unknown, String.format("DB Error: EventLogServiceDaoImpl(addEvent) Error unable to retrieve logEntry associated with logId: %s, mdId: %s", logId, managedDomainId));
            }
            Session session = sessionFactory.getCurrentSession();
            // The entry is saved on the session bound to this method's transaction, so the insert
            // commits with it.
            session.save(eventLogEntry);
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (addEvent) Error saving Log Entry: "+e);
            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(addEvent) Error saving Log Entry" + eventLogEntry); 
        }
	}

	/**
	 * Clears ALL events associated with specified logId. If unable to retrieve
	 * events from persistence this will throw exception. However, it is not
	 * guaranteed that persistence will contain a clean log if an error occurs.
	 * #LogEvents contained in persistence are collected from relational tables
	 * and individually deleted.
	 */
	@Transactional
	public void clearEventLog(String logId, long managedDomainId) throws LogException
	{
	    Collection<BeEvent> eventLogEntries = null;
	    Iterator<BeEvent> eventIterator;
	    BeEvent tmpBeEvent;
	    boolean loopResult = true;

	    assert(logId != null) : "DB Error: EventLogServiceDaoImpl (clearEventLog) logId is null";

	    // Loads every BeEvent of this log in this domain so that each one can be deleted through
	    // the session separately.
	    Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeEvent.class);
        criteria.add(Restrictions.eq("logId", logId));
        criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));

        try {
            // If the query fails, the method stops before any delete is issued.
            eventLogEntries = criteria.list();
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (clearEventLog) Error obtaining logId eventLogEntries: "+e);
            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(clearEventLog) Error obtaining logId eventLogEntries: "+e);
        }

        if(eventLogEntries != null) {
            eventIterator = eventLogEntries.iterator();
            while (eventIterator.hasNext()) {
                tmpBeEvent = eventIterator.next();
                // A failed delete only clears loopResult, so the loop still tries the rest: with
                // three entries and the second failing, the first and third deletes are still
                // issued and the exception is thrown after the loop.
                try {
                    sessionFactory.getCurrentSession().delete(tmpBeEvent);
                } catch (HibernateException e) {
                    logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (clearEventLog) Error deleting logId eventLogEntry : "+e);
                    loopResult = false;
                }
            }
        }

        if(!loopResult) {
            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(clearEventLog) Error deleting One or more logId eventLogEntries, CheckLog : ");
        }
	}

	/**
	 * Creates new log in persistence layer for specified log id. This will
	 * throw LogException if there is an issue in persisting log.
	 */
	@Transactional
	public void createLog(String logId, String description, long managedDomainId) throws LogException
	{
		BeEventLogSetting tmpBeEventLogSetting = null;

		assert(logId != null) : "DB Error: EventLogServiceDaoImpl (createLog) logId is null";
		// The setting object is built before the duplicate check, but it is saved only when the id
		// is new in this domain.
		tmpBeEventLogSetting = new BeEventLogSetting(logId, description, managedDomainId);
		// Duplicates are found by scanning every log id of the domain: creating "A" when getLogIds
		// returns ["A","B"] throws, while creating "C" saves a new setting.
		Collection<String> logIds = getLogIds(managedDomainId);

		if(logIds != null) {
		    if(logIds.contains(logId)) {
		        logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (createLog) logId exists: " + logId);
	            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(createLog) logId exists: "+logId);
		    } else {
		        try {
		            // The Hibernate cause goes only to the error log; the thrown LogException
		            // carries just the log id.
		            sessionFactory.getCurrentSession().save(tmpBeEventLogSetting);
		        } catch (HibernateException e) {

		        	logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (createLog) Error creating LogId: "+e);
		            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(createLog) Error saving logId "+ logId);
		        }
		    }

		}
	}

	/**
	 * Deletes log in persistence layer for specified log id. This will throw
	 * LogException if there is an issue in removing log from persistence.
	 */
	@Transactional
	public void deleteLog(String logId, long managedDomainId) throws LogException {
	    BeEventLogSetting tmpBeEventLogSetting= null;

	    assert(logId != null) : "DB Error: EventLogServiceDaoImpl (deleteLog) logId is null";

	    // Exactly one setting may match; uniqueResult fails on several matches, and that failure
	    // is rethrown as LogException.
	    Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeEventLogSetting.class);
        criteria.add(Restrictions.eq("logId", logId));
        criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));

        try {
            tmpBeEventLogSetting = (BeEventLogSetting) criteria.uniqueResult();
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (deleteLog) Error obtaining unique logId eventLogSettings: "+e);
            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLog) Error obtaining unique logId eventLogSettings: "+ e);
        }

        if(tmpBeEventLogSetting != null) {
            try {
                sessionFactory.getCurrentSession().delete(tmpBeEventLogSetting);
            } catch (HibernateException e) {
                logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (deleteLog) Error deleting logId eventLogSettings : "+e);
                throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLog) Error deleting logId eventLogSettings : "+e);
            }
        } else {
        	// Also reached when no setting matches, so deleting an unknown or already deleted log
        	// always throws.
        	throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLog) Error: logId does not exist in DB: ");
        }
	}


    /**
     * Deletes subset of log entries associated with corresponding log id from persistence layer.
     */
    @Transactional
    public void deleteLogEntries(String logId, Collection<Long> logDbIds) throws LogException
    {
        try {
            // Null or empty input does nothing, which also keeps the query from ending in an empty
            // "in ()" list.
            if (logDbIds != null && logDbIds.size() != 0)
            {
                StringBuffer buffer = new StringBuffer("delete BeEvent event where event.id in (");

                // count is compared with the collection size so commas go only between ids: for
                // ids 5, 9 and 12 the query becomes "delete BeEvent event where event.id in
                // (5,9,12)".
                int count = 0;
                for (Long dbId : logDbIds)
                {
                    count++;
                    buffer.append(dbId);
                    if (count < logDbIds.size())
                    {
                        buffer.append(",");
                    }
                }
                buffer.append(")");

                Session session = sessionFactory.getCurrentSession();
                session.buildLockRequest(LockOptions.UPGRADE);

                // executeUpdate runs the HQL as a bulk delete in the database, instead of loading
                // and deleting each BeEvent as clearEventLog does.
                Query query = session.createQuery(buffer.toString());
                query.executeUpdate();
            }
        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (deleteLogEntries) Error deleting log entries from database: "+e);
            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(deleteLogEntries) Error deleting log entries from database: "+e);
        }
    }

	/**
	 * Returns entire list of logIds contained in persistence.
	 */
	@Transactional
	public Collection<String> getLogIds(long managedDomainId)
	{
		List<String> result = new ArrayList<String>();
		Collection<BeEventLogSetting> logSettings = null;
		BeEventLogSetting tmpBeEventLogSetting;

	    // Lists every setting of the domain with a cacheable query and keeps each log id once, in
	    // the order the rows arrive; for example, rows A, B, A give [A, B].
	    Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeEventLogSetting.class);
	    try {
            criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
            criteria.setCacheable(true);
            logSettings = (Collection<BeEventLogSetting>) criteria.list();

            if(logSettings != null) {
    			Iterator<BeEventLogSetting> eventLogIterator = logSettings.iterator();
    			while(eventLogIterator.hasNext()) {
    			    tmpBeEventLogSetting = eventLogIterator.next();
    			    if(!result.contains(tmpBeEventLogSetting.getLogId()))
    			    	result.add(tmpBeEventLogSetting.getLogId());
    			}
            }
        } catch (HibernateException e1) {
            // A Hibernate error is only logged, so the caller gets an empty or partial list rather
            // than an exception.
            logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (getLogIds) Error obtaining list of logIds: "+e1);
        }

		return result;
	}

	/**
	 * Returns BeEventLogSetting associated with specified log id. This will
	 * throw LogException if there is an issue in retrieving it from persistence.
	 */
	@Transactional
	public BeEventLogSetting getBeEventLogSetting(String logId, long managedDomainId) throws LogException
    {
        BeEventLogSetting tmpBeEventLogSetting = null;

        assert(logId != null) : "DB Error: EventLogServiceDaoImpl (getBeEventLogSetting) logId is null";

        // Matches on log id and managed domain id with a cacheable query; a null result means no
        // such log, and addEvent treats null as a missing log and refuses the entry.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(BeEventLogSetting.class);
        criteria.add(Restrictions.eq("logId", logId));
        criteria.add(Restrictions.eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(), managedDomainId));
        try {
            criteria.setCacheable(true);
            // uniqueResult fails when more than one setting matches, and that failure is rethrown
            // below as LogException.
            tmpBeEventLogSetting = (BeEventLogSetting) criteria.uniqueResult();

        } catch (HibernateException e) {
            logService.log(LogService.LOG_ERROR, "DB Error: EventLogServiceDaoImpl (getBeEventLogSetting) Error obtaining unique logId eventLogSettings: "+e);
            throw new LogException(null, LogException.LogExceptionCode.Unknown, "DB Error: EventLogServiceDaoImpl(getBeEventLogSetting) Error obtaining unique logId eventLogSettings: "+ e);
        }
        return tmpBeEventLogSetting;
    }

}
