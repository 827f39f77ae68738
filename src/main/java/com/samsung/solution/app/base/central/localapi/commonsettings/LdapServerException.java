/*
 * Framework exception for LDAP server configuration errors that pairs a message code with an
 * LdapServerCode category. Callers read the category back through getLdapServerCode. Each
 * constructor passes its message, cause and code to the base class and then stores the category,
 * which stays null if null is passed.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings;

import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.messagecode.IMessageCode;

public class LdapServerException extends AbstractBaseException
{
    private static final long serialVersionUID = 5732691114035010088L;
    
    public static enum LdapServerCode
    {
        /**
         * Each constant carries a fixed readable description; Success is one of them, so holding a
         * code does not by itself mean a failure occurred.
         */
        InvalidParameterValue("Wrong or duplicated parameter"), Unknown("Unknown exception occured. Please check message for more details"), Success("Validation is successful"),;
        
        private String errorCodeDescription;
        
        LdapServerCode(String p_errorCodeDescription)
        {
            this.errorCodeDescription = p_errorCodeDescription;
        }
        
        public String getErrorCodeDescription()
        {
            return this.errorCodeDescription;
        }
    }
    
    /**
     * Assigned only in the constructors; no method here changes it afterwards.
     */
    private LdapServerCode ldapServerCode;
    
    public LdapServerException(final IMessageCode messageCode, final LdapServerCode ldapServerCode)
    {
        super(messageCode);
        this.ldapServerCode = ldapServerCode;
    }
    
    public LdapServerException(final IMessageCode messageCode, final LdapServerCode ldapServerCode, final String message)
    {
        super(message, messageCode);
        this.ldapServerCode = ldapServerCode;
    }
    
    public LdapServerException(final IMessageCode messageCode, final LdapServerCode ldapServerCode, final String message, final Throwable cause)
    {
        super(message, cause, messageCode);
        this.ldapServerCode = ldapServerCode;
    }
    
    public LdapServerException(final IMessageCode messageCode, final LdapServerCode ldapServerCode, final Throwable cause)
    {
        super(cause, messageCode);
        this.ldapServerCode = ldapServerCode;
    }
    
    public LdapServerCode getLdapServerCode()
    {
        return ldapServerCode;
    }
}
