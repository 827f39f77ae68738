/*
 * Generic Hibernate data access for application install-package records, parameterised by entity
 * type so a subclass only picks the entity class. Every public method works on the session bound
 * to the current Spring transaction. Hibernate failures in the save, delete and single lookups
 * become an AppInfoManagerException carrying a message code. The list, count and id methods share
 * one private builder, getPagedCriteria, which applies paging, ordering, a substring search and
 * prefix filters; each caller then lists rows or adds its own projection.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.appinfo;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AbstractAppInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.AppInfoManagerException;
import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.IAppInfoManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Callers pass the concrete entity class as clazz on each call, because the type parameter A is
 * erased and not available at run time.
 */
public abstract class AbstractAppInfoManager<A extends AbstractAppInfoEntity> implements
        IAppInfoManager<A> {

    /**
     * Protected so subclasses can open sessions and build message codes for queries of their own.
     */
    protected SessionFactory sessionFactory;
    protected IMessageCodeManagerService messageCodeManagerService;

    public AbstractAppInfoManager(SessionFactory sessionFactory, IMessageCodeManagerService messageCodeManagerService) {
        this.sessionFactory = sessionFactory;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public A addInstallPackage(A appInfoEntity) throws AppInfoManagerException {
        // getCurrentSession returns the session tied to the transaction that the REQUIRED
        // annotation joins or starts. save assigns the identifier, and the same instance is handed
        // back to the caller.
        Session session = sessionFactory.getCurrentSession();
        try {
            session.save(appInfoEntity);
            return appInfoEntity;
        } catch (HibernateException e) {
            // The key picks the error text, and the original HibernateException is kept as the
            // cause.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.save.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null),
                    messageCode, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = false)
    public void removeInstallPackage(Class<A> clazz, long id) throws AppInfoManagerException {
        Session session = sessionFactory.getCurrentSession();
        // The entity is named in HQL by its simple class name, so the delete depends on the mapped
        // entity being known by that name. It runs as a bulk update without loading the entity,
        // and an id with no row just affects zero rows.
        String hqlQueryDeleteActionRecords = "delete "
                + clazz.getSimpleName() + " R where R.id = :id";
        try {
            session.createQuery(hqlQueryDeleteActionRecords).setLong("id", id).executeUpdate();
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.delete.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null),
                    messageCode, e);
        }
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public A getInstallPackage(Class<A> clazz, String applicationId, String vendorId,
            String version) throws AppInfoManagerException {
        A result = null;
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(clazz);
        // At most one row is fetched, and no order is set, so if several rows share appRegId,
        // vendorRegId and version, which one is returned is not fixed.
        criteria.setMaxResults(1);
        criteria.add(Restrictions.eq("appRegId", applicationId));
        criteria.add(Restrictions.eq("vendorRegId", vendorId));
        criteria.add(Restrictions.eq("version", version));

        try {
            @SuppressWarnings("unchecked")
            List<A> resultList = criteria.list();
            // An empty result leaves result null, so callers test for null instead of catching an
            // exception when nothing matches.
            if (null != resultList && resultList.size() > 0) {
                result = resultList.get(0);
            }
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null),
                    messageCode, e);
        }
        return result;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public A getInstallPackage(Class<A> clazz, long resourceId) throws AppInfoManagerException {
        A result = null;
        Session session = sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(clazz);
        criteria.setMaxResults(1);
        // A criteria lookup by primary key; a missing id gives null.
        criteria.add(Restrictions.eq("id", resourceId));

        try {
            @SuppressWarnings("unchecked")
            List<A> resultList = criteria.list();
            if (null != resultList && resultList.size() > 0) {
                result = resultList.get(0);
            }
        } catch (HibernateException e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoahappmgt.sm.par.persistance.retrieve.error");
            throw new AppInfoManagerException(messageCode.getMessageFormat().format(null),
                    messageCode, e);
        }
        return result;

    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<A> getPagedInstallPackages(Class<A> clazz, int start, int limit, String search,
            String[] searchProps, Map<String, String> filters, String sort, String dir)
            throws AppInfoManagerException {
        List<A> result = Collections.emptyList();
        // Paging, sort, search and filters are all applied by getPagedCriteria; this method only
        // runs the query.
        Criteria searchCriteria = getPagedCriteria(clazz, start, limit, search, searchProps,
                filters, sort, dir);
        @SuppressWarnings("unchecked")
        List<A> list = searchCriteria.list();
        result = list;

        return result;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public int getPagedInstallPackagesFullSize(Class<A> clazz, String search, String[] searchProps,
            Map<String, String> filters) throws AppInfoManagerException {
        int count = 0;
        // start 0 and limit -1 turn paging off, and a null sort adds no ordering, so the count
        // covers every matching row. For example, 57 matches give 57 whichever page the caller is
        // showing.
        Criteria criteria = getPagedCriteria(clazz, 0, -1, search, searchProps, filters, null, null);
        criteria.setProjection(Projections.rowCount());
        // rowCount yields a single Number; a null result counts as zero.
        Number result = (Number) criteria.uniqueResult();
        if (null != result) {
            count = result.intValue();
        }
        return count;
    }

    @Override
    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    public List<Long> getAllIds(Class<A> clazz, String search, String[] searchProps,
            Map<String, String> filters, String sort, String dir) throws AppInfoManagerException {
        List<Long> result = Collections.emptyList();

        // Uses the same unpaged criteria as the count but keeps sort and dir, so the ids come back
        // in the order the paged list uses for the same arguments.
        Criteria criteria = getPagedCriteria(clazz, 0, -1, search, searchProps, filters, sort, dir);
        criteria.setProjection(Projections.property("id"));
        @SuppressWarnings("unchecked")
        List<Long> list = criteria.list();
        result = list;

        return result;
    }

    @Transactional(propagation = Propagation.REQUIRED, readOnly = true)
    private Criteria getPagedCriteria(Class<A> clazz, int start, int limit, String search,
            String[] searchProps, Map<String, String> filters, String sort, String dir)
            throws AppInfoManagerException {
        Session session = sessionFactory.getCurrentSession();
        Criteria searchCriteria = session.createCriteria(clazz);

        // setFirstResult is always applied. A limit of zero or less leaves the number of rows
        // unbounded, which is how the count and id queries fetch every match.
        searchCriteria.setFirstResult(start);
        if (limit > 0) {
            searchCriteria.setMaxResults(limit);
        }

        if (null != sort && null != dir) {
            // Only a dir equal to ASC, in any letter case, sorts ascending; any other value, such
            // as DESC or an empty string, sorts descending. No ordering is added unless both sort
            // and dir are non-null.
            Order order = dir.equalsIgnoreCase("ASC") ? Order.asc(sort) : Order.desc(sort);
            searchCriteria.addOrder(order);
        }

        // Case-insensitive substring match on any of the search properties
        if (StringUtils.isNotBlank(search) && null != searchProps && searchProps.length > 0) {
            // Builds a left-nested OR. With search foo and props name and vendor, the condition is
            // name ilike %foo% or vendor ilike %foo%, so a row matching any one property
            // qualifies.
            Criterion orExpr = null;
            for (int i = 0; i < searchProps.length; i++) {
                Criterion criterion = Restrictions.ilike(searchProps[i], "%" + search + "%");
                if (null == orExpr) {
                    orExpr = criterion;
                } else {
                    if (null != criterion) {
                        orExpr = (Criterion) Restrictions.or(orExpr, criterion);
                    }
                }
            }

            if (null != orExpr) {
                searchCriteria.add(orExpr);
            }
        }

        if (null != filters) {
            Set<String> keySet = filters.keySet();
            if (null != keySet && keySet.size() > 0) {
                for (String key : keySet) {
                    String value = filters.get(key);
                    if (null != value) {
                        // Each filter is a prefix match using like rather than ilike, ANDed with
                        // the others. For example, status mapped to ACT keeps rows whose status
                        // starts with ACT. Entries with a null value are skipped.
                        Criterion criterion = Restrictions.like(key, value + "%");
                        if (null != criterion) {
                            searchCriteria.add(criterion);
                        }
                    }
                }
            }
        }

        // The returned criteria has not been run yet, so callers can still add a projection before
        // executing it.
        return searchCriteria;
    }

}
