/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.IJoinListingServiceSupport (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.List;

import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingException;

import org.hibernate.criterion.CriteriaSpecification;

/**
 * A listing service whose entity can be joined natively (one Hibernate query) with the primary
 * listing.
 */
public interface IJoinListingServiceSupport {

    /** How the joined entity is joined. */
    enum JoinType {
        INNER_JOIN(CriteriaSpecification.INNER_JOIN),
        LEFT_OUTER_JOIN(CriteriaSpecification.LEFT_JOIN);

        private final int hibernateJoinType;

        JoinType(int hibernateJoinType) {
            this.hibernateJoinType = hibernateJoinType;
        }

        /** @return the Hibernate Criteria join type constant. */
        public int toInt() {
            return hibernateJoinType;
        }
    }

    /** @return the Hibernate entity name of the listed entity. */
    String getEntityName();

    JoinType getJoinType();

    boolean isNativeJoinEnabled();

    /** @return the rows matching the filter, projected to the given property paths. */
    List<Object> getProjectedListing(IQueryFilter queryFilter, List<String> propertyIds) throws ListingException;

    /**
     * A join listing support is always offered by a listing service: the listing of all entities;
     * the properties say which ones the caller needs.
     */
    default List<?> getListing(java.util.Collection<net.xoaframework.ext.types.IProperty<?>> propertyList) {
        return ((net.xoaframework.listing.IListingService<?>) this).getListing();
    }

    /** The listing of the filter; the properties say which ones the caller needs. */
    default List<?> getListing(IQueryFilter queryFilter,
            java.util.Collection<net.xoaframework.ext.types.IProperty<?>> propertyList) {
        return ((net.xoaframework.listing.IListingService<?>) this).getListing(queryFilter);
    }
}
