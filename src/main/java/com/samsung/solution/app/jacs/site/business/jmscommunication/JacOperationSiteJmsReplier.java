/*
 * Handles JAC enable and disable tasks for a batch of devices and reports one status message per
 * device. onRequest walks the task's device list and calls handleRequest for each device in turn.
 * handleRequest first asks the device whether JAC is enabled, then picks one of four handlers from
 * the requested command and that state. Each handler fills the shared status message or throws,
 * and the message is always sent from the finally block. Every device call goes through the same
 * DeviceDTO, whose command and request body are overwritten step by step, so the order of calls
 * matters.
 */
package com.samsung.solution.app.jacs.site.business.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.ObjectFactory;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage;
import com.samsung.solution.app.jacs.common.business.device.jacstate.CommonJacStateTaskStatusResultMessage.JacStateOperationResult;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceJacStateEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

public class JacOperationSiteJmsReplier implements IReplier<CommonJacStateTaskRequest, CommonJacStateTaskReply> {
    private static final Logger logger = Logger.getLogger(JacOperationSiteJmsReplier.class);

    /**
     * Used for every device call: it decides HTTP or HTTPS via isHttps and sends each command,
     * returning the device's raw XML reply.
     */
    private JACDeviceOperationSite jacDeviceOperationSite;

    /**
     * Carries the per-device outcome back to the caller's connection, one message per device,
     * separate from the synchronous reply.
     */
    private ISender<CommonJacStateTaskStatusResultMessage> jacStateStatusSender;

    /**
     * Both collaborators are used for every device handled, so one instance serves all incoming
     * requests.
     */
    public JacOperationSiteJmsReplier(JACDeviceOperationSite jacDeviceOperationSite,
                                      ISender<CommonJacStateTaskStatusResultMessage> jacStateStatusSender) {
        this.jacDeviceOperationSite = jacDeviceOperationSite;
        this.jacStateStatusSender = jacStateStatusSender;
    }

    @Override
    public CommonJacStateTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
                                             CommonJacStateTaskRequest jacStateTaskRequest) {
        // The reply only says whether the batch could be walked; each device's own success or
        // failure travels in the status messages sent from handleRequest.
        logger.info("JacOperationCentralJmsReplier onRequest Reply from Central to message = " + jacStateTaskRequest);
        CommonJacStateTaskReply reply = new CommonJacStateTaskReply();

        try {
            // A null request or a null device list skips all work and still returns success with
            // no status message sent.
            if (jacStateTaskRequest != null) {
                Long taskId = jacStateTaskRequest.getTaskId();

                List<DeviceDTO> requestDeviceList = jacStateTaskRequest.getDevices();
                if (requestDeviceList != null) {
                    // Devices are handled one after another on this thread, so a slow device,
                    // including the five-minute wait in setAccessCodeAccountingDisabled, delays
                    // both later devices and this reply.
                    for (DeviceDTO request : requestDeviceList) {
                        handleRequest(request, taskId, xoaSiteConnectionSetting);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Only a RuntimeException that escapes handleRequest lands here, for example one
            // thrown while sending a status message; the loop stops, and devices after the failing
            // one get no message.
            logger.error("cannot process the incoming request", e);
            reply.setSuccess(false);
            reply.setReason(e.getMessage());

            return reply;
        }

        // Reached even when individual devices failed, because handleRequest turns those failures
        // into FAILED status messages instead of throwing.
        reply.setSuccess(true);

        return reply;
    }

    /**
     * Builds one status message for this device and always sends it, whether a handler filled it
     * or an exception was caught. If the send throws CommunicationException, the failure is only
     * logged and the message is lost.
     */
    private void handleRequest(DeviceDTO request, Long taskId, IXoaSiteConnectionSetting xoaSiteConnectionSetting) {
        CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage = new CommonJacStateTaskStatusResultMessage();

        try {
            // The command must be read before jacIsEnable runs, because that call overwrites the
            // DTO's command with the is-enable query.
            String jacCommand = request.getCommand();

            boolean isHttps = jacDeviceOperationSite.isHttps(request);

            // Query the device's current JAC state first, the requested command is handled according to it
            boolean jacIsEnable = jacIsEnable(request, isHttps);

            // Example: a set-access-code command for a device that reports JAC disabled goes to
            // the enable path, while the same command for an enabled device only checks who holds
            // its URL.
            if (jacCommand.equals("/JACSetAccessCode.cgi") && !jacIsEnable) {
                setAccessCodeAccountingDisabled(request, jacStateTaskStatusResultMessage, jacCommand, taskId, isHttps);
            } else if (jacCommand.equals("/JACResetAccessCode.cgi") && jacIsEnable) {
                resetAccessCodeAccountingEnabled(request, jacStateTaskStatusResultMessage, jacCommand, taskId, isHttps);
            } else if (jacCommand.equals("/JACSetAccessCode.cgi") && jacIsEnable) {
                setAccessCodeAccountingEnabled(request, jacStateTaskStatusResultMessage, taskId, isHttps);
            } else if (jacCommand.equals("/JACResetAccessCode.cgi") && !jacIsEnable) {
                resetAccessCodeAccountingDisabled(request, jacStateTaskStatusResultMessage, taskId);
            } else {
                // Any command other than the two set and reset commands ends up here and is
                // reported as FAILED through the JacException handler below.
                throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                        "app.jacs.site.business.jacstate.errormessage.device.invalidaccountingoperation");
            }
        } catch (JacException e) {
            // A JacException's message is kept as the failure text, so the message key chosen
            // where it was thrown reaches the result.
            logger.warn(e.getMessage(), e);

            jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.FAILED);
            jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
            jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
            jacStateTaskStatusResultMessage.setDeviceExecutionException(new Exception(e.getMessage(), e));
        } catch (JAXBException e) {
            // Reached when a device reply cannot be parsed by JAXB, so every such parse failure is
            // reported under the invalid-device-response key.
            logger.warn(e.getMessage(), e);

            jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.FAILED);
            jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
            jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
            jacStateTaskStatusResultMessage.setDeviceExecutionException(
                    new Exception("app.jacs.site.business.jacstate.errormessage.device.invaliddeviceresponse", e));
        } catch (RuntimeException e) {
            // Any other runtime failure gets the generic failed key, with the original exception
            // kept as its cause.
            logger.error(e.getMessage(), e);

            jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.FAILED);
            jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
            jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
            jacStateTaskStatusResultMessage.setDeviceExecutionException(
                    new Exception("app.jacs.central.business.jacstate.errormessage.failed", e));
        } finally {
            try {
                // Fields set by a handler before it threw, such as the JAC schema, stay in the
                // message, and the catch blocks above overwrite only the result, ids and
                // exception.
                jacStateStatusSender.send(xoaSiteConnectionSetting, jacStateTaskStatusResultMessage);
            } catch (CommunicationException e) {
                logger.error(e.getMessage(), e);
            }
        }
    }

    /**
     * Sends the is-enable query and parses the reply. It leaves the DTO's command set to that
     * query, which later steps must replace.
     */
    private boolean jacIsEnable(DeviceDTO request, boolean isHttps) throws JacException, JAXBException {
        request.setCommand("/JACIsEnable.cgi");
        String isEnableResponse = jacDeviceOperationSite.sendCommand(request, isHttps);

        // create the JAXB context with this class's class loader as context class loader
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // JAXBContext.newInstance with a package name finds the generated classes through the
        // thread's context class loader, so this class's loader is put in place for that call and
        // the previous loader is restored afterwards.
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        JAXBContext jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
        Thread.currentThread().setContextClassLoader(loader);

        Unmarshaller unmarshaller= jc.createUnmarshaller();
        // A reply that is not valid XML for this package throws JAXBException, which handleRequest
        // reports as an invalid device response.
        JACResponse resp = (JACResponse) unmarshaller.unmarshal(new StringReader(isEnableResponse));

        Boolean isEnable = resp.isIsEnable();
        // A missing IsEnable element counts as disabled, so a set command would then take the
        // enable path.
        return isEnable!=null && isEnable;
    }

    /**
     * Enable path for a device that reports JAC disabled. If the request says the device is meant
     * to be ENABLED, the device was turned off outside this system, so no command is sent and the
     * task fails with DISABLED as the state.
     */
    private void setAccessCodeAccountingDisabled(DeviceDTO request, CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage,
                                                 String jacCommand, Long taskId, boolean isHttps) throws JacException, JAXBException {
        if (request.getJacState().equals(DeviceJacStateEnum.ENABLED)) {
            jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.FAILED);
            jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
            jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
            jacStateTaskStatusResultMessage.setJacState(DeviceJacStateEnum.DISABLED.name());
            jacStateTaskStatusResultMessage.setDeviceExecutionException(new Exception(
                    "app.jacs.site.business.jacstate.errormessage.devicedisabledmanually"));
        } else {
            try {
                // The access code goes first and the URL after it. setUrl runs only if the result
                // code was accepted, and a non-zero set-URL result is reported as failed.
                setAccessCode(request, jacStateTaskStatusResultMessage, jacCommand, taskId, isHttps);
                setUrl(request, isHttps);
            } catch (JacException e) {
                // A timeout on the set-access-code call is treated as the device restarting. The
                // thread blocks for 5 minutes and then sends only the URL, because the access code
                // step is assumed to have taken effect; once the URL is set the enable is reported
                // as SUCCESS, with the schema of the access code reply if one came. Any other
                // JacException propagates to handleRequest and is reported as FAILED.
                if (JacException.JACExceptionCode.JacTimeoutException == e.getJacExceptionCode()) {
                    try {
                        logger.warn("Wait 5 minutes for awaiting restart, after Jac Timeout on previous request");
                        // The sleep blocks the thread that called onRequest for the full five
                        // minutes.
                        TimeUnit.MINUTES.sleep(5);
                        setUrl(request, isHttps);
                        createSuccessResult(request, jacStateTaskStatusResultMessage, jacStateTaskStatusResultMessage.getJacSchema(),
                                jacStateTaskStatusResultMessage.getJacResponse(), taskId);
                    } catch (InterruptedException e1) {
                        // Restore the interrupt flag so callers see it. The URL is then left unset
                        // and the timeout is reported as FAILED.
                        Thread.currentThread().interrupt();
                        throw e;
                    }
                } else {
                    throw e;
                }
            }

        }
    }

    /**
     * Marshals the access code into an XML body, sends it with the original command, and turns the
     * device's result code into a success message or a JacException.
     */
    private void setAccessCode(DeviceDTO request, CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage, String jacCommand,
                               Long taskId, boolean isHttps) throws JAXBException, JacException {
        ObjectFactory objf = new ObjectFactory();
        JACRequest requestForEnable = objf.createJACRequest();
        StringWriter write;

        // Only the access code is copied into the request; the other JACRequest fields stay at
        // their defaults.
        requestForEnable.setAccessCode(request.getAccessCode());

        // create the JAXB context with this class's class loader as context class loader
        ClassLoader loaderForEnable = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        JAXBContext jcForEnable = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.setaccess");
        Thread.currentThread().setContextClassLoader(loaderForEnable);

        // generate the xml string representation of JACRequest object
        Marshaller marshaller = jcForEnable.createMarshaller();
        write = new StringWriter();
        // The XML produced here becomes the body carried by the DTO to the device.
        marshaller.marshal(requestForEnable, write);

        request.setRequest(write.toString());
        // Restores the caller's original command, which jacIsEnable replaced with the is-enable
        // query.
        request.setCommand(jacCommand);

        String response = jacDeviceOperationSite.sendCommand(request, isHttps);

        // A null reply is treated as a communication failure rather than parsed.
        if (response != null) {
            Unmarshaller unmarshallerForEnablingJac = jcForEnable.createUnmarshaller();
            com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACResponse responeForEnablingJac =
                    (com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACResponse) unmarshallerForEnablingJac.unmarshal(
                            new StringReader(response));

            // Result codes 0 and 5000 to 5004 count as success, and the matched code is passed on
            // as the JAC schema. Any other code is reported as a failed operation.
            if (responeForEnablingJac.getResult() == 0 || responeForEnablingJac.getResult() == 5000
                    || responeForEnablingJac.getResult() == 5001 || responeForEnablingJac.getResult() == 5002
                    || responeForEnablingJac.getResult() == 5003 || responeForEnablingJac.getResult() == 5004) {
                // Example: a reply with result 5002 records SUCCESS with JAC schema 5002 and the
                // raw reply XML; result 0 records schema 0.
                createSuccessResult(request, jacStateTaskStatusResultMessage, responeForEnablingJac.getResult(), response, taskId);
            } else {
                throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                        "app.jacs.central.business.jacstate.errormessage.failed");
            }
        } else {
            throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                    "app.jacs.site.business.jacstate.errormessage.device.communication.exception");
        }
    }

    /**
     * Points the device's accounting endpoints at this system and fails on any non-zero result. It
     * overwrites the DTO's request body and command, so nothing after it can rely on the earlier
     * access-code values.
     */
    private void setUrl(DeviceDTO request, boolean isHttps) throws JAXBException, JacException {
        com.samsung.solution.app.jacs.central.business.syncthru6.seturl.ObjectFactory setUrlObj =
                new com.samsung.solution.app.jacs.central.business.syncthru6.seturl.ObjectFactory();
        com.samsung.solution.app.jacs.central.business.syncthru6.seturl.JACRequest setUrlRequest =
                setUrlObj.createJACRequest();

        // The same URL is sent for both the web server and the app server address.
        setUrlRequest.setAccountWebServerUrl(request.getSyncThruUrl());
        setUrlRequest.setAccountAppServerUrl(request.getSyncThruUrl());

        StringWriter writerForSettingUrl = new StringWriter();

        // create the JAXB context with this class's class loader as context class loader
        ClassLoader loaderForSettingUrl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        JAXBContext jcForSettingUrl = JAXBContext.newInstance(
                "com.samsung.solution.app.jacs.central.business.syncthru6.seturl");
        Thread.currentThread().setContextClassLoader(loaderForSettingUrl);

        Marshaller marshallerForSettingUrl = jcForSettingUrl.createMarshaller();
        marshallerForSettingUrl.marshal(setUrlRequest, writerForSettingUrl);
        request.setRequest(writerForSettingUrl.toString());
        // Any earlier body or command in the DTO is replaced here.
        request.setCommand("/JACSetUrl.cgi");
        String response = jacDeviceOperationSite.sendCommand(request, isHttps);

        // A non-zero result from the set-URL call is reported as a failed operation.
        com.samsung.solution.app.jacs.central.business.syncthru6.seturl.JACResponse respForSettingUrl =
                (com.samsung.solution.app.jacs.central.business.syncthru6.seturl.JACResponse) jcForSettingUrl
                        .createUnmarshaller().unmarshal(new StringReader(response));
        if (respForSettingUrl.getResult() != 0) {
            throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                    "app.jacs.central.business.jacstate.errormessage.failed");
        }
    }

    /**
     * Set requested while JAC is already on: it reads the device's current URL to tell whether
     * this server or another one holds the device. Neither outcome is a success; one throws
     * already enabled and the other records an OCCUPIED failure.
     */
    private void setAccessCodeAccountingEnabled(DeviceDTO request, CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage,
                                                Long taskId, boolean isHttps) throws JacException, JAXBException {
        // create the JAXB context with this class's class loader as context class loader
        ClassLoader loaderForJacUrl = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        JAXBContext jcForJacUrl = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.geturl");
        Thread.currentThread().setContextClassLoader(loaderForJacUrl);

        // The DTO's previous body is not cleared before this query is sent.
        request.setCommand("/JACGetUrl.cgi");
        String getJacUrlResp = jacDeviceOperationSite.sendCommand(request, isHttps);
        Unmarshaller unmarshallerForJacUrl = jcForJacUrl.createUnmarshaller();
        com.samsung.solution.app.jacs.central.business.syncthru6.geturl.JACResponse respForJacUrl =
                (com.samsung.solution.app.jacs.central.business.syncthru6.geturl.JACResponse) unmarshallerForJacUrl
                        .unmarshal(new StringReader(getJacUrlResp));

        // A non-zero result from the get-URL call is reported as a failed operation.
        if (respForJacUrl.getResult() == 0) {
            String jacUrl = respForJacUrl.getAccountWebServerUrl();
            String jacIp = null;
            try {
                // A malformed URL leaves jacIp null, which sends the device to the occupied branch
                // below.
                URL urlObj = new URL(jacUrl);
                jacIp = urlObj.getHost();
            } catch (MalformedURLException e) {
                logger.warn("Cannot parse JacUrl: " + jacUrl, e);
            }
            String serverIp = null;
            try {
                // The local address text is compared with the URL host case-insensitively, as
                // plain strings, so a host written as a name rather than the same address text
                // also takes the occupied branch.
                serverIp = InetAddress.getLocalHost().getHostAddress();
            } catch (UnknownHostException e) {
                logger.warn("Cannot parse server ip", e);
            }

            // The device's JAC url already points to this server: already enabled; otherwise it is occupied by another server
            if (jacIp != null && serverIp != null && serverIp.equalsIgnoreCase(jacIp)) {
                // This JacException is caught in handleRequest and becomes a FAILED message
                // carrying the already-enabled key.
                throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                        "app.jacs.site.business.jacstate.errormessage.device.alreadyenabled");
            } else {
                jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.FAILED);
                jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
                jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
                jacStateTaskStatusResultMessage.setJacState(DeviceJacStateEnum.OCCUPIED.name());
                jacStateTaskStatusResultMessage.setJacUrl(jacUrl);
                jacStateTaskStatusResultMessage.setDeviceExecutionException(new Exception(
                        "app.jacs.site.business.jacstate.errormessage.device.occupied"));
            }
        } else {
            throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                    "app.jacs.central.business.jacstate.errormessage.failed");
        }
    }

    /**
     * Sends the reset command to a device that reports JAC enabled and records success only for
     * result 0.
     */
    private void resetAccessCodeAccountingEnabled(DeviceDTO request, CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage,
                                                  String jacCommand, Long taskId, boolean isHttps) throws JacException, JAXBException {
        // create the JAXB context with this class's class loader as context class loader
        ClassLoader loaderForEnable = Thread.currentThread().getContextClassLoader();
        Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
        JAXBContext jcForDisable = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.common");
        Thread.currentThread().setContextClassLoader(loaderForEnable);

        // Puts back the reset command, replacing the is-enable query left in the DTO by
        // jacIsEnable.
        request.setCommand(jacCommand);
        String response = jacDeviceOperationSite.sendCommand(request, isHttps);

        // A null device response is turned into a communication failure. A non-null one with a
        // non-zero result is reported as a failed operation.
        if (response != null) {
            Unmarshaller unmarshallerForDisablingJac = jcForDisable.createUnmarshaller();
            com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse responeForDisablingJac =
                    (com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse) unmarshallerForDisablingJac.unmarshal(new StringReader(response));

            if (responeForDisablingJac.getResult() == 0) {
                // The schema passed on is always 0 here, because only result 0 reaches this line.
                createSuccessResult(request, jacStateTaskStatusResultMessage, responeForDisablingJac.getResult(), response, taskId);
            } else {
                throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                        "app.jacs.central.business.jacstate.errormessage.failed");
            }
        } else {
            throw new JacException(JacException.JACExceptionCode.JacCommunicationFailed,
                    "app.jacs.site.business.jacstate.errormessage.device.communication.exception");
        }
    }

    /**
     * No device command is sent; the task fails with DISABLED as the state so the caller can sync
     * its record.
     */
    private void resetAccessCodeAccountingDisabled(DeviceDTO request, CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage,
                                                   Long taskId) throws JacException, JAXBException {
        // Disabling requested but the device is already disabled
        jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.FAILED);
        jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
        jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
        jacStateTaskStatusResultMessage.setJacState(DeviceJacStateEnum.DISABLED.name());
        jacStateTaskStatusResultMessage.setDeviceExecutionException(
                new Exception("app.jacs.site.business.jacstate.errormessage.device.alreadydisabled"));
    }

    /**
     * Fills every success field in one place so that each success path reports the same set of
     * values; the access code comes from the request, not from the device reply.
     */
    private void createSuccessResult(DeviceDTO request, CommonJacStateTaskStatusResultMessage jacStateTaskStatusResultMessage,
                                     int jacSchema, String response, Long taskId) {
        jacStateTaskStatusResultMessage.setResult(JacStateOperationResult.SUCCESS);
        jacStateTaskStatusResultMessage.setJacSchema(jacSchema);
        jacStateTaskStatusResultMessage.setJacDeviceId(request.getJacDeviceId());
        jacStateTaskStatusResultMessage.setJacResponse(response);
        jacStateTaskStatusResultMessage.setTaskTrackId(taskId);
        // For the reset path this still copies whatever access code the request carried.
        jacStateTaskStatusResultMessage.setAccessCode(request.getAccessCode());
    }
}
