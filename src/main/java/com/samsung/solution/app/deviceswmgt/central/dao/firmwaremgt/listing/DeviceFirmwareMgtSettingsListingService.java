package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.listing;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.device.DeviceFirmwareMgtSettings;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Listing service DAO-Listing capabilities for
 * {@link DeviceFirmwareMgtSettings} objects.
 *
 */
public class DeviceFirmwareMgtSettingsListingService extends HibernateListingService<IDevice>
{
   /** Default order: ascending by resource id */
   private static final List<ListingOrder> DEFAULT_LISTING_ORDER = Collections
         .unmodifiableList(Arrays.asList(new ListingOrder("resourceId", true)));

   /**
    * Constructs new {@link DeviceFirmwareMgtSettingsListingService} with the given {@link LogService},
    * {@link SessionFactory} and {@link PlatformTransactionManager}.
    * 
    * @param logService
    *           - LogService mandatory for base class
    * @param sessionFactory
    *           - SessionFactory mandatory for base class
    * @param transactionManager
    *           - PlatformTransactionManager mandatory for base class
    */
   public DeviceFirmwareMgtSettingsListingService(LogService logService,
         SessionFactory sessionFactory, PlatformTransactionManager transactionManager)
   {
      // The listing is typed as IDevice but backed by DeviceFirmwareMgtSettings rows; the false
      // flag, the filter property set, and the name strings are passed through to the base class
      // unchanged, with results sorted ascending by resourceId by default.
      super(logService, sessionFactory, transactionManager, IDevice.class, false,
            DeviceFirmwareMgtSettings.class, DeviceFirmwareMgtSettings.SUPPORTED_PROPERTIES,
            "Samsung.UniThru", DeviceFirmwareMgtSettingsListingService.class.getName(),
            DEFAULT_LISTING_ORDER);
   }
}
