package com.samsung.solution.app.jacs.site.jacrecord.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.JACRequest;
import com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords.ObjectFactory;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskReply;
import com.samsung.solution.app.jacs.common.business.device.jacrecords.JacRecordsTaskRequest;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;
import java.io.StringWriter;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * This Class is from IReplier.
 * This class processes requests of central for the accounting records of a device.
 */
public class JacRecordSiteJmsReplier implements IReplier<JacRecordsTaskRequest, JacRecordsTaskReply> {

	/**
	 * Fetches accounting records with the request format the device's IsEnable result selects.
	 */
	private static final Logger	logger	= Logger.getLogger(JacRecordSiteJmsReplier.class);

	private JACDeviceOperationSite jacDeviceOperationSite;
	
	public JacRecordSiteJmsReplier(JACDeviceOperationSite jacDeviceOperationSite) {
		this.jacDeviceOperationSite = jacDeviceOperationSite;
	}

	@Override
	public JacRecordsTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting, JacRecordsTaskRequest jacRecordsTaskRequest) {
	    logger.debug("Received message: " + jacRecordsTaskRequest);
		if (jacRecordsTaskRequest == null) {
			logger.error("Null request came. Aborting processing.");
			// Every early exit uses createFailedReply, which marks success false, so central
			// gets no records and an error flag.
			return this.createFailedReply();
		}
		
		DeviceDTO requestDeviceDto = jacRecordsTaskRequest.getDevice();
		if (requestDeviceDto == null) {
			logger.error("Null device info came. Aborting processing: " + jacRecordsTaskRequest);
			return this.createFailedReply();
		}
		
		// Only JACGetAccountRecords is accepted, and the command is checked before the DTO is
		// overwritten with the IsEnable probe.
		if(!"/JACGetAccountRecords.cgi".equals(requestDeviceDto.getCommand())){
			logger.error("Wrong command came. Aborting processing: " + jacRecordsTaskRequest);
			return this.createFailedReply();
		}

		try {
			requestDeviceDto.setCommand("/JACIsEnable.cgi");
			String deviceResponse = jacDeviceOperationSite.sendCommand(requestDeviceDto);
			if (deviceResponse == null) {
				logger.warn("IsEnable response is null for " + requestDeviceDto.getIpAddress());
				return this.createFailedReply();
			}
			
			JACResponse isEnableResponse = this.unmarshalJacResponse(deviceResponse, "com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
			// Disabled accounting is handled like any other failure, with a failed reply and a
			// null response.
			if(!isEnableResponse.isIsEnable()){
				logger.warn("Skipping user usage request because accounting is disabled for " + requestDeviceDto.getIpAddress());
				return this.createFailedReply();
			}
			
			//the result code of the IsEnable response selects the format of the records request
			int resultCode = isEnableResponse.getResult();
			JacRecordsTaskReply reply = new JacRecordsTaskReply();
			switch(resultCode){
			// Result codes 5000, 5002 and 5004 use the getrecords request schema.
			case 5000:
			case 5002:
			case 5004:
				com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.ObjectFactory objf = new com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.ObjectFactory();
				com.samsung.solution.app.jacs.central.business.syncthru6.getrecords.JACRequest request = objf.createJACRequest();
				long lastJobIndex = jacRecordsTaskRequest.getLastJobIndex();
				// The job index tells the device where to resume. For example, 1234L is sent as a
				// BigInteger of 1234.
				request.setJobIndex(BigInteger.valueOf(lastJobIndex));
				
				//create the JAXB context with this class's class loader as the thread context class loader
				ClassLoader loaderForGettingrecords = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
				JAXBContext jcGetRecords = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.getrecords");
				Thread.currentThread().setContextClassLoader(loaderForGettingrecords);
				
				StringWriter write = new StringWriter();
				Marshaller marshaller = jcGetRecords.createMarshaller();
				marshaller.marshal(request, write);
				requestDeviceDto.setRequest(write.toString());
				requestDeviceDto.setCommand("/JACGetAccountRecords.cgi");
				
				reply.setJacResponse(jacDeviceOperationSite.sendCommand(requestDeviceDto));					
				break;
			// Result codes 5001 and 5003 use the nonhddgetrecords request schema instead.
			case 5001:
			case 5003:
				ObjectFactory nonHddObjf = new ObjectFactory();
				JACRequest nonHddGetrecordsRequest = nonHddObjf.createJACRequest();
				
				long lastjobIndex = jacRecordsTaskRequest.getLastJobIndex();
				nonHddGetrecordsRequest.setJobIndex(BigInteger.valueOf(lastjobIndex));
				ClassLoader loaderToGetrecords = Thread.currentThread().getContextClassLoader();
				Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
				JAXBContext jcgetRecords = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.nonhddgetrecords");
				Thread.currentThread().setContextClassLoader(loaderToGetrecords);
				
				StringWriter getRecords = new StringWriter();
				Marshaller mars = jcgetRecords.createMarshaller();
				mars.marshal(nonHddGetrecordsRequest, getRecords);
				requestDeviceDto.setRequest(getRecords.toString());
				requestDeviceDto.setCommand("/JACGetAccountRecords.cgi");
				
				reply.setJacResponse(jacDeviceOperationSite.sendCommand(requestDeviceDto));
				break;
			// Result 5005 and any unknown code send no records request, and the reply is a success
			// with no JAC response.
			case 5005:
			default:
				break;
			}
			
			reply.setSuccess(true);
			return reply;
		}
		catch(JAXBException | JacException e){
			logger.warn("Error during JAC processing", e);
			return this.createFailedReply();
		}
		catch(RuntimeException e){
			logger.error("Error during JAC processing", e);
			return this.createFailedReply();
		}
	}
	
	/**
	 * A "failed" reply sets success false and has no response or reason, so it can be told apart
	 * from an empty result.
	 */
	private JacRecordsTaskReply createFailedReply(){
		JacRecordsTaskReply reply = new JacRecordsTaskReply();
		
		reply.setSuccess(false);
		reply.setJacResponse(null);
		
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
		
		// A null input gives null, so callers have to check the result before using it.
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
			throw new JAXBException(e);
		}
		finally{
			// The original context class loader is restored whether the unmarshal succeeds or
			// throws.
			Thread.currentThread().setContextClassLoader(initialClassloader);
		}
		
		return r;
	}
}
