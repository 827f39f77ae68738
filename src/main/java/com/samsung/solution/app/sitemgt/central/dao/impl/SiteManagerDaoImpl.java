/*
 * Persists site managers and cluster site managers through the Hibernate session bound to the
 * current thread. It also serves them to the base listing service, with an ascending resource-id
 * default order. Methods marked MANDATORY must run inside a transaction the caller already opened,
 * and Spring throws otherwise. Lookups take a readOnly flag: when it is false, the found rows are
 * locked for update until that transaction ends. Listing requests that sort on connection state
 * are rewritten to sort on the stored GMT last-connected time.
 */
package com.samsung.solution.app.sitemgt.central.dao.impl;

import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.ClusterSiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.dao.ISiteManagerDao;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.xoacommunication.ISiteManagerPropertyIds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingServiceWithAssociations;
import net.xoaframework.solutionplatform.utils.ObjectUtils;
import net.xoaframework.xoacommunication.IXoaSite;

import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.LockMode;
import org.hibernate.LockOptions;
import org.hibernate.ObjectNotFoundException;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class SiteManagerDaoImpl
		extends HibernateListingServiceWithAssociations<IXoaSite>
		implements ISiteManagerDao {
	
    private final SessionFactory sessionFactory;
    /**
     * Default order handed to the base listing service: ascending by resource id.
     */
    private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.singletonList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true));

	public SiteManagerDaoImpl(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
		super(logService, sessionFactory, platformTransactionManager, IXoaSite.class, true, SiteManager.class, ISiteManagerPropertyIds.PROPERTY_IDS,	"Samsung.UniThru", SiteManagerDaoImpl.class.getName(), DEFAULT_LISTING_ORDER);
        this.sessionFactory = sessionFactory;
    }

	@Nonnull
	@Override 
	public IQueryFilter instanceQueryFilter(int from, int maxResultSetSize, @Nullable List<ListingOrder> orderList, List<Object> criteria) throws ListingException {
		// A null orderList is passed on to the base filter unchanged, as null.
		List<ListingOrder> actualOrderList = null;
		if (orderList != null) {
			//复制一份，不修改调用方传入的排序列表
			actualOrderList = new ArrayList<ListingOrder>(orderList);
			ListIterator<ListingOrder> iterator = actualOrderList.listIterator();
			while (iterator.hasNext()) {
				ListingOrder order = iterator.next();
				// Either connection-related property is replaced by the GMT last-connected time,
				// keeping its ascending or descending flag.
				if (ISiteManagerPropertyIds.CONNECTED.getId().equals(order.getPropertyName())
						|| ISiteManagerPropertyIds.LAST_TIME_CONNECTED.getId().equals(order.getPropertyName())) {
					// The replacement takes the same place in the list, so it keeps its priority.
					// For example, [CONNECTED desc, Name asc] becomes
					// [LAST_TIME_CONNECTED_GMT desc, Name asc].
					iterator.set(new ListingOrder(
							ISiteManagerPropertyIds.LAST_TIME_CONNECTED_GMT.getId(), order.isAscending()));
					// Only the first matching order is replaced; any later one is left as it is.
					break;
				}
			}
		}
		return super.instanceQueryFilter(from, maxResultSetSize, actualOrderList, criteria);
	}

	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public void addSiteManager(@Nonnull SiteManager siteManager) {
			// This runs in the caller's transaction, so the insert may be flushed only at commit,
			// and constraint errors can surface there.
			sessionFactory.getCurrentSession().save(siteManager);
			logService.log(LogService.LOG_DEBUG, "Save site manager with id: " + siteManager.getResourceId() + " name: " + siteManager.getName());
	}

	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public void deleteSiteManagerById(long siteManagerId){
		// Unlike load, get returns null for a missing row; that case is logged as an error and the
		// method returns without throwing.
		SiteManager siteManager = (SiteManager) sessionFactory.getCurrentSession().get(SiteManager.class, siteManagerId);
		if (siteManager == null) {
			logService.log(LogService.LOG_ERROR, "Deleting not existing site manager with id " + siteManagerId);
			return;
		}
		sessionFactory.getCurrentSession().delete(siteManager);
		logService.log(LogService.LOG_DEBUG, "Delete site manager with id: " + siteManager.getResourceId() + " name: " + siteManager.getName());
	}
	
	@Nullable
	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public SiteManager getSiteManagerById(long siteManagerId, boolean readOnly) {
		try {
			// UPGRADE asks for a pessimistic write lock, typically SELECT ... FOR UPDATE, held
			// until the transaction ends.
			LockOptions lockOptions = readOnly ? LockOptions.NONE : LockOptions.UPGRADE;
			// An ObjectNotFoundException thrown within this call is turned into a null result
			// below.
			return (SiteManager) sessionFactory.getCurrentSession().load(
					SiteManager.class, siteManagerId, lockOptions);
		}
		catch (ObjectNotFoundException ex) {
			//没有找到指定id的对象
			return null;
		}
	}

	@Nullable
	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public ClusterSiteManager getClusterSiteManagerById(long id, boolean readOnly) {
		try {
			LockOptions lockOptions = readOnly ? LockOptions.NONE : LockOptions.UPGRADE;
			ClusterSiteManager cluster = (ClusterSiteManager) sessionFactory.getCurrentSession().load(
					ClusterSiteManager.class, id, lockOptions);
			// Initializing the lazy site-manager collection loads it while the session is open, so
			// callers can read it afterwards. It also forces the cluster row to load, so a missing
			// id is caught below.
			Hibernate.initialize(cluster.getSiteManagers());
			return cluster;
		}
		catch (ObjectNotFoundException ex) {
			return null;
		}
	}

	@Nonnull
	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public List<SiteManager> getSiteManagersForCluster(long id, boolean readOnly) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SiteManager.class);
		// Filters on the resource id of the associated cluster, so one query returns all its
		// members.
		criteria.add(Restrictions.eq("cluster.resourceId", id));
		if (!readOnly) {
			// Locks every returned row for update when the caller intends to modify them.
			criteria.setLockMode(LockMode.PESSIMISTIC_WRITE);
		}
		return ObjectUtils.uncheckedCast(criteria.list());
	}
	
	@Transactional(propagation = Propagation.MANDATORY)
    @Override
    public void updateSiteManager(@Nonnull SiteManager siteManager) {
		// update reattaches a detached instance to the session; the SQL runs at flush.
		sessionFactory.getCurrentSession().update(siteManager);
		logService.log(LogService.LOG_DEBUG, "Updated site manager with id: " + siteManager.getResourceId() + " name: " + siteManager.getName());
    }
	
	@Nullable
	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public SiteManager getSiteManagerByName(@Nonnull String name, boolean readOnly) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SiteManager.class);
		criteria.add(Restrictions.eq(IXoaSite.IXoaSitePropertyIds.Name.getId(), name));
		// uniqueResult gives null when nothing matches and throws if more than one row has this
		// name.
		SiteManager siteManager = (SiteManager) criteria.uniqueResult();
		if (!readOnly && siteManager != null) {
			// The lock is a second step after the read, taken only when a row was found.
			sessionFactory.getCurrentSession().buildLockRequest(LockOptions.UPGRADE).lock(siteManager);
		}
		return siteManager;
	}

	@Nullable
	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public SiteManager getSiteManagerByDisplayName(@Nonnull String name, boolean readOnly) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(SiteManager.class);
		criteria.add(Restrictions.eq(ISiteManagerPropertyIds.DISPLAY_NAME.getId(), name));
		// Same null and uniqueness rules as the lookup by name, applied to the display name.
		SiteManager siteManager = (SiteManager) criteria.uniqueResult();
		if (!readOnly && siteManager != null) {
			//获取悲观锁
			sessionFactory.getCurrentSession().buildLockRequest(LockOptions.UPGRADE).lock(siteManager);
		}
		return siteManager;
	}

	@Transactional(propagation = Propagation.MANDATORY)
	@Override
	public long getRegisteredSiteManagerCount() {
		// The rowCount projection makes uniqueResult return the number of rows as a Long.
		return (Long) sessionFactory.getCurrentSession().createCriteria(SiteManager.class)
			.setProjection(Projections.rowCount())
			.uniqueResult();
	}

	@Override
	public boolean isNativeJoinEnabled() {
		return false;
	}

}
