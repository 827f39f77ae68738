package com.samsung.solution.app.base.central.localapi.notification.twitter;

import java.io.Serializable;

/**
 * Parameters of the Twitter rule action, stored as JSON in the action: the template to use, the
 * message (with {alias.property[:max]} fields) and the locale of the message ("ll_CC").
 */
public class TwitterNotificationParams implements Serializable
{
    private static final long serialVersionUID = 7504286233447131062L;

    /**
     * -1 until a template is set, so an action whose JSON lacks templateId keeps a negative id.
     */
    private long templateId = -1;

    private String message;

    /**
     * Language and country joined by an underscore, e.g. en_US.
     */
    private String locale;

    public long getTemplateId()
    {
        return templateId;
    }

    public void setTemplateId(final long templateId)
    {
        this.templateId = templateId;
    }

    public String getMessage()
    {
        return message;
    }

    public void setMessage(final String message)
    {
        this.message = message;
    }

    public String getLocale()
    {
        return locale;
    }

    public void setLocale(final String locale)
    {
        this.locale = locale;
    }

    @Override
    public String toString()
    {
        return getClass().getSimpleName() + " [templateId=" + templateId + ", message=" + message + ", locale="
                + locale + "]";
    }
}
