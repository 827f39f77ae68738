/*
 * Fetches the application list of a device from its site manager and turns it into results for
 * callers. Both public methods go through request, which resolves the stored device, its site
 * connection and HTTP credentials, builds and sends the request, blocks for the reply and hands it
 * to toApplications, which turns an error reply into an exception. getApplicationInfo picks one
 * application from the list and converts every failure into an error message, while
 * getDeviceApplicationsInfo returns the whole list and lets exceptions through. Every exception is
 * built by exception, which localizes the message when a message code service is present.
 */
package com.samsung.solution.app.xoaeappmgt.central.dao.appinfo;

import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.ApplicationInfoServiceException.ApplicationInfoServiceExceptionCode;
import com.samsung.solution.app.xoaeappmgt.central.localapi.appinfo.IApplicationInfoService;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoListMessage;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoRequestMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.HttpSettingsContainer;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.util.List;
import java.util.concurrent.TimeoutException;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReply;
import net.xoaframework.xoacommunication.IRequester;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Asks the site manager of a device for the applications installed on it. The device is reached
 * through its web (EWS) credentials; a device the site could not ask gives an error whose cause
 * message is the site's error name (e.g. "EraAuthenticationException": the device answered but
 * refused the credentials).
 */
public class ApplicationInfoService implements IApplicationInfoService {

    private static final Logger logger = Logger.getLogger(ApplicationInfoService.class);

    private final IRequester<ApplicationInfoRequestMessage, ApplicationInfoListMessage> requester;
    private final IDeviceInfoRetreiver deviceInfoRetreiver;
    /**
     * May be null; exception then keeps the code's own description as the message.
     */
    private final IMessageCodeManagerService messageCodeManagerService;

    public ApplicationInfoService(IRequester<ApplicationInfoRequestMessage, ApplicationInfoListMessage> requester,
            IDeviceInfoRetreiver deviceInfoRetreiver, IMessageCodeManagerService messageCodeManagerService) {
        this.requester = requester;
        this.deviceInfoRetreiver = deviceInfoRetreiver;
        this.messageCodeManagerService = messageCodeManagerService;
    }

    /**
     * @return the application's info; on failure a message carrying only the application id and
     *         the error text, so callers can tell it apart by getErrorInfo
     */
    @Override
    public ApplicationInfoMessage getApplicationInfo(IDevice device, String applicationId) {
        try {
            // The id goes into the request too, but the loop below still picks the match from
            // whatever list comes back.
            List<ApplicationInfoMessage> applications = request(device, applicationId);
            for (ApplicationInfoMessage application : applications) {
                // A null id never matches, so when no exception occurs it always ends as
                // ApplicationNotFound.
                if (null != applicationId && applicationId.equals(application.getApplicationId())) {
                    return application;
                }
            }
            return error(applicationId, ApplicationInfoMessage.ErrorCode.ApplicationNotFound.name());
        } catch (ApplicationInfoServiceException e) {
            logger.info("[XOA-E App Management] application info of " + applicationId + " not read: " + e.getMessage());
            // Cause text wins over the code name. For example, an error reply naming
            // EraAuthenticationException becomes a cause with that text, so errorInfo is that
            // name; a cause without a message, such as a CommunicationException thrown with none,
            // gives the code name CommunicationException instead.
            String errorInfo = null != e.getCause() && null != e.getCause().getMessage() ? e.getCause().getMessage()
                    : e.getApplicationInfoServiceExceptionCode().name();
            return error(applicationId, errorInfo);
        }
    }

    @Override
    public List<ApplicationInfoMessage> getDeviceApplicationsInfo(IDevice device) throws ApplicationInfoServiceException {
        // Passes no application id and, unlike getApplicationInfo, lets the exception reach the
        // caller.
        return request(device, null);
    }

    private List<ApplicationInfoMessage> request(IDevice device, String applicationId)
            throws ApplicationInfoServiceException {
        // the device as the device management keeps it (a device event carries the device without its settings)
        IDevice stored = null == device.getResourceId() ? null : deviceInfoRetreiver.getDeviceById(device.getResourceId());
        // When the lookup finds nothing, the given device is used as passed.
        if (null != stored) {
            device = stored;
        }
        // Settings are read from the resolved device, so a stored device's settings win over those
        // of the passed one.
        IXoaSiteConnectionSetting connection = deviceInfoRetreiver.getIXoaSiteConnectionSetting(device);
        if (null == connection) {
            throw exception("xoaeappmgt.appinfo.communication.error", ApplicationInfoServiceExceptionCode.CommunicationException,
                    new Exception("No site manager connection for the device"));
        }
        HttpConnectionSetting http = deviceInfoRetreiver.getHttpConnectionSettings(device);
        // User name and password must both be present; forceSsl is copied as is below.
        if (null == http || null == http.getUserName() || null == http.getPassword()) {
            throw exception("xoaeappmgt.appinfo.connectionsettings.error",
                    ApplicationInfoServiceExceptionCode.ConnectionSettingsUnspecifiedError,
                    new Exception("HTTP connection settings are not specified"));
        }
        ApplicationInfoRequestMessage request = new ApplicationInfoRequestMessage();
        // The resource id may be null here when the given device had none, because then no stored
        // device was looked up.
        request.setId(device.getResourceId());
        request.setDeviceIpAddress(deviceInfoRetreiver.getDeviceIpAddress(device));
        request.setHttpSettingsContainer(new HttpSettingsContainer(http.getUserName(), http.getPassword(), http.isForceSsl()));
        request.setApplicationId(applicationId);

        ApplicationInfoListMessage reply;
        try {
            IReply<ApplicationInfoListMessage> answer = requester.sendRequest(connection, request);
            // get blocks for the reply; each of the three failures below maps to its own exception
            // code and message key.
            reply = answer.get();
        } catch (CommunicationException e) {
            throw exception("xoaeappmgt.appinfo.communication.error", ApplicationInfoServiceExceptionCode.CommunicationException, e);
        } catch (TimeoutException e) {
            throw exception("xoaeappmgt.appinfo.timeout.error", ApplicationInfoServiceExceptionCode.TimeoutException, e);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that was cleared when the exception was thrown, so code
            // further up can still see the interruption.
            Thread.currentThread().interrupt();
            throw exception("xoaeappmgt.appinfo.interrupted.error", ApplicationInfoServiceExceptionCode.InterruptedException, e);
        }
        return toApplications(reply);
    }

    /** @return the applications of the reply; a reply with an error becomes an exception */
    List<ApplicationInfoMessage> toApplications(ApplicationInfoListMessage reply) throws ApplicationInfoServiceException {
        // A missing reply counts as Unknown.
        if (null == reply) {
            throw exception("xoaeappmgt.appinfo.unknown.error", ApplicationInfoServiceExceptionCode.Unknown,
                    new Exception("No reply"));
        }
        if (null != reply.getErrorInfo()) {
            // Only the exact name EraAuthenticationException gives the authentication code; any
            // other error text gives EraClientError, and both keep the text as the cause message.
            ApplicationInfoServiceExceptionCode code =
                    ApplicationInfoMessage.ErrorCode.EraAuthenticationException.name().equals(reply.getErrorInfo())
                            ? ApplicationInfoServiceExceptionCode.EraClientAuthenticationError
                            : ApplicationInfoServiceExceptionCode.EraClientError;
            throw exception("xoaeappmgt.appinfo.eraclient.error", code, new Exception(reply.getErrorInfo()));
        }
        // Returned as the reply holds it, not copied.
        return reply.getApplications();
    }

    /**
     * Only the application id and the error text are set; every other field stays as the
     * constructor left it.
     */
    private static ApplicationInfoMessage error(String applicationId, String errorInfo) {
        ApplicationInfoMessage message = new ApplicationInfoMessage();
        message.setApplicationId(applicationId);
        message.setErrorInfo(errorInfo);
        return message;
    }

    private ApplicationInfoServiceException exception(String key, ApplicationInfoServiceExceptionCode code, Throwable cause) {
        IMessageCode messageCode = null;
        // The default message is the code's description; it is replaced only when the service
        // returns a message code with a format.
        String message = code.getErrorCodeDescription();
        if (null != messageCodeManagerService) {
            messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, key);
            if (null != messageCode && null != messageCode.getMessageFormat()) {
                message = messageCode.getMessageFormat().format(null);
            }
        }
        // messageCode is null when the service is absent or returns no code for the key; the
        // exception is still built, with the default message.
        return new ApplicationInfoServiceException(messageCode, code, message, cause);
    }
}
