/*
 * Lists rules through Hibernate: the constructor hands the base class the rule interface, its
 * mapped class, the rule property ids and a one-key default order on resource id, and the subclass
 * itself only logs a debug line once initialized and reports itself cacheable.
 */
package com.samsung.solution.app.base.central.dao.rbta.impl;

import com.samsung.solution.app.base.central.localapi.rbta.Rule;

import java.util.Collections;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.rbta.IRule;
import net.xoaframework.solutionplatform.listing.HibernateListingServiceWithAssociations;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Hibernate listing service for rules, ordered by resource id by default.
 */
public class RuleListingHibernateDaoImpl extends HibernateListingServiceWithAssociations<IRule>

{
	/**
	 * Immutable one-element list, shared by every instance, holding the resource-id ordering that
	 * the base class receives as its default.
	 */
	private static final List<ListingOrder> defaultListingOrder = Collections
			.singletonList(new ListingOrder(IRule.IRulePropertyIds.ResourceId
					.getId(), true));

	public RuleListingHibernateDaoImpl(final LogService logService,
		final SessionFactory sessionFactory,
		final PlatformTransactionManager platformTransactionManager)
	{
		// IRule is the listed type and Rule the mapped entity class.
		super(logService, sessionFactory, platformTransactionManager,
			IRule.class, true, Rule.class, IRule.IRulePropertyIds.propertyIds,
			"Samsung.UniThru", RuleListingHibernateDaoImpl.class.getName(),
			defaultListingOrder);
	}

	@Override
	public void initialized()
	{
		this.logService.log(LogService.LOG_DEBUG,
			"RuleListingHibernateDaoImpl(initialized)");
	}

	/**
	 * Always returns true, whatever the query.
	 */
	@Override
	protected boolean isCacheable()
	{
		return true;
	}
}
