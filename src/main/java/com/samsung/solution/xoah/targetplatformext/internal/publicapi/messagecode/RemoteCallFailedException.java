/*
 * Message-code exception for failed or timed-out remote calls. It passes code, parameters and
 * cause to the parent and keeps the default Error type and Normal severity.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.messagecode;

import java.io.Serializable;

public class RemoteCallFailedException extends MessageCodeIdException
{
    private static final long serialVersionUID = 1L;
    
    public static final String REMOTE_CALL_FAILED_MSG_CODE  = "xoah.spireq.remote.call.failed";
    public static final String REMOTE_CALL_TIMEOUT_MSG_CODE = "xoah.spireq.remote.call.timeout";


    public RemoteCallFailedException(String messageCodeStr,
            Serializable[] params, Throwable e)
    {
        super(messageCodeStr, params, e);
    }

}
