/*
 * Collects user and group usage records from a device for central. It checks JACIsEnable.cgi
 * first, then reuses one DeviceDTO to send the user usage command and then the group usage command
 * named in the request. Each XML answer is parsed by unmarshalJacResponse with the JAXB package
 * that matches it. A JAC or JAXB failure in either usage step is logged and skipped, so a reply
 * can carry one record list without the other. A missing request or device, a null IsEnable
 * answer, or a failed IsEnable send or parse gives success false with a reason.
 */
package com.samsung.solution.app.jacs.site.device.jacusage;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacUsageTaskRequest;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * This Class is from IReplier.
 * This class processes requests of central for user and group usage records of a device.
 */
public class JacUsageSiteJmsReplier implements IReplier<JacUsageTaskRequest, JacUsageTaskReply> {

	private static final Logger	logger	= Logger.getLogger(JacUsageSiteJmsReplier.class);

	private JACDeviceOperationSite jacDeviceOperationSite;
	
	public JacUsageSiteJmsReplier(JACDeviceOperationSite jacDeviceOperationSite) {
		this.jacDeviceOperationSite = jacDeviceOperationSite;
	}
	
	@Override
	public JacUsageTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			JacUsageTaskRequest jacUsageTaskRequest) {
		logger.info("JacUsageSiteJmsReplier onRequest Reply from Central to message = "
				+ jacUsageTaskRequest);
		JacUsageTaskReply reply = new JacUsageTaskReply();

		try {
			// A null request and a null device each return early with success false and a fixed
			// reason text, without contacting the device.
			if (jacUsageTaskRequest == null) {
				logger.warn("Request is null");
				reply.setSuccess(false);
				reply.setReason("Request is null");
				return reply;
			}
			
			DeviceDTO requestDeviceDto = jacUsageTaskRequest.getDevice();
			if (requestDeviceDto == null) {
				logger.warn("Requested deviceDto is null");
				reply.setSuccess(false);
				reply.setReason("Requested deviceDto is null");
				return reply;
			}

			// The DTO's command is overwritten for the check, and the usage steps below replace it
			// again, so the incoming command is not kept.
			requestDeviceDto.setCommand("/JACIsEnable.cgi");
			String deviceResponse = jacDeviceOperationSite.sendCommand(requestDeviceDto);
			if (deviceResponse == null) {
				logger.warn("IsEnable response is null for " + requestDeviceDto.getIpAddress());
				reply.setSuccess(false);
				reply.setReason("IsEnable response is null");
				return reply;
			}

			JACResponse isEnableResponse = this.unmarshalJacResponse(deviceResponse, "com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
			// Disabled accounting is not treated as an error: the reply has success true and a
			// null response, unlike the early exits above, which set success false.
			if(!isEnableResponse.isIsEnable()){
				logger.warn("Skipping user usage request because accounting is disabled for " + requestDeviceDto.getIpAddress());
				reply.setSuccess(true);
				reply.setJacResponse(null);
				return reply;
			}
			
			//The following sequence processes the actual request: 
			//1) temporary set user usage jac command to the device dto; 
			//2) send command
			//3) process response
			//4) repeat for group usage request 
			try{
				// Command and body are both replaced for each usage call, so the group step below
				// sends none of the user step's values.
				requestDeviceDto.setCommand(jacUsageTaskRequest.getUserUsageJacCommand());
				requestDeviceDto.setRequest(jacUsageTaskRequest.getUserUsageRequest());
				deviceResponse = jacDeviceOperationSite.sendCommand(requestDeviceDto);
				
				com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response.JACResponse xmlUserUsageResponse = 
						this.unmarshalJacResponse(deviceResponse, "com.samsung.solution.app.jacs.central.business.syncthru6.userusage.response");
				// A null here comes only from a null device answer, which unmarshalJacResponse
				// maps to null instead of throwing; the user record list is then left unset.
				if(xmlUserUsageResponse != null){
					reply.setUserUsageRecords(xmlUserUsageResponse.getUsageRecords());	
				}
			}
			catch(JacException | JAXBException e){
				logger.warn("Accouinting processing exception happened", e);
			}
			
			try{
				requestDeviceDto.setCommand(jacUsageTaskRequest.getGroupUsageJacCommand());
				requestDeviceDto.setRequest(jacUsageTaskRequest.getUserGroupRequest());
				deviceResponse = jacDeviceOperationSite.sendCommand(requestDeviceDto);
				
				com.samsung.solution.app.jacs.central.business.syncthru6.groupusage.JACResponse xmlGroupUsageResponse = 
						this.unmarshalJacResponse(deviceResponse, "com.samsung.solution.app.jacs.central.business.syncthru6.groupusage");
				if(xmlGroupUsageResponse != null){
					reply.setGroupUsageRecords(xmlGroupUsageResponse.getUsageRecords());
				}
			}
			catch(JacException | JAXBException e){
				logger.warn("Accouinting processing exception happened", e);
			}
			
			reply.setSuccess(true);
			// deviceResponse holds whatever the last successful send returned: the group usage
			// XML, or else the user usage XML, or else the IsEnable XML if both usage sends threw
			// before assigning it.
			reply.setJacResponse(deviceResponse);
		}
		catch(RuntimeException e){
			logger.error("Unexpected exception happened", e);
			reply.setSuccess(false);
			reply.setReason(e.getMessage());
		} catch (JacException | JAXBException e) {
			logger.warn("Accouinting processing exception happened", e);
			reply.setSuccess(false);
			reply.setReason(e.getMessage());
		}
		
		return reply;
	}
	
	/**
	 * This function converts a xml string to POJO object.
	 * @param xmlString  - XML String.
	 * @param packageName - classPath of class 
	 * @return Pojo object converted from xml string.<T>, or null if xmlString is null.
	 * @throws JAXBException
	 */
	@SuppressWarnings("unchecked")
	private <T> T unmarshalJacResponse(String xmlString, String packageName) throws JAXBException{
		
		// Builds a new JAXB context for the given package on every call and parses through a StAX
		// reader with external entities off. T is fixed by the caller's assignment, so a package
		// whose root type does not match raises a ClassCastException at the caller, not here.
		if (xmlString == null) {
			return null;
		}
		
		T r = null;
		
		//create the JAXB context with this class's class loader as the thread context class loader
		ClassLoader initialClassloader = Thread.currentThread().getContextClassLoader();
		try (StringReader stringReader = new StringReader(xmlString)) {
			Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
			JAXBContext jaxbContext = JAXBContext.newInstance(packageName);
			Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			r = (T)unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(stringReader));
		}
		catch (XMLStreamException e) {
			// A StAX reader error is wrapped in JAXBException, so callers handle a single checked
			// type.
			throw new JAXBException(e);
		}
		finally{
			// Restoring in finally puts the caller's loader back even when context creation or
			// parsing throws.
			Thread.currentThread().setContextClassLoader(initialClassloader);
		}
		
		return r;
	}

}
