package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.io.Serializable;

/**
 * Twitter notification template of a managed domain (Hibernate entity). A template either posts a
 * tweet or sends direct messages to the DM users stored for it. "used" is not stored: the template
 * DAO sets it when a rule action refers to the template.
 */
public class TwitterNotificationTemplateDTO implements Serializable
{
    private static final long serialVersionUID = 4316718310826337205L;

    /**
     * equals treats 0 as an id that has not been stored.
     */
    private long id;

    private String templateName;

    private String description;

    /**
     * New templates post tweets unless set otherwise.
     */
    private boolean tweet = true;

    private Long managedDomainResourceId;

    private boolean used;

    public TwitterNotificationTemplateDTO()
    {
        super();
    }

    public long getId()
    {
        return id;
    }

    public void setId(final long id)
    {
        this.id = id;
    }

    public String getTemplateName()
    {
        return templateName;
    }

    public void setTemplateName(final String templateName)
    {
        this.templateName = templateName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(final String description)
    {
        this.description = description;
    }

    /**
     * @return true when the template posts a tweet, false when it sends direct messages
     */
    public boolean isTweet()
    {
        return tweet;
    }

    public void setTweet(final boolean tweet)
    {
        this.tweet = tweet;
    }

    public Long getManagedDomainResourceId()
    {
        return managedDomainResourceId;
    }

    public void setManagedDomainResourceId(final Long managedDomainResourceId)
    {
        this.managedDomainResourceId = managedDomainResourceId;
    }

    public boolean isUsed()
    {
        return used;
    }

    public void setUsed(final boolean used)
    {
        this.used = used;
    }

    @Override
    public int hashCode()
    {
        // Depends only on id, like equals; change the id only while the object is in no hash set
        // or map.
        return (int) (id ^ (id >>> 32));
    }

    @Override
    public boolean equals(final Object obj)
    {
        if (this == obj)
        {
            return true;
        }
        if (!(obj instanceof TwitterNotificationTemplateDTO))
        {
            return false;
        }
        final TwitterNotificationTemplateDTO other = (TwitterNotificationTemplateDTO) obj;
        // An unsaved template (id 0) equals no other instance, not even another with id 0; it
        // still equals itself through the identity test above.
        if (id == 0 || other.id == 0)
        {
            return false;
        }
        return id == other.id;
    }

    @Override
    public String toString()
    {
        return "TwitterNotificationTemplateDTO [id=" + id + ", templateName=" + templateName + ", tweet=" + tweet
                + ", managedDomainResourceId=" + managedDomainResourceId + ", used=" + used + "]";
    }
}
