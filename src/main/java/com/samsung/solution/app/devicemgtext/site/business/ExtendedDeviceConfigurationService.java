/*
 * Writes a batch of properties to a device through the SOP API by reading each affected attribute,
 * merging the new value into it, and writing it back. configure builds a device locator, groups
 * the requested properties by the attribute names their adapters read, then reads those attributes
 * once each into a value map. prepareForUpdate has each adapter merge the requested value into
 * that map and records in a MultiValueMap which properties belong to which write address. update
 * sends every entry of the value map in one setAttributes call and maps each per-address outcome
 * back to its properties. Properties that never reach the PropertyResultHolder are finally marked
 * failed according to whether the mapping knows their id.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.commons.collections.map.MultiValueMap;
import org.apache.log4j.Logger;

/**
 * SOP API implementation of {@link IDeviceConfigurationSpiService}.
 */
public class ExtendedDeviceConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(ExtendedDeviceConfigurationService.class);

    /**
     * Shared by every read and write in configure;
     * DeviceLocator.createDeviceLocatorAndConfigureDeviceSession also configures it before any
     * attribute is read.
     */
    private final DeviceSession deviceSession;

    /**
     * Map of supported properties and their SopapiAdapter.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EXTENDED_DEVICE_CONFIGURATION_SERVICE_REFERENCE_MAPPING = DeviceExtPropertiesMapping.getExtendedDeviceConfigurationServiceReferenceSopapiAdapterMapping();

    /**
     * The session is kept for the life of the service and reused by every configure call.
     */
    public ExtendedDeviceConfigurationService(final DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * The steps must run in this order, because each step consumes the maps the previous one
     * built. A failure while building the locator is returned as per-property failures. An
     * authorization error while reading attributes propagates out of this method as a
     * DeviceManagementException.
     */
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(final Collection<IConnectionSetting> deviceConnectionSettings,
                                                                               final Collection<IProperty<?>> properties) throws DeviceManagementException {
        // Tags every result with this service's id and provider id.
        final PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());
        final DeviceLocator deviceLocator;
        try {
            deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
        } catch (DeviceManagementException e) {
            // Returns instead of throwing, so the caller gets one failed entry per input property
            // carrying the connection exception.
            return PropertyResultHolder.createFailed(getId(), getProviderId(), properties, e).getResults();
        }
        // A null locator is only logged; processing continues and the null value is passed on to
        // every session call.
        if (deviceLocator == null){
            logger.debug("device locator is null!");
        }
        // Keys are SOP API attribute names. Complex adapters also add placeholder entries under
        // their subsidiary attribute names, so those attributes get read too.
        final Map<String, Collection<IProperty<?>>> sortedProperties = sortPropertiesBySopapiAttributeNames(properties);
        // Holds only attributes that were read successfully with a non-null value;
        // prepareForUpdate later replaces entries with merged values and removes some.
        final Map<String, Object> obtainedValueHolders = createValues(sortedProperties, deviceLocator);
        @SuppressWarnings("unchecked")
        final MultiValueMap resultMapping = new MultiValueMap();
        final List<SetOperationValue> setters =  prepareForUpdate(deviceConnectionSettings, sortedProperties, resultMapping, obtainedValueHolders, result);
        update(setters, resultMapping, deviceLocator, result);

        // Must run after update, since only properties with no recorded outcome are added here.
        addUnprocessedProperties(result, properties);

        return result.getResults();
    }

    /**
     * Updates device properties.
     *
     * @param setters list of setters as SetOperationValue into host
     * @param resultMapping aggregate map of informations from host properties where key is setter address and value is host properties list
     * @param deviceLocator device locator
     * @param result result holder
     */
    private void update(final List<SetOperationValue> setters, final MultiValueMap resultMapping, final DeviceLocator deviceLocator, final PropertyResultHolder result) {
        // With no setters, no write reaches the device and the properties are left for
        // addUnprocessedProperties.
        if (!setters.isEmpty()) {
            // One batch write; its results are matched to properties by name, not by position.
            final List<SetOperationResult> propertyResults = deviceSession.setAttributes(deviceLocator, setters);

            for (final SetOperationResult setResult : propertyResults) {
                @SuppressWarnings("unchecked")
                final Collection<IProperty<?>> propsConfigured = resultMapping.getCollection(setResult.getName());
                if(propsConfigured == null){
                    continue;
                }
                for (final IProperty<?> prop : propsConfigured) {
                    // Every property registered at this address receives the same success or
                    // failure.
                    if (setResult.isSuccess()) {
                        result.ok(prop);
                    } else {
                        final DeviceManagementException dme;
                        // Error codes 2, 5 and 10 get fixed message codes. Any other code, for
                        // example 7, goes to the default branch: the code becomes a parameter of
                        // the SNMP_FAILURE message code and the text reads "SNMP exception. error
                        // code is:7".
                        switch (setResult.getErrorCode()) {
                            case 2:
                                dme = new DeviceManagementException(
                                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "Not Supported OID");
                                break;
                            case 10:
                            case 5:
                                dme = new DeviceManagementException(
                                        DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE.getMessageCode(),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "Wrong value");
                                break;
                            default:
                                dme = new DeviceManagementException(
                                        DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode().getParametrizedMessageCode(setResult.getErrorCode()),
                                        DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                        "SNMP exception. error code is:" + setResult.getErrorCode());
                                break;
                        }

                        result.failed(prop, dme);
                    }
                }
            }
        }
    }

    /**
     * Adds unprocessed return properties as failed into result holder.
     * <p/>
     * Unprocessed are those properties which are not in result holder already and
     * <ul>
     * <li>are in the supported properties to SOP API adapter map -> {@link Result.ResultEnum#FailedUnsupported}</li>
     * <li>or are not in that map -> {@link Result.ResultEnum#FailedDiscoveryAlgorithmNotSupported}</li>
     * </ul>
     *
     * @param result result holder
     * @param properties input properties
     */
    private void addUnprocessedProperties(final PropertyResultHolder result, final Collection<IProperty<?>> properties) {
        // A property that prepareForUpdate or update already recorded is left unchanged. For
        // example, a property whose id is in the mapping but whose attribute read produced no
        // value is skipped by prepareForUpdate, so it lands here as FailedUnsupported.
        for (final IProperty<?> property : properties) {
            if (!result.containsId(property.getId())) {
                if (EXTENDED_DEVICE_CONFIGURATION_SERVICE_REFERENCE_MAPPING.containsKey(property.getId()))
                {
                    result.failedUnsupported(property);
                } else {
                    result.failedDiscoveryAlgorithmNotSupported(property);
                }
            }
        }
    }

    /**
     * Prepares host properties obtained values for update (full filling host objects with new values, creates setter values and failures lists).
     *
     * @param connectionSettings connection settings
     * @param sortedProperties aggregate maps of informations from host properties where key is SOP API attribute name and value is IProperty
     * @param resultMapping aggregate map of informations from host properties where key is setter address and value is host properties list
     * @param values map of values from host properties where key is address and value is value.
     * @param result result holder
     * @return setters list
     */
    private List<SetOperationValue> prepareForUpdate(final Collection<IConnectionSetting> connectionSettings, final Map<String, Collection<IProperty<?>>> sortedProperties,
                                                     final MultiValueMap resultMapping, final Map<String, Object> values, final PropertyResultHolder result) {
        // subsidiaryKeys collects attribute names read only to help complex adapters; generalKeys
        // collects attribute names whose value a property took part in filling. The difference
        // between the two sets is dropped from values before the setters are built.
        final Collection<String> subsidiaryKeys = new HashSet<String>();
        final Collection<String> generalKeys = new HashSet<String>();
        for (final Map.Entry<String, Collection<IProperty<?>>> propertiesEntry : sortedProperties.entrySet()) {
            for (final IProperty<?> property : propertiesEntry.getValue()) {
                // Ids with no adapter, or with an adapter of neither kind, match no branch and
                // stay unrecorded for addUnprocessedProperties.
                final SopapiAdapter<?, ?> adapter = getSopapiAdapter(property);
                if (adapter instanceof SimpleSopapiAdapter) {
                    final SimpleSopapiAdapter<?, ?> simpleSopapiAdapter = (SimpleSopapiAdapter) adapter;
                    final String destinationAddress = ((SimpleSopapiAdapter) adapter).getDestinationAddress();
                    // The first property to claim a destination address wins. A later simple
                    // property for the same address is skipped, and because its id is mapped it
                    // ends up FailedUnsupported.
                    if (resultMapping.containsKey(destinationAddress)) {
                        continue;
                    }
                    final Object obtainedValue = values.get(propertiesEntry.getKey());
                    // No current value was read for this attribute, so there is nothing to merge
                    // into and the property stays unrecorded.
                    if (obtainedValue == null) {
                        continue;
                    }
                    final Object changed = property.getValue();
                    try {
                        // The adapter merges the requested value into the host object that was
                        // read. The result replaces the entry in values, so the setter built later
                        // carries the merged object.
                        final Object filledValue = ((SimpleSopapiAdapter) simpleSopapiAdapter).fillHostObjectWithNewSopApiValue(connectionSettings, obtainedValue, changed);
                        if(filledValue != null) {
                            values.put(propertiesEntry.getKey(), filledValue);
                        }else{
                            // A null merge result is recorded as a failure, yet the property is
                            // still registered below under its key and address.
                            result.failed(property, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "filled value is null: " + propertiesEntry.getKey());
                        }
                        generalKeys.add(propertiesEntry.getKey());
                        resultMapping.put(destinationAddress, property);
                    } catch (DeviceManagementException e) {
                        // An adapter exception records the failure and skips registration, so the
                        // property is not tied to any write result.
                        result.failed(property, e);
                    }
                } else if (adapter instanceof ComplexSopapiAdapter) {
                    final ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter) adapter;
                    final Map<String, Object> subsidiaryValues = new HashMap<String, Object>();
                    if (complexSopapiAdapter.getSubsidiaries() != null) {
                        for (final ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()) {
                            // Subsidiary values are looked up by attribute name in the map read
                            // earlier and stored under the subsidiary key; a failed read leaves a
                            // null value here.
                            subsidiaryValues.put(subsidiary.getSubsidiaryKey(), values.get(subsidiary.getSubsidiarySopapiAttributeName()));
                            subsidiaryKeys.add(subsidiary.getSubsidiarySopapiAttributeName());
                        }
                    }
                    final Object obtainedValue = values.get(propertiesEntry.getKey());
                    if (obtainedValue == null) {
                        continue;
                    }
                    final String uniqueSopapiObjectAddress;
                    try {
                        // The write address depends on the primary value and its subsidiaries. If
                        // it cannot be computed, the property is skipped silently and later marked
                        // FailedUnsupported.
                        uniqueSopapiObjectAddress = ((ComplexSopapiAdapter)complexSopapiAdapter).computeUniqueAddress(obtainedValue, subsidiaryValues);
                    } catch (DeviceManagementException ignored) {
                        continue;
                    }
                    // Another property already owns this address. This one only joins it so that
                    // it shares the write outcome; its own value is not merged.
                    if (resultMapping.containsKey(uniqueSopapiObjectAddress)) {
                        resultMapping.put(uniqueSopapiObjectAddress, property);
                        continue;
                    }
                    final Object changed = property.getValue();
                    Object filledValue = null;
                    try {
                        // An exception records the failure and leaves filledValue null, so the
                        // null check below runs as well.
                        filledValue = ((ComplexSopapiAdapter)complexSopapiAdapter).fillHostObjectWithNewSopApiValue(connectionSettings, obtainedValue, changed, subsidiaryValues);
                    } catch (DeviceManagementException e) {
                        result.failed(property, e);
                    }
                    if(filledValue != null){
                        values.put(propertiesEntry.getKey(), filledValue);
                    }
                    else{
                        result.failed(property, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "filled value is null: " + propertiesEntry.getKey());
                    }
                    generalKeys.add(propertiesEntry.getKey());
                    resultMapping.put(uniqueSopapiObjectAddress,property);
                }
            }
        }
        // Example: subsidiaryKeys {A, B} and generalKeys {B, C} leave only A. A is then removed
        // from values, so an attribute read only as a subsidiary is not written back.
        subsidiaryKeys.removeAll(generalKeys);
        for (final String key : subsidiaryKeys) {
            values.remove(key);
        }

        // Every remaining entry becomes a setter, including entries still holding the value as
        // read because their property was skipped above.
        final List<SetOperationValue> setters = new ArrayList<SetOperationValue>();
        for (final Map.Entry<String, Object> filledValueEntry : values.entrySet()) {
            setters.add(new SetOperationValue(filledValueEntry.getKey(), filledValueEntry.getValue()));
        }
        return setters;
    }

    /**
     * Getting all values from current device based on attribute names collected from all requested properties adapters.
     *
     * @param sortedProperties map of host properties by address for their obtaining all values were requested
     * @param deviceLocator device locator
     * @return map of values from host properties where key is address and value is value.
     * @throws net.xoaframework.devicemanagement.DeviceManagementException DeviceManagementException
     */
    private Map<String, Object> createValues(
            final Map<String, Collection<IProperty<?>>> sortedProperties,
            final DeviceLocator deviceLocator)
            throws DeviceManagementException {
        // The first pass reads each attribute on its own, so one failed read does not stop the
        // others. The second pass keeps only usable values.
        final Map<String, Attribute> attributes = new HashMap<String, Attribute>();

        for (final Map.Entry<String, Collection<IProperty<?>>> attributeNameEntry : sortedProperties.entrySet()) {
            final String key = attributeNameEntry.getKey();
            Attribute attr;
            try {
                attr = deviceSession.getAttribute(deviceLocator, key);
            } catch (DeviceManagementException e) {
                // A failed read is stored as an InvalidAttribute. An authorization error aborts
                // the whole configure call by throwing from checkAuthorizationError.
                attr = new InvalidAttribute(e);
                checkAuthorizationError(e);
            }
            attributes.put(key, attr);
        }

        HashMap<String, Object> values = new HashMap<String, Object>();
        for (final Map.Entry<String, Attribute> attributeEntry : attributes.entrySet()) {
            try {
                final Attribute attributeValue = attributeEntry.getValue();
                // InvalidAttribute.getValue returns the exception object rather than null, so the
                // type check is needed. Attributes whose value is null are also left out of the
                // map.
                if (attributeValue.getValue() != null && !(attributeValue instanceof InvalidAttribute)) {
                    values.put(attributeEntry.getKey(), attributeValue.getValue());
                }
            } catch (DeviceManagementException ignored) {
                // getValue may throw; an authorization error is rethrown, and any other error just
                // leaves the key absent from values.
                checkAuthorizationError(ignored);
            }
        }

        return values;
    }

    /**
     * Matches on message code id only. An authorization error is rethrown as a new ConnectionError
     * exception; null input and every other error return normally.
     */
    private void checkAuthorizationError(final DeviceManagementException error) throws DeviceManagementException {
        if(error != null && error.getMessageCode() != null) {
            if (DeviceConnectionMessageCodes.AUTHORIZATION_ERROR.getMessageCode().getId().equals(error.getMessageCode().getId())) {
                throw new DeviceManagementException(DeviceConnectionMessageCodes.AUTHORIZATION_ERROR.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                        "Authorization Error");
            }
        }
    }

    /**
     * Gets the appropriate SopapiAdapter for update which correspond the given property id.
     * If property is not supported then it returns null
     * @param property property
     * @return the appropriate SopapiAdapter for update
     */
    private SopapiAdapter<?, ?> getSopapiAdapter(final IProperty<?> property) {
        // A null id and an id absent from the mapping both yield null, which sends the property
        // down neither adapter branch in the callers.
        final String propertyID = property.getId();
        if (propertyID == null) {
            return null;
        }
        return EXTENDED_DEVICE_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(propertyID);
    }

    /**
     * Sorts input properties through collected attributes names into map of address where are saved homogeny corresponding properties.
     *
     * @param properties input properties
     * @return map of host properties by address for their obtaining all values were requested
     */
    @SuppressWarnings("unchecked")
    private Map<String, Collection<IProperty<?>>> sortPropertiesBySopapiAttributeNames(
            final Collection<IProperty<?>> properties) {
        // Example: simple adapters for P1 and P2 both reading attribute "a" give {"a": [P1, P2]}.
        // A complex adapter for P3 with primary "p" and a subsidiary read from "s" with key "k"
        // adds "p": [P3] and "s": [PropertyImpl("k")]. Properties with no adapter get no entry.
        // Iteration order of this HashMap is unspecified.
        final Map<String, Collection<IProperty<?>>> result = new HashMap<String, Collection<IProperty<?>>>();
        for (final IProperty<?> property : properties) {
            final SopapiAdapter<?, ?> adapter = getSopapiAdapter(property);
            if (adapter instanceof SimpleSopapiAdapter) {
                final SimpleSopapiAdapter<?, ?> simpleSopapiAdapter = (SimpleSopapiAdapter) adapter;
                addToSortedProperties(result, simpleSopapiAdapter.getSopapiAttributeName(), property);
            } else if (adapter instanceof ComplexSopapiAdapter) {
                final ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter) adapter;
                final String attributeName = complexSopapiAdapter.getPrimaryAttributeName();
                addToSortedProperties(result, attributeName, property);
                if (complexSopapiAdapter.getSubsidiaries() != null) {
                    for (final ComplexSopapiAdapter.Subsidiary subsidiary : complexSopapiAdapter.getSubsidiaries()) {
                        addToSortedProperties(result, subsidiary.getSubsidiarySopapiAttributeName(), new PropertyImpl(subsidiary.getSubsidiaryKey()));
                    }
                }
            }
        }
        return result;
    }

    /**
     * Adds the list of all properties requested regarding to SopapiAttributeName.
     *
     * @param sortedProperties map of host properties by every read/write SopapiAttributeName
     * @param key the requested host property SopapiAttributeName key in sorted properties map
     * @param propertyToBeAdded the desired host property
     */
    private void addToSortedProperties(final Map<String, Collection<IProperty<?>>> sortedProperties, final String key, final IProperty<?> propertyToBeAdded) {
        final Collection<IProperty<?>> values = sortedProperties.get(key);
        if (values == null) {
            // The singleton list is copied into an ArrayList because Collections.singletonList is
            // immutable, and the else branch later adds to the same collection.
            sortedProperties.put(key, new ArrayList<IProperty<?>>(Collections.singletonList(propertyToBeAdded)));
        } else {
            values.add(propertyToBeAdded);
        }
    }

    public String getAlgorithm() {
        return "SOP API";
    }

    /**
     * The class name becomes the service id stamped on every result from configure.
     */
    public String getId() {
        return ExtendedDeviceConfigurationService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * Reports the implemented interface's name, unlike the data collection service, which reports
     * its own class name.
     */
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }

    /**
     * Stands in for an attribute whose read threw. getValue returns the exception itself instead
     * of throwing it, so callers must test the type before using the value.
     */
    private static class InvalidAttribute implements Attribute {
        private DeviceManagementException e;
        private InvalidAttribute(final DeviceManagementException e) {
            this.e = e;
        }

        @Override
        public Object getValue() throws DeviceManagementException {
            return e;
        }

        @Override
        public DeviceManagementException getFailure() {
            return e;
        }
    }
}
