/*
 * Collects eco-management settings from a device and reports, for each requested property, whether
 * it matched, went unsupported or is outside this collector. collect splits the request against
 * SUPPORTED_PROPERTIES, sets up the constructor-supplied DeviceSession through a DeviceLocator,
 * reads the ecoManagementTable attribute and walks its entries by type: copy, document-box print
 * or PC driver print. For each entry it builds properties that carry the entry's field values and
 * reports through a PropertyResultHolder those equal to a requested property. The same session is
 * reused on every collect call.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.attributes.EcoManagementEntry;
import com.samsung.dpd.sopapi.attributes.EcoTonerSaveLevel;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.log4j.Logger;

/**
 * Service for collecting ECO Management properties.
 */
public class EcoManagementDataCollectionService implements IDeviceDataCollectionSpiService {
    private static final Logger logger = Logger.getLogger(EcoManagementDataCollectionService.class);
    /**
     * Supplied once at construction; every collect call passes it to
     * DeviceLocator.createDeviceLocatorAndConfigureDeviceSession and then reads the eco table
     * through it.
     */
    private final DeviceSession deviceSession;
    /**
     * The thirteen properties this collector answers; collect checks each requested property
     * against this set, and getSupportedProperties returns this same instance.
     */
    private static final Set<IProperty<?>> SUPPORTED_PROPERTIES;

    static {
        SUPPORTED_PROPERTIES = new HashSet<IProperty<?>>();
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyDuplexProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyOutputBindingProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyNUpProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoCopyColorModeProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.ScmHrSystemEcoManagementCopyDarknessProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintDuplexProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintNUpProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintSkipBlankProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.EcoPrintColorModeProperty);
        SUPPORTED_PROPERTIES.add(IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty);
    }

    public EcoManagementDataCollectionService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * The result holder gathers one outcome set per call, tagged with getId and getProviderId; no
     * device access happens unless at least one requested property is in SUPPORTED_PROPERTIES. The
     * unchecked suppression covers the cast of the raw attribute value to a list of entries.
     */
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect(Collection<IConnectionSetting> deviceConnectionSettings,
                                                                Collection<IProperty<?>> properties) throws DeviceManagementException {
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());
        // Being a HashSet, repeated requests for an equal property collapse to one entry here.
        Set<IProperty<?>> propertiesForSetting = new HashSet<IProperty<?>>();

        for (IProperty<?> property : properties) {
            if (SUPPORTED_PROPERTIES.contains(property)) {
                propertiesForSetting.add(property);
            } else {
                // Properties outside SUPPORTED_PROPERTIES get this outcome at once and are never
                // looked up on the device.
                result.failedDiscoveryAlgorithmNotSupported(property);
            }
        }

        if (!propertiesForSetting.isEmpty()) {
            // Each supported property is recorded as failedUnsupported before the device is read,
            // so a property that no table entry matches still carries an outcome; matches are then
            // reported through ok.
            for (IProperty<?> property : propertiesForSetting) {
                result.failedUnsupported(property);
            }

            DeviceLocator deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, this.deviceSession);
            // A null locator is only logged, and the attribute lookup below still runs with it.
            if (deviceLocator == null) {
                logger.debug("device locator is null!");
            }

            List<EcoManagementEntry> ecoManagementEntries = null;
            // If the device returns no such attribute, ecoManagementEntries stays null and the
            // entry loop is skipped, leaving only the failedUnsupported outcomes.
            Attribute ecoManagementTable = this.deviceSession.getAttribute(deviceLocator, "ecoManagementTable");
            if (ecoManagementTable != null) {
                ecoManagementEntries = (List<EcoManagementEntry>) ecoManagementTable.getValue();
            }

            if (ecoManagementEntries != null) {
                for (EcoManagementEntry entry : ecoManagementEntries) {
                    // Each entry's type picks which fields are read: copy entries feed six
                    // properties, document-box print entries two, and PC driver print entries
                    // five; entries of any other type add nothing.
                    if (EcoManagementEntry.Type.copySettings.equals(entry.getType())) {
                        IProperty<EcoManagementEntry.DuplexForImage> ecoCopyDuplex = IStorableDeviceExtProperties.EcoCopyDuplexProperty.createPropertyWithValue(entry.getDuplexForImage());
                        // The property is rebuilt with the device's value, so ok is reached only
                        // when the requested set holds a property equal to this value-carrying
                        // one; the same check repeats for every field below.
                        if (propertiesForSetting.contains(ecoCopyDuplex)) {
                            result.ok(ecoCopyDuplex);
                        }

                        IProperty<EcoManagementEntry.Binding> ecoCopyOriginalBinding = IStorableDeviceExtProperties.EcoCopyOriginalBindingProperty.createPropertyWithValue(entry.getOriginalBinding());
                        if (propertiesForSetting.contains(ecoCopyOriginalBinding)) {
                            result.ok(ecoCopyOriginalBinding);
                        }

                        IProperty<EcoManagementEntry.Binding> ecoCopyOutputBinding = IStorableDeviceExtProperties.EcoCopyOutputBindingProperty.createPropertyWithValue(entry.getOutputBinding());
                        if (propertiesForSetting.contains(ecoCopyOutputBinding)) {
                            result.ok(ecoCopyOutputBinding);
                        }

                        IProperty<EcoManagementEntry.Nup> ecoCopyNUp = IStorableDeviceExtProperties.EcoCopyNUpProperty.createPropertyWithValue(entry.getNup());
                        if (propertiesForSetting.contains(ecoCopyNUp)) {
                            result.ok(ecoCopyNUp);
                        }

                        IProperty<EcoManagementEntry.ColorMode> ecoCopyColorMode = IStorableDeviceExtProperties.EcoCopyColorModeProperty.createPropertyWithValue(entry.getColorMode());
                        if (propertiesForSetting.contains(ecoCopyColorMode)) {
                            result.ok(ecoCopyColorMode);
                        }

                        IProperty<EcoManagementEntry.Darkness> copyDarkness = IStorableDeviceExtProperties.ScmHrSystemEcoManagementCopyDarknessProperty.createPropertyWithValue(entry.getDarkness());
                        if (propertiesForSetting.contains(copyDarkness)) {
                            result.ok(copyDarkness);
                        }
                    } else if (EcoManagementEntry.Type.documentBoxPrintSettings.equals(entry.getType())) {
                        IProperty<EcoManagementEntry.DuplexFromFile> ecoBoxPrintDuplex = IStorableDeviceExtProperties.EcoBoxPrintDuplexProperty.createPropertyWithValue(entry.getDuplexFromFile());
                        if (propertiesForSetting.contains(ecoBoxPrintDuplex)) {
                            result.ok(ecoBoxPrintDuplex);
                        }

                        IProperty<EcoManagementEntry.ColorMode> ecoBoxPrintColorMode = IStorableDeviceExtProperties.EcoBoxPrintColorModeProperty.createPropertyWithValue(entry.getColorMode());
                        if (propertiesForSetting.contains(ecoBoxPrintColorMode)) {
                            result.ok(ecoBoxPrintColorMode);
                        }
                    } else if (EcoManagementEntry.Type.pcDriverPrintSettings.equals(entry.getType())) {
                        IProperty<EcoManagementEntry.DuplexFromFile> ecoPrintDuplex = IStorableDeviceExtProperties.EcoPrintDuplexProperty.createPropertyWithValue(entry.getDuplexFromFile());
                        if (propertiesForSetting.contains(ecoPrintDuplex)) {
                            result.ok(ecoPrintDuplex);
                        }

                        IProperty<EcoManagementEntry.Nup> ecoPrintNUp = IStorableDeviceExtProperties.EcoPrintNUpProperty.createPropertyWithValue(entry.getNup());
                        if (propertiesForSetting.contains(ecoPrintNUp)) {
                            result.ok(ecoPrintNUp);
                        }

                        Enabled ecoValue = entry.getSkipBlankPage();
                        // The skip-blank property is typed as EnabledEnum while the entry returns
                        // the device's Enabled type, so the value goes through EnabledEnumAdapter
                        // before the property is built.
                        EnabledEnum enabledEnum = EnabledEnumAdapter.convertToEnabledEnum(ecoValue);
                        IProperty<EnabledEnum> ecoPrintSkipBlank = IStorableDeviceExtProperties.EcoPrintSkipBlankProperty.createPropertyWithValue(enabledEnum);
                        if (propertiesForSetting.contains(ecoPrintSkipBlank)) {
                            result.ok(ecoPrintSkipBlank);
                        }

                        IProperty<EcoManagementEntry.ColorMode> ecoPrintColorMode = IStorableDeviceExtProperties.EcoPrintColorModeProperty.createPropertyWithValue(entry.getColorMode());
                        if (propertiesForSetting.contains(ecoPrintColorMode)) {
                            result.ok(ecoPrintColorMode);
                        }

                        // The toner save level is taken only from PC driver print entries; copy
                        // entries supply darkness instead.
                        IProperty<EcoTonerSaveLevel> printTonerSaveLevelList = IStorableDeviceExtProperties.ScmHrSystemEcoManagementPrintTonerSaveLevelListProperty.createPropertyWithValue(entry.getTonerSaveLevel());
                        if (propertiesForSetting.contains(printTonerSaveLevelList)) {
                            result.ok(printTonerSaveLevelList);
                        }
                    }
                }
            }

        }
        // The results hold the not-supported outcomes from the first loop, the failedUnsupported
        // outcomes and any ok outcomes from the entry walk.
        return result.getResults();
    }

    /**
     * Returns the same set collect filters against, so it lists exactly the properties collect
     * will try to read from the device.
     */
    @Override
    public Set<IProperty<?>> getSupportedProperties() {
        return SUPPORTED_PROPERTIES;
    }

    /**
     * Uses the class name, which is also what getServiceClassName returns; collect passes this
     * value to the result holder.
     */
    @Override
    public String getId() {
        return EcoManagementDataCollectionService.class.getName();
    }

    /**
     * A constant provider string, passed with getId to PropertyResultHolder.create on every
     * collect call.
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "NETWORK+SOP+API+EXTENDED";
    }

    @Override
    public String getServiceClassName() {
        return EcoManagementDataCollectionService.class.getName();
    }

}
