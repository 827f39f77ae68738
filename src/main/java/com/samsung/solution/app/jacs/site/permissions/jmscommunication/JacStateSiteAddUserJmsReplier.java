/*
 * Handles a central task that adds or updates users on each listed device. For every DeviceDTO it
 * probes JAC enablement and stops on a disabled device. It then checks the user limit and sends
 * each user XML entry with the request's own command. One CommonUserPermissionStatusMessage per
 * device goes out through the status sender from a finally block. Per-device failures appear only
 * in those messages; the reply turns false only when an exception escapes the per-device handling.
 */
package com.samsung.solution.app.jacs.site.permissions.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.setaccess.ObjectFactory;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserToDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserTodeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.util.JACUtils;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class JacStateSiteAddUserJmsReplier implements IReplier<JacStateAddUserTodeviceTaskRequest, JacStateAddUserToDeviceTaskReply>{
    
    private LogService logService;
    
    private JACDeviceOperationSite jacDeviceOperationSite;
    
    /**
     * Receives one user status message for each device handled in onRequest.
     */
    private ISender<CommonUserPermissionStatusMessage> jacStateStatusSender;
    
    public JacStateSiteAddUserJmsReplier(LogService logService, JACDeviceOperationSite jacDeviceOperationSite, ISender<CommonUserPermissionStatusMessage> jacStateStatusSender) {
        this.logService = logService;
        this.jacDeviceOperationSite = jacDeviceOperationSite;
        this.jacStateStatusSender = jacStateStatusSender;
    }
    
    public void initialized() {
        logService.log(LogService.LOG_INFO, "JacStateSiteAddUserJmsReplier initialized!");
    }
    
    @Override
    public JacStateAddUserToDeviceTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            JacStateAddUserTodeviceTaskRequest jacStateAddUserTodeviceTaskRequest){
        logService.log(LogService.LOG_INFO, "JacStateSiteAddUserJmsReplier onRequest Reply from Central to message = "
                + jacStateAddUserTodeviceTaskRequest);
        JacStateAddUserToDeviceTaskReply reply = new JacStateAddUserToDeviceTaskReply();
        try {
            if (jacStateAddUserTodeviceTaskRequest != null) {
                List<DeviceDTO> requestDeviceList = jacStateAddUserTodeviceTaskRequest.getDevices();
                if (requestDeviceList != null) {
                    for (DeviceDTO deviceDTO : requestDeviceList) {
                        // Overwritten by each user request, so only the answer to the last user
                        // entry is kept and judged.
                        String response = null;
                        CommonUserPermissionStatusMessage jacStateAddUserTaskStatusResultMessage = new CommonUserPermissionStatusMessage();
                        try {
                            // The requested command is saved before the is-enable probe overwrites
                            // the DTO's command, and it is restored for every user request.
                            String jacCommand = deviceDTO.getCommand();
                            deviceDTO.setCommand("/JACIsEnable.cgi");
                            String isEnableResponse = jacDeviceOperationSite.sendCommand(deviceDTO);
                                
                            ClassLoader loader = Thread.currentThread().getContextClassLoader();
                            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
                            JAXBContext jc= JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
                            Thread.currentThread().setContextClassLoader(loader);
                            Unmarshaller unmarshaller = jc.createUnmarshaller();
                            boolean shouldSendCommandToDevice = false;
                            JACResponse resp= (JACResponse) unmarshaller.unmarshal(createXmlReader(isEnableResponse));
                            
                            // A disabled device fails at once, with the disabled key as the
                            // reported reason.
                            if(!resp.isIsEnable()) {
                                throw new Exception("app.jacs.site.business.jacstate.errormessage.devicedisabledmanually");
                            }
 
                            // Only the add-user and update-user commands are sent. Any other
                            // command leaves response null and ends in the failure below.
                            if (jacCommand.equals("/JACAddUser.cgi") || jacCommand.equals("/JACUpdateUser.cgi")) {
                                if(resp.isIsEnable())
                                    shouldSendCommandToDevice = true;
                                }
                                   
                            if (shouldSendCommandToDevice) {
                                ObjectFactory objf = new ObjectFactory();
                                JACRequest requestForEnable = objf.createJACRequest();  
                                
                                requestForEnable.setAccessCode(deviceDTO.getAccessCode()); 
                                // The user limit is checked against the device's user count and
                                // the is-enable result value before any user is sent. A throw
                                // fails the device with that exception's own message.
                                JACUtils.checkMaxUsers(deviceDTO, deviceDTO.getDeviceUserCount(), resp.getResult());
                                List<String> xmlUserList = deviceDTO.getXmlUserList();
                                // Each entry is a separate request. An empty list leaves response
                                // null, and the device is then reported as failed.
                                for (String xmlUsers: xmlUserList) {
                                    deviceDTO.setRequest(xmlUsers); 
                                    deviceDTO.setCommand(jacCommand);   
                                    response = jacDeviceOperationSite.sendCommand(deviceDTO); 
                                }
                            }
                            
                            // Success rests only on the last answer being non-null; its content is
                            // not parsed. A null response, whether from an empty list, another
                            // command or a null answer, is reported with the max-users key.
                            if (response != null) {
                                jacStateAddUserTaskStatusResultMessage = new CommonUserPermissionStatusMessage(
                                        CommonUserPermissionStatusMessage.UserPermissionOperationResult.SUCCESS, jacStateAddUserTodeviceTaskRequest
                                        .getTaskId(), null);
                                jacStateAddUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
                                jacStateAddUserTaskStatusResultMessage.setJacResponse(response);
                            } else {
                                throw new Exception("app.jacs.site.business.jacstate.errormessage.device.maxusersexceeded");
                            }
                        } catch (Exception e) {
                            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                            // The message object created before the try is reused. The caught
                            // exception's text becomes the reported reason, with the exception
                            // kept as its cause.
                            jacStateAddUserTaskStatusResultMessage.setResult(CommonUserPermissionStatusMessage.UserPermissionOperationResult.FAILED);
                            jacStateAddUserTaskStatusResultMessage.setTaskTrackId(jacStateAddUserTodeviceTaskRequest.getTaskId());
                            jacStateAddUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
                            
                            jacStateAddUserTaskStatusResultMessage.setDeviceExecutionException(new Exception(e.getMessage(), e));
                        } finally {
                            try {
                                // Sending in finally gives one status per device whatever the
                                // outcome. A CommunicationException is only logged, so the loop
                                // goes on.
                                jacStateStatusSender.send(xoaSiteConnectionSetting, jacStateAddUserTaskStatusResultMessage);
                            } catch (CommunicationException e) {
                                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            reply.setSuccess(false);
            reply.setReason(e.getMessage());
            // An exception escaping the loop returns early with the failure reason, so the success
            // flag below is never set.
            return reply;
        }
        reply.setSuccess(true);
        return reply;
    }

    /* Reader without DTD support, so device responses cannot pull in external entities */
    private static XMLStreamReader createXmlReader(String xml) throws XMLStreamException {
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return xmlInputFactory.createXMLStreamReader(new StringReader(xml));
    }
}
