/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.HibernateListingServiceWithAssociations (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.listing.ListingOrder;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

/**
 * Listing service over an entity with associated collections (fetched with joins): each entity is
 * listed once however many associated rows it has.
 *
 * @param <T> type of the listed resources
 */
public class HibernateListingServiceWithAssociations<T> extends HibernateListingService<T> {

    public HibernateListingServiceWithAssociations(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, Class<T> resourceClass, boolean primary,
            Class<? extends T> resourceEntityClass, Collection<IProperty<?>> supportedProperties,
            String providerId, String serviceId, List<ListingOrder> defaultListingOrder) {
        super(logService, sessionFactory, platformTransactionManager, resourceClass, primary, resourceEntityClass,
                supportedProperties, providerId, serviceId, defaultListingOrder);
    }

    /** Called by the wiring once the service is set up. */
    public void initialized() {
        if (logService != null) {
            logService.log(LogService.LOG_DEBUG, getClass().getName() + " initialized");
        }
    }

    @Override
    protected Criteria createCriteria() {
        Criteria criteria = super.createCriteria();
        criteria.setResultTransformer(Criteria.DISTINCT_ROOT_ENTITY);
        return criteria;
    }
}
