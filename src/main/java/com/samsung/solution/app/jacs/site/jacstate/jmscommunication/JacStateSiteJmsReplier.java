/*
 * Answers a central request for one device's JAC state. It sends the is-enable command to the
 * device and parses the XML answer with JAXB. When the device is enabled, it also asks for the
 * account web server URL with a second command. The result goes back in a new DeviceDTO. The
 * incoming DTO only carries each command to the device, so its command field stays set to the last
 * command sent. Failures are returned as an error code on the reply instead of being thrown.
 */
package com.samsung.solution.app.jacs.site.jacstate.jmscommunication;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceJacStateEnum;
import com.samsung.solution.app.jacs.common.business.exception.JacException;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import net.xoaframework.xoacommunication.IReplier;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * <p>
 * Class to receive request between central to site through jms
 * </p>
 * 
 */
public class JacStateSiteJmsReplier  implements IReplier<DeviceDTO, DeviceDTO> {

    private static final Logger logger = Logger
            .getLogger(JacStateSiteJmsReplier.class);

    /**
     * Device gateway that every command in onRequest goes through; it is set once by the
     * constructor.
     */
    private JACDeviceOperationSite jacDeviceOperationSite;
  
    public JacStateSiteJmsReplier(JACDeviceOperationSite jacDeviceOperationSite) {
        this.jacDeviceOperationSite = jacDeviceOperationSite;
    }
   
    /**
     * <p>
     * onRequest receives the request message from central
     * </p>
     * 
     * @param IXoaSiteConnectionSetting xoaSiteConnectionSetting
     * @param DeviceDTO deviceDTO
     * @return {@link DeviceDTO}
     */
    public DeviceDTO onRequest(IXoaSiteConnectionSetting xoaSiteConnectionSetting,
            DeviceDTO deviceDTO) {
        logger.info("JacStateSiteJmsReplier onRequest Reply from Central to message = "+ deviceDTO);
        // Fields are set only on the paths below. If the parsed answer is null, the reply goes
        // back with no state and no error code.
        DeviceDTO deviceDTORes = new DeviceDTO();
        try {
            // The command path is written onto the request DTO, which is the only thing handed to
            // sendCommand.
            deviceDTO.setCommand("/JACIsEnable.cgi");
            String isEnableResponse = jacDeviceOperationSite.sendCommand(deviceDTO);
            
            /* Set the current context class loader to the class loader of the included module*/
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            // JAXBContext.newInstance with a package name finds the generated classes through the
            // thread's context class loader. So the loader is pointed at this class's loader for
            // that call and restored right after, leaving the caller's loader in place for later
            // work on the thread.
            Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
            JAXBContext jc= JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.isenable");
            Thread.currentThread().setContextClassLoader(loader);
            Unmarshaller unmarshaller = jc.createUnmarshaller();

            // The cast expects the is-enable JACResponse as the root type. Any other mapped type
            // throws ClassCastException, which the generic catch reports as Unknown.
            JACResponse respIsEnable= (JACResponse) unmarshaller.unmarshal(createXmlReader(isEnableResponse));
            if (respIsEnable != null && respIsEnable.isIsEnable()) {
                // The result value of the is-enable answer is stored as the JAC schema in both the
                // enabled and the disabled branch.
                deviceDTORes.setJacSchema(respIsEnable.getResult());
                deviceDTORes.setJacState(DeviceJacStateEnum.ENABLED);
                /* Set an another current context class loader to the class loader of second module*/
                ClassLoader loaderForJacUrl = Thread.currentThread().getContextClassLoader();
                Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
                JAXBContext jcForJacUrl = JAXBContext.newInstance("com.samsung.solution.app.jacs.central.business.syncthru6.geturl");
                Thread.currentThread().setContextClassLoader(loaderForJacUrl);
                deviceDTO.setCommand("/JACGetUrl.cgi");
                // This call sits outside the inner try below. So a failed URL request still
                // reaches the outer catches and replaces the reply's outcome with an error code.
                String getJacUrlResp = jacDeviceOperationSite.sendCommand(deviceDTO);
                Unmarshaller unmarshallerForJacUrl = jcForJacUrl.createUnmarshaller();
                // A failure to parse the URL answer is only logged. The reply still reports
                // ENABLED with its schema, but without URL or access code.
                try {
                    com.samsung.solution.app.jacs.central.business.syncthru6.geturl.JACResponse respForJacUrl= (com.samsung.solution.app.jacs.central.business.syncthru6.geturl.JACResponse) unmarshallerForJacUrl.unmarshal(createXmlReader(getJacUrlResp));
                    // Only a result of 0 copies the URL. The access code comes from the incoming
                    // request, not from the device's answer.
                    if (respForJacUrl.getResult() == 0){
                        deviceDTORes.setJacUrl(respForJacUrl.getAccountWebServerUrl());
                        deviceDTORes.setAccessCode(deviceDTO.getAccessCode());
                    }
                } catch (Exception e) {
                    logger.warn("Failed to parse JAC response1", e);
                }
            } else {
                if (respIsEnable != null  && !respIsEnable.isIsEnable()) {
                    deviceDTORes.setJacSchema(respIsEnable.getResult());
                    deviceDTORes.setJacState(DeviceJacStateEnum.DISABLED);
                }
            } 
        } catch (JacException e) {
            // A JacException keeps its own code. Any other exception is logged and mapped to
            // Unknown, so onRequest never throws to the caller.
            deviceDTORes.setErrorCode(e.getJacExceptionCode());
        } catch (Exception e) {
            logger.warn("Unknown error", e);
            deviceDTORes.setErrorCode(JacException.JACExceptionCode.Unknown);
        }
        return deviceDTORes;
    }

    /* Reader without DTD support, so device responses cannot pull in external entities */
    private static XMLStreamReader createXmlReader(String xml) throws XMLStreamException {
        XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
        return xmlInputFactory.createXMLStreamReader(new StringReader(xml));
    }
}
