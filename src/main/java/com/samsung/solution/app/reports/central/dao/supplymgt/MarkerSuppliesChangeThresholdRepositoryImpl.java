/*
 * Reads and writes threshold rows through the session bound to the current Spring transaction.
 * save and delete work on one row at a time. getSettings returns the rows of one domain, or of no
 * domain, ordered by resourceId. getAllManagedDomainId lists each domain that has at least one
 * row.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesChangeThresholdRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate repository of the marker supplies change thresholds, one row per managed domain.
 */
public class MarkerSuppliesChangeThresholdRepositoryImpl implements IMarkerSuppliesChangeThresholdRepository {

	private final SessionFactory sessionFactory;

	public MarkerSuppliesChangeThresholdRepositoryImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}

	@Override
	@Transactional
	public void save(MarkerSuppliesChangeThreshold threshold) {
		// saveOrUpdate inserts a row without an identifier and updates one that has it, so one
		// call serves both creating and editing.
		sessionFactory.getCurrentSession().saveOrUpdate(threshold);
	}

	@Override
	@Transactional
	public void delete(MarkerSuppliesChangeThreshold threshold) {
		sessionFactory.getCurrentSession().delete(threshold);
	}

	/**
	 * The settings of the domain, oldest first; a null domain gives the rows without a domain.
	 */
	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true)
	public List<MarkerSuppliesChangeThreshold> getSettings(Long managedDomainId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesChangeThreshold.class);
		// A null domain needs isNull, because an SQL equality test against null matches no row.
		criteria.add(managedDomainId == null
				? Restrictions.isNull(MarkerSuppliesChangeThreshold.ManagedDomainId.getId())
				: Restrictions.eq(MarkerSuppliesChangeThreshold.ManagedDomainId.getId(), managedDomainId));
		criteria.addOrder(Order.asc("resourceId"));
		return criteria.list();
	}

	@SuppressWarnings("unchecked")
	@Override
	@Transactional(readOnly = true)
	public List<Long> getAllManagedDomainId() {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesChangeThreshold.class);
		criteria.add(Restrictions.isNotNull(MarkerSuppliesChangeThreshold.ManagedDomainId.getId()));
		// The projection is distinct, so a domain with three rows appears once; the restriction
		// above leaves out rows without a domain.
		criteria.setProjection(Projections.distinct(Projections.property(MarkerSuppliesChangeThreshold.ManagedDomainId.getId())));
		return criteria.list();
	}
}
