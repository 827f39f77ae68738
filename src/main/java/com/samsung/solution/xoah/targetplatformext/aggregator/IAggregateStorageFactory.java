/*
 * Creates an aggregate storage that works through the given Hibernate session factory.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator;

import org.hibernate.SessionFactory;

public interface IAggregateStorageFactory {
	IAggregateStorage newAggregateStorage(SessionFactory sessionFactory);
}
