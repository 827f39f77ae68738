/*
 * Each comparison other than eq and in first calls checkNonEqProperty, which rejects type and user
 * group before the call reaches the base factory. The and, or and not methods pass their operands
 * straight through. Any criterion object that eq or in returned therefore reaches the base factory
 * as an operand.
 */
package com.samsung.solution.app.usermgt.central.dao.listing.restriction;

import com.samsung.solution.app.usermgt.central.dao.listing.criterion.DeviceAccountCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.InLdapUserGroupsCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.InLocalUserGroupsCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.UserGroupCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.UserTypeCriterion;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;

import java.util.Collection;
import java.util.Collections;

import net.xoaframework.listing.IConjunction;
import net.xoaframework.listing.IDisjunction;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;

/**
 * Wraps a base restriction factory. The user type, user group and device account properties become
 * criterion objects, and everything else is passed to the base factory unchanged.
 */
public class UserListingRestrictionFactory implements IRestrictionFactory
{
    private final IRestrictionFactory baseRestrictionFactory;

    public UserListingRestrictionFactory(final IRestrictionFactory baseRestrictionFactory)
    {
        this.baseRestrictionFactory = baseRestrictionFactory;
    }

    @Override
    public Object and(final Object lhs, final Object rhs) throws ListingException
    {
        return baseRestrictionFactory.and(lhs, rhs);
    }

    @Override
    public Object or(final Object lhs, final Object rhs) throws ListingException
    {
        return baseRestrictionFactory.or(lhs, rhs);
    }

    @Override
    public Object between(final String propertyName, final Object lo, final Object hi) throws ListingException
    {
        // This check runs before delegating because only eq() and in() turn these properties into
        // criteria.
        checkNonEqProperty(propertyName);
        return baseRestrictionFactory.between(propertyName, lo, hi);
    }

    @Override
    public Object eq(final String propertyName, final Object value) throws ListingException
    {
        // The type value must be a Class or a String; null or any other value throws.
        if ("type".equals(propertyName))
        {
            if (value instanceof Class<?>)
            {
                // The cast is raw, so the class is not checked to be a subtype of User.
                return new UserTypeCriterion((Class) value);
            }
            else if (value instanceof String)
            {
                return new UserTypeCriterion((String) value);
            }
            else
            {
                throw new RuntimeException("User type value can only be String or Class<? extends User>");
            }
        }
        else if (PropertyConstants.USER_GROUP.equals(propertyName) && value instanceof Group)
        {
        	Group group = (Group) value;
            return new UserGroupCriterion(group);
        }    
        else if ("groupId".equals(propertyName))
        {
            // Equality on a group id becomes a one-element in(), so eq("groupId", 5L) yields an
            // InLocalUserGroupsCriterion with ids [5].
            return in(propertyName, Collections.singleton(value));
        }
        else if ("DeviceAccount".equals(propertyName))
        {
            // The value is handed over as it is, whatever its type.
            return new DeviceAccountCriterion(value);
        }
        // Properties not handled above, including user group with a non-Group value, keep the base
        // factory's own equality behaviour.
        return baseRestrictionFactory.eq(propertyName, value);
    }

    @Override
    public Object ne(final String propertyName, final Object value) throws ListingException
    {
        checkNonEqProperty(propertyName);
        return baseRestrictionFactory.ne(propertyName, value);
    }

    @Override
    public Object not(final Object expression) throws ListingException
    {
        // The expression may be a criterion object made by this factory; it is negated by the base
        // factory unchanged.
        return baseRestrictionFactory.not(expression);
    }

    @Override
    public Object gt(final String propertyName, final Object value) throws ListingException
    {
        checkNonEqProperty(propertyName);
        return baseRestrictionFactory.gt(propertyName, value);
    }

    @Override
    public Object lt(final String propertyName, final Object value) throws ListingException
    {
        checkNonEqProperty(propertyName);
        return baseRestrictionFactory.lt(propertyName, value);
    }

    @Override
    public Object ilike(final String propertyName, final Object value) throws ListingException
    {
        checkNonEqProperty(propertyName);
        return baseRestrictionFactory.ilike(propertyName, value);
    }

    @Override
    public Object like(final String propertyName, final Object value) throws ListingException
    {
        checkNonEqProperty(propertyName);
        return baseRestrictionFactory.like(propertyName, value);
    }

    @SuppressWarnings("unchecked")
	@Override
    public Object in(final String propertyName, final Collection<?> values) throws ListingException
    {
        // These casts are unchecked. Bad elements in a user group collection fail later, in the
        // transformer, while groupId elements are never checked here.
        if (PropertyConstants.USER_GROUP.equals(propertyName))
        {
        	Collection<Group> groups = (Collection<Group>)values;
            return InLocalUserGroupsCriterion.fromGroups(groups);
        }
        else if ("groupId".equals(propertyName))
        {
            Collection<Long> groupIds = (Collection<Long>)values;
            return InLocalUserGroupsCriterion.fromGroupIds(groupIds);
        }
        else if ("ldapGroup".equals(propertyName))
        {
            Collection<LdapGroup> ldapGroups = (Collection<LdapGroup>)values;
            return InLdapUserGroupsCriterion.fromGroups(ldapGroups);
        }
        // All other properties, including type, are left to the base factory for in().
        return baseRestrictionFactory.in(propertyName, values);
    }

    public IConjunction conjunction()
    {
        // Nothing is built or delegated here; callers get null.
        return null;
    }

    public IDisjunction disjunction()
    {
        return null;
    }

    protected void checkNonEqProperty(final String propertyName)
    {
        // Only type and user group are rejected. groupId, ldapGroup and DeviceAccount still reach
        // the base factory for ne, range and like comparisons.
        if ("type".equals(propertyName) || PropertyConstants.USER_GROUP.equals(propertyName))
        {
            throw new RuntimeException("Property '" + PropertyConstants.USER_GROUP + "' can only be in eq() criteria");
        }
    }
}
