/*
 * Builds fact aggregators that all share one transaction manager and one blocking thread pool. The
 * constructor creates the pool once. Each newFactAggregator call wraps the given configuration and
 * storage in a new FactAggregatorImpl that submits its work to that same pool. Aggregators from
 * one factory therefore compete for the same worker threads.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregatorFactory;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.BlockingThreadPoolExecutor;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.BlockingThreadPoolExecutors;

import java.util.concurrent.TimeUnit;

import org.springframework.transaction.PlatformTransactionManager;

/**
 * FactAggregatorFactory implementation
 */
public class FactAggregatorFactoryImpl implements IFactAggregatorFactory {
    private final BlockingThreadPoolExecutor threadPoolExecutor;
    private final PlatformTransactionManager transactionManager;

    public FactAggregatorFactoryImpl(PlatformTransactionManager transactionManager) {
        this.transactionManager = transactionManager;
        // The pool is created here, not in newFactAggregator, so there is one pool per factory
        // however many aggregators are built from it, and processing for all of them is queued
        // together.
        this.threadPoolExecutor = BlockingThreadPoolExecutors.createExecutorWithArray("FactAggregator", 10, 10L, TimeUnit.SECONDS, 1000);
    }

    @Override
    public IFactAggregator newFactAggregator(IAggregateConfiguration aggregateManagerConfiguration,
                                             IAggregateStorage aggregateStorage) {
        return new FactAggregatorImpl(aggregateManagerConfiguration, aggregateStorage, transactionManager, threadPoolExecutor);
    }
}
