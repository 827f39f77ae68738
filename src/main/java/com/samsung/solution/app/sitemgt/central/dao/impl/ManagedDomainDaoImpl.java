/*
 * Stores managed domains through the Hibernate session bound to the current thread, and keeps an
 * in-memory cache of domains keyed by resource id in front of lookups by id. Writes go to the
 * session first. They then update or drop cache entries under the write half of one shared
 * read/write lock. Reads take the read half and, on a miss, fall through to the base listing
 * service, filling the cache with what it returns. Assigning or unassigning site managers changes
 * the loaded domain and then empties the whole cache, while counts and full lists query the
 * database directly.
 */
package com.samsung.solution.app.sitemgt.central.dao.impl;

import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.ManagedDomain;
import com.samsung.solution.app.sitemgt.central.localapi.mdmanagement.dao.IManagedDomainDao;
import com.samsung.solution.app.sitemgt.central.localapi.sitemanagement.SiteManager;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.solutionplatform.listing.HibernateListingServiceWithAssociations;

import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class ManagedDomainDaoImpl
		extends HibernateListingServiceWithAssociations<IManagedDomain>
		implements IManagedDomainDao {

	private final ReadWriteLock readWriteLock;//多线程读写锁
	private final Map<Long, IManagedDomain> cachedManagedDomainMap;//按资源id缓存的管理域，由读写锁保护
	private volatile List<IManagedDomain> cachedManagedDomainList;//缓存的管理域列表，volatile保证线程间可见

	/**
	 * Default sort handed to the base listing service: ascending by resource id.
	 */
	private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections.unmodifiableList(Arrays.asList(new ListingOrder(IManagedDomain.IManagedDomainPropertyIds.ResourceId.getId(), true)));

	public ManagedDomainDaoImpl(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
		super(logService, sessionFactory, platformTransactionManager,
				IManagedDomain.class, true, ManagedDomain.class,
				ManagedDomain.supportedProperties, "Samsung.UniThru",
				ManagedDomainDaoImpl.class.getName(), DEFAULT_LISTING_ORDER);
		// Many readers may hold the read lock at once; a writer holding the write lock excludes
		// them all.
		readWriteLock = new ReentrantReadWriteLock();
		cachedManagedDomainMap = new HashMap<Long, IManagedDomain>();
	}

	@Override
	public void addManagedDomain(ManagedDomain managedDomain) {
        sessionFactory.getCurrentSession().save(managedDomain);//使用和当前线程绑定的session
		// The cache changes only after save returned without throwing, so a failed save leaves the
		// cache as it was.
		readWriteLock.writeLock().lock();
		try {
			cachedManagedDomainMap.put(managedDomain.getManagedDomainResourceId(), managedDomain);
			// Any change to the set of domains resets the cached list to null.
			cachedManagedDomainList = null;
		} finally {
			readWriteLock.writeLock().unlock();
		}
        logService.log(LogService.LOG_DEBUG, "New managed domain " + managedDomain.getName() + " added with id: " + managedDomain.getResourceId());
	}

	@Override
	public void deleteManagedDomain(ManagedDomain managedDomain) {
        sessionFactory.getCurrentSession().delete(managedDomain);
		readWriteLock.writeLock().lock();
		try {
			cachedManagedDomainMap.remove(managedDomain.getManagedDomainResourceId());
			cachedManagedDomainList = null;
		} finally {
			readWriteLock.writeLock().unlock();
		}
        logService.log(LogService.LOG_DEBUG, "Managed domain id: " + managedDomain + " removed");
	}

	@Override
	public ManagedDomain getManagedDomainById(Long managedDomainId, boolean readOnly) {
		// UPGRADE asks for a pessimistic write lock on the row, typically SELECT ... FOR UPDATE,
		// held until the transaction ends.
		LockOptions lockOptions = readOnly ? LockOptions.NONE : LockOptions.UPGRADE;
		return (ManagedDomain)sessionFactory.getCurrentSession().load(ManagedDomain.class, managedDomainId, lockOptions);
	}

	@Override
	public IManagedDomain getResourceById(String resourcePropertyName, Object resourceId){
		IManagedDomain managedDomain = null;
		// The read lock stays held across the database fallback, so several readers may query on
		// the same miss; only the insert needs exclusive access.
		readWriteLock.readLock().lock();//Lock the read lock
		try {
			managedDomain = this.cachedManagedDomainMap.get(resourceId);
			if(managedDomain == null){
				managedDomain = super.getResourceById(resourcePropertyName, resourceId);
				if(managedDomain != null){
					// A ReentrantReadWriteLock cannot upgrade a held read lock to the write lock,
					// and trying would block forever, so the read lock is released first.
					readWriteLock.readLock().unlock();//Unlock the read lock，because of upgrade the read lock to write lock,so need to unlock the read lock firstly
					readWriteLock.writeLock().lock();//Lock the write lock
					try{
						// Another thread may have cached this id while no lock was held; its entry
						// is then kept.
						if(!this.cachedManagedDomainMap.containsKey(resourceId)){
							cachedManagedDomainMap.put(managedDomain.getResourceId(), managedDomain);
						}
					}finally{
						// Taking the read lock before releasing the write lock is a permitted
						// downgrade, and it leaves exactly one read hold for the outer finally to
						// release.
						readWriteLock.readLock().lock();//degrade the write lock to read lock
						readWriteLock.writeLock().unlock();//unlock the write lock
					}
				}
			}
		} finally {
			readWriteLock.readLock().unlock();
		}
		return managedDomain;
	}
	@Override
	public List<IManagedDomain> getListing() {

		return super.getListing();
	}

	/**
	 * Later lookups by id reload from the database and refill the cache one entry at a time.
	 */
	public void clearCache() {
		readWriteLock.writeLock().lock();
		try {
			cachedManagedDomainMap.clear();
			cachedManagedDomainList = null;
		} finally {
			readWriteLock.writeLock().unlock();
		}
	}

	public void assignManagedDomain(Long managedDomainId, SiteManager siteManager) {
		ManagedDomain managedDomain = getManagedDomainById(managedDomainId, false);
		if (managedDomain != null) {
			managedDomain.addSiteManager(siteManager);
		} else {
            logService.log(LogService.LOG_ERROR,  "Cannot assign site managers to domain id=" + managedDomainId + " because no domain found for this id.");
		}
        // Runs whether or not a domain was found, so every call empties the cache.
        clearCache();
	}

	@Override
	public void assignManagedDomain(Long managedDomainId,
			Collection<SiteManager> siteManagers) {
		ManagedDomain managedDomain = getManagedDomainById(managedDomainId, false);
		if (managedDomain != null) {
			managedDomain.addSiteManagers(siteManagers);
		} else {
            logService.log(LogService.LOG_ERROR,  "Cannot assign site managers to domain id=" + managedDomainId + " because no domain found for this id.");
		}
        clearCache();
	}

	@Override
	public void unassignManagedDomain(Long managedDomainId, SiteManager siteManager) {
		ManagedDomain managedDomain = getManagedDomainById(managedDomainId, false);
		if (managedDomain != null) {
			managedDomain.unassignSiteManager(siteManager);
		} else {
            logService.log(LogService.LOG_ERROR,  "Cannot unassign site managers to domain id=" + managedDomainId + " because no domain found for this id.");
		}
        clearCache();
	}

	@Override
	public long getExistingManagedDomainCount() {
		// The rowCount projection makes uniqueResult return the number of rows as a Long; the
		// cache is not consulted.
		return (Long)sessionFactory.getCurrentSession().createCriteria(ManagedDomain.class)
			.setProjection(Projections.rowCount())
			.uniqueResult();
	}

	@Override
	public boolean isNativeJoinEnabled() {
		return false;
	}

	@Override
	public List<ManagedDomain> getManagedDomainList(){
		@SuppressWarnings("unchecked")
		List<ManagedDomain> result = sessionFactory.getCurrentSession().createCriteria(ManagedDomain.class).list();
		return result;
	}
}
