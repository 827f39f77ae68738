/*
 * Handles a reset-usage request from central for one device. It first sends JACIsEnable.cgi to
 * check that accounting is on, and only then sends the request's own command and parses its
 * answer. Both device answers are XML strings from the shared JACDeviceOperationSite, and JAXB
 * contexts created under this class's class loader turn them into objects. The one DeviceDTO
 * carries both commands, so its command field is overwritten and then put back in that order.
 */
package com.samsung.solution.app.jacs.site.device.jacusage;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskReply;
import com.samsung.solution.app.jacs.common.business.device.usage.JacResetUsageTaskRequest;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.osgi.service.log.LogService;

public class JacResetUsageSiteJmsReplier implements IReplier<JacResetUsageTaskRequest, JacResetUsageTaskReply> {

	private LogService 					logService;

	private JACDeviceOperationSite jacDeviceOperationSite;
	
	public JacResetUsageSiteJmsReplier(LogService logService, JACDeviceOperationSite jacDeviceOperationSite) {
		this.logService = logService;
		this.jacDeviceOperationSite = jacDeviceOperationSite;
	}
	
	/**
	 * This Replier initialize method.
	 */
	public void initialized() {
		this.logService.log(LogService.LOG_INFO, "JacResetUsageSiteJmsReplier initialized!");
	}
	
	@Override
	public JacResetUsageTaskReply onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
			JacResetUsageTaskRequest jacResetUsageTaskRequest) {
		this.logService.log(LogService.LOG_INFO, "JacResetUsageSiteJmsReplier onRequest Reply from Central to message = "
				+ jacResetUsageTaskRequest);
		JacResetUsageTaskReply reply = new JacResetUsageTaskReply();

		try {
			if (jacResetUsageTaskRequest != null) {
				DeviceDTO requestDeviceDto = jacResetUsageTaskRequest.getDevice();
				if (requestDeviceDto != null) {
					
					// The request's own command is saved because the DTO is reused for the
					// IsEnable check, and this value is put back before the second send.
					String jacCommand = requestDeviceDto.getCommand();
					requestDeviceDto.setCommand("/JACIsEnable.cgi");
					String response = jacDeviceOperationSite.sendCommand(requestDeviceDto);
					//create the JAXB context with this class's class loader as the thread context class loader
					ClassLoader loader = Thread.currentThread().getContextClassLoader();
					// JAXBContext.newInstance with a package name finds the generated classes
					// through the thread context class loader, so the loader is pointed at this
					// class's loader only around that call.
					Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
					JAXBContext jc = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
					Thread.currentThread().setContextClassLoader(loader);
					// The unmarshaller needs only the finished context, so it is created after the
					// caller's loader is restored.
					Unmarshaller unmarshaller = jc.createUnmarshaller();
					XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
					// Turns off resolution of external entities before any reader is made from
					// this factory; the same factory is reused for the reset answer below.
					xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
					JACResponse resp = (JACResponse) unmarshaller.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(response)));
					// With accounting disabled, nothing more is sent and the reply goes back
					// without success or a response being set here.
					if(resp.isIsEnable()){
						ClassLoader loaderForResettingUsage = Thread.currentThread().getContextClassLoader();
						Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
						JAXBContext jcResetUsage = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.common");
						Thread.currentThread().setContextClassLoader(loaderForResettingUsage);
						// Restores the saved command so the second send carries the reset command
						// the request came with.
						requestDeviceDto.setCommand(jacCommand);
						response = jacDeviceOperationSite.sendCommand(requestDeviceDto);
						Unmarshaller unmarshallerForResttingUsage = jcResetUsage.createUnmarshaller();
						com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse responseResetUsage = (com.samsung.solution.app.jacs.central.business.syncthru6.common.JACResponse) unmarshallerForResttingUsage.unmarshal(xmlInputFactory.createXMLStreamReader(new StringReader(response)));
						// A result of 0 in the reset answer counts as success; any other value
						// leaves the reply as created, without the raw XML attached.
						if(responseResetUsage.getResult() == 0){
							reply.setSuccess(true);
							reply.setJacResponse(response);
						}
					}
				}
			}
		} catch (Exception e) {
			// Failures from either send or either parse end here, and so does a null device
			// answer, since new StringReader(null) throws a NullPointerException.
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			reply.setSuccess(false);
			reply.setReason(e.getMessage());
		}
		
		return reply;
	}
	
}
