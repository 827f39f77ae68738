/*
 * Carries a single Group that the listing factory builds from an eq() on the user group property.
 */
package com.samsung.solution.app.usermgt.central.dao.listing.criterion;

import com.samsung.solution.app.usermgt.central.localapi.model.Group;

public class UserGroupCriterion
{
    private final Group group;

    public UserGroupCriterion(final Group group)
    {
        this.group = group;
    }

    public Group getGroup()
    {
        return group;
    }
}
