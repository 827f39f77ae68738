/*
 * Lists TaggedDevice rows through HibernateListingService, treating them as a one-to-one extension
 * of devices. It joins them natively as a left outer join, so the tags JSON that
 * DeviceTagRepository maintains can be listed with device data.
 */
package com.samsung.solution.app.devicemgtext.central.dao.tags;

import com.samsung.solution.app.devicemgtext.central.localapi.tags.model.TaggedDevice;

import java.util.Collections;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.listing.DataModelEnum;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;
import net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class TaggedDeviceListingService extends HibernateListingService<TaggedDevice> {

    public TaggedDeviceListingService(LogService logService, SessionFactory sessionFactory, PlatformTransactionManager platformTransactionManager) {
        // Declares the device type, the TaggedDevice entity with its supported properties, and a
        // single default listing order on the foreign resource id property.
        super(
                logService,
                sessionFactory,
                platformTransactionManager,
                IDevice.class,
                false, TaggedDevice.class,
                TaggedDevice.SUPPORTED_PROPERTIES,
                "Samsung.UniThru",
                TaggedDeviceListingService.class.getName(),
                Collections.<ListingOrder> singletonList(new ListingOrder(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), true)));
        // Set after the superclass constructor has run, so the one-to-one data model is in place
        // for any later listing call.
        this.dataModel = DataModelEnum.OneToOne;
    }

    @Override
    public boolean isNativeJoinEnabled() {
        return true;
    }

    @Override
    public IJoinListingServiceSupport.JoinType getJoinType() {
        // In a left outer join, rows on the left side are kept even when no matching TaggedDevice
        // row exists.
        return IJoinListingServiceSupport.JoinType.LEFT_OUTER_JOIN;
    }
}
