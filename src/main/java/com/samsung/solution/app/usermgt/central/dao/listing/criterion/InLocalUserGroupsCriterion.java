/*
 * Holds the resource ids of local groups as a user listing filter, built either from Group objects
 * or from ids given directly. No root group is kept.
 */
package com.samsung.solution.app.usermgt.central.dao.listing.criterion;

import com.samsung.solution.app.usermgt.central.localapi.model.Group;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

public class InLocalUserGroupsCriterion
{
    private static final class UserGroupTransformer implements Transformer
    {
        @Override
        @SuppressWarnings("unchecked")
        public Object transform(final Object input)
        {
            if (input instanceof Group)
            {
                return ((Group) input).getResourceId();
            }
            // A non-Group or null element makes fromGroups fail with IllegalStateException, so no
            // partial criterion is built.
            throw new IllegalStateException("Invalid Criteria");
        }
    }

    private static final UserGroupTransformer TRANSFORMER = new UserGroupTransformer();

    public static InLocalUserGroupsCriterion fromGroups(final Collection<Group> groups)
    {
        // The ids come out in the groups' iteration order, in a new collection built by collect.
        return new InLocalUserGroupsCriterion(CollectionUtils.collect(groups, TRANSFORMER));
    }

    public static InLocalUserGroupsCriterion fromGroupIds(final Collection<Long> groupIds)
    {
        // The view wraps the caller's collection, so later changes the caller makes still show
        // through it.
        return new InLocalUserGroupsCriterion(Collections.<Long>unmodifiableCollection(groupIds));
    }

    private final Collection<java.lang.Long> groupIds;

    @SuppressWarnings("unchecked")
    private InLocalUserGroupsCriterion(final Collection<java.lang.Long> groupIds)
    {
        this.groupIds = groupIds;
    }

    public Collection<java.lang.Long> getGroupIds()
    {
        return groupIds;
    }
}
