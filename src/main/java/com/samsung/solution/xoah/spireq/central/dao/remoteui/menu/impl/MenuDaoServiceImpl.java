/*
 * Counts how often the current user opens each menu, scoped to the managed domain of the given
 * context. incrementCount and resetCount take the user from SecurityUtils and the domain from the
 * context, then build the same filter through createQueryFilter. They read the matching records
 * through the listing service and write the changed record through the current Hibernate session.
 * deleteAll lists every record and deletes each one. The increment and reset methods print
 * exceptions and do not rethrow them, so their callers are never told that an update failed.
 */
package com.samsung.solution.xoah.spireq.central.dao.remoteui.menu.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuCountMetaData;
import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuDaoService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import net.xoaframework.context.IXoaContext;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

public class MenuDaoServiceImpl implements IMenuDaoService {

    private LogService logService;
    private SessionFactory sessionFactory;
    /**
     * Used for reads only, through filtered or unfiltered listings; every write goes through
     * sessionFactory.
     */
    private IListingService<IMenuCountMetaData> listingService;

    public MenuDaoServiceImpl(final SessionFactory sessionFactory, final LogService logService,
            final IListingService< IMenuCountMetaData> listingService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;
        this.listingService = listingService;
    }

    @Override
    @Transactional
    public void incrementCount(IXoaContext xoaContext, final String menuId) {
        logService.log(LogService.LOG_DEBUG, "MenuDaoServiceImpl(updateCount): menu: " + menuId);
        // The user id comes from SecurityUtils, not from xoaContext, so a context that is present
        // only changes the domain scope.
        String userId = SecurityUtils.getUserId();
        Long manageDomainResourceId = null;
        // With a null context the domain stays null and createQueryFilter leaves out the domain
        // criterion. The lookup then matches this user's records for the menu in every domain.
        if (xoaContext != null) {
            manageDomainResourceId = xoaContext.getManagedDomain().getResourceId();
        }
        try {
            // Create query filter[userId == userId && menuId == menuId && manageDomainResourceId]
            IQueryFilter queryFilter = createQueryFilter(userId, manageDomainResourceId, menuId);
            List<IMenuCountMetaData> menuCountList = listingService.getListing(queryFilter);
            // Stays null, and nothing is saved, unless the listing returned exactly zero or
            // exactly one record.
            IMenuCountMetaData menuCountMetaData = null;
            // One match is incremented in place. With no match, a new record is built with its
            // count set to 0 before incrementing, because incrementCount unboxes the count; it is
            // stored as 1. A null listing, or more than one match, leaves the record null and
            // skips the save.
            if (menuCountList != null && menuCountList.size() == 1) {
                menuCountMetaData = menuCountList.get(0);
                menuCountMetaData.incrementCount();
            } else if (menuCountList != null && menuCountList.size() == 0) {
                // There is no data for selected menuId in DB
                menuCountMetaData = new MenuCountMetaDataImpl();
                ((MenuCountMetaDataImpl) menuCountMetaData).setMenuId(menuId);
                ((MenuCountMetaDataImpl) menuCountMetaData).setCount(new Long(0));
                ((MenuCountMetaDataImpl) menuCountMetaData).incrementCount();
                ((MenuCountMetaDataImpl) menuCountMetaData).setManagedDomainResourceId(manageDomainResourceId);
                ((MenuCountMetaDataImpl) menuCountMetaData).setUserId(userId);
            }
            // Both the loaded record and the new one get the current time as their access time.
            if (menuCountMetaData != null) {
                ((MenuCountMetaDataImpl) menuCountMetaData).setAccessTime(Calendar.getInstance());
                // saveOrUpdate inserts the new record and updates the loaded one, so one call
                // covers both branches.
                sessionFactory.getCurrentSession().saveOrUpdate(menuCountMetaData);
            }
        } catch (Exception e) {
            // The exception goes to standard error rather than to logService, and the method
            // returns normally.
            e.printStackTrace();
        }

    }

    @Override
    @Transactional
    public void resetCount(IXoaContext xoaContext, final String menuId) {
        logService.log(LogService.LOG_DEBUG, "MenuDaoServiceImpl(resetCount): menu: " + menuId);
        String userId = SecurityUtils.getUserId();
        Long manageDomainResourceId = null;
        if (xoaContext != null) {
            manageDomainResourceId = xoaContext.getManagedDomain().getResourceId();
        }
        try {
            // Create query filter[userId == userId && menuId == menuId && manageDomainResourceId]
            IQueryFilter queryFilter = createQueryFilter(userId, manageDomainResourceId, menuId);
            List<IMenuCountMetaData> menuCountList = listingService.getListing(queryFilter);
            IMenuCountMetaData menuCountMetaData = null;
            // Reset acts only on exactly one match. Unlike incrementCount, no record is created
            // when nothing matches, and more than one match leaves every record unchanged.
            if (menuCountList != null && menuCountList.size() == 1) {
                menuCountMetaData = menuCountList.get(0);
                menuCountMetaData.resetCount();
                // update() writes the zeroed count back through the current session; the access
                // time is not changed here.
                sessionFactory.getCurrentSession().update(menuCountMetaData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    /**
     * Create Query Filter
     * 
     * @param userId
     * @param manageDomainResourceId
     * @param menuId
     * @return
     * 
     * @throws ListingException
     */
    private IQueryFilter createQueryFilter(final String userId, final Long manageDomainResourceId, final String menuId)
            throws ListingException {
        // Order
        List<ListingOrder> orderList = new ArrayList<ListingOrder>();
        // Ordering by menu id matches the default order of the menu-count listing service.
        orderList.add(new ListingOrder(IMenuCountMetaData.IMenuCountMetaDataPropertyIds.MenuId.getId(), true));
        // Filter
        List<Object> criteriaList = new ArrayList<Object>();
        // Criterion for userId
        criteriaList.add(listingService.getRestrictionFactory().eq(IMenuCountMetaData.IMenuCountMetaDataPropertyIds.UserId.getId(), userId));
        // Criterion for menuId
        criteriaList.add(listingService.getRestrictionFactory().eq(IMenuCountMetaData.IMenuCountMetaDataPropertyIds.MenuId.getId(), menuId));
        // Critarion for managedDomain
        if (manageDomainResourceId != null) {
            // The domain criterion is added only for a known domain. A null domain therefore
            // widens the filter instead of matching records whose domain is null.
            criteriaList.add(listingService.getRestrictionFactory().eq(IMenuCountMetaData.IMenuCountMetaDataPropertyIds.ManagedDomainResourceId.getId(),
                            manageDomainResourceId));
        }
        return listingService.instanceQueryFilter(0, -1, orderList, criteriaList);
    }

    @Override
    @Transactional
    public void deleteAll() {
        
        // The unfiltered listing covers every user, menu and domain. Each record is deleted on its
        // own inside this one transaction, and an empty listing deletes nothing.
        List<IMenuCountMetaData> menuCountMetaDataList = listingService.getListing();
        for (IMenuCountMetaData menuCountMetaData : menuCountMetaDataList) {
            sessionFactory.getCurrentSession().delete(menuCountMetaData);
        }
    }
}
