package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.exception.FirmwareManagementCode;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;

/** Class used to read and process the XML file after updating the firmware to the device. */
public class FirmwareUpdateResponseProcessor
{
    /** The Constant logger. */
    private static final Logger logger =
            Logger.getLogger(FirmwareUpdateResponseProcessor.class);

    /** The JAXB context. */
    private final JAXBContext context;

    /**
     * Response Dto for JACResponse XMLRoot element. For MFP will be <JACResponse> <Result>0</Result> <Details> </Details> </JACResponse>
     */
    @XmlRootElement(name = "JACResponse")
    public static class JACResponse
    {

        /** The result. */
        private int result = -1;

        /** The details. */
        private String details;

        /**
         * Gets the result.
         * @return the result
         */
        public int getResult()
        {
            return result;
        }

        /**
         * Sets the result.
         * @param result The result.
         */
        @XmlElement(name = "Result")
        public void setResult(final int result)
        {
            this.result = result;
        }

        /**
         * Gets the details.
         * @return the details
         */
        public String getDetails()
        {
            return details;
        }

        /**
         * Sets the details.
         * @param details the details to set
         */
        @XmlElement(name = "Details")
        public void setDetails(final String details)
        {
            this.details = details;
        }
    }

    /** Constructor.
     * @throws JAXBException the jaxb exception */
    public FirmwareUpdateResponseProcessor() throws JAXBException
    {
        context = JAXBContext.newInstance(JACResponse.class);
    }

    /**
     * Check device response.
     *
     * @param responseStream the response stream
     * @return the firmware management code
     * @throws IOException The IOException
     * @throws JAXBException The JAXBException
     */
    public FirmwareManagementCode checkDeviceResponse(final InputStream responseStream)
            throws IOException, JAXBException
    {
        // A missing body is treated like success, so the caller keeps waiting for the firmware
        // version to change instead of failing.
        if (responseStream == null)
        {
            return FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress;
        }

        // A fresh unmarshaller per call, because an Unmarshaller is not thread-safe while the
        // shared JAXBContext is.
        Unmarshaller unmarshaller = context.createUnmarshaller();
        // Parse without DTDs or external entities.
        XMLInputFactory xmlInputFactory = XMLInputFactory.newFactory();
        xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
        xmlInputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
        JACResponse response;
        try
        {
            // Stream parse errors are rethrown as JAXBException so callers handle one exception
            // type for any malformed response.
            XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(responseStream);
            response = (JACResponse) unmarshaller.unmarshal(xmlStreamReader);
        }
        catch (final XMLStreamException e)
        {
            throw new JAXBException(e);
        }
        // Result 0 means the device accepted the file; result stays -1 when the element is absent,
        // which falls through to the error branches.
        if (response.getResult() == 0)
        {
            logger.info("Device respond OK result:" + response.getDetails());
            return FirmwareManagementCode.WaitingForFirmwareVersionChangedNoProgress;
        }
        // The details text is matched case-insensitively against this exact message to tell a
        // rejected file from other device errors; a null details value fails the match.
        if ("Installation file is not valid format".equalsIgnoreCase(response.getDetails()))
        {
            logger.info("Device respond invalid format result:" + response.getDetails());
            return FirmwareManagementCode.InvalidFirmware;
        }
        logger.warn("Device respond error result:" + response.getDetails());
        return FirmwareManagementCode.FirmwareDeviceInternalError;
    }
}
