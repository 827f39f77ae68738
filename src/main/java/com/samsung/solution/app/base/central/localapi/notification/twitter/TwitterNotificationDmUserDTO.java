/*
 * Plain bean for one DM receiver row. Its equality is keyed on the pair of template id and Twitter
 * user id, not on the primary key, so two unsaved rows with the same pair compare equal and a
 * HashSet keeps only one of them.
 */
package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.io.Serializable;

/**
 * Receiver of the direct messages of a template (Hibernate entity): the Twitter user (screen name)
 * and the id of the template.
 */
public class TwitterNotificationDmUserDTO implements Serializable
{
    private static final long serialVersionUID = -6716300920851460123L;

    /**
     * Primary key; it stays 0 until assigned, and equals and hashCode ignore it, so it can change
     * without moving the object in a hash set.
     */
    private long dmUser_id_PK;

    private long templateId;

    private String twitterUserId;

    public TwitterNotificationDmUserDTO()
    {
        super();
    }

    public long getDmUser_id_PK()
    {
        return dmUser_id_PK;
    }

    public void setDmUser_id_PK(final long dmUser_id_PK)
    {
        this.dmUser_id_PK = dmUser_id_PK;
    }

    public long getTemplateId()
    {
        return templateId;
    }

    public void setTemplateId(final long templateId)
    {
        this.templateId = templateId;
    }

    public String getTwitterUserId()
    {
        return twitterUserId;
    }

    public void setTwitterUserId(final String twitterUserId)
    {
        this.twitterUserId = twitterUserId;
    }

    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit id into an int by XOR of its high and low halves; for templateId 5 the
        // high half is 0, so this term is 5.
        result = prime * result + (int) (templateId ^ (templateId >>> 32));
        // A null user id contributes 0, which matches the null handling in equals and keeps equal
        // objects on equal hashes.
        result = prime * result + ((twitterUserId == null) ? 0 : twitterUserId.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof TwitterNotificationDmUserDTO))
        {
            return false;
        }
        final TwitterNotificationDmUserDTO other = (TwitterNotificationDmUserDTO) obj;
        if (templateId != other.templateId)
        {
            return false;
        }
        // Null-safe: two rows with the same template id and both user ids null are equal.
        return twitterUserId == null ? other.twitterUserId == null : twitterUserId.equals(other.twitterUserId);
    }

    @Override
    public String toString()
    {
        return "TwitterNotificationDmUserDTO [dmUser_id_PK=" + dmUser_id_PK + ", templateId=" + templateId
                + ", twitterUserId=" + twitterUserId + "]";
    }
}
