/*
 * A generic Hibernate listing service that adds save, update and remove on top of the listing
 * behaviour it inherits. Each write runs inside the inherited transactionTemplate, uses the
 * session bound to that transaction through sessionFactory, and returns the same instance it was
 * given. save and update both call saveOrUpdate, so the two behave the same.
 */
package com.samsung.solution.xoah.spireq.central.dao;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

public class GenericDaoHibernateListingServiceImpl<T> extends HibernateListingService<T> implements IListingService<T>{

    public GenericDaoHibernateListingServiceImpl(LogService logService, SessionFactory sessionFactory,
                                      @Nonnull PlatformTransactionManager platformTransactionManager,
                                      Class<?> resourceClass,
                                      boolean primary,
                                      @Nonnull Class<?> resourceEntityClass,
                                      @Nullable Collection<IProperty<?>> supportedProperties,
                                      String providerId,
                                      String serviceId,
                                      List<ListingOrder> defaultListingOrder)
    {
        // The raw (Class) casts drop the wildcard from both Class<?> arguments, so they can be
        // passed where a more specific Class type is expected; this is an unchecked conversion
        // that the compiler does not verify.
        super(logService, sessionFactory, platformTransactionManager,
                (Class) resourceClass, primary, (Class) resourceEntityClass, supportedProperties, providerId,
                serviceId, defaultListingOrder);
    }

    /**
     * saveOrUpdate inserts a transient instance and updates one that already has an identifier;
     * the value that execute returns is the callback's result, which is t itself.
     */
    public T save(final T t) {
        return transactionTemplate.execute(new TransactionCallback<T>() {
            @Nullable
            @Override
            public T doInTransaction(TransactionStatus status) {
                // getCurrentSession returns the session tied to the transaction the template has
                // just opened, which is why the lookup happens inside the callback and not before
                // execute.
                final Session session = sessionFactory.getCurrentSession();
                session.saveOrUpdate(t);
                return t;
            }
        });
    }

    /**
     * Does exactly what save does; a new instance passed here is inserted, not rejected.
     */
    public T update(final T t) {
        return transactionTemplate.execute(new TransactionCallback<T>() {
            @Nullable
            @Override
            public T doInTransaction(TransactionStatus status) {
                final Session session = sessionFactory.getCurrentSession();
                session.saveOrUpdate(t);
                return t;
            }
        });
    }

    /**
     * The instance is deleted inside the transaction and then returned unchanged, so callers get
     * back an object whose row no longer exists once the transaction commits.
     */
    public T remove(final T t) {
        return transactionTemplate.execute(new TransactionCallback<T>() {
            @Nullable
            @Override
            public T doInTransaction(TransactionStatus status) {
                final Session session = sessionFactory.getCurrentSession();
                session.delete(t);
                return t;
            }
        });
    }
}
