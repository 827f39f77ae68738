/*
 * Removes user groups from each device listed in a request and reports a result for every device.
 * For each device it overwrites the command with "/JACIsEnable.cgi", sends it, and unmarshals the
 * XML answer. It then sends the device's original command only when that command is
 * "/JACRemoveUserGroup.cgi" and the device reports itself enabled. In that case it marshals the
 * request's group names into a remove-groups XML body for that call. A per-device status message
 * goes through the status sender whether the device succeeded or failed. The returned reply only
 * tells whether the request as a whole was handled.
 */
package com.samsung.solution.app.jacs.site.permissions.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.removegroups.Groups;
import com.samsung.solution.app.jacs.central.business.syncthru6.removegroups.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.removegroups.ObjectFactory;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonGroupPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserGroupFromDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserGroupFromDeviceTaskRequest;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class JacStateSiteDeleteUserGroupJmsReplier implements
		IReplier<JacStateDeleteUserGroupFromDeviceTaskRequest, JacStateDeleteUserGroupFromDeviceTaskReply> {

	private LogService logService;
	private JACDeviceOperationSite jacDeviceOperationSite;
	/**
	 * Receives the status message for each device handled by onRequest; a CommunicationException
	 * from it is only logged and does not stop the loop.
	 */
	private ISender<CommonGroupPermissionStatusMessage> jacStateStatusSender;

	public JacStateSiteDeleteUserGroupJmsReplier(LogService logService,
			JACDeviceOperationSite jacDeviceOperationSite,
			ISender<CommonGroupPermissionStatusMessage> jacStateStatusSender) {
		this.logService = logService;
		this.jacDeviceOperationSite = jacDeviceOperationSite;
		this.jacStateStatusSender = jacStateStatusSender;
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO,
				"JacStateSiteDeleteUserGroupJmsReplier initialized!");
	}

	/**
	 * This method will receive the JacStateDeleteUserGroupFromDeviceTaskRequest from Central.
	 * It sends the JacStateDeleteUserGroupFromDeviceTaskReply when successfully received.
	 */
	@Override
	public JacStateDeleteUserGroupFromDeviceTaskReply onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			JacStateDeleteUserGroupFromDeviceTaskRequest jacStateDeleteUserGroupFromDeviceTaskRequest) {

		logService
				.log(LogService.LOG_INFO,
						"JacStateSiteDeleteUserGroupJmsReplier onRequest Reply from Central to message = "
								+ jacStateDeleteUserGroupFromDeviceTaskRequest);

		// Reports only whether the request was processed; per-device outcomes travel separately as
		// status messages, so failed devices still leave success true.
		JacStateDeleteUserGroupFromDeviceTaskReply reply = new JacStateDeleteUserGroupFromDeviceTaskReply();
		
		try {
			if(jacStateDeleteUserGroupFromDeviceTaskRequest != null) {
				List<DeviceDTO> requestDeviceList = jacStateDeleteUserGroupFromDeviceTaskRequest.getDevices();
				if(requestDeviceList != null) {
					for (DeviceDTO deviceDTO : requestDeviceList) {
						// Created before the try so that the catch and finally blocks can fill it
						// in and send it for this device even when the first step throws.
						CommonGroupPermissionStatusMessage jacStateDeleteUserGroupTaskStatusResultMessage = new CommonGroupPermissionStatusMessage();
						try {
							// Stays null unless the remove command is actually sent; a null value
							// is turned into a FAILED status below.
							String response = null;
							
							// The original command is kept because the DTO's command is
							// overwritten for the enable check and has to be put back before the
							// remove call.
							String jacCommand=deviceDTO.getCommand();
							deviceDTO.setCommand("/JACIsEnable.cgi");
							String isEnableResponse = jacDeviceOperationSite.sendCommand(deviceDTO);//to check, user group command is enable or not
							
							// JAXBContext.newInstance with a package name finds the generated
							// classes through the thread context class loader, so the loader is
							// pointed at this class's loader for the call and then restored.
							ClassLoader loader = Thread.currentThread().getContextClassLoader();
							Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
							JAXBContext jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
							Thread.currentThread().setContextClassLoader(loader);
			
						   
							Unmarshaller unmarshaller = jc.createUnmarshaller();
							// device response is parsed without DTDs or external entities
							XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
							xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
							xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
							XMLStreamReader isEnableReader = xmlInputFactory.createXMLStreamReader(new StringReader(isEnableResponse));
							JACResponse resp = (JACResponse) unmarshaller.unmarshal(isEnableReader);
							
							// A null original command throws here and ends as a FAILED status; any
							// other command, or a device reporting not enabled, skips the send and
							// also fails through the null response.
							if(jacCommand.equals("/JACRemoveUserGroup.cgi") && resp.isIsEnable()==true) {
								
								ObjectFactory objf = new ObjectFactory();
								JACRequest requestForDelete = objf.createJACRequest();
								Groups xmlGroups = objf.createGroups();
								
								loader = Thread.currentThread().getContextClassLoader();
								Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
								JAXBContext jcToRemove = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.removegroups");
								Thread.currentThread().setContextClassLoader(loader);
								
								// Names are added to the live list returned by the getter, which
								// is how they end up inside xmlGroups.
								List<String> groupList = xmlGroups.getName();
								List<String> groupNameList = jacStateDeleteUserGroupFromDeviceTaskRequest.getGroupNameList();
								// With a null or empty group list nothing is sent, so the device
								// is reported FAILED.
								if(groupNameList!=null && groupNameList.size()>0) {
									for (String groupName : groupNameList) {
						    			groupList.add(groupName);
						    		}
						    		requestForDelete.setGroups(xmlGroups);
						    		
						    		StringWriter removeGroups= new StringWriter();
						    		Marshaller marshaller = jcToRemove.createMarshaller();  
						    		marshaller.marshal(requestForDelete, removeGroups);
						    		// The marshalled XML becomes the request body and the original
						    		// command is restored, so this sendCommand performs the
						    		// removal on the device.
						    		deviceDTO.setRequest(removeGroups.toString());
						    		deviceDTO.setCommand(jacCommand);
									response = jacDeviceOperationSite.sendCommand(deviceDTO);
								}
							}

							// Example: command "/JACRemoveUserGroup.cgi", device enabled, names g1
							// and g2 give a non-null response and SUCCESS; the same device
							// reporting disabled leaves response null and ends in the catch as
							// FAILED.
							if (response == null) {
								throw new Exception(
										"app.jacs.site.business.permissions.errormessage.device.communication.exception");
							}
							jacStateDeleteUserGroupTaskStatusResultMessage = new CommonGroupPermissionStatusMessage(
									CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.SUCCESS,
									jacStateDeleteUserGroupFromDeviceTaskRequest.getTaskId(), null);
							jacStateDeleteUserGroupTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
							jacStateDeleteUserGroupTaskStatusResultMessage.setJacResponse(response);
		
						} catch (Exception e) {
							logService.log(
									LogService.LOG_ERROR,
									e.getMessage(), e);
							// The task id and device id are set here by hand because the message
							// came from the no-argument constructor; the exception is attached so
							// the receiver sees why this device failed.
							jacStateDeleteUserGroupTaskStatusResultMessage
							.setResult(CommonGroupPermissionStatusMessage.GroupPermissionOperationResult.FAILED);
					jacStateDeleteUserGroupTaskStatusResultMessage
							.setTaskTrackId(jacStateDeleteUserGroupFromDeviceTaskRequest
									.getTaskId());
					jacStateDeleteUserGroupTaskStatusResultMessage
							.setJacDeviceId(deviceDTO.getJacDeviceId());
					jacStateDeleteUserGroupTaskStatusResultMessage
							.setDeviceExecutionException(e);
						} finally {
							// Sending in finally means a status message is attempted for each
							// device, whatever the outcome.
							try {
								jacStateStatusSender
										.send(xoaSiteConnectionSetting,
												jacStateDeleteUserGroupTaskStatusResultMessage);
							} catch (CommunicationException e) {
								// If exception occurs, it will be logged
								logService.log(LogService.LOG_ERROR,
										e.getMessage(), e);
							}
						}
					}
				}
			}
			// Reached when the request is null, has no device list, or the loop finishes;
			// device-level failures do not change it.
			reply.setSuccess(true);
			
		} catch (Exception e) {
			// Exceptions that escape the per-device handling, such as a non-communication error
			// from the status sender, mark the reply failed with the exception message as reason.
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			reply.setSuccess(false);
			reply.setReason(e.getMessage());
		}
		
		return reply;
	}
 
}
