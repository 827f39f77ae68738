/*
 * Lists DeviceProfile records through the platform's Hibernate listing service, tied to the
 * IDevice resource type. The constructor fixes the entity, its supported properties and a default
 * order. The overrides ask for native joins done as left outer joins.
 */
package com.samsung.solution.app.devicemgtext.central.dao.profiles;

import com.samsung.solution.app.devicemgtext.central.localapi.profiles.model.DeviceProfile;

import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceProfilesListingService extends HibernateListingService<DeviceProfile> {
    public DeviceProfilesListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        // The single default ListingOrder is on the IResource resource id property, so results
        // without an explicit sort still come back in a fixed order.
        super(logService, sessionFactory, platformTransactionManager, IDevice.class, false, DeviceProfile.class, DeviceProfile.SUPPORTED_PROPERTIES, "Samsung.UniThru", DeviceProfilesListingService.class.getName(), Collections.singletonList(new ListingOrder(IResource.IResourcePropertyIds.ResourceId.getId(), true)));
        // Set after the super call because the superclass constructor has to run first, and this
        // value replaces whatever data model it set.
        super.dataModel = DataModelEnum.OneToMany;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        // Always true, so listings use native joins rather than the superclass's other path.
        return true;
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // A left outer join keeps rows from the driving side even when the joined side has no
        // match.
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }
}
