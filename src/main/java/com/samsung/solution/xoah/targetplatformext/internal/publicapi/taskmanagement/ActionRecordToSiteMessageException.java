/*
 * Checked exception for failures while turning an action record into a site message; its four
 * constructors only pass a message and/or cause on to Exception.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

public class ActionRecordToSiteMessageException extends Exception
{
    private static final long serialVersionUID = -1784116336318162181L;

    public ActionRecordToSiteMessageException()
    {
        super();
    }

    public ActionRecordToSiteMessageException( String message )
    {
        super( message );
    }

    public ActionRecordToSiteMessageException( Throwable cause )
    {
        super( cause );
    }

    public ActionRecordToSiteMessageException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
