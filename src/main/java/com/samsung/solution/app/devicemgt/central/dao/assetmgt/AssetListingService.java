/*
 * Sets up a Hibernate-backed listing service over device records, with asset resources as the
 * listed type, the asset property set, and a default order on the device id property. After the
 * base class is built, the data model is switched to one-to-many. The service reports an inner
 * join and turns native joins on for the listing framework.
 */
package com.samsung.solution.app.devicemgt.central.dao.assetmgt;

import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.AssetProperties;
import com.samsung.solution.app.devicemgt.central.localapi.assetmgt.model.AssetResource;

import java.util.Arrays;
import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Manage device asset information
 * 
 */
public class AssetListingService extends HibernateListingService<IDevice> {
    
    public AssetListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        // The default order is wrapped in an unmodifiable list, so any later attempt to add to or
        // change it throws UnsupportedOperationException.
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, AssetResource.class, AssetProperties.SUPPORTED_PROPERTIES,
                "Samsung.UniThru", AssetListingService.class.getName(), Collections.unmodifiableList(Arrays.asList(new ListingOrder(AssetProperties.DEVICE_ID.getId(), true))));
        
        // dataModel is an inherited field. Setting it after super() returns replaces whatever
        // value the base constructor assigned.
        this.dataModel = DataModelEnum.OneToMany;
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // An inner join keeps only rows that match on both sides of the join.
        return IJoinListingServiceSupport.JoinType.INNER_JOIN; 
    }
    
    @Override
    public boolean isNativeJoinEnabled() {
        return true;
    }

}
