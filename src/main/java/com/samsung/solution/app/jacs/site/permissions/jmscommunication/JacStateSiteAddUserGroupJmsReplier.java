/*
 * Handles a central task that adds a user group, and then that group's users, to each listed
 * device. For each DeviceDTO it first probes JAC enablement. When the request's command is the
 * add-group one and the device is enabled, it sends the group, then adds users group by group.
 * Finally it parses the group-add answer to decide success or failure. Every device yields one
 * CommonGroupPermissionStatusMessage, sent from a finally block, so a status goes out even when
 * that device fails. Per-device failures stay in those messages; the reply turns false only when
 * an exception escapes the per-device handling.
 */
package com.samsung.solution.app.jacs.site.permissions.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserGroupToDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateAddUserGroupToDeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.util.JACUtils;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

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

public class JacStateSiteAddUserGroupJmsReplier implements IReplier<JacStateAddUserGroupToDeviceTaskRequest, JacStateAddUserGroupToDeviceTaskReply> {
    
    private LogService logService;
    
    private JACDeviceOperationSite jacDeviceOperationSite;
    
    /**
     * Receives one group status message for each device handled in onRequest.
     */
    private ISender<CommonGroupPermissionStatusMessage> jacStateStatusSender;
    
    public JacStateSiteAddUserGroupJmsReplier(LogService logService, JACDeviceOperationSite jacDeviceOperationSite, ISender<CommonGroupPermissionStatusMessage> jacStateStatusSender) {
        this.logService = logService;
        this.jacDeviceOperationSite = jacDeviceOperationSite;
        this.jacStateStatusSender = jacStateStatusSender;
    }
    
    /**
     * Only logs; onRequest does not depend on it having run.
     */
    public void initialized() {
        logService.log(LogService.LOG_INFO, "JacStateSiteAddUserGroupJmsReplier initialized!");
    }
    
	@Override
    public JacStateAddUserGroupToDeviceTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            JacStateAddUserGroupToDeviceTaskRequest jacStateAddUserGroupToDeviceTaskRequest) {
        logService.log(LogService.LOG_INFO, "JacStateSiteAddUserGroupJmsReplier onRequest Reply from Central to message = "
                + jacStateAddUserGroupToDeviceTaskRequest);
        JacStateAddUserGroupToDeviceTaskReply reply = new JacStateAddUserGroupToDeviceTaskReply();
        try {
            // A null request or a null device list sends no status messages and still returns a
            // successful reply.
            if (jacStateAddUserGroupToDeviceTaskRequest != null) {
                List<DeviceDTO> requestDeviceList = jacStateAddUserGroupToDeviceTaskRequest.getDevices();
                if (requestDeviceList != null) {
                    for (DeviceDTO deviceDTO : requestDeviceList) {
                        // Stays null unless the group command is sent. A null value at the check
                        // after the user loop turns the device into a failure.
                        String response = null;
                        // Message key that, once set, replaces the exception text as the failure
                        // reason reported in the catch block.
                        String permissionException = null;
                        CommonGroupPermissionStatusMessage jacStateAddUserTaskStatusResultMessage = new CommonGroupPermissionStatusMessage();
                        try {
                            // The requested command is saved before the is-enable probe overwrites
                            // the DTO's command, and it is restored before the group is sent.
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
                            // A disabled device does not throw here; it only records the key. The
                            // group is then not sent, response stays null, and the null check
                            // throws. Because the key is set, the catch reports it as the reason.
                            if (!resp.isIsEnable()) {
                                permissionException="app.jacs.site.business.jacstate.errormessage.devicedisabledmanually";
                            } 
                            if (jacCommand.equals("/JACAddUserGroup.cgi")) {
                                if (resp.isIsEnable()) {
                                    shouldSendCommandToDevice = true;
                                }
                            }        
                            
                            if (shouldSendCommandToDevice) {
                                //send command for adding a jac group
                                  deviceDTO.setRequest(jacStateAddUserGroupToDeviceTaskRequest.getXmlGroups()); 
                                  deviceDTO.setCommand(jacCommand);   
                                  // The max-groups message is stored only when the check itself
                                  // fails.
                                  try {
                                      JACUtils.checkMaxGroups(deviceDTO, deviceDTO.getDeviceGroupCount(), resp.getResult());
                                  } catch (Exception maxGroupsException) {
                                      permissionException="app.jacs.site.business.jacstate.errormessage.device.maxgroupsexceeded";
                                      // Rethrowing keeps the group command from being sent once
                                      // the group limit check fails.
                                      throw maxGroupsException;
                                  }
                                  // Only this group-add answer is parsed for the final result. The
                                  // user-add answers below are checked only for null.
                                  response = jacDeviceOperationSite.sendCommand(deviceDTO); 
                                
                                // Blocks this thread for five seconds per device that gets the
                                // group command. A task with three such devices therefore takes at
                                // least 15 seconds.
                                Thread.sleep(5000L);
                                
                                Map<Long, List<String>> xmlUsersGroupMap = deviceDTO.getXmlUserGroupMap();
                                Map<Long, Long> groupUserCountMap = deviceDTO.getGroupUserCount();
                                
                                Set<Long> xmlUsersGroupMapKeySet = xmlUsersGroupMap.keySet();
                                Set<Long> groupUserCountMapKeySet = groupUserCountMap.keySet();
                                
                                // The two key sets are walked in step, pairing keys by iteration
                                // position rather than by equal value. The loop stops at the
                                // shorter set. For example, with keys 7 and 9 in one map and 7, 9
                                // and 11 in the other, only two rounds run and 11 is never
                                // checked. The pairs match only if both maps iterate in the same
                                // order.
                                Iterator<Long> xmlUsersGroupMapKeySetIter = xmlUsersGroupMapKeySet.iterator();
                                Iterator<Long> groupUserCountMapKeySetIter = groupUserCountMapKeySet.iterator();
                                
                                //while there are users and groups to be added
                                while (xmlUsersGroupMapKeySetIter.hasNext() && groupUserCountMapKeySetIter.hasNext()) {
                                    
                                    long groupId = xmlUsersGroupMapKeySetIter.next();
                                    long groupUserCountId = groupUserCountMapKeySetIter.next();
                                    long groupUserCount = groupUserCountMap.get(groupUserCountId);
                                    
                                    try {
                                        // The user limit is checked per group before any of that
                                        // group's users are sent. A failure stops this device,
                                        // while users of earlier groups stay added.
                                        JACUtils.checkMaxUsers(deviceDTO, groupUserCount, resp.getResult());
                                    } catch (Exception maxUsersException) {
                                        permissionException="app.jacs.site.business.jacstate.errormessage.device.maxusersexceeded";
                                        throw maxUsersException;
                                    }
                                    
                                    List<String> xmlUserList = xmlUsersGroupMap.get(groupId);
                                    
                                    //add all users in group to device
                                    for (String xmlUsers: xmlUserList) {
                                        // Each user XML entry is sent as its own add-user request
                                        // through the same DTO, which overwrites the group request
                                        // set earlier.
                                        deviceDTO.setRequest(xmlUsers); 
                                        deviceDTO.setCommand("/JACAddUser.cgi");    
                                        
                                        String addUserResponse = jacDeviceOperationSite.sendCommand(deviceDTO);
                                        // A null answer aborts the device. Users already added,
                                        // and the group itself, stay on the device.
                                        if (addUserResponse == null) {
                                            logService.log(LogService.LOG_ERROR, "Error while adding JAC user after adding JAC group");
                                            throw new Exception("app.jacs.site.business.permissions.errormessage.device.communication.exception");
                                        }
                                        
                                    }
                                    
                                }
                            }   
                            
                            // Reached with response null for a disabled device and for any command
                            // other than add-group. The failure reason is the disabled key when
                            // set, otherwise this communication key.
                            if (response == null) {
                                throw new Exception("app.jacs.site.business.permissions.errormessage.device.communication.exception");
                            }
                            
                            ClassLoader loaderForGroupAdd = Thread.currentThread().getContextClassLoader();
                            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
                            // A third JAXB context, for the add/update-groups answer, is created
                            // with the same class loader swap as the is-enable context.
                            JAXBContext jcForAddingGroups = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups");
                            Thread.currentThread().setContextClassLoader(loaderForGroupAdd);
                            Unmarshaller unmarshallerForDisablingJac = jcForAddingGroups.createUnmarshaller();
                            com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.JACResponse responeForAddingGroups= (com.samsung.solution.app.jacs.central.business.syncthru6.addupdategroups.JACResponse) unmarshallerForDisablingJac.unmarshal(createXmlReader(response));
                            // A result of 0 marks the group addition as successful; any other
                            // value is reported as failed.
                            if (responeForAddingGroups.getResult() == 0) {
                                jacStateAddUserTaskStatusResultMessage.setResult(CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.SUCCESS);
                                jacStateAddUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
                                jacStateAddUserTaskStatusResultMessage.setTaskTrackId(jacStateAddUserGroupToDeviceTaskRequest.getTaskId());
                                jacStateAddUserTaskStatusResultMessage.setJacResponse(response);
                            } else {
                                jacStateAddUserTaskStatusResultMessage.setResult(CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.FAILED);
                                jacStateAddUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
                                jacStateAddUserTaskStatusResultMessage.setTaskTrackId(jacStateAddUserGroupToDeviceTaskRequest.getTaskId());
                                jacStateAddUserTaskStatusResultMessage.setJacResponse(response);
                            }
                        } catch (Exception e) {
                            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                            // The catch builds a fresh message, so any fields set before the
                            // failure are discarded and no device answer is attached.
                            jacStateAddUserTaskStatusResultMessage = new CommonGroupPermissionStatusMessage(CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.FAILED, jacStateAddUserGroupToDeviceTaskRequest.getTaskId(), null);
                            jacStateAddUserTaskStatusResultMessage.setResult(CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.FAILED);
                            jacStateAddUserTaskStatusResultMessage.setTaskTrackId(jacStateAddUserGroupToDeviceTaskRequest.getTaskId());
                            jacStateAddUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
                            
                            // The stored message, when set, becomes the reported reason, otherwise
                            // the caught exception's text; the original exception is kept as its cause.
                            jacStateAddUserTaskStatusResultMessage.setDeviceExecutionException(new Exception(permissionException != null ? permissionException : e.getMessage(), e));
                        } finally {
                            // Sending in finally gives one status per device whatever the outcome.
                            // A CommunicationException is only logged, so the loop continues with
                            // the next device.
                            try {
                                jacStateStatusSender.send(xoaSiteConnectionSetting, jacStateAddUserTaskStatusResultMessage);
                            } catch (CommunicationException e) {
                                logService.log(LogService.LOG_ERROR, e.getMessage(), e);
                            }
                        }
                    }
                }
            }
            // Set even when every device's status reported FAILED.
            reply.setSuccess(true);
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, e.getMessage(), e);
            reply.setSuccess(false);
            reply.setReason(e.getMessage());
        }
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
