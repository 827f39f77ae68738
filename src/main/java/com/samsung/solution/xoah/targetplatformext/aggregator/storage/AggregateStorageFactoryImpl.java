/*
 * Supplies the aggregate storage implementation: each call builds a new HibernateAggregateStorage
 * bound to the given Hibernate session factory.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.storage;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorageFactory;

import org.hibernate.SessionFactory;

public class AggregateStorageFactoryImpl implements IAggregateStorageFactory {

	@Override
	public IAggregateStorage newAggregateStorage(SessionFactory sessionFactory) {
		return new HibernateAggregateStorage(sessionFactory);
	}

}
