/*
 * Plain checked exception for common settings work, declared by the home setting writers and LDAP
 * validation; its four constructors mirror those of Exception and add no state.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings;

public class CommonSettingsException extends Exception
{
    private static final long serialVersionUID = 1L;
    
    public CommonSettingsException()
    {
        super();
    }
    
    public CommonSettingsException(String message)
    {
        super(message);
    }
    
    public CommonSettingsException(Throwable cause)
    {
        super(cause);
    }
    
    public CommonSettingsException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
