/*
 * Checked exception raised by historical task activities. It carries a
 * HistoricalTaskActivityExceptionCode that the caller reads through its getter.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

public class HistoricalTaskActivityException extends Exception
{
    private static final long serialVersionUID = 1013747571741743591L;
    private HistoricalTaskActivityExceptionCode historicalTaskActivityExceptionCode;

    /**
     * Three codes, each storing a description string that getErrorCodeDescription returns
     * unchanged.
     */
    public enum HistoricalTaskActivityExceptionCode
    {
        /** Undefined exception */
        Unknown( "" ),

        /** Action record manager operation failed */
        ActionRecordManagerException( "" ),

        /** Communication failure */
        CommunicationException( "" );

        private String errorCodeDescription;

        HistoricalTaskActivityExceptionCode( String errorCodeDescription_p )
        {
            this.errorCodeDescription = errorCodeDescription_p;
        }

        public String getErrorCodeDescription()
        {
            return this.errorCodeDescription;
        }
    }

    /**
     * Leaves the message null. HistoricalTask copies getMessage() into the task description, so
     * that description is then null.
     */
    public HistoricalTaskActivityException( HistoricalTaskActivityExceptionCode code )
    {
        super();
        this.historicalTaskActivityExceptionCode = code;
    }

    public HistoricalTaskActivityException( HistoricalTaskActivityExceptionCode code, String message )
    {
        super( message );
        this.historicalTaskActivityExceptionCode = code;
    }

    public HistoricalTaskActivityException( HistoricalTaskActivityExceptionCode code, Throwable cause )
    {
        super( cause );
        this.historicalTaskActivityExceptionCode = code;
    }

    public HistoricalTaskActivityException( HistoricalTaskActivityExceptionCode code, String message, Throwable cause )
    {
        super( message, cause );
        this.historicalTaskActivityExceptionCode = code;
    }

    /**
     * Returns whatever code was passed to the constructor, including null.
     */
    public HistoricalTaskActivityExceptionCode getHistoricalTaskActivityExceptionCode()
    {
        return this.historicalTaskActivityExceptionCode;
    }
}
