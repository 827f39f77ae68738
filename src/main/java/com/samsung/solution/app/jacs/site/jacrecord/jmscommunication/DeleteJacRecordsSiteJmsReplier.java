/*
 * Asks a device to delete its accounting records up to a job index given by central. It first
 * checks with JACIsEnable.cgi that accounting is on and that the request's command is
 * JACDeleteRecords.cgi. It then marshals a deleterecords JACRequest carrying the last job index
 * and sends it as that command's body. Whatever happens on the device, a status message with the
 * task id is then sent through jacStateStatusSender. Device-side errors are only logged, so the
 * reply has success true unless an exception escapes the inner block, and this includes a null
 * request.
 */
package com.samsung.solution.app.jacs.site.jacrecord.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords.ObjectFactory;
import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jacstate.permissions.CommonUserPermissionStatusMessage;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.ISender;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class DeleteJacRecordsSiteJmsReplier implements IReplier<JacRecordsTaskRequest, JacRecordsTaskReply> {

	private LogService logService;
	
	private JACDeviceOperationSite jacDeviceOperationSite;
	
	/**
	 * This Field is interface for jac state status result to manager
	 */
	private ISender<CommonUserPermissionStatusMessage> jacStateStatusSender;

	/**
	 * Each non-null request uses jacStateStatusSender exactly once, after the device steps.
	 */
	public DeleteJacRecordsSiteJmsReplier(LogService logService, JACDeviceOperationSite jacDeviceOperationSite, ISender<CommonUserPermissionStatusMessage> jacStateStatusSender) {
		this.logService = logService;
		this.jacDeviceOperationSite = jacDeviceOperationSite;
		this.jacStateStatusSender = jacStateStatusSender;
	}
	
	/**
	 * This Replier initialize method.
	 */
	public void initialized() {
		this.logService.log(LogService.LOG_INFO, "JacRecordJmsReplier initialized!");
	}
	
	@Override
	public JacRecordsTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			JacRecordsTaskRequest jacRecordsTaskRequest) {
		this.logService.log(LogService.LOG_INFO, "JacRecordJmsReplier onRequest Reply from Central to message = " + jacRecordsTaskRequest);
		JacRecordsTaskReply reply = new JacRecordsTaskReply();
		// Stays null unless the delete command is actually sent, so a skipped or failed delete
		// still returns success true with no response.
		String response = null;
		try {
			if (jacRecordsTaskRequest != null) {
				DeviceDTO requestDeviceDto = jacRecordsTaskRequest.getDevice();
				// Built before any device call so that the finally block can send it whatever the
				// outcome.
				CommonUserPermissionStatusMessage deleteRecordsStatusMessage = new CommonUserPermissionStatusMessage();
				deleteRecordsStatusMessage.setTaskTrackId(jacRecordsTaskRequest.getTaskId());
				try {
					if (requestDeviceDto != null) {
						// The incoming command is kept to decide below whether this is a delete
						// request, and to be restored for the second send.
						String jacCommand = requestDeviceDto.getCommand();
						requestDeviceDto.setCommand("/JACIsEnable.cgi");
						String isEnableResponse = jacDeviceOperationSite.sendCommand(requestDeviceDto);
						//create the JAXB context with this class's class loader as the thread context class loader
						ClassLoader loader = Thread.currentThread().getContextClassLoader();
						Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
						JAXBContext jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
						Thread.currentThread().setContextClassLoader(loader);
						Unmarshaller unmarshaller = jc.createUnmarshaller();
						XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
						xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
						JACResponse resp = (JACResponse) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(isEnableResponse)));
						// Both conditions must hold: any other command, or disabled accounting,
						// sends nothing further. A null command throws here and is caught by the
						// inner handler.
						if(jacCommand.equals("/JACDeleteRecords.cgi") && resp.isIsEnable()){
														
							ObjectFactory objf = new ObjectFactory();
							JACRequest request = objf.createJACRequest();
							long lastJobIndex = jacRecordsTaskRequest.getLastJobIndex();
							// The long index is converted because the generated request type takes
							// a BigInteger.
							request.setJobIndex(BigInteger.valueOf(lastJobIndex));
							
							ClassLoader loaderForDeletingrecords = Thread.currentThread().getContextClassLoader();
							Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
							JAXBContext jcGetRecords = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.deleterecords");
							Thread.currentThread().setContextClassLoader(loaderForDeletingrecords);
							
							StringWriter write = new StringWriter();
							Marshaller marshaller = jcGetRecords.createMarshaller();
							marshaller.marshal(request, write);
							// The marshalled XML becomes the request body, and the saved command
							// is put back so the device receives the delete command with this
							// body.
							requestDeviceDto.setRequest(write.toString());
							requestDeviceDto.setCommand(jacCommand);
							response = jacDeviceOperationSite.sendCommand(requestDeviceDto);
						}
					}
				} catch (Exception e) {
					// These errors do not produce a failed reply; only the log records them.
					logService.log(LogService.LOG_ERROR, e.getMessage(), e);
				} finally {
					// The status message is sent even if the delete failed; it carries only the task
					// id of the request. A send failure is only logged.
					try {						
						this.jacStateStatusSender
								.send(xoaSiteConnectionSetting, deleteRecordsStatusMessage);
					} catch (CommunicationException e) {
						logService.log(LogService.LOG_ERROR, e.getMessage(), e);
					}
				}
			}
			
			reply.setSuccess(true);
			reply.setJacResponse(response);

		} catch (Exception e) {
			// Reached only by exceptions outside the inner try, such as from reading the request's
			// device or task id.
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			reply.setSuccess(false);
			reply.setReason(e.getMessage());
		}
		
		return reply;
	}
}
