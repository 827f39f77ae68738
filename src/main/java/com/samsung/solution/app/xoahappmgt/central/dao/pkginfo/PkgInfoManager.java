/*
 * Persists, deletes and queries install-package records through the Hibernate session of the
 * current Spring transaction. Hibernate failures in the add, remove and single-item lookup are
 * wrapped in PkgInfoManagerException, with text taken from a message code. The paged list, the
 * total count and the id list all build their query with getPagedCriteria, so they apply the same
 * search and filter rules. The count and id queries then swap in a projection.
 */
package com.samsung.solution.app.xoahappmgt.central.dao.pkginfo;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerPckgInfoEntity;
import com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo.IPkgInfoManager;
import com.samsung.solution.app.xoahappmgt.central.localapi.pkginfo.PkgInfoManagerException;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;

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

public class PkgInfoManager implements IPkgInfoManager {

	private SessionFactory sessionFactory = null;

	private IMessageCodeManagerService messageCodeManagerService = null;

	public PkgInfoManager(final SessionFactory sessionFactory, final IMessageCodeManagerService messageCodeManagerService) {
		super();
		this.sessionFactory = sessionFactory;
		this.messageCodeManagerService = messageCodeManagerService;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public CentralManagerPckgInfoEntity addInstallPackage(final CentralManagerPckgInfoEntity centralManagerPckgInfoEntity)
			throws PkgInfoManagerException {
		final Session session = this.sessionFactory.getCurrentSession();
		try {
			// save assigns the generated id to the given instance, which is then returned as is
			// rather than as a copy.
			session.save(centralManagerPckgInfoEntity);
			return centralManagerPckgInfoEntity;
		} catch (final HibernateException e) {
			// The message text is built from the message code's format with no arguments, and the
			// Hibernate exception is kept as the cause.
			final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.sm.par.persistance.save.error");
			throw new PkgInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	@Override
	public void removeInstallPackage(final Class<CentralManagerPckgInfoEntity> clazz, final long id) throws PkgInfoManagerException {
		final Session session = this.sessionFactory.getCurrentSession();
		// Builds a bulk HQL delete from the entity's simple class name. Such a delete runs
		// straight against the table, so it neither cascades nor updates objects already loaded in
		// the session.
		final String hqlQueryDeleteActionRecords = "delete " + clazz.getSimpleName() + " R where R.id = :id";
		try {
			session.createQuery(hqlQueryDeleteActionRecords).setLong("id", id).executeUpdate();
		} catch (final HibernateException e) {
			final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.sm.par.persistance.delete.error");
			throw new PkgInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public CentralManagerPckgInfoEntity getInstallPackage(final Class<CentralManagerPckgInfoEntity> clazz, final long resourceId)
			throws PkgInfoManagerException {
		CentralManagerPckgInfoEntity result = null;
		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria criteria = session.createCriteria(clazz);
		// The id is unique, so one row is enough; an empty result leaves the null that the method
		// returns.
		criteria.setMaxResults(1);
		criteria.add(Restrictions.eq("id", resourceId));
		try {
			final List<CentralManagerPckgInfoEntity> resultList = criteria.list();
			if (null != resultList && resultList.size() > 0) {
				result = resultList.get(0);
			}
			return result;
		} catch (final HibernateException e) {
			final IMessageCode messageCode = this.messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.High,
					"xoahappmgt.sm.par.persistance.retrieve.error");
			throw new PkgInfoManagerException(messageCode.getMessageFormat().format(null), messageCode, e);
		}
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<CentralManagerPckgInfoEntity> getPagedInstallPackages(final Class<CentralManagerPckgInfoEntity> clazz, final int start,
			final int limit, final String search, final String[] searchProps, final Map<String, String> filters, final String sort,
			final String dir) throws PkgInfoManagerException {
		List<CentralManagerPckgInfoEntity> result = Collections.emptyList();
		// An empty match gives an empty list from Hibernate, so the emptyList default above is
		// always replaced.
		final Criteria searchCriteria = this.getPagedCriteria(clazz, start, limit, search, searchProps, filters, sort, dir);
		result = searchCriteria.list();
		return result;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public int getPagedInstallPackagesFullSize(final Class<CentralManagerPckgInfoEntity> clazz, final String search,
			final String[] searchProps, final Map<String, String> filters) throws PkgInfoManagerException {
		int count = 0;
		// A limit of -1 applies no row cap and null sort skips ordering, so all matching rows are
		// counted.
		final Criteria criteria = this.getPagedCriteria(clazz, 0, -1, search, searchProps, filters, null, null);
		// The row count replaces the entity select, so uniqueResult gives a single number; null is
		// mapped to 0.
		criteria.setProjection(Projections.rowCount());
		final Number result = (Number) criteria.uniqueResult();
		if (null != result) {
			count = result.intValue();
		}
		return count;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<Long> getAllIds(final Class<CentralManagerPckgInfoEntity> clazz, final String search, final String[] searchProps,
			final Map<String, String> filters, final String sort, final String dir) throws PkgInfoManagerException {
		List<Long> result = Collections.emptyList();
		final Criteria criteria = this.getPagedCriteria(clazz, 0, -1, search, searchProps, filters, sort, dir);
		// Projects only the id column, so the list holds ids in the requested order, with no row
		// cap.
		criteria.setProjection(Projections.property("id"));
		result = criteria.list();
		return result;
	}

	/**
	 * Builds the shared query for paging, counting and id listing. Paging, sort, free-text search
	 * and per-field filters are each applied only when their inputs are given.
	 */
	@SuppressWarnings("unchecked")
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	private Criteria getPagedCriteria(final Class<CentralManagerPckgInfoEntity> clazz, final int start, final int limit,
			final String search, final String[] searchProps, final Map<String, String> filters, final String sort, final String dir)
			throws PkgInfoManagerException {

		final Session session = this.sessionFactory.getCurrentSession();
		final Criteria searchCriteria = session.createCriteria(clazz);
		searchCriteria.setFirstResult(start);
		// A zero or negative limit leaves the result uncapped.
		if (limit > 0) {
			searchCriteria.setMaxResults(limit);
		}

		if (null != sort && null != dir) {
			// Only "ASC", in any case, sorts ascending; any other non-null dir, such as "up",
			// sorts descending.
			final Order order = (dir.equalsIgnoreCase("ASC")) ? Order.asc(sort) : Order.desc(sort);
			searchCriteria.addOrder(order);
		}

		// The search text is matched as a prefix against every listed property, with the matches
		// ORed together. For example, search "ab" with props {name, appId} gives name like 'ab%'
		// or appId like 'ab%'.
		if (null != search && null != searchProps && searchProps.length > 0) {
			Object orExpr = null;
			for (int i = 0; i < searchProps.length; i++) {
				final Criterion criterion = Restrictions.like(searchProps[i], search + "%");
				if (null == orExpr) {
					orExpr = criterion;
				} else {
					if (null != criterion) {
						orExpr = Restrictions.or((Criterion) orExpr, criterion);
					}
				}
			}
			if (null != orExpr) {
				searchCriteria.add((Criterion) orExpr);
			}
		}

		// Filters are ANDed with each other and with the search, each as a prefix match on its
		// key; an entry with a null value is skipped. A % or _ in any value keeps its LIKE
		// meaning.
		if (null != filters) {
			final Set<String> keySet = filters.keySet();
			if (null != keySet && keySet.size() > 0) {
				for (final String key : keySet) {
					final String value = filters.get(key);
					if (null != value) {
						final Criterion criterion = Restrictions.like(key, value + "%");
						if (null != criterion) {
							searchCriteria.add(criterion);
						}
					}
				}
			}
		}

		return searchCriteria;
	}

}
