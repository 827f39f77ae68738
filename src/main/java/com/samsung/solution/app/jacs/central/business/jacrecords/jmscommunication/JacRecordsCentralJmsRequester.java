/*
 * Sends a records task request to the remote site of the request's device through an IRequester,
 * and returns the typed reply. The collaborators come from the constructor and can be replaced
 * through the setters. Each call to jmsRequestSender reads the current fields, so a replacement
 * takes effect on the next send. Any failure, including a missing device or connection setting, is
 * logged and ends as a null return.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords.jmscommunication;

import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;
import org.osgi.service.log.LogService;

public class JacRecordsCentralJmsRequester {

    private static final Logger logger = Logger.getLogger(JacRecordsCentralJmsRequester.class);

    private LogService logService;

    /**
     * The log service is read on every send and by initialized, so it must be non-null before
     * either is called.
     */
    public void setLogService(LogService logService) {
        this.logService = logService;
    }

    private IRequester<JacRecordsTaskRequest, JacRecordsTaskReply> jmsRequester;

    /**
     * A requester replaced here is used by the next jmsRequestSender call, because the field is
     * read at each send.
     */
    public void setJmsRequester(IRequester<JacRecordsTaskRequest, JacRecordsTaskReply> jmsRequester) {
        this.jmsRequester = jmsRequester;
    }

    public JacRecordsCentralJmsRequester(LogService logService,IRequester<JacRecordsTaskRequest, JacRecordsTaskReply> jmsRequester) {
        this.logService = logService;
        this.jmsRequester = jmsRequester;
    }

    /**
     * Returns null when the request is null, when the requester gives no reply, or when any
     * exception occurs. Exceptions are logged through log4j and never propagate to the caller.
     */
    public JacRecordsTaskReply jmsRequestSender(final JacRecordsTaskRequest jacRecordsTaskRequest) {
        IReply<JacRecordsTaskReply> reply = null;
        JacRecordsTaskReply response = null;
        try {
            if (jacRecordsTaskRequest != null) {
                final DeviceDTO deviceDto = jacRecordsTaskRequest.getDevice();
                IXoaSiteConnectionSetting remoteSiteConnectionSetting = null;
                if (deviceDto != null) {
                    remoteSiteConnectionSetting = deviceDto.getRemoteSiteConnectionSetting();
                }
                // This one check covers both a null device and a device with no connection
                // setting, because remoteSiteConnectionSetting stays null in either case.
                if (remoteSiteConnectionSetting == null) {
                    throw new JacException(null, JacException.JACExceptionCode.InvalidArguments, "remoteSiteConnectionSetting for device Is null");
                }
                reply = jmsRequester.sendRequest(remoteSiteConnectionSetting, jacRecordsTaskRequest);
                if (reply != null) {
                    response = reply.get();
                }
                // This line is reached only for a non-null request that did not throw, so a null
                // request produces no info log.
                logService.log(LogService.LOG_INFO, "JacOperationCentralJmsRequester Sender on CM. Reply received = " + response);
            }
            return response;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }
        return response;
    }

    public void initialized() {
        logService.log(LogService.LOG_INFO, "JacRecordsCentralJmsRequester initialized!");
    }
}
