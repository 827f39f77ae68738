package com.samsung.solution.app.jacs.site;

import com.samsung.solution.app.jacs.central.business.syncthru6.isenable.JACResponse;
import com.samsung.solution.app.jacs.common.business.device.jms.communicationdto.DeviceDTO;
import com.samsung.solution.app.jacs.site.business.device.core.JACDeviceOperationSite;

import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.osgi.service.log.LogService;

/**
 * @brief Common class for replying on xoa commands of JAC via site
 */
public abstract class CommonJacReplier {

    /**
     * @brief JAXB context path used to parse the response of command /JACIsEnable.cgi
     */
    private static final String IS_ENABLE_CONTEXT_PATH = "com.samsung.solution.app.jacs.central.business.syncthru6.isenable";

    /**
     * @brief jacDeviceOperation which sends the commands to the device
     */
    protected JACDeviceOperationSite jacDeviceOperationSite;

    /**
     * OSGi LogService
     */
    protected LogService logService;

    /**
     * Standard constructor for extending classes which need to initialize Log service and jac device operation
     * 
     * @param logService
     *            Log service to be initialized in extending classes
     * @param jacDeviceOperationSite
     *            jac operation device to be initialized in extending classes
     */
    protected CommonJacReplier(LogService logService, JACDeviceOperationSite jacDeviceOperationSite) {
        this.logService = logService;
        this.jacDeviceOperationSite = jacDeviceOperationSite;
    }

    /**
     * @brief checks if jac is enabled at the specified device
     * @param deviceDto
     *            specifies the connected device to be used for executing jac command
     * @return true - if jac on the specified device is enabled, false otherwise
     */
    protected boolean isJacEnabledOnDevice(DeviceDTO deviceDto) {
        logService.log(LogService.LOG_DEBUG, "Checking JAC state on device " + deviceDto.getJacUrl());

        // The caller's DTO is reused for the probe, so its command is saved here and put back in
        // the finally block; without that the caller would later send /JACIsEnable.cgi instead of
        // its own command.
        String originalCommand = deviceDto.getCommand();
        deviceDto.setCommand("/JACIsEnable.cgi");
        try {
            String response = jacDeviceOperationSite.sendCommand(deviceDto);
            final JACResponse resp = transformResponse(response, IS_ENABLE_CONTEXT_PATH);
            // A null result means the XML could not be parsed, and it is reported as "not enabled"
            // rather than as an error.
            return resp != null && resp.isIsEnable();
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Exception while checking JAC state on device, returning false ", e);
            return false;
        } finally {
            deviceDto.setCommand(originalCommand); // restore back the command
        }
    }

    /**
     * @brief Transforms xml to Java objects, according to the parameter contextPath.
     * @param response
     *            - the xml to transform
     * @param contextPath
     *            - JAXB context path.Must not be null
     * @return The returned object depends on what is in the contextPath parameter and what is in the response. In case
     *         of parsing errors this method will not throw an exception but it will log it as a LOG_ERROR and return
     *         null
     * @exception IllegalArgumentException
     *                If <b>response</b> or <b>contextPath</b> is null.
     */
    @SuppressWarnings({ "unchecked" })
    protected <T> T transformResponse(String response, String contextPath) {
        // Only null input is rejected with an exception; malformed XML is logged and turned into a
        // null return further down.
        if ((contextPath == null) || (response == null)) {
            // consider use of ObjectUtil from sopapi
            throw new IllegalArgumentException("Arguments must not be null!");
        }
        logService.log(LogService.LOG_DEBUG, "Transforming response xml: ' " + response + "'");

        try {
            final JAXBContext context = loadJAXBContext(contextPath);
            Unmarshaller unmarshaller = context.createUnmarshaller();
            // parse without DTDs and external entities
            XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
            // DTD support and external entities are switched off so that the device response
            // cannot make the parser read files or URLs named inside it.
            xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
            xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
            XMLStreamReader xmlReader = xmlInputFactory.createXMLStreamReader(new StringReader(response));
            // The cast is unchecked, so a wrong T only fails at the caller's assignment, outside
            // this method's catch.
            return (T) unmarshaller.unmarshal(xmlReader);

        } catch (JAXBException | XMLStreamException e) {
            logService.log(LogService.LOG_ERROR, "While transforming xml: '" + response + "' with JAXB context path: '"
                    + contextPath + "', returning null! ", e);
            return null;
        }
    }

    /**
     * @brief Exposes a JAXBContext for the app's classloader. The current thread's context classloader is temporarily
     *        replaced with the classloader of this bundle while the context is created.
     * 
     * @param contextPath
     *            - a JAX-B context path.Must not be null
     * @return JAXBContext for the app's classloader
     * @throws JAXBException
     *             Exposed JAXBExceptions but does reset the context classloader
     */
    private JAXBContext loadJAXBContext(String contextPath) throws JAXBException {
        // The caller's context classloader is saved first so it can be restored even when
        // JAXBContext creation throws.
        final ClassLoader originalClassLoader = Thread.currentThread().getContextClassLoader();
        
        try {
            // JAXB looks up the context path through the thread context classloader, and under
            // OSGi that loader cannot see this bundle's generated classes unless it is swapped in
            // here.
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            return JAXBContext.newInstance(contextPath);
        } finally {
            // Restoring in finally keeps the bundle's loader from leaking into a pooled thread
            // that runs other code later.
            Thread.currentThread().setContextClassLoader(originalClassLoader);
        }
    }
}
