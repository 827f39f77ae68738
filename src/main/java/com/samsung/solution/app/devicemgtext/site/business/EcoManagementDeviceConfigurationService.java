/*
 * Applies a fixed set of eco-management settings to a device through a device session. configure
 * splits the requested properties into supported and unsupported ones, reads the device's
 * ecoManagementTable attribute, and updates each row according to its type (copy, document-box
 * print or PC-driver print) with the matching property values. It then writes the rows back in a
 * single set operation. Each per-field result the device returns carries a name built by
 * getFieldValue, such as "ecoManagementTable[0].nup", and is matched back to the property that
 * produced it. The shared deviceSession field is used both for that read and for the write.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.EcoManagementEntry;
import com.samsung.dpd.sopapi.attributes.EcoTonerSaveLevel;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;

/**
 * Configuration provider for eco-management properties; callers reach it through the
 * IDeviceConfigurationSpiService methods, with configure doing all device work and the rest
 * returning fixed identifiers.
 */
public class EcoManagementDeviceConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(EcoManagementDeviceConfigurationService.class);

    /**
     * Session used for reading the table, writing it back, and being configured with the
     * connection settings on each configure call.
     */
    private final DeviceSession deviceSession;

    /**
     * Filled once by the static block and never changed afterwards; configure tests membership
     * with contains on the property object itself, while every later lookup goes by getId.
     */
    private static final Set<IProperty<?>> SUPPORTED_PROPERTIES = new HashSet<IProperty<?>>();
    /**
     * Serves both as the device attribute name for the read and write and as the prefix of result
     * names, so these must stay the same string.
     */
    private static final String ECO_MANAGEMENT_TABLE_NAME = "ecoManagementTable";

    /**
     * Holds the given session; no connection is made until configure runs.
     */
    public EcoManagementDeviceConfigurationService(DeviceSession deviceSession) {
        super();
        this.deviceSession = deviceSession;
    }

    static {
        // Copy settings, consumed only by rows of type copySettings.
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyDuplexProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyOutputBindingProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyNUpProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyColorModeProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.ScmHrSystemEcoManagementCopyDarknessProperty);

        // Document-box print settings, consumed only by rows of type documentBoxPrintSettings.
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty);

        // PC-driver print settings, consumed only by rows of type pcDriverPrintSettings.
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintDuplexProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintNUpProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintSkipBlankProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintColorModeProperty);
        SUPPORTED_PROPERTIES.add(
                IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty);
    }

    /**
     * Returns one result per input property; supported properties end up with the device's outcome
     * for each table field they were written to.
     */
    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(
            Collection<IConnectionSetting> deviceConnectionSettings, Collection<IProperty<?>> properties)
            throws DeviceManagementException {

        // Results are tagged with this service's id and provider id, both constants defined below.
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());
        // Keyed by property id, so two supported properties sharing an id keep only the later one.
        Map<String, IProperty<?>> propertiesForSetting = new HashMap<String, IProperty<?>>();
        for (IProperty<?> property : properties) {
            if (SUPPORTED_PROPERTIES.contains(property)) {
                propertiesForSetting.put(property.getId(), property);
            } else {
                // Unsupported properties are recorded as failed here and are never sent to the
                // device.
                result.failedDiscoveryAlgorithmNotSupported(property);
            }
        }

        // With no supported property, the device is never contacted and only the failures above
        // are returned.
        if (!propertiesForSetting.isEmpty()) {
            // Mark every requested property as unsupported until the device reports a result for it
            for (IProperty<?> property : propertiesForSetting.values()) {
                result.failedUnsupported(property);
            }

            // Builds the locator from the connection settings and prepares the shared session for
            // it in the same call.
            DeviceLocator deviceLocator = DeviceLocator
                    .createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, this.deviceSession);

            // A null locator is only logged; execution continues and passes null to the session
            // calls.
            if (deviceLocator == null) {
                logger.debug("device locator is null!");
            }
            // Stays null when the attribute is absent or the read fails; then no row is patched,
            // nothing is written, and supported properties keep the status set above.
            List<EcoManagementEntry> ecoManagementEntries = null;
            try {
                Attribute ecoManagementTable = deviceSession.getAttribute(deviceLocator, ECO_MANAGEMENT_TABLE_NAME);
                if (ecoManagementTable != null) {
                    // Unchecked cast that relies on the attribute value being a list of
                    // EcoManagementEntry.
                    ecoManagementEntries = (List<EcoManagementEntry>) ecoManagementTable.getValue();
                }
            } catch (DeviceManagementException e) {
                // A read failure is logged and swallowed rather than propagated to the caller.
                logger.error("cannot get ECO management table", e);
            }
            // Collects every row of a known type, even when none of its fields were changed; rows
            // of any other type are left out of the write.
            List<EcoManagementEntry> setEcoManagementEntries = new LinkedList<EcoManagementEntry>();
            // Maps each result name expected from the device to the property that set that field;
            // one property can map from several names when several rows share a type.
            Map<String, IProperty<?>> setEcoManagementEntriesName = new LinkedHashMap<String, IProperty<?>>();
            if (ecoManagementEntries != null) {
                // i is the row's position in the table as read, and it goes into each result name.
                // For example, with EcoCopyNUpProperty requested and a copy row at index 0, the
                // key is "ecoManagementTable[0].nup".
                for (int i = 0; i < ecoManagementEntries.size(); i++) {
                    EcoManagementEntry entry = ecoManagementEntries.get(i);
                    IProperty<?> ecoProperty;
                    // Copy rows take up to six fields, each only when its property was requested.
                    if(EcoManagementEntry.Type.copySettings.equals(entry.getType())) {
                        String id = IStorableDeviceExtProperties.EcoCopyDuplexProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            // Unchecked cast; the value type depends on how the property is
                            // declared.
                            IProperty<EcoManagementEntry.DuplexForImage> ecoCopyDuplex = (IProperty<EcoManagementEntry.DuplexForImage>) ecoProperty;
                            entry.setDuplexForImage(ecoCopyDuplex.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "duplexForImage"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.Binding> ecoCopyOriginalBinding = (IProperty<EcoManagementEntry.Binding>) ecoProperty;
                            entry.setOriginalBinding(ecoCopyOriginalBinding.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "originalBinding"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoCopyOutputBindingProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.Binding> ecoCopyOutputBinding = (IProperty<EcoManagementEntry.Binding>) ecoProperty;
                            entry.setOutputBinding(ecoCopyOutputBinding.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "outputBinding"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoCopyNUpProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.Nup> ecoCopyNUp = (IProperty<EcoManagementEntry.Nup>) ecoProperty;
                            entry.setNup(ecoCopyNUp.getValue());
                            setEcoManagementEntriesName.put(getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "nup"),
                                    ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoCopyColorModeProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.ColorMode> ecoCopyColorMode = (IProperty<EcoManagementEntry.ColorMode>) ecoProperty;
                            entry.setColorMode(ecoCopyColorMode.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "colorMode"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.ScmHrSystemEcoManagementCopyDarknessProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.Darkness> ecoCopyDarkness = (IProperty<EcoManagementEntry.Darkness>) ecoProperty;
                            entry.setDarkness(ecoCopyDarkness.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "darkness"), ecoProperty);
                        }
                        // The row is queued whether or not any property matched, so its current
                        // values are written back unchanged.
                        setEcoManagementEntries.add(entry);
                    } else if(EcoManagementEntry.Type.documentBoxPrintSettings.equals(entry.getType())) {
                        String id = IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.DuplexFromFile> ecoPrintDuplex = (IProperty<EcoManagementEntry.DuplexFromFile>) ecoProperty;
                            entry.setDuplexFromFile(ecoPrintDuplex.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "duplexFromFile"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.ColorMode> ecoPrintColorMode = (IProperty<EcoManagementEntry.ColorMode>) ecoProperty;
                            entry.setColorMode(ecoPrintColorMode.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "colorMode"), ecoProperty);
                        }
                        setEcoManagementEntries.add(entry);
                    } else if(EcoManagementEntry.Type.pcDriverPrintSettings.equals(entry.getType())) {
                        String id = IStorableDeviceExtProperties.EcoPrintDuplexProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.DuplexFromFile> ecoPrintDuplex = (IProperty<EcoManagementEntry.DuplexFromFile>) ecoProperty;
                            entry.setDuplexFromFile(ecoPrintDuplex.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "duplexFromFile"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoPrintNUpProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.Nup> ecoPrintNUp = (IProperty<EcoManagementEntry.Nup>) ecoProperty;
                            entry.setNup(ecoPrintNUp.getValue());
                            setEcoManagementEntriesName.put(getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "nup"),
                                    ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoPrintSkipBlankProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<Enabled> ecoPrintSkipBlank = (IProperty<Enabled>) ecoProperty;
                            // The value may arrive as the device-level Enabled or the framework
                            // EnabledEnum; the latter is converted through the adapter.
                            Object value = ecoPrintSkipBlank.getValue();
                            if(value instanceof Enabled) {
                                entry.setSkipBlankPage(ecoPrintSkipBlank.getValue());
                            } else if (value instanceof EnabledEnum) {
                                Enabled enabled = EnabledEnumAdapter.convertToEnabled(((EnabledEnum) value));
                                entry.setSkipBlankPage(enabled);
                            }
                            // The result name is registered even when the value is neither type,
                            // in which case the row keeps its existing skipBlankPage value.
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "skipBlankPage"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.EcoPrintColorModeProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoManagementEntry.ColorMode> ecoPrintColorMode = (IProperty<EcoManagementEntry.ColorMode>) ecoProperty;
                            entry.setColorMode(ecoPrintColorMode.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "colorMode"), ecoProperty);
                        }

                        id = IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty.getId();
                        if (propertiesForSetting.containsKey(id)) {
                            ecoProperty = propertiesForSetting.get(id);
                            IProperty<EcoTonerSaveLevel> ecoPrintTonerSave = (IProperty<EcoTonerSaveLevel>) ecoProperty;
                            entry.setTonerSaveLevel(ecoPrintTonerSave.getValue());
                            setEcoManagementEntriesName.put(
                                    getFieldValue(ECO_MANAGEMENT_TABLE_NAME, i, "tonerSaveLevel"), ecoProperty);
                        }
                        setEcoManagementEntries.add(entry);
                    }
                }
            }

            // A write happens only when at least one row of a known type was read.
            if(!setEcoManagementEntries.isEmpty()) {
                List<SetOperationValue> changesOperationValues = new ArrayList<SetOperationValue>();
                // The whole patched list goes out as one value under the table name, and the
                // device answers with results per field.
                changesOperationValues.add(new SetOperationValue(ECO_MANAGEMENT_TABLE_NAME, setEcoManagementEntries));

                List<SetOperationResult> results = deviceSession.setAttributes(deviceLocator, changesOperationValues);
                for (SetOperationResult operationResult : results) {
                    // Results whose names were not registered above, such as fields no property
                    // asked for, are ignored.
                    if (setEcoManagementEntriesName.containsKey(operationResult.getName())) {
                        IProperty<?> prop = setEcoManagementEntriesName.get(operationResult.getName());
                        if (operationResult.isSuccess()) {
                            result.ok(prop);
                        } else {
                            // Error codes are grouped into three outcomes: 2 gives a not-supported
                            // message, 10 or 5 give a wrong-value message, and any other code
                            // gives a generic message with the code attached.
                            int errorCode = operationResult.getErrorCode();
                            DeviceManagementException deviceManagementException;
                            if (errorCode == 2) {
                                deviceManagementException = new DeviceManagementException(
                                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "Not Supported OID");
                            } else if (errorCode == 10 || errorCode == 5) {
                                deviceManagementException = new DeviceManagementException(
                                        DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE.getMessageCode(),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "Wrong value");
                            } else {
                                // For example, errorCode 7 produces the SNMP_FAILURE message code
                                // parametrized with 7 and the text "SNMP exception. error code
                                // is:7".
                                deviceManagementException = new DeviceManagementException(
                                        DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode()
                                                .getParametrizedMessageCode(errorCode),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "SNMP exception. error code is:" + errorCode);
                            }
                            // Several result names can map to the same property, so a property may
                            // be recorded more than once, once for each row it was written to.
                            result.failed(prop, deviceManagementException);
                        }
                    }
                }
            }
        }

        // Holds the not-supported failures from the first loop, the pre-marked statuses, and any
        // device outcomes recorded above.
        return result.getResults();
    }

    /**
     * Builds the per-field name that results are matched on. For example, ("ecoManagementTable",
     * 2, "colorMode") gives "ecoManagementTable[2].colorMode", and this must match the names the
     * session reports.
     */
    public static String getFieldValue(String valueName, int index, String fieldName) {
        return valueName + "[" + index + "]." + fieldName;
    }

    /**
     * Fully qualified class name; configure also uses it to tag its results.
     */
    @Override
    public String getId() {
        return EcoManagementDeviceConfigurationService.class.getName();
    }

    @Override
    public String getProviderId() {
        // Constant provider identifier, also passed to the result holder.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        // Constant algorithm label reported to the framework.
        return "SOP API";
    }

    @Override
    public String getServiceClassName() {
        // Reports the SPI interface name rather than this class's name.
        return IDeviceConfigurationSpiService.class.getName();
    }
}
