/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.utils.RestrictionHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl.utils;

import java.util.List;

import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

/**
 * Combines listing restrictions made by a restriction factory.
 */
public final class RestrictionHelper {

    private RestrictionHelper() {
    }

    /**
     * @return the disjunction of the restrictions (the only one when there is one)
     * @throws ListingException when the list is empty or the factory refuses a restriction
     */
    public static Object or(IRestrictionFactory restrictionFactory, List<Object> restrictions) throws ListingException {
        if (restrictions == null || restrictions.isEmpty()) {
            throw new ListingException(null, ListingException.ListingExceptionCode.InvalidCriterion,
                    "No restriction to combine");
        }
        Object result = restrictions.get(0);
        for (int i = 1; i < restrictions.size(); i++) {
            result = restrictionFactory.or(result, restrictions.get(i));
        }
        return result;
    }
}
