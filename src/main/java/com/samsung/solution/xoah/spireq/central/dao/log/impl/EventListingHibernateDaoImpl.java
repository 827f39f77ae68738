/*
 * Sets up a Hibernate-backed listing service for event log entries. The constructor gives the base
 * class the entry interface, its persistent class BeEvent, the entry property ids and a default
 * sort order. It keeps the log service only for the debug message that initialized() writes.
 */
package com.samsung.solution.xoah.spireq.central.dao.log.impl;

import com.samsung.solution.xoah.spireq.common.localapi.event.log.BeEvent;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class EventListingHibernateDaoImpl extends
		HibernateListingService<IEventLogEntry> {
	private LogService logService;
	
	/**
	 * The default sort is on the id property, and the true flag is passed to ListingOrder
	 * unchanged.
	 */
	private static final List<ListingOrder> defaultListingOrder = Arrays
			.<ListingOrder> asList(new ListingOrder[] { new ListingOrder("id",
					true) });
	
	public EventListingHibernateDaoImpl(SessionFactory sessionFactory_p,
			LogService logService_p, PlatformTransactionManager platformTransactionManager_p) {
		super(logService_p, sessionFactory_p, platformTransactionManager_p,
				IEventLogEntry.class, true, BeEvent.class,
				IEventLogEntry.IEventLogEntryPropertyIds.propertyIds, "Samsung.UniThru",
				EventListingHibernateDaoImpl.class.getName(),
				defaultListingOrder);
		this.logService = logService_p;
	}
	
	public void initialized() {
		logService.log(LogService.LOG_DEBUG,
				"EventListingHibernateDaoImpl(initialized)");
	}

}
