/*
 * Exception for an invalid CSV file in discovery. Every constructor passes the caller's message
 * code to the parent together with the fixed DiscoveryInvalidCsvFile exception code, so callers
 * never choose the exception code. The overloads differ only in whether a message, a cause, both
 * or neither go along with it.
 */
package com.samsung.solution.app.devicemgt.central.web.discovery.csv;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.messagecode.IMessageCode;

public class CSVIncorrectException extends DeviceManagementException
{
    private static final long serialVersionUID = -6380368399979479111L;

    public CSVIncorrectException(IMessageCode code, String message, Throwable cause)
    {
        super(code, DeviceManagementExceptionCode.DiscoveryInvalidCsvFile, message, cause);
    }

    public CSVIncorrectException(IMessageCode code, String message)
    {
        super(code, DeviceManagementExceptionCode.DiscoveryInvalidCsvFile, message);
    }

    public CSVIncorrectException(IMessageCode code, Throwable cause)
    {
        super(code, DeviceManagementExceptionCode.DiscoveryInvalidCsvFile, cause);
    }

    public CSVIncorrectException(IMessageCode code)
    {
        super(code, DeviceManagementExceptionCode.DiscoveryInvalidCsvFile);
    }
}
