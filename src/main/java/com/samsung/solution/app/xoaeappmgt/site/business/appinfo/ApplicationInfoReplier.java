/*
 * Answers a central request for a device's application list. It copies the request id into the
 * reply and asks eraClient for every application on the device. When the request names an
 * application id, it keeps only entries with that id. Outcomes that are not normal are reported as
 * an ErrorCode name in the reply's error info rather than thrown: missing settings, no match, a
 * device failure (split into authentication and other), and any runtime error.
 */
package com.samsung.solution.app.xoaeappmgt.site.business.appinfo;

import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoListMessage;
import com.samsung.solution.app.xoaeappmgt.common.messages.ApplicationInfoRequestMessage;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.EraException;
import com.samsung.solution.app.xoaeappmgt.site.localapi.era.IEraClient;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.ApplicationInfoMessage;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * Answers the central's question which applications a device runs: asks the device's application
 * container and returns its list (only the asked application when the request names one), or the
 * name of the error when the device could not be asked.
 */
public class ApplicationInfoReplier implements IReplier<ApplicationInfoRequestMessage, ApplicationInfoListMessage> {

    private static final Logger logger = Logger.getLogger(ApplicationInfoReplier.class);

    private final IEraClient eraClient;

    public ApplicationInfoReplier(IEraClient eraClient) {
        this.eraClient = eraClient;
    }

    @Override
    public ApplicationInfoListMessage onRequest(IXoaSiteConnectionSetting connectionSetting,
            ApplicationInfoRequestMessage request) {
        ApplicationInfoListMessage reply = new ApplicationInfoListMessage();
        // The reply carries the request's id in every outcome, including the error ones, so the
        // central can match it to its request.
        reply.setId(request.getId());
        // Without connection settings the device is not contacted, and the reply reports
        // EraException with no application list set.
        if (null == request.getHttpSettingsContainer()) {
            reply.setErrorInfo(ApplicationInfoMessage.ErrorCode.EraException.name());
            return reply;
        }
        try {
            List<ApplicationInfoMessage> applications = eraClient.getApplications(request.getDeviceIpAddress(),
                    request.getHttpSettingsContainer());
            List<ApplicationInfoMessage> result = new ArrayList<ApplicationInfoMessage>();
            // A null list from eraClient is treated as empty.
            if (null != applications) {
                for (ApplicationInfoMessage application : applications) {
                    // A null application id keeps every entry. Otherwise equals is an exact,
                    // case-sensitive match. For example, asking for "A" from [A, B] keeps only A.
                    if (null == request.getApplicationId()
                            || request.getApplicationId().equals(application.getApplicationId())) {
                        result.add(application);
                    }
                }
            }
            // An error only when a specific id was asked for. For example, asking for "C" from [A,
            // B] gives ApplicationNotFound and an empty list. With no id asked, an empty device
            // list is returned without an error.
            if (null != request.getApplicationId() && result.isEmpty()) {
                reply.setErrorInfo(ApplicationInfoMessage.ErrorCode.ApplicationNotFound.name());
            }
            reply.setApplications(result);
        } catch (EraException e) {
            logger.info("[XOA-E App Management] applications of " + request.getDeviceIpAddress() + " not read: "
                    + e.getMessage());
            // An authentication failure is reported separately, so the central can tell wrong
            // credentials apart from other device errors.
            reply.setErrorInfo(e.isAuthenticationFailure() ? ApplicationInfoMessage.ErrorCode.EraAuthenticationException.name()
                    : ApplicationInfoMessage.ErrorCode.EraException.name());
        } catch (RuntimeException e) {
            logger.error("[XOA-E App Management] applications of " + request.getDeviceIpAddress() + " not read", e);
            // Any runtime error, such as an unexpected response shape, is reported as
            // UnsupportedResponse. It is logged with its stack trace, unlike the EraException case
            // above.
            reply.setErrorInfo(ApplicationInfoMessage.ErrorCode.UnsupportedResponse.name());
        }
        return reply;
    }
}
