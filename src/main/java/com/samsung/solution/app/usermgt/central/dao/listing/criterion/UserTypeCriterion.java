/*
 * Holds the user class that a listing is limited to, given either as a class or as a simple class
 * name that is resolved once, at construction.
 */
package com.samsung.solution.app.usermgt.central.dao.listing.criterion;

import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

public class UserTypeCriterion
{
    private final Class<? extends User> type;

    public UserTypeCriterion(final String type)
    {
        this.type = getUserType(type);
    }

    /**
     * The class is stored as given, and a null class is accepted.
     */
    public UserTypeCriterion(final Class<? extends User> type)
    {
        this.type = type;
    }

    public Class<? extends User> getType()
    {
        return type;
    }

    /**
     * Matching is exact and case-sensitive on the simple name, so "LocalUser" gives
     * LocalUser.class. "localuser", null or any other text throws.
     */
    private static Class<? extends User> getUserType(final String userTypeStr)
    {
        if (User.class.getSimpleName().equals(userTypeStr))
        {
            return User.class;
        }
        else if (LocalUser.class.getSimpleName().equals(userTypeStr))
        {
            return LocalUser.class;
        }
        else if (LdapUser.class.getSimpleName().equals(userTypeStr))
        {
            return LdapUser.class;
        }
        else
        {
            throw new RuntimeException("unknown type :" + userTypeStr);
        }
    }
}
