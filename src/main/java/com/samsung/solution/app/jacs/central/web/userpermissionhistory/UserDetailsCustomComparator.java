/*
 * Orders user DTOs by one field, chosen by name when the comparator is built or later through the
 * setter, for use in sorts over lists of those DTOs. The name is matched without regard to case
 * against six known fields, and any other name sorts by the user description. Each field compares
 * through its own compareTo, and on every field null values sort after non-null ones.
 */
package com.samsung.solution.app.jacs.central.web.userpermissionhistory;

import com.samsung.solution.app.jacs.central.web.dto.JACUserDTO;

import java.io.Serializable;
import java.util.Comparator;

public class UserDetailsCustomComparator implements Comparator<JACUserDTO>, Serializable
{

    private static final long serialVersionUID = -1608898172324218988L;

    /**
     * Read on every compare call, so it must be non-null by then: equalsIgnoreCase is called on
     * it, and a null name throws NullPointerException.
     */
    private String sortFieldName;

    public String getSortFieldName()
    {
        return sortFieldName;
    }

    public void setSortFieldName(String sortFieldName)
    {
        this.sortFieldName = sortFieldName;
    }
    /**
     * Leaves sortFieldName null, so setSortFieldName has to be called before the comparator is
     * used.
     */
    public UserDetailsCustomComparator()
    {
        super();
    }

    public UserDetailsCustomComparator(String sortFieldName)
    {
        super();
        this.sortFieldName = sortFieldName;
    }

    /**
     * The result is negative, zero or positive as object1 sorts before, with or after object2. For
     * example, with sortFieldName "status", comparing a DTO whose status is null against one whose
     * status is set returns 1, and the reverse returns -1, so the set value comes first in an
     * ascending sort.
     */
    public int compare(JACUserDTO object1, JACUserDTO object2)
    {

        // Names are tested in this order and only one branch runs, so "STATUS" selects the status
        // branch just as "status" does.
        if (sortFieldName.equalsIgnoreCase("commandType"))
        {
            if (object1.getCommandType() != null)
            {
                if (object2.getCommandType() != null)
                {
                    return object1.getCommandType().compareTo(object2.getCommandType());
                }
                else
                {
                    // A non-null value against a null gives -1, which keeps nulls at the end; the
                    // same branch pattern repeats for each field below.
                    return -1;
                }
            }
            else
            {
                // Two null values compare as equal.
                return object2.getCommandType() == null ? 0 : 1;
            }
        }
        else if (sortFieldName.equalsIgnoreCase("status"))
        {
            if (object1.getStatus() != null)
            {
                if (object2.getStatus() != null)
                {
                    return object1.getStatus().compareTo(object2.getStatus());
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return object2.getStatus() == null ? 0 : 1;
            }
        }
        else if (sortFieldName.equalsIgnoreCase("userLogin"))
        {
            if (object1.getUserLogin() != null)
            {
                if (object2.getUserLogin() != null)
                {
                    return object1.getUserLogin().compareTo(object2.getUserLogin());
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return object2.getUserLogin() == null ? 0 : 1;
            }
        }
        else if (sortFieldName.equalsIgnoreCase("userType"))
        {
            if (object1.getUserType() != null)
            {
                if (object2.getUserType() != null)
                {
                    return object1.getUserType().compareTo(object2.getUserType());
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return object2.getUserType() == null ? 0 : 1;
            }
        }
        else if (sortFieldName.equalsIgnoreCase("userErrorCode"))
        {
            if (object1.getUserErrorCode() != null)
            {
                if (object2.getUserErrorCode() != null)
                {
                    return object1.getUserErrorCode().compareTo(object2.getUserErrorCode());
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return object2.getUserErrorCode() == null ? 0 : 1;
            }
        }
        else if (sortFieldName.equalsIgnoreCase("userName"))
        {
            if (object1.getUserName() != null)
            {
                if (object2.getUserName() != null)
                {
                    return object1.getUserName().compareTo(object2.getUserName());
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return object2.getUserName() == null ? 0 : 1;
            }
        }
        else
        {
            // Fallback for any unmatched name, including an empty string; it sorts by user
            // description with the same nulls-last rule.
            if (object1.getUserDescription() != null)
            {
                if (object2.getUserDescription() != null)
                {
                    return object1.getUserDescription().compareTo(object2.getUserDescription());
                }
                else
                {
                    return -1;
                }
            }
            else
            {
                return object2.getUserDescription() == null ? 0 : 1;
            }
        }
    }

}
