/*
 * Exception declared by the report template repository's save and delete operations. Every
 * constructor forwards its message, cause and IMessageCode unchanged to AbstractBaseException, so
 * each form requires a message code.
 */
package com.samsung.solution.app.base.central.localapi.reportmgt;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class TemplateException extends AbstractBaseException {
	
	private static final long serialVersionUID = 8852208991733357897L;

	public TemplateException(IMessageCode messageCode_p)
    {
        super(messageCode_p);
    }

    public TemplateException(String message_p, IMessageCode messageCode_p)
    {
        super(message_p, messageCode_p);
    }

    public TemplateException(String message_p, Throwable cause_p,
            IMessageCode messageCode_p)
    {
        super(message_p, cause_p, messageCode_p);
    }

    public TemplateException(Throwable cause_p, IMessageCode messageCode_p)
    {
        super(cause_p, messageCode_p);
    }

}
