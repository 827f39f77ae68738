/*
 * Provides the listing service for completed-task records by configuring the shared Hibernate
 * listing base class. It exposes rows as ICompletedTaskInfo, maps them to CompletedTaskInfoImpl,
 * uses that interface's property ids, and defaults to ordering on resource id.
 */
package com.samsung.solution.xoah.spireq.central.dao.taskmanagement.impl;

import com.samsung.solution.xoah.spireq.central.dao.taskmanagement.CompletedTaskInfoImpl;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.ICompletedTaskInfo.ICompletedTaskInfoPropertyIds;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class CompletedTaskListingHibernateDaoImpl extends HibernateListingService<ICompletedTaskInfo>
{
	/**
	 * Static and shared by all instances; Arrays.asList gives a fixed-size list, so entries cannot
	 * be added or removed.
	 */
	private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder(ICompletedTaskInfoPropertyIds.ResourceId.getId(), true));

	private LogService logService;

	public CompletedTaskListingHibernateDaoImpl(final SessionFactory sessionFactory_p,
			final LogService logService_p, final PlatformTransactionManager platformTransactionManager_p)
	{
		super(logService_p, sessionFactory_p, platformTransactionManager_p,
				ICompletedTaskInfo.class, true, CompletedTaskInfoImpl.class, ICompletedTaskInfoPropertyIds.propertyIds,
				"Samsung.UniThru", CompletedTaskListingHibernateDaoImpl.class.getName(), defaultListingOrder);
		// Kept as a field because initialized logs through it after construction.
		logService = logService_p;
	}

	/**
	 * Issues a startup debug line
	 */
	public void initialized()
	{
		logService.log(LogService.LOG_DEBUG, "CompletedTaskListingHibernateDaoImpl(initialized)");
	}
}
