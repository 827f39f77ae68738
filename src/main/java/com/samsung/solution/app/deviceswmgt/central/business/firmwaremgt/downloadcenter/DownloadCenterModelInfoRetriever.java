/*
 * Looks up DownloadCenter firmware information for a device by serial number and falls back to a
 * lookup by model name. retrieveModelInfo first requests the configured serial-number URL with the
 * first four serial characters and parses the reply with the DownloadCenterModelInfoParser. If
 * that gives no firmware URL and the fallback is enabled in configuration, it takes a model name
 * from that reply or from the registered device and requests the configured model URL. Both
 * requests go through sendDownloadCenterRequest, which fills a format pattern and returns the body
 * only for HTTP 200.
 */
package com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.downloadcenter;

import com.samsung.solution.app.deviceswmgt.central.business.firmwaremgt.HttpClientBuilder;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.downloadcenter.DownloadCenterModelInfo;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.IConfigurationManagement;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.configuration.NoSuchConfigurationPropertyRegisteredException;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Collections;

import javax.xml.stream.XMLStreamException;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;

import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * A wrapper around DownloadCenter information calls. The class is responsible
 * for
 * <ol>
 * <li>Obtaining DownloadCenter model information by serial or model number.</li>
 * <li>Parsing it.</li>
 * <li>Choosing the newest firmware.</li>
 * <li>Providing it as {@link DownloadCenterModelInfo} encapsulating it
 * contents.</li>
 * </ol>
 */
public class DownloadCenterModelInfoRetriever {
    private static final Logger logger = Logger.getLogger(DownloadCenterModelInfoRetriever.class);

    /**
     * Supplies a client built for each request URL.
     */
    private final HttpClientBuilder httpClientBuilder;
    /**
     * Reused for every call; setLoggerContext gives it the same log prefix as this object.
     */
    private final DownloadCenterModelInfoParser modelInfoParser;
    private IConfigurationManagement configurationManagement;
    private String loggerContext;
    /**
     * XOA Listing service.
     */
    private IListingManagerService listingManagerService;

    public DownloadCenterModelInfoRetriever(HttpClientBuilder httpClientBuilder, IConfigurationManagement configurationManagement, IListingManagerService listingManagerService) {
        this(httpClientBuilder, new DownloadCenterModelInfoParser(), configurationManagement, listingManagerService);
    }

    /**
     * Class constructor, with ability to pass a different parser.
     */
    DownloadCenterModelInfoRetriever(HttpClientBuilder httpClientBuilder,
            DownloadCenterModelInfoParser modelInfoParser, IConfigurationManagement configurationManagement,
            IListingManagerService listingManagerService) {
        this.loggerContext = "";
        this.httpClientBuilder = httpClientBuilder;
        this.modelInfoParser = modelInfoParser;
        this.configurationManagement = configurationManagement;
        this.listingManagerService = listingManagerService;
    }

    /**
     * Obtain full model information from download center. It handles HTTP and
     * XML layers.
     *
     */
    public DownloadCenterModelInfo retrieveModelInfo(String serialNumber) {
        // At least four characters are required because calculateSerialNumberUsed takes
        // substring(0, 4), which throws on shorter input; such input yields UNRECEIVED_INFO rather
        // than null.
        if (serialNumber == null || serialNumber.length() < 4) {
            logger.error(loggerContext + "No serial number came. Abort operation.");
            return DownloadCenterModelInfo.UNRECEIVED_INFO;
        }

        // first search by serial number
        DownloadCenterModelInfo result = null;
        // A parse error leaves result null, a connection failure or any runtime exception gives
        // UNRECEIVED_INFO, and a non-200 reply reaches the parser as null and also gives null.
        try {
            String serialNumberUsed = calculateSerialNumberUsed(serialNumber);

            String resultXml = sendSerialNumberRequest(serialNumberUsed);
            logger.info(loggerContext + "Result received. for " + serialNumber  + ". Parsing");
            result = modelInfoParser.parseModelInfoXml(resultXml);
            logger.info(loggerContext + "Firmware info for SN=" + serialNumber + " is received.");
        } catch (XMLStreamException e) {
            logger.info(loggerContext + "Cannot parse model info.", e);
        } catch (IOException e) {
            logger.warn(loggerContext + "Cannot connect to the download center.", e);
            result = DownloadCenterModelInfo.UNRECEIVED_INFO;
        } catch (RuntimeException e) {
            logger.error("Unexpected Exception while processing serial number: " + serialNumber, e);
            result = DownloadCenterModelInfo.UNRECEIVED_INFO;
        }

        // The fallback applies when the serial search failed in any of these ways or found a model
        // without a firmware URL.
        if (result == null || result == DownloadCenterModelInfo.UNRECEIVED_INFO
                || result.getFirmwareURL() == null) {
            // The flag is read from configuration on every call, so changing it affects the next
            // lookup.
            if (configurationManagement.getBoolConfigurationProperty("DownloadCenterSynchronizationService.model.url.enabled")) {
                logger.info(loggerContext + "Result for " + serialNumber + " Doesn't contain firmware download URL. Trying to find by model name.");

                String modelName = null;
                if (result != null) {
                    // UNRECEIVED_INFO is not null, so its model name is also read here.
                    modelName = result.getModelName();
                }
                
                // A name of exactly two slash-separated parts is cut to the first, e.g. "ABC/XY"
                // becomes "ABC"; names with more slashes are used unchanged.
                if (StringUtils.contains(modelName, '/')) {
                	String[] obtainedModelParts = result.getModelName().split("/");
                	if (obtainedModelParts.length == 2) {
                		modelName = obtainedModelParts[0];
                	}
                }

                if (modelName == null) {
                    // The device lookup uses the full serial number, not the four-character
                    // prefix.
                    modelName = getModelNameFromDevice(serialNumber);
                }

                if (modelName == null) {
                    // Without any model name, the serial search result is returned as it is,
                    // possibly null or UNRECEIVED_INFO.
                    return result;
                }

                try {
                  logger.info(loggerContext + "using "+modelName+" modelName");
                  // URLEncoder form-encodes, turning spaces into '+', which are then replaced with
                  // %20; a literal '+' was already encoded as %2B and is unaffected, so "AB 12+"
                  // becomes "AB%2012%2B".
                  String resultXml = sendModelNameRequest(URLEncoder.encode(modelName, "UTF-8").replace("+", "%20"));
                    if (!StringUtils.isEmpty(resultXml)) {
                        DownloadCenterModelInfo modelInfoResult = modelInfoParser.parseModelInfoXml(resultXml);
                        // Only a model-name result that has a firmware URL is used.
                        if (modelInfoResult != null && modelInfoResult.getFirmwareURL() != null){
                            // When the serial search identified a model, the model-name result is
                            // attached as its single neighbour and the original stays primary;
                            // otherwise the model-name result replaces it.
                            if (result != null && result.getModelName() != null) {
                                logger.info(loggerContext + "Added neighbour info for " + modelName + "(SN=" + serialNumber + ").");
                                result.setNeighborModelInfos(Collections.singleton(modelInfoResult));
                            } else {
                                result = modelInfoResult;
                            }
                        }
                    }
                } catch (XMLStreamException e) {
                    logger.info(loggerContext + "Cannot parse model info.", e);
                } catch (IOException e) {
                    logger.warn(loggerContext + "Cannot connect to the download center.", e);
                    // A failure here overwrites any result from the serial search, whereas a parse
                    // error keeps it.
                    result = DownloadCenterModelInfo.UNRECEIVED_INFO;
                } catch (RuntimeException e) {
                    logger.error("Unexpected Exception while processing serial number: " + serialNumber, e);
                    result = DownloadCenterModelInfo.UNRECEIVED_INFO;
                }
            }
        }
        return result;
    }

    /**
     * Get model name from the device registered with the given serial number.
     *
     * @param serialNumber serial number of the device to get model name from.
     * @return model name or null if not found.
     */
    private String getModelNameFromDevice(String serialNumber) {
        // Null when no listing service for devices is registered.
        IListingService<IDevice> deviceListingService = listingManagerService.getService(IDevice.class.getName());
        if (deviceListingService == null) {
            return null;
        }

        // The device is found by matching its serial-number property against the full serial
        // number.
        IDevice device = deviceListingService.getResourceById(IDeviceProperties.SerialNumber.getId(),
                serialNumber);
        if (device == null) {
            return null;
        }
        // This assumes the ModelName property holds a String.
        return device.getPropertyValue(IDeviceProperties.ModelName);
    }

    /**
     * Returns the part of the serial number used for the DownloadCenter
     * request: its first four characters.
     */
    public String calculateSerialNumberUsed(String serialNumber) {
        // The caller guarantees at least four characters; "ABCD12345" gives "ABCD".
        return serialNumber.substring(0, 4);
    }


    private String sendModelNameRequest(String modelName) throws NoSuchConfigurationPropertyRegisteredException, IOException {
        return sendDownloadCenterRequest(configurationManagement.getStringConfigurationProperty("DownloadCenterSynchronizationService.model.url"), modelName);
    }

    private String sendSerialNumberRequest(String serialNumber) throws IOException {
        return sendDownloadCenterRequest(configurationManagement.getStringConfigurationProperty("DownloadCenterSynchronizationService.sn.url"), serialNumber);
    }

    private String sendDownloadCenterRequest(String pattern, String variable) throws IOException {
        // Returning null here reaches the parser as blank input, so the lookup ends with a null
        // result rather than an exception.
        if (pattern == null || variable == null) {
            logger.error(loggerContext + "No pattern or variable specified. Abort.");
            return null;
        }

        // The variable fills the pattern's format specifier; for example, pattern "p?sn=%s" with
        // "ABCD" gives "p?sn=ABCD".
        String serialNumberUrl = String.format(pattern, variable);
        logger.info(loggerContext + "Connecting to URL: " + serialNumberUrl);

        GetMethod getMethod = new GetMethod(serialNumberUrl);
        // The status comes back first; the body is read afterwards from the same method object.
        int responseStatus = httpClientBuilder.create(serialNumberUrl).executeMethod(getMethod);

        if (responseStatus != HttpStatus.SC_OK) {
            logger.warn(loggerContext + "Remote site returned status " + responseStatus);
            // The error body is logged without the context prefix.
            logger.warn(getMethod.getResponseBodyAsString());
            return null;
        }
        return getMethod.getResponseBodyAsString();
    }

    /**
     * Logger context is logged to the log file without change. This can be used
     * in order to differentiate several different requests being worked at the
     * same time, when logs can be written in different order.
     */
    public void setLoggerContext(String loggerInfo) {
        this.loggerContext = loggerInfo;
        // Passes the prefix on so the parser's messages for the same request carry it too.
        if (modelInfoParser != null) {
            modelInfoParser.setLoggerContext(loggerInfo);
        }
    }

}
