/*
 * Serves stored menu-count records as a listing by configuring HibernateListingService. The
 * constructor gives IMenuCountMetaData as the listed type and MenuCountMetaDataImpl as the mapped
 * class, along with the interface's property ids and a default order on the menu id.
 * MenuDaoServiceImpl queries an IListingService of this element type using the same property ids.
 */
package com.samsung.solution.xoah.spireq.central.dao.remoteui.menu.impl;

import com.samsung.solutions.xoah.spireq.central.localapi.remoteui.menu.IMenuCountMetaData;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class MenuCountMetaDataListingServiceImpl extends HibernateListingService<IMenuCountMetaData> {
    
    /**
     * Orders by the MenuId property with the flag set to true, the same order that
     * MenuDaoServiceImpl.createQueryFilter builds for its own queries.
     */
    private static final List<ListingOrder> defaultListingOrder = Arrays.asList(new ListingOrder(IMenuCountMetaData.IMenuCountMetaDataPropertyIds.MenuId.getId(), true));

    public MenuCountMetaDataListingServiceImpl(final SessionFactory sessionFactory, final LogService logService,
            final PlatformTransactionManager platformTransactionManager) {
        super(logService, sessionFactory, platformTransactionManager, IMenuCountMetaData.class,
                true, MenuCountMetaDataImpl.class,  IMenuCountMetaData.IMenuCountMetaDataPropertyIds.propertyIds,
                "Samsung.UniThru", MenuCountMetaDataListingServiceImpl.class.getName(), defaultListingOrder);
    }
    
}
