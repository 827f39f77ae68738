package com.samsung.solution.xoah.targetplatformext.internal.ssfactory.impl;

import org.apache.log4j.Logger;
import org.springframework.orm.hibernate3.HibernateTransactionManager;

/**
 * The platform's transaction manager over the shared SessionFactory; logs the end of each transaction once its
 * session has been released.
 */
public class AfterCleanupProcessingHibernateTransactionManager extends HibernateTransactionManager {

	private static final long serialVersionUID = 4520390125611040349L;

	private static final Logger logger = Logger.getLogger(AfterCleanupProcessingHibernateTransactionManager.class);

	@Override
	protected void doCleanupAfterCompletion(Object transaction) {
		// The superclass call comes first, so the log entry is written only after the session has
		// been released.
		super.doCleanupAfterCompletion(transaction);
		// The guard keeps the message from being built for every transaction when debug logging is
		// off.
		if (logger.isDebugEnabled()) {
			logger.debug("Transaction cleaned up: " + transaction);
		}
	}
}
