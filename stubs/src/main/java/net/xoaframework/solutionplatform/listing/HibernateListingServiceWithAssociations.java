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

    /**
     * A restriction or order on a property of an associated collection ("collection.property") joins that
     * collection under its own name (outer join), so that the path resolves.
     */
    @Override
    protected Criteria applyFilter(Criteria criteria, net.xoaframework.listing.IQueryFilter queryFilter,
            boolean withOrderAndPaging) throws net.xoaframework.listing.ListingException {
        StringBuilder used = new StringBuilder();
        if (queryFilter != null && queryFilter.getCriteria() != null) {
            for (Object criterion : queryFilter.getCriteria()) {
                if (criterion != null && !(criterion instanceof IJoinCriteria)) {
                    used.append(' ').append(criterion);
                }
            }
        }
        if (queryFilter != null && queryFilter.getOrder() != null) {
            for (ListingOrder order : queryFilter.getOrder()) {
                used.append(' ').append(order.getPropertyName());
            }
        }
        org.hibernate.metadata.ClassMetadata metadata = sessionFactory.getClassMetadata(getEntityName());
        if (metadata != null && used.length() > 0) {
            for (String property : metadata.getPropertyNames()) {
                if (metadata.getPropertyType(property).isCollectionType()
                        && java.util.regex.Pattern.compile("(^|[^\\w.])" + java.util.regex.Pattern.quote(property) + "\\.")
                                .matcher(used).find()) {
                    criteria.createAlias(property, property, org.hibernate.criterion.CriteriaSpecification.LEFT_JOIN);
                }
            }
        }
        return super.applyFilter(criteria, queryFilter, withOrderAndPaging);
    }
}
