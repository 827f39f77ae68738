/*
 * Removes users from each device listed in a request and reports a result for every device. For
 * each device it overwrites the command with "/JACIsEnable.cgi", sends it, and unmarshals the XML
 * answer. It then restores and sends the original command only when that command is
 * "/JACRemoveUser.cgi" and the device reports itself enabled. That call carries the request's
 * users as a remove-users XML body, with logins split into local and LDAP lists. A per-device
 * status message goes through the status sender in every outcome. The returned reply only tells
 * whether the request as a whole was handled.
 */
package com.samsung.solution.app.jacs.site.permissions.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.LDAP;
import com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.Local;
import com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.ObjectFactory;
import com.samsung.solution.app.jacs.central.business.syncthru6.removeusers.Users;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserFromDeviceTaskReply;
import com.samsung.solution.app.jacs.common.business.device.permissions.JacStateDeleteUserFromDeviceTaskRequest;
import com.samsung.solution.app.jacs.common.business.user.jms.communicationdto.UserDTO;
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

public class JacStateSiteDeleteUserJmsReplier
		implements
		IReplier<JacStateDeleteUserFromDeviceTaskRequest, JacStateDeleteUserFromDeviceTaskReply> {

	private LogService logService;
	private JACDeviceOperationSite jacDeviceOperationSite;
	/**
	 * Receives the status message for each device handled by onRequest; a CommunicationException
	 * from it is only logged.
	 */
	private ISender<CommonUserPermissionStatusMessage> jacStateStatusSender;

	public JacStateSiteDeleteUserJmsReplier(LogService logService,
			JACDeviceOperationSite jacDeviceOperationSite,
			ISender<CommonUserPermissionStatusMessage> jacStateStatusSender) {
		this.logService = logService;
		this.jacDeviceOperationSite = jacDeviceOperationSite;
		this.jacStateStatusSender = jacStateStatusSender;
	}

	public void initialized() {
		logService.log(LogService.LOG_INFO,
				"JacStateSiteDeleteUserJmsReplier initialized!");
	}

	/**
	 * This method will receive the JacStateDeleteUserFromDeviceTaskRequest from
	 * Central. It sends the JacStateDeleteUserFromDeviceTaskReply when
	 * successfully received.
	 */
	@Override
	public JacStateDeleteUserFromDeviceTaskReply onRequest(
			IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			JacStateDeleteUserFromDeviceTaskRequest jacSateDeleteUserFromDeviceTaskRequest) {

		logService
				.log(LogService.LOG_INFO,
						"JacStateSiteAddUserJmsReplier onRequest Reply from Central to message = "
								+ jacSateDeleteUserFromDeviceTaskRequest);

		// Reports only whether the request was processed; per-device outcomes travel separately as
		// status messages, so failed devices still leave success true.
		JacStateDeleteUserFromDeviceTaskReply reply = new JacStateDeleteUserFromDeviceTaskReply();

		try { 
			if (jacSateDeleteUserFromDeviceTaskRequest != null) {
				List<DeviceDTO> requestDeviceList = jacSateDeleteUserFromDeviceTaskRequest
						.getDevices();
				if (requestDeviceList != null) {
					for (DeviceDTO deviceDTO : requestDeviceList) {
						// Created before the try so the catch and finally blocks can complete and
						// send it for this device even when the enable check throws.
						CommonUserPermissionStatusMessage jacStateDeleteUserTaskStatusResultMessage = new CommonUserPermissionStatusMessage();
						try {
							// Stays null unless the remove command is actually sent; a null value
							// becomes a FAILED status below.
							String response = null;
							
							// Kept because the DTO's command is replaced for the enable check and
							// must be restored before the remove call.
							String jacCommand=deviceDTO.getCommand();
							deviceDTO.setCommand("/JACIsEnable.cgi");
							String isEnableResponse = jacDeviceOperationSite.sendCommand(deviceDTO);
	
							// JAXBContext.newInstance with a package name resolves the generated
							// classes through the thread context class loader, so it is switched
							// to this class's loader for the call and switched back afterwards.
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
	
							// A null original command throws here and ends as FAILED; any other
							// command, or a device reporting not enabled, skips the send and fails
							// through the null response.
							if(jacCommand.equals("/JACRemoveUser.cgi") && resp.isIsEnable()==true) {
								ObjectFactory objf = new ObjectFactory();
								JACRequest requestToDelete = objf.createJACRequest();
								
								loader = Thread.currentThread().getContextClassLoader();
								Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
								JAXBContext jcToDelete = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.removeusers");
								Thread.currentThread().setContextClassLoader(loader);
								
								
								
								Users xmlUsers = objf.createUsers();
								Local xmlLocal = objf.createLocal();
								LDAP xmlLdap = objf.createLDAP();
								
								// Logins are added to the live lists returned by the getters,
								// which is how they end up inside xmlLocal and xmlLdap.
								List<String> localList = xmlLocal.getLogin();
								List<String> ldapList = xmlLdap.getLogin();
								
								List<UserDTO> userList = jacSateDeleteUserFromDeviceTaskRequest.getDeviceUserList();
								// With a null or empty user list nothing is sent, so the device is
								// reported FAILED.
								if(userList != null && userList.size() > 0) {
									// Users whose type is LOCAL go to the local list and every
									// other type goes to the LDAP list; for example u1 LOCAL and
									// u2 of another type give Local login [u1] and LDAP login
									// [u2].
									for (UserDTO user : userList) {
						    			(user.getUserType() == UserDTO.UserType.LOCAL ? localList : ldapList)
											.add(user.getLogin());
						    		}
						    		// Both elements are attached even when one of them has no
						    		// logins.
						    		xmlUsers.setLocal(xmlLocal);
						    		xmlUsers.setLDAP(xmlLdap);
						    		requestToDelete.setUsers(xmlUsers);
						    		
						    		StringWriter removeUsers = new StringWriter();
						    		Marshaller marshaller = jcToDelete.createMarshaller();  
						    		marshaller.marshal(requestToDelete, removeUsers);
						    		
						    		// Restoring the original command and setting the marshalled
						    		// XML as the request body turns this sendCommand into the
						    		// actual removal.
						    		deviceDTO.setCommand(jacCommand);
									deviceDTO.setRequest(removeUsers.toString());
									
									response = jacDeviceOperationSite.sendCommand(deviceDTO);
								}
							}
	
							// Example: command "/JACRemoveUser.cgi", device enabled, one user
							// gives a non-null response and SUCCESS; a disabled device leaves
							// response null and ends in the catch as FAILED.
							if (response == null) {
								throw new Exception(
										"app.jacs.site.business.permissions.errormessage.device.communication.exception");
							}
	
							jacStateDeleteUserTaskStatusResultMessage = new CommonUserPermissionStatusMessage(
									CommonUserPermissionStatusMessage.UserPermissionOperationResult.SUCCESS,
									jacSateDeleteUserFromDeviceTaskRequest
											.getTaskId(), null);
							jacStateDeleteUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());
							jacStateDeleteUserTaskStatusResultMessage.setJacResponse(response);
	
	 
						} catch (Exception e) {
							logService.log(LogService.LOG_ERROR, e.getMessage(), e);
							// Task id and device id are filled in here because the message came
							// from the no-argument constructor; the exception is attached so the
							// receiver sees why this device failed.
							jacStateDeleteUserTaskStatusResultMessage.setResult(CommonUserPermissionStatusMessage.UserPermissionOperationResult.FAILED);
							jacStateDeleteUserTaskStatusResultMessage.setTaskTrackId(jacSateDeleteUserFromDeviceTaskRequest.getTaskId());
							jacStateDeleteUserTaskStatusResultMessage.setJacDeviceId(deviceDTO.getJacDeviceId());	
							jacStateDeleteUserTaskStatusResultMessage.setDeviceExecutionException(e);
						}
						finally {
							// Sending in finally means a status message is attempted for each
							// device, successful or not.
							try {
								jacStateStatusSender
										.send(xoaSiteConnectionSetting,
												jacStateDeleteUserTaskStatusResultMessage);
							} catch (CommunicationException e) {
								// If exception occurs, it will be logged
								logService.log(LogService.LOG_ERROR,
										e.getMessage(), e);
							}
						}
					}
				}
			}
			// Reached when the request is null, has no device list, or the loop completes;
			// device-level failures never change it.
			reply.setSuccess(true);

		} catch (Exception e) {
			// Exceptions escaping the per-device handling, such as a non-communication error from
			// the status sender, mark the reply failed with the exception message as reason.
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			reply.setSuccess(false);
			reply.setReason(e.getMessage());
		}

		return reply;
	}

}
