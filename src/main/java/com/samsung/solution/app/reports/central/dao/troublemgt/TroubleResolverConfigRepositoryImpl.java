/*
 * Stores and reads TroubleResolverConfig entities through Hibernate, with reads always scoped to
 * one managed domain id. Every method uses sessionFactory.getCurrentSession(), so callers must run
 * inside a context that has a current session bound, usually a transaction. Property names for
 * criteria and HQL come from the getId() of TroubleResolverConfig's constants, so renaming a
 * mapped property there changes every query here.
 */
package com.samsung.solution.app.reports.central.dao.troublemgt;

import com.samsung.solution.app.reports.central.localapi.troublemgt.dao.ITroubleResolverConfigRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.model.TroubleResolverConfig;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

/**
 * Implementation of repository for retrieval and persistence of trouble resolver objects
 */
public class TroubleResolverConfigRepositoryImpl implements ITroubleResolverConfigRepository {
	/**
	 * Shared by all methods; only the current session is taken from it per call, so no session is
	 * held between calls.
	 */
	private final SessionFactory sessionFactory;

	public TroubleResolverConfigRepositoryImpl(SessionFactory sessionFactory) {
		this.sessionFactory = sessionFactory;
	}
	
	public void saveObject(TroubleResolverConfig troubleResolverConfig) {
		// saveOrUpdate inserts a config without an identifier and updates one that already has
		// one.
		sessionFactory.getCurrentSession().saveOrUpdate(troubleResolverConfig);
	}

	@SuppressWarnings("unchecked")
	public List<TroubleResolverConfig> getList(long managedDomainId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleResolverConfig.class);
		criteria.add(Restrictions.eq(TroubleResolverConfig.ManagedDomainId.getId(), managedDomainId));
		// setCacheable marks the query for Hibernate's query cache, so repeated lookups for the
		// same domain can be served without hitting the database.
		return criteria .setCacheable(true).list();
	}

	@SuppressWarnings("unchecked")
	public List<TroubleResolverConfig> getList(String alertCode, long managedDomainId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleResolverConfig.class);
		criteria.add(Restrictions.eq(TroubleResolverConfig.AlertCode.getId(), alertCode));
		criteria.add(Restrictions.eq(TroubleResolverConfig.ManagedDomainId.getId(), managedDomainId));
		return criteria .setCacheable(true).list();
	}

	public void delete(long id) {
		// The entity name is the class's simple name; the id is bound as a named parameter rather
		// than concatenated. Bulk HQL deletes run directly against the database and do not update
		// entities already loaded in the session.
		String queryString = "delete from "+ TroubleResolverConfig.class.getSimpleName() +" trc where trc." + TroubleResolverConfig.Id.getId() + " = :id";
		Query query = sessionFactory.getCurrentSession().createQuery(queryString);
		query.setParameter("id", id);
		query.executeUpdate();
	}	
	
	public void delete(long[] ids) {
		String queryString = "delete from "+ TroubleResolverConfig.class.getSimpleName() +" trc where trc." + TroubleResolverConfig.Id.getId() +" in (:IDs)" ;
		Query query = sessionFactory.getCurrentSession().createQuery(queryString);
		// ArrayUtils.toObject boxes the long[] into Long[] so Hibernate can expand it into the IN
		// list.
		query.setParameterList("IDs", ArrayUtils.toObject(ids));
		query.executeUpdate();
	}	
	
	@SuppressWarnings("unchecked")
	public List<TroubleResolverConfig> getList(int start, int limit, String sortMode,
			String sortKey, Boolean asc, long managedDomainId) {

		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(
				TroubleResolverConfig.class);

		criteria.add(Restrictions.eq(TroubleResolverConfig.ManagedDomainId.getId(), managedDomainId));
		
		
		// A start of zero or less leaves the offset unset, so paging begins at the first row.
		if(start>0)criteria.setFirstResult(start);
		// A limit of zero or less sets no cap, so every matching row is returned.
		if(limit>0)criteria.setMaxResults(limit);
		
		// A null asc counts as ascending; with no sortKey the database order applies.
		if(sortKey!=null)criteria.addOrder((asc==null || asc)?Order.asc(sortKey):Order.desc(sortKey));

		List<TroubleResolverConfig> list = criteria .setCacheable(true).list(); 
		
		
		return list;
	
	}


	@SuppressWarnings("unchecked")
	public List<Long> getIds(long managedDomainId) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(TroubleResolverConfig.class);
		criteria.add(Restrictions.eq(TroubleResolverConfig.ManagedDomainId.getId(), managedDomainId));
		// The projection returns only the id column, so the list holds Long values rather than
		// entities.
		criteria.setProjection(Projections.property(TroubleResolverConfig.Id.getId()));
		return criteria.list();
	}

	@Override
	public TroubleResolverConfig getTroubleResolverConfig(long id) 
	{
		// Hibernate's get returns null when no row has this id.
		return (TroubleResolverConfig)sessionFactory.getCurrentSession().get(TroubleResolverConfig.class,id);
	}

}
