/* Stand-in for the platform API type net.xoaframework.solutionplatform.listing.IJoinCriteria (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.listing;

import java.util.List;

/**
 * A join put into a query's criteria list: the association path is joined under the alias prefix;
 * the nested criteria apply to the joined entity.
 */
public interface IJoinCriteria {

    String getAssocPath();

    String getPrefix();

    IJoinListingServiceSupport.JoinType getJoinType();

    List<Object> getCriterias();
}
