/*
 * Provides the listing service for scheduled tasks by configuring the shared Hibernate listing
 * base class. It exposes rows as IScheduledTaskInfo, maps them to the BeTask entity, uses that
 * interface's property ids, and defaults to ordering on resource id.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.BeTask;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo.IScheduledTaskInfoPropertyIds;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class ScheduledTaskListingHibernateDaoImpl extends HibernateListingService<IScheduledTaskInfo>
{
	private LogService logService;
	/**
	 * Static and shared by all instances; Arrays.asList returns a fixed-size list, so the default
	 * order cannot be extended at run time.
	 */
	private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder(IScheduledTaskInfoPropertyIds.ResourceId.getId(), true));

	public ScheduledTaskListingHibernateDaoImpl(final SessionFactory sessionFactory_p,
			final LogService logService_p, final PlatformTransactionManager platformTransactionManager_p)
	{
		super(logService_p, sessionFactory_p, platformTransactionManager_p,
				IScheduledTaskInfo.class, true, BeTask.class, IScheduledTaskInfoPropertyIds.propertyIds,
				"Samsung.UniThru", ScheduledTaskListingHibernateDaoImpl.class.getName(), defaultListingOrder);
		// Stored because the base class does not pass the log service on to initialized.
		logService = logService_p;
	}

	/**
	 * Issues a startup debug line
	 */
	public void initialized()
	{
		logService.log(LogService.LOG_DEBUG, "ScheduledTaskListingHibernateDaoImpl(initialized)");
	}
}
