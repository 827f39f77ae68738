/*
 * Turns each submitted fact into aggregate objects and hands them to an IAggregateStorage. The
 * constructor groups the configured AggregateDescriptors by fact class name. processFact queues
 * work on the executor, and that work takes a per-class lock and opens a new transaction. For each
 * descriptor of the fact's class, generatePropertyValueProviders turns every dependency rule into
 * a PropertyValueProvider. aggregate is then called repeatedly, saving one aggregate per
 * combination of provider values until every combination has been saved.
 */
package com.samsung.solution.xoah.targetplatformext.aggregator.impl;

import com.samsung.solution.xoah.targetplatformext.aggregator.AggregateDescriptor;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateConfiguration;
import com.samsung.solution.xoah.targetplatformext.aggregator.IAggregateStorage;
import com.samsung.solution.xoah.targetplatformext.aggregator.IFactAggregator;
import com.samsung.solution.xoah.targetplatformext.aggregator.exceptions.AggregateCreationException;
import com.samsung.solution.xoah.targetplatformext.aggregator.exceptions.IllegalPropertyAccessException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.BlockingThreadPoolExecutor;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.solutionplatform.util.concurrent.LockMap;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Fact aggregator implementation
 */
public class FactAggregatorImpl implements IFactAggregator {
    private static final Logger logger = LoggerFactory.getLogger(FactAggregatorImpl.class);

    /**
     * Map of registered aggregate descriptors per fact class name
     */
    private Map<String, List<AggregateDescriptor>> aggregateDescriptorsForFact = new HashMap<String, List<AggregateDescriptor>>();
    /**
     * Storage for computed aggregates
     */
    private final IAggregateStorage aggregateStorage;
    private final PlatformTransactionManager transactionManager;
    private final BlockingThreadPoolExecutor executor;

    /**
     * Static, so the lock for a class name is shared by every FactAggregatorImpl instance, not
     * only by the one that received the fact.
     */
    private static final LockMap<String> LOCK_MAP = new LockMap<String>();

    public FactAggregatorImpl(IAggregateConfiguration aggregateManagerConfiguration, IAggregateStorage aggregateStorage,
            PlatformTransactionManager transactionManager, BlockingThreadPoolExecutor blockingThreadPoolExecutor) {
        this.aggregateStorage = aggregateStorage;
        this.transactionManager = transactionManager;
        List<AggregateDescriptor> aggregateDescriptorList = aggregateManagerConfiguration.loadAggregateDescriptors();
        for (AggregateDescriptor aggregateDescriptor : aggregateDescriptorList) {
            // Descriptors are keyed by the exact runtime class name, so a fact whose class merely
            // extends a descriptor's fact class finds no descriptors.
            String factClassName = aggregateDescriptor.getFactClass().getName();
            List<AggregateDescriptor> factAggregates = aggregateDescriptorsForFact.get(factClassName);
            // The first descriptor for a class creates its list and later ones are appended, so
            // descriptors of one class are processed in configuration order.
            if (factAggregates == null) {
                factAggregates = new ArrayList<AggregateDescriptor>();
                aggregateDescriptorsForFact.put(factClassName, factAggregates);
            }
            factAggregates.add(aggregateDescriptor);
        }
        this.executor = blockingThreadPoolExecutor;
        // The guard skips formatting the message when trace logging is off.
        if (logger.isTraceEnabled()) {
            logger.trace(MessageFormat.format("Aggregate event processor created with {0} aggregate descriptors",
                    aggregateDescriptorList.size()));
        }
    }

    /**
     * Processes fact entity object and populates aggregates asynchronously, each fact in its own new transaction.
     * @param fact fact
     */
    @Override
    public void processFact(final Object fact) {
        // The caller returns once the task is handed to the executor; any exception from
        // aggregation is raised on the pool thread, not in the caller.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                String factClassName = fact.getClass().getName();
                // Facts whose class names get the same lock object from LOCK_MAP are aggregated
                // one at a time, while facts of other classes may run in parallel.
                synchronized (LOCK_MAP.getLockForObject(factClassName)) {
                    processFactInTransaction(factClassName, fact);
                }
            }
        });
    }

    private void processFactInTransaction(final String factClassName, final Object fact) {
        final TransactionTemplate transactionTemplate = new TransactionTemplate(transactionManager);
        // REQUIRES_NEW gives each fact its own transaction, so a failure rolls back only the
        // aggregates of that fact.
        transactionTemplate.setPropagationBehavior(TransactionTemplate.PROPAGATION_REQUIRES_NEW);
        transactionTemplate.execute(new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
                try {
                    List<AggregateDescriptor> aggregateDescriptors = aggregateDescriptorsForFact.get(factClassName);
                    // A class with no descriptors saves nothing and leaves an empty transaction to
                    // commit.
                    if (aggregateDescriptors == null) {
                        return;
                    }
                    for (AggregateDescriptor aggregateDescriptor : aggregateDescriptors) {
                        List<PropertyValueProvider> propertyValueProviders = generatePropertyValueProviders(fact, aggregateDescriptor);
                        // Null means some dependency path reached an empty collection, so this
                        // descriptor produces no aggregates for the fact while the other
                        // descriptors are still processed.
                        if (propertyValueProviders == null) {
                            continue;
                        }
                        boolean hasNextPropertyValue;
                        // Every provider holds at least one value, so the loop saves at least one
                        // aggregate and runs once per combination of provider values.
                        do {
                            hasNextPropertyValue = aggregate(aggregateDescriptor, propertyValueProviders, fact);
                        } while (hasNextPropertyValue);
                    }
                } catch (InvocationTargetException | NoSuchMethodException | IllegalAccessException e) {
                    // The unchecked wrapper escapes the callback, so the transaction template
                    // rolls back the transaction.
                    throw new IllegalPropertyAccessException(e);
                }
            }
        });
    }

    /**
     * Aggregate fact object using current position of value providers
     * @param aggregateDescriptor aggregate descriptor
     * @param propertyValueProviders list of property value providers
     * @param fact fact object
     * @return true, if there were more values to compute, false - if final combination of values were processed now
     * @throws IllegalAccessException if there were illegal access to property
     * @throws java.lang.reflect.InvocationTargetException if there was error invoking property setter or getter
     * @throws NoSuchMethodException if setter/getter were not found
     */
    private boolean aggregate(AggregateDescriptor aggregateDescriptor, List<PropertyValueProvider> propertyValueProviders, Object fact)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        // A fresh aggregate is built for every combination, so saved objects never share state.
        Object aggregate = createAggregate(aggregateDescriptor.getAggregateClass());

        // copy values from fact to aggregate
        for (AggregateRule aggregateRule : aggregateDescriptor.getAggregateRules()) {
            // Aggregate rules copy fact values unmapped and identically into every combination's
            // aggregate.
            Object value = PropertyUtils.getProperty(fact, aggregateRule.getSourceField());
            PropertyUtils.setProperty(aggregate, aggregateRule.getTargetField(), value);
        }

        // transfer current property values from providers to aggregate
        boolean hasNextPropertyValue = false;
        boolean valueTransferred = false;
        for (PropertyValueProvider propertyValueProvider : propertyValueProviders) {
            DependencyRule dependencyRule = propertyValueProvider.getDependencyRule();
            // The current value is passed through the rule's mapper, for example a Calendar
            // becoming its hour of day, before it is written.
            PropertyUtils.setProperty(aggregate, dependencyRule.getTargetField(),
                    dependencyRule.getMapper().map(propertyValueProvider.getCurrentValue()));
            // The providers advance like an odometer, the first provider fastest. With A=[a1,a2]
            // and B=[b1,b2,b3], the saves are (a1,b1), (a2,b1), (a1,b2), (a2,b2), (a1,b3),
            // (a2,b3). Each exhausted provider before the first one that can advance is reset to
            // its first value. After the last save, all providers are reset and false is returned.
            // With no providers, one aggregate is saved and false is returned.
            if (!valueTransferred) {
                if (propertyValueProvider.hasNextValue()) {
                    valueTransferred = true;
                    hasNextPropertyValue = true;
                    propertyValueProvider.moveNextPosition();
                } else {
                    propertyValueProvider.resetPosition();
                }
            }
        }
        // The save happens before returning, so the final combination is stored even when false is
        // returned.
        aggregateStorage.saveAggregate(aggregate, aggregateDescriptor);
        return hasNextPropertyValue;
    }

    private Object createAggregate(Class<?> aggregateClass) {
        try {
            // The aggregate class needs an accessible no-argument constructor. Failures become
            // AggregateCreationException, which the catch in processFactInTransaction does not
            // catch.
            return aggregateClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new AggregateCreationException(e);
        }
    }

    /**
     * Prepared list of property value providers, which contains list of collection properties of fact, that should be aggregated based on dependencies
     * @param fact fact object
     * @param aggregateDescriptor aggregate descriptor
     */
    private List<PropertyValueProvider> generatePropertyValueProviders(Object fact, AggregateDescriptor aggregateDescriptor)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
        List<PropertyValueProvider> collectionProperties = new ArrayList<PropertyValueProvider>();
        for (DependencyRule dependencyRule : aggregateDescriptor.getDependencyRules()) {
            // A path such as "items.date" is split into ["items", "date"].
            List<String> path = Arrays.asList(dependencyRule.getSourceField().split("\\."));
            Object currentValue = fact;
            int collectionIndex = -1;
            // The walk stops at the first Collection found along the path. For "items.date" with a
            // list in items, it stops at index 0, and later segments are read from each element
            // instead.
            for (int i = 0; i < path.size() && collectionIndex == -1; i++) {
                Object newValue = PropertyUtils.getProperty(currentValue, path.get(i));
                if (newValue instanceof Collection) {
                    collectionIndex = i;
                }
                currentValue = newValue;
            }
            if (collectionIndex != -1) {
                Collection<?> collectionValue = (Collection<?>) currentValue;
                int size = collectionValue.size();
                // An empty collection is refused here because PropertyValueProvider reads the
                // first element as soon as it is created.
                if (size == 0) {
                    // property has empty collection - no sense to process this fact
                    return null;
                }
                String sourcePath = null;
                // The segments after the collection become the per-element path: "items.date"
                // gives "date". For a plain "items", nothing is left, and each element itself
                // becomes the value.
                collectionIndex++;
                if (collectionIndex < path.size()) {
                    List<String> sourcePathParts = path.subList(collectionIndex, path.size());
                    sourcePath = StringUtils.join(sourcePathParts, ".");
                }
                collectionProperties.add(new PropertyValueProvider(collectionValue, sourcePath, dependencyRule));
            } else {
                // A path with no collection yields a single value, so this provider never advances
                // and does not multiply the number of combinations.
                collectionProperties.add(new PropertyValueProvider(Collections.singletonList(currentValue), dependencyRule));
            }
        }
        return collectionProperties;
    }

    /**
     * Helper class for iterating through collection and fetching values of property, represented as String path
     */
    private static class PropertyValueProvider {
        /**
         * Collection of a properties
         */
        private Collection<?> collection;
        /**
         * String Bean Path of a property
         */
        private String sourceProperty;
        /**
         * Dependency rule of that property
         */
        private DependencyRule dependencyRule;
        /**
         * Collection iterator
         */
        private Iterator<?> iterator;
        /**
         * Current value of a property at current iterator position
         */
        private Object currentValue;

        public PropertyValueProvider(Collection<?> collection, DependencyRule dependencyRule) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            this(collection, null, dependencyRule);
        }

        public PropertyValueProvider(Collection<?> collection, String sourceProperty, DependencyRule dependencyRule) throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            this.collection = collection;
            this.sourceProperty = sourceProperty;
            this.dependencyRule = dependencyRule;
            // Loading the first value here makes getCurrentValue valid right after construction,
            // which aggregate relies on for its first call.
            resetPosition();
        }

        public DependencyRule getDependencyRule() {
            return dependencyRule;
        }

        public Object getCurrentValue() {
            return currentValue;
        }

        public void moveNextPosition() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // Elements are read through the remaining bean path when one exists, otherwise used as
            // they are.
            if (sourceProperty != null) {
                currentValue = PropertyUtils.getProperty(iterator.next(), sourceProperty);
            } else {
                currentValue = iterator.next();
            }
        }

        public boolean hasNextValue() {
            // Reports whether an element exists after the current one, not whether the current one
            // exists.
            return iterator.hasNext();
        }

        public void resetPosition() throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {
            // A new iterator is taken and its first element is read again, so a reset re-invokes
            // the property getter on that element.
            iterator = collection.iterator();
            moveNextPosition();
        }
    }
}
