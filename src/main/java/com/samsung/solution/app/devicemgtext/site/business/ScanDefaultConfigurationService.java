/*
 * Applies requested scan-default colour mode and file format properties to a networked device
 * through a SOP API device session. A static map pairs each scan destination's colour and
 * file-format properties with one template ValuesHolder that carries that destination's two
 * adapters. configure copies these templates for each call, groups the incoming properties into
 * one holder per destination, and then handles each holder in turn. For each holder it reads a
 * subsidiary attribute, derives a row index, reads the whole "scanDefault" table, changes that row
 * and writes the table back. Mono colour with JPEG is rejected, so when both values change, the
 * write order is chosen so that no write leaves the device with that pairing. Each property's
 * outcome is collected in a PropertyResultHolder.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.ScanDefault;
import com.samsung.dpd.sopapi.attributes.ScanDefault.ColorMode;
import com.samsung.dpd.sopapi.attributes.ScanDefault.FileFormat;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter.Subsidiary;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDeviceConfigurationParameters;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.ScanToAbstractAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;

public class ScanDefaultConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(ScanDefaultConfigurationService.class);

    /**
     * Maps property ids to SOP API adapters. The static block looks up each destination's
     * file-format and colour adapters by property id and casts them to ScanToAbstractAdapter.
     */
    private static final Map<String, SopapiAdapter<?, ?>> SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING = DeviceExtPropertiesMapping.getScanDefaultConfigurationServiceReferenceSopapiAdapterMapping();

    /**
     * Both properties of a destination are keys for the same holder instance. These instances act
     * only as adapter templates: configure copies them and never stores requested values in them.
     */
    private static Map<IProperty<?>, ValuesHolder> holdersMap = new HashMap<IProperty<?>, ValuesHolder>();

    static {
        // Each destination uses the same pattern, with the file-format adapter passed first and
        // the colour adapter second, matching the constructor order. If the mapping has no entry
        // for an id, get returns null and the holder keeps a null adapter.
        ValuesHolder scanToEmailHolder = new ValuesHolder((ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToEmailDefaultFileFormatProperty.getId()), (ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToEmailDefaultScanColorProperty.getId()));
        holdersMap.put(IStorableDeviceExtProperties.ScanToEmailDefaultScanColorProperty, scanToEmailHolder);
        holdersMap.put(IStorableDeviceExtProperties.ScanToEmailDefaultFileFormatProperty, scanToEmailHolder);

        ValuesHolder scanToFtpHolder = new ValuesHolder((ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToFtpDefaultFileFormatProperty.getId()), (ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToFtpDefaultScanColorProperty.getId()));
        holdersMap.put(IStorableDeviceExtProperties.ScanToFtpDefaultScanColorProperty, scanToFtpHolder);
        holdersMap.put(IStorableDeviceExtProperties.ScanToFtpDefaultFileFormatProperty, scanToFtpHolder);

        ValuesHolder scanToServerHolder = new ValuesHolder((ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToServerDefaultFileFormatProperty.getId()), (ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToServerDefaultScanColorProperty.getId()));
        holdersMap.put(IStorableDeviceExtProperties.ScanToServerDefaultScanColorProperty, scanToServerHolder);
        holdersMap.put(IStorableDeviceExtProperties.ScanToServerDefaultFileFormatProperty, scanToServerHolder);

        ValuesHolder scanToSmbHolder = new ValuesHolder((ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToSmbDefaultFileFormatProperty.getId()), (ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToSmbDefaultScanColorProperty.getId()));
        holdersMap.put(IStorableDeviceExtProperties.ScanToSmbDefaultScanColorProperty, scanToSmbHolder);
        holdersMap.put(IStorableDeviceExtProperties.ScanToSmbDefaultFileFormatProperty, scanToSmbHolder);

        ValuesHolder scanToUsbHolder = new ValuesHolder((ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToUsbDefaultFileFormatProperty.getId()), (ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToUsbDefaultScanColorProperty.getId()));
        holdersMap.put(IStorableDeviceExtProperties.ScanToUsbDefaultScanColorProperty, scanToUsbHolder);
        holdersMap.put(IStorableDeviceExtProperties.ScanToUsbDefaultFileFormatProperty, scanToUsbHolder);

        ValuesHolder scanToSendHolder = new ValuesHolder((ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToSendDefaultFileFormatProperty.getId()), (ScanToAbstractAdapter) SCAN_DEFAULT_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(IStorableDeviceExtProperties.ScanToSendDefaultScanColorProperty.getId()));
        holdersMap.put(IStorableDeviceExtProperties.ScanToSendDefaultScanColorProperty, scanToSendHolder);
        holdersMap.put(IStorableDeviceExtProperties.ScanToSendDefaultFileFormatProperty, scanToSendHolder);
    }

    /**
     * A single session serves locator setup, the subsidiary read, the table reads and the table
     * writes for every call.
     */
    private final DeviceSession deviceSession;

    public ScanDefaultConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> configure(
            Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException {

        // Collects one outcome per property: ok after a successful write, failed on an exception,
        // or discovery-not-supported for properties this service does not handle.
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());

        DeviceLocator deviceLocator;
        try {
            // If the locator cannot be built, every requested property is reported failed with the
            // same exception, and the device is never touched.
            deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings,
                    deviceSession);
        }
        catch (DeviceManagementException e) {
            return PropertyResultHolder.createFailed(getId(), getProviderId(), properties, e).getResults();
        }
        
        // A null locator makes the whole request fail as unsupported, with one shared exception
        // for all properties.
        if (deviceLocator == null) {
            logger.debug("device locator is null!");
            return PropertyResultHolder.createFailed(getId(), getProviderId(), properties,
                    new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                            DeviceManagementExceptionCode.UnsupportedProperty, "the property is unsupported")).getResults();
        }

        // Properties with no entry in holdersMap, and values the adapters cannot convert, are
        // given results here before any device access, so the loop below only sees accepted
        // values.
        Collection<ValuesHolder> valuesHolders = collectMapsForConfigureAndFillResultsForUnsupported(properties,
                result);

        // The cast assumes the locator is network based; the host name is used only in debug log
        // lines.
        String hostId = ((DeviceLocatorNetwork) deviceLocator).getHostName();

        // The subsidiary value is cached across holders. It is read again only when a holder's
        // subsidiary name differs from the previous one, so consecutive holders that share a name
        // reuse one device read.
        String oldSubsidiaryName = null;
        Object subsidiaryValue = null;
        try {
            deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings,
                    deviceSession);
        } catch (DeviceManagementException e) {
            return PropertyResultHolder.createFailed(getId(), getProviderId(), properties, e).getResults();
        }
        
        for (ValuesHolder valuesHolder : valuesHolders) {
            try {
                String subsidiaryName = valuesHolder.createSubsidiaryAttributeName();
                if (subsidiaryName != null && !subsidiaryName.equals(oldSubsidiaryName)) {
                    subsidiaryValue = deviceSession.getAttribute(deviceLocator, subsidiaryName).getValue();
                    oldSubsidiaryName = subsidiaryName;
                }
                // A null subsidiary value is treated as the scan service being absent, so the
                // holder's properties fail as unsupported.
                if (subsidiaryValue == null) {
                    throw new DeviceManagementException(
                            DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                            DeviceManagementExceptionCode.UnsupportedProperty);
                }
                valuesHolder.checkSupported(subsidiaryValue);

                // The adapter derives the row index from the subsidiary value. An index outside
                // the table makes getScanDefault raise an unsupported exception.
                Integer index = valuesHolder.calculateListIndex(subsidiaryValue);

                List<ScanDefault> scanDefaultTable = getLatestScanDefaultAttributeValue(deviceLocator, index);
                ScanDefault scanDefault = getScanDefault(scanDefaultTable, index);

                // Three cases follow: both values requested, format only, or colour only. A holder
                // with neither value set falls through all three and records no result.
                if (valuesHolder.bothValuesConfigured()) {

                    ScanDefault.ColorMode colorToBeConfigured = valuesHolder.getColorModeValue();
                    ScanDefault.FileFormat fileFormatToBeConfigured = valuesHolder.getFileFormatValue();

                    ScanDefault.ColorMode colorModeOnTheDevice = scanDefault.getDefaultColorMode();
                    ScanDefault.FileFormat fileFormatValueOnTheDevice = scanDefault.getDefultFileFormat();

                    logger.debug("Device " + hostId + ": Setting " + valuesHolder);
                    logger.debug("Device " + hostId + ": Have values " + colorModeOnTheDevice + " and "
                            + fileFormatValueOnTheDevice);

                    // The requested pair is checked against itself first. For example, MONO with
                    // JPEG is rejected with a wrong-value exception, and the catch block then
                    // fails both properties.
                    if (valuesAreCompartible(colorToBeConfigured, fileFormatToBeConfigured)) {
                        // The write order avoids a transient MONO/JPEG row on the device. Example:
                        // the device has MONO/PDF and the request is COLOR/JPEG. MONO with JPEG
                        // fails this check, so the else branch sets COLOR first (COLOR/PDF) and
                        // then JPEG.
                        if (valuesAreCompartible(colorModeOnTheDevice, fileFormatToBeConfigured)) {
                            // Example: the device has COLOR/JPEG and the request is MONO/PDF.
                            // COLOR with PDF passes, but MONO with JPEG fails, so the else branch
                            // writes PDF first (COLOR/PDF) and then MONO. If both checks pass, one
                            // write sets both values.
                            if (valuesAreCompartible(colorToBeConfigured, fileFormatValueOnTheDevice)) {
                                scanDefault.setDefaultColorMode(colorToBeConfigured);
                                scanDefault.setDefultFileFormat(fileFormatToBeConfigured);
                                updateValueOnDevice(deviceLocator, scanDefaultTable);
                                result.ok(valuesHolder.getColorModeProperty());
                                result.ok(valuesHolder.getFileFormatProperty());
                            } else {
                                scanDefault.setDefultFileFormat(fileFormatToBeConfigured);
                                updateValueOnDevice(deviceLocator, scanDefaultTable);
                                result.ok(valuesHolder.getFileFormatProperty());
                                // The table is read again after the first write, so the second
                                // write starts from the device's current rows rather than the
                                // earlier copy. The first property is already marked ok, so if the
                                // second write throws, the catch block fails only the second
                                // property.
                                scanDefaultTable = getLatestScanDefaultAttributeValue(deviceLocator, index);
                                scanDefault = getScanDefault(scanDefaultTable, index);
                                scanDefault.setDefaultColorMode(colorToBeConfigured);
                                updateValueOnDevice(deviceLocator, scanDefaultTable);
                                result.ok(valuesHolder.getColorModeProperty());
                            }
                        } else {
                            scanDefault.setDefaultColorMode(colorToBeConfigured);
                            updateValueOnDevice(deviceLocator, scanDefaultTable);
                            result.ok(valuesHolder.getColorModeProperty());
                            scanDefaultTable = getLatestScanDefaultAttributeValue(deviceLocator, index);
                            scanDefault = getScanDefault(scanDefaultTable, index);
                            scanDefault.setDefultFileFormat(fileFormatToBeConfigured);
                            updateValueOnDevice(deviceLocator, scanDefaultTable);
                            result.ok(valuesHolder.getFileFormatProperty());
                        }
                    } else {
                        logger.debug("Device " + hostId + ": Properties are incompatible with each other");
                        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE
                                .getMessageCode(), DeviceManagementExceptionCode.Unknown, "Wrong value");
                    }
                } else if (valuesHolder.fileFormatConfigured()) {

                    // Only the file format was requested, so it is checked against the colour mode
                    // currently on the device.
                    ScanDefault.ColorMode colorModeOnTheDevice = scanDefault.getDefaultColorMode();
                    ScanDefault.FileFormat fileFormatToBeConfigured = valuesHolder.getFileFormatValue();

                    logger.debug("Device " + hostId + ": Setting " + valuesHolder);
                    logger.debug("Device " + hostId + ": Have value " + colorModeOnTheDevice);

                    if (valuesAreCompartible(colorModeOnTheDevice, fileFormatToBeConfigured)) {
                        scanDefault.setDefultFileFormat(fileFormatToBeConfigured);
                        updateValueOnDevice(deviceLocator, scanDefaultTable);
                        result.ok(valuesHolder.getFileFormatProperty());
                    } else {
                        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE
                                .getMessageCode(), DeviceManagementExceptionCode.Unknown, "Wrong value");
                    }
                } else if (valuesHolder.colorModeConfigured()) {

                    // Only the colour mode was requested, so it is checked against the file format
                    // currently on the device.
                    ScanDefault.ColorMode colorToBeConfigured = valuesHolder.getColorModeValue();
                    ScanDefault.FileFormat fileFormatValueOnTheDevice = scanDefault.getDefultFileFormat();

                    logger.debug("Device " + hostId + ": Setting " + valuesHolder);
                    logger.debug("Device " + hostId + ": Have value " + fileFormatValueOnTheDevice);

                    if (valuesAreCompartible(colorToBeConfigured, fileFormatValueOnTheDevice)) {
                        scanDefault.setDefaultColorMode(colorToBeConfigured);
                        updateValueOnDevice(deviceLocator, scanDefaultTable);
                        result.ok(valuesHolder.getColorModeProperty());
                    } else {
                        throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE
                                .getMessageCode(), DeviceManagementExceptionCode.Unknown, "Wrong value");
                    }
                }
            } catch (DeviceManagementException e) {
                // Only properties this holder carries a value for, and that have no result yet,
                // are marked failed. An ok already recorded by an earlier write in the same holder
                // stays.
                logger.error("Error while Scan Default configuration: " + e.getMessage());
                if (valuesHolder.colorModeConfigured()) {
                    if (!result.containsId(valuesHolder.getColorModeProperty().getId())) {
                        result.failed(valuesHolder.getColorModeProperty(), e);
                    }
                }
                if (valuesHolder.fileFormatConfigured()) {
                    if (!result.containsId(valuesHolder.getFileFormatProperty().getId())) {
                        result.failed(valuesHolder.getFileFormatProperty(), e);
                    }
                }
            }
        }
        return result.getResults();
    }

    /**
     * Groups requested properties into fresh holders keyed by both properties of their
     * destination, and records a result straight away for each property that cannot be handled.
     */
    private Collection<ValuesHolder> collectMapsForConfigureAndFillResultsForUnsupported(
            Collection<IProperty<?>> properties, PropertyResultHolder result) {
        Map<IProperty<?>, ValuesHolder> valuesHolders = new HashMap<IProperty<?>, ValuesHolder>();
        for (IProperty<?> property : properties) {
            if (holdersMap.containsKey(property)) {
                ValuesHolder valuesHolder = valuesHolders.get(property);
                if (valuesHolder == null) {
                    // A new holder is created per destination per call, so requested values never
                    // land in the shared static templates. Registering it under both properties
                    // lets the second property of the same destination find it.
                    valuesHolder = new ValuesHolder(holdersMap.get(property));
                    valuesHolders.put(valuesHolder.getColorModeProperty(), valuesHolder);
                    valuesHolders.put(valuesHolder.getFileFormatProperty(), valuesHolder);
                }
                try {
                    // If the adapter cannot convert the value, only this property fails. The
                    // holder is still returned and may carry only its partner's value, or no value
                    // at all.
                    valuesHolder.acceptProperty(property);
                } catch (DeviceManagementException e) {
                    result.failed(property, e);
                }
            } else {
                result.failedDiscoveryAlgorithmNotSupported(property);
            }
        }
        // Each holder appears under two keys, so the set collapses them to one entry per
        // destination. ValuesHolder does not override equals, so this relies on identity.
        return new HashSet<ValuesHolder>(valuesHolders.values());
    }

    /**
     * Writes the whole table as the "scanDefault" attribute and checks only the first result. An
     * empty result iterator becomes a ConnectionError with a null message code.
     */
    private SetOperationResult updateValueOnDevice(DeviceLocator deviceLocator,
            List<ScanDefault> scanDefaultTable) throws DeviceManagementException {
        Iterator<SetOperationResult> results = deviceSession.setAttributes(deviceLocator,
                Collections.singletonList(new SetOperationValue("scanDefault", scanDefaultTable))).iterator();
        if (results.hasNext()) {
            SetOperationResult result = results.next();
            if (result.isSuccess()) {
                return result;
            } else {
                int errorCode = result.getErrorCode();
                // Failure codes map as follows: 2 becomes not-supported, 5 and 10 become
                // wrong-value, and any other code becomes an SNMP failure whose message code is
                // parametrised with that code.
                switch (errorCode) {
                case 2:
                    // unsupported OID
                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED
                            .getMessageCode(), DeviceManagementExceptionCode.Unknown, "Not Supported OID");
                case 10:
                case 5:
                    // Wrong value
                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE
                            .getMessageCode(), DeviceManagementExceptionCode.Unknown, "Wrong value");
                default:
                    throw new DeviceManagementException(DeviceConnectionMessageCodes.SNMP_FAILURE
                            .getMessageCode().getParametrizedMessageCode(Integer.valueOf(errorCode)),
                            DeviceManagementExceptionCode.Unknown, "SNMP exception. error code is:" + errorCode);

                }
            }
        } else {
            throw new DeviceManagementException(null, DeviceManagementExceptionCode.ConnectionError);
        }
    }

    // JPEG output cannot be combined with mono colour mode
    private boolean valuesAreCompartible(ColorMode colorMode, FileFormat fileFormat) {
        // MONO.equals(null) and JPEG.equals(null) are false, so a null colour or format always
        // counts as compatible.
        return !(ColorMode.MONO.equals(colorMode) && FileFormat.JPEG.equals(fileFormat));
    }

    /**
     * Reads the complete table fresh from the device on each call, so callers see any change made
     * by a previous write.
     */
    private List<ScanDefault> getLatestScanDefaultAttributeValue(DeviceLocator locator, Integer scan2EmailIndex)
            throws DeviceManagementException {
        Attribute scanDefaultAttribute = deviceSession.getAttribute(locator, "scanDefault");
        @SuppressWarnings("unchecked") List<ScanDefault> scanDefaultList = (List<ScanDefault>) scanDefaultAttribute
                .getValue();
        return scanDefaultList;
    }

    /**
     * Converts an out-of-range index into an unsupported-property exception, keeping the original
     * exception as its cause.
     */
    private ScanDefault getScanDefault(List<ScanDefault> scanDefault, Integer scan2EmailIndex)
            throws DeviceManagementException {
        try {
            return scanDefault.get(scan2EmailIndex);
        } catch (IndexOutOfBoundsException e) {
            throw new DeviceManagementException(
                    DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                    DeviceManagementExceptionCode.UnsupportedProperty, "Incorrect table index", e);
        }
    }

    @Override
    public String getId() {
        // The class name serves as the service id passed to every PropertyResultHolder this class
        // creates.
        return ScanDefaultConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        // A fixed provider id, passed with getId to every PropertyResultHolder.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        // A fixed algorithm string returned to callers of the SPI.
        return "NETWORK+SOP+API+EXTENDED";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }

    /**
     * Holds one destination's file-format and colour adapters together with the values requested
     * in the current call. The file-format adapter alone drives the subsidiary name, the support
     * check and the row index, and that index is used for both values.
     */
    private static final class ValuesHolder {

        private final ScanToAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, FileFormat> fileFormatAdapter;
        private final ScanToAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ColorMode> colorAdapter;

        /**
         * Null means the value was not requested or was not accepted. The configured checks below
         * test exactly this.
         */
        private FileFormat fileFormatValue;
        private ColorMode colorModeValue;

        /**
         * Copies only the adapters, so the new holder starts with both values null.
         */
        public ValuesHolder(ValuesHolder valuesHolder) {
            this(valuesHolder.fileFormatAdapter, valuesHolder.colorAdapter);
        }

        public ValuesHolder(
                ScanToAbstractAdapter<IDeviceConfigurationParameters.FileFormatEnum, FileFormat> fileFormatAdapter,
                ScanToAbstractAdapter<IDeviceConfigurationParameters.ColorModeEnum, ColorMode> colorAdapter) {
            this.fileFormatAdapter = fileFormatAdapter;
            this.colorAdapter = colorAdapter;
        }

        /**
         * Takes the SOP API attribute name of the first subsidiary. A null subsidiary or a null
         * name is reported as unsupported, and a second lookup must give the same name or the
         * holder fails with both names in the message.
         */
        public String createSubsidiaryAttributeName() throws DeviceManagementException {
            Subsidiary subsidiaryFile = fileFormatAdapter.getSubsidiaries().iterator().next();
            if (subsidiaryFile == null) {
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementExceptionCode.UnsupportedProperty, "Wrong Subcidiaries SOP API name");
            }
            String fileSubsidiaryName = subsidiaryFile.getSubsidiarySopapiAttributeName();

            Subsidiary subsidiaryColor = fileFormatAdapter.getSubsidiaries().iterator().next();
            if (subsidiaryColor == null) {
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementExceptionCode.UnsupportedProperty, "Wrong Subcidiaries SOP API name");
            }
            String colorSubsidiaryName = subsidiaryColor.getSubsidiarySopapiAttributeName();
            if (fileSubsidiaryName == null) {
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementExceptionCode.UnsupportedProperty, "Wrong Subcidiaries SOP API name");
            }
            if (!fileSubsidiaryName.equals(colorSubsidiaryName)) {
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementExceptionCode.UnsupportedProperty, "Wrong Subcidiaries SOP API name: ["
                                + fileSubsidiaryName + ":" + colorSubsidiaryName + "]");
            }
            return fileSubsidiaryName;
        }

        public FileFormat getFileFormatValue() {
            return fileFormatValue;
        }

        public void setFileFormatXoaValue(Object fileFormatValue) throws DeviceManagementException {
            // The raw cast lets the adapter convert the XOA value to a SOP API FileFormat; the
            // first argument is passed as null.
            this.fileFormatValue = (FileFormat) ((ScanToAbstractAdapter) fileFormatAdapter).getSopApiPropertyValue(null, fileFormatValue);
        }

        public ColorMode getColorModeValue() {
            return colorModeValue;
        }

        public void setColorModeXoaValue(Object colorModeXoaValue) throws DeviceManagementException {
            // Converts the XOA colour value to a SOP API ColorMode in the same way, with a null
            // first argument.
            this.colorModeValue = (ColorMode) ((ScanToAbstractAdapter) colorAdapter).getSopApiPropertyValue(null, colorModeXoaValue);
        }

        public boolean bothValuesConfigured() {
            return fileFormatConfigured() && colorModeConfigured();
        }

        public boolean fileFormatConfigured() {
            return fileFormatValue != null;
        }

        public boolean colorModeConfigured() {
            return colorModeValue != null;
        }

        /**
         * The device's subsidiary value is passed to the file-format adapter as a one-entry map;
         * the adapter throws if the service is not supported.
         */
        public void checkSupported(Object service) throws DeviceManagementException {
            fileFormatAdapter.checkSupported(createSubcidiariesMapForAdapter(service));
        }

        /**
         * Exactly one subsidiary is required, otherwise the property is unsupported. The map key
         * is that subsidiary's key and the value is the one read from the device.
         */
        private Map<String, Object> createSubcidiariesMapForAdapter(Object service) throws DeviceManagementException {
            Collection<ComplexSopapiAdapter.Subsidiary> subsidiaries = fileFormatAdapter.getSubsidiaries();
            if (subsidiaries.size() != 1) {
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementExceptionCode.UnsupportedProperty, "Wrong Subcidiaries count");
            }
            return Collections.singletonMap(subsidiaries.iterator().next().getSubsidiaryKey(), service);
        }

        public Integer calculateListIndex(Object service) throws DeviceManagementException {
            // The index comes from the file-format adapter and is also used to locate the colour
            // value in the same row.
            return fileFormatAdapter.computeIndex(createSubcidiariesMapForAdapter(service));
        }

        public IProperty<?> getColorModeProperty() {
            // Returns the colour property the adapter is bound to; it is used as a map key, for
            // matching and for results.
            return colorAdapter.getHostProperty();
        }

        public IProperty<?> getFileFormatProperty() {
            return fileFormatAdapter.getHostProperty();
        }

        public void acceptProperty(IProperty<?> property) throws DeviceManagementException {
            // A property is routed to the format or colour setter by equality with the adapters'
            // host properties; anything else throws unsupported.
            if (getFileFormatProperty().equals(property)) {
                setFileFormatXoaValue(property.getValue());
            } else if (getColorModeProperty().equals(property)) {
                setColorModeXoaValue(property.getValue());
            } else {
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementExceptionCode.UnsupportedProperty, "Wrong Subcidiaries count");
            }
        }

        @Override
        public String toString() {
            // Used in debug logs. With both values set it prints the format id, a colon and the
            // value, then " and ", then the colour id, a colon and the value.
            StringBuilder s = new StringBuilder();
            if (fileFormatConfigured()) {
                s.append(fileFormatAdapter.getHostProperty().getId());
                s.append(":");
                s.append(fileFormatValue);
            }
            if (bothValuesConfigured()) {
                s.append(" and ");
            }
            if (colorModeConfigured()) {
                s.append(colorAdapter.getHostProperty().getId());
                s.append(":");
                s.append(colorModeValue);
            }
            return s.toString();
        }

    }

}
