/*
 * Exception for column template failures, always tied to a framework message code.
 */
package com.samsung.solution.app.base.central.localapi.column.template;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class TemplateException extends AbstractBaseException
{
    private static final long serialVersionUID = 8852208991733357897L;

    public TemplateException(final IMessageCode messageCode_p)
    {
        super(messageCode_p);
    }

    public TemplateException(final String message_p, final IMessageCode messageCode_p)
    {
        super(message_p, messageCode_p);
    }

    /**
     * Each constructor passes its message, cause and message code unchanged to the base exception
     * and adds no state of its own.
     */
    public TemplateException(final String message, final Throwable cause,
                             final IMessageCode messageCode_p)
    {
        super(message, cause, messageCode_p);
    }

    public TemplateException(final Throwable cause, final IMessageCode messageCode_p)
    {
        super(cause, messageCode_p);
    }
}
