/*
 * Holds the resource ids of a set of LDAP groups, plus one group marked as root, for use as a user
 * listing filter. fromGroups maps each group to its resource id and takes the first group in
 * iteration order as root. fromGroupIds keeps the caller's ids behind an unmodifiable view, and
 * the caller supplies the root.
 */
package com.samsung.solution.app.usermgt.central.dao.listing.criterion;

import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;

import java.util.Collection;
import java.util.Collections;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.Transformer;

public class InLdapUserGroupsCriterion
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
            // Any non-Group element aborts the whole collect, and so does a null element, because
            // instanceof is false for null.
            throw new IllegalStateException("Invalid Criteria");
        }
    }

    private static final UserGroupTransformer TRANSFORMER = new UserGroupTransformer();

    public static InLdapUserGroupsCriterion fromGroups(final Collection<LdapGroup> groups)
    {
    	// The first group, if any, is the root group
    	LdapGroup rootGroup = null;
    	// The loop stops after the first element, so [A, B] gives root A. On an empty collection
    	// no element is read and root stays null.
    	for(LdapGroup group: groups)
    	{
    		rootGroup = group;
    		break;
    	}
        // collect builds a new collection of ids in the same order as the groups.
        return new InLdapUserGroupsCriterion(CollectionUtils.collect(groups, TRANSFORMER), rootGroup);
    }

    public static InLdapUserGroupsCriterion fromGroupIds(final Collection<Long> groupIds, LdapGroup rootGroup)
    {
        return new InLdapUserGroupsCriterion(Collections.<Long>unmodifiableCollection(groupIds), rootGroup);
    }

    private final Collection<java.lang.Long> groupIds;
    
    private final LdapGroup rootGroup;

    @SuppressWarnings("unchecked")
    private InLdapUserGroupsCriterion(final Collection<java.lang.Long> groupIds, LdapGroup rootGroup)
    {
        this.groupIds = groupIds;
        this.rootGroup = rootGroup;
    }

    public Collection<java.lang.Long> getGroupIds()
    {
        return groupIds;
    }

	public LdapGroup getRootGroup() {
		return rootGroup;
	}
}
