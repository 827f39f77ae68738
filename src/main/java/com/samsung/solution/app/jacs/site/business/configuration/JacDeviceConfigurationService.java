package com.samsung.solution.app.jacs.site.business.configuration;

import static com.samsung.solution.app.jacs.site.business.configuration.IJobAccountingProperties.COPY_JAC_ENABLED;
import static com.samsung.solution.app.jacs.site.business.configuration.IJobAccountingProperties.FAX_JAC_ENABLED;
import static com.samsung.solution.app.jacs.site.business.configuration.IJobAccountingProperties.PRINT_JAC_ENABLED;
import static com.samsung.solution.app.jacs.site.business.configuration.IJobAccountingProperties.SCAN_JAC_ENABLED;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.JacSvcService;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.TransparentAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeSet;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

/**
 * This service implements the configure function to set device properties for JobAccounting.The communication with the
 * device is performed through the Sopapi API.
 */
public class JacDeviceConfigurationService implements IDeviceConfigurationSpiService {

    /**
     * Maps a property id to the adapter that knows its SOPAPI attribute name and destination
     * address; only ids in this map take the adapter path in configure.
     */
    private static final Map<String, SimpleSopapiAdapter<?, ?>> NAMES_MAPPING = new HashMap<String, SimpleSopapiAdapter<?, ?>>();

    /**
     * These four properties take the JAC_SVC row path instead; membership is tested with equals on
     * the property, not by id.
     */
    private static final Set<IProperty<?>> SUPPORTED_PROPERTIES_SVC_TABLE;

    private final DeviceSession deviceSession;

    static {
        NAMES_MAPPING.put(IDeviceServiceProperties.JobAccountingErrorReportEnable.getId(), new TransparentAdapter(
                IDeviceServiceProperties.JobAccountingErrorReportEnable));
        
        NAMES_MAPPING.put(IJobAccountingProperties.LOGIN_ID_ONLY.getId(), new TransparentAdapter(
                IJobAccountingProperties.LOGIN_ID_ONLY));
        
        SUPPORTED_PROPERTIES_SVC_TABLE = Collections.unmodifiableSet((Set<IProperty<?>>) new HashSet(Arrays.asList(
                // common JA properties
                COPY_JAC_ENABLED, FAX_JAC_ENABLED, PRINT_JAC_ENABLED, SCAN_JAC_ENABLED)));
    }

    /**
     * @brief Constructor defining the device configuration service with session configured over SOPAPI
     * @param deviceSession
     *            to be used
     */
    public JacDeviceConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * @brief configures the properties in the collection over the devices in the deviceConnectionSettings collection.
     * @param deviceConnectionSettings
     *            The collection of DeviceConnectionSettings objects that mark the devices that need to receive the
     *            configuration.
     * @param properties
     *            The configuration that needs to be sent to the devices.
     * @return A collection of results (status) representing the result of the configuration according to the return
     *         types {@link Result.ResultEnum#Ok} and {@link Result.ResultEnum#Failed}.
     */
    public Collection<Result<ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings,
            Collection<IProperty<?>> properties) throws DeviceManagementException {
        // create the manipulation collections
        // results by property id
        final Map<String, Result<ResultEnum, IProperty<?>>> result = new HashMap<String, Result<ResultEnum, IProperty<?>>>();
        // properties handled through the sopapi adapters
        final Set<IProperty<?>> propertiesForSetting = new HashSet<IProperty<?>>();
        // result holder for group from JAC_SVC table
        final Set<IProperty<?>> svcTableProperties = new HashSet<IProperty<?>>();

        // filter out all the NOT relevant properties
        for (final IProperty<?> property : properties) {
            // A property can be in both groups, so both checks run rather than an else-if.
            if (NAMES_MAPPING.containsKey(property.getId())) {
                propertiesForSetting.add(property);
            }
            if (SUPPORTED_PROPERTIES_SVC_TABLE.contains(property)) {
                // put property in the SVC table properties collection
                svcTableProperties.add(property);
            }
        }
        //// Here we process all properties except from these which set properties from JAC_SVC table
        DeviceLocator deviceLocator;
        // Each adapter property is first marked failed as unsupported, and that entry is
        // overwritten later only if the write succeeds.
        if (!propertiesForSetting.isEmpty()) {
            for (IProperty<?> property : propertiesForSetting) {
                addFailedResult(result, property, new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "This property is unsupported"));
            }
            // now on we process properties
            // create a device locator and configure the device session to properly communicate over this connection
            // setting
            try {
                deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings,
                        deviceSession);
            } catch (DeviceManagementException e)
            {
                // On a connection failure every requested property, including JAC_SVC ones, is
                // reported failed with the same exception.
                return transformResult(createFailedResult(properties, e));
            }

            // sort out the properties by sopapi attribute names
            final Map<String, Collection<IProperty<?>>> propertiesBySopapiAttributeNames = sortPropertiesBySopapiAttributeNames(
                    result, propertiesForSetting);
            List<SetOperationValue> setters;
            try {
                setters = createSetters(deviceConnectionSettings, propertiesBySopapiAttributeNames, deviceLocator);
            } catch (DeviceManagementException e) {
                return transformResult(createFailedResult(properties, e));
            }

            if (!setters.isEmpty()) {
                // the attribute data has been read and filled, apply the setters
                final List<SetOperationResult> propertyResults = deviceSession.setAttributes(deviceLocator, setters);
                // Set of destination addresses used to decide which write results belong to
                // requested properties.
                final Set<String> propertySet = createDestinationAddressMap(properties);
                // process the results of the write
                for (final SetOperationResult setResult : propertyResults) {
                    // A matching result sets the outcome of the adapter properties whose
                    // destination address equals the result name.
                    if (propertySet.contains(setResult.getName())) {
                        if (setResult.isSuccess()) {
                            for (IProperty<?> setProperty : propertiesForSetting) {
                                if (!setResult.getName().equals(NAMES_MAPPING.get(setProperty.getId()).getDestinationAddress())) {
                                    continue;
                                }
                                result.put(setProperty.getId(), new Result<ResultEnum, IProperty<?>>(
                                        setProperty,
                                        Result.ResultEnum.Ok, getId(), getProviderId()));
                            }
                        } else {
                            for (IProperty<?> setProperty : propertiesForSetting) {
                                if (!setResult.getName().equals(NAMES_MAPPING.get(setProperty.getId()).getDestinationAddress())) {
                                    continue;
                                }
                                result.put(setProperty.getId(), new Result<ResultEnum, IProperty<?>>(
                                        setProperty,
                                        Result.ResultEnum.Failed, getId(), getProviderId(),
                                        new DeviceManagementException(
                                                null,
                                                DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                                "SNMP exception. error code is:" + setResult.getErrorCode())));
                            }
                        }
                    }
                }
            }

            // Any requested property still without a result, for example an id outside both
            // groups, is reported failed here.
            for (IProperty<?> property : properties) {
                if (!result.containsKey(property.getId())) {
                    result.put(property.getId(), new Result<ResultEnum, IProperty<?>>(
                            property,
                            Result.ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(
                                    null,
                                    DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported,
                                    "This property cannot be configured")));
                }
            }
        }
        //// Here we process all properties which set properties from JAC_SVC table
        if (!svcTableProperties.isEmpty()) {
            // create a device locator and configure the device session to properly communicate over this connection
            // setting
            try {
                // The locator is created a second time because the adapter block may not have run.
                deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings,
                        deviceSession);
            } catch (DeviceManagementException e)
            {
                return transformResult(createFailedResult(properties, e));
            }

            final Map<JacSvcService.Type, JacSvcService> typeJacSvcServices = new HashMap<>();
            if (!svcTableProperties.isEmpty()) {
                // read gathered jac service structures
                final List<JacSvcService> jacSvcServices = (List<JacSvcService>) deviceSession.<List<JacSvcService>> getAttribute(deviceLocator,
                        "jacSvcService").getValue();

                if (jacSvcServices != null) {
                    for (final JacSvcService jacSvcService : jacSvcServices) {
                        final JacSvcService.Type type = jacSvcService.getType();
                        // Only the first row of each service type is kept; later duplicate types
                        // are ignored.
                        if (!typeJacSvcServices.containsKey(type)) {
                            typeJacSvcServices.put(type, jacSvcService);
                        }
                    }
                }
            }

            final List<JacSvcService> settingProps = new ArrayList<JacSvcService>();
            // Maps the position of each row in settingProps to its property, so the Nth
            // SetOperationResult can be matched to the Nth row. For example, COPY and SCAN present
            // gives 0 to COPY_JAC_ENABLED and 1 to SCAN_JAC_ENABLED.
            final Map<Integer, IProperty<?>> propsLevel = new LinkedHashMap<Integer, IProperty<?>>();
            int i = 0;
            for (IProperty<?> svcTableProperty : svcTableProperties) {
                JacSvcService jacSvcService = null;
                if (svcTableProperty.equals(COPY_JAC_ENABLED)) {
                    jacSvcService = typeJacSvcServices.get(JacSvcService.Type.COPY);
                } else if (svcTableProperty.equals(FAX_JAC_ENABLED)) {
                    jacSvcService = typeJacSvcServices.get(JacSvcService.Type.FAX_OUT);
                } else if (svcTableProperty.equals(PRINT_JAC_ENABLED)) {
                    jacSvcService = typeJacSvcServices.get(JacSvcService.Type.PRINT);
                } else if (svcTableProperty.equals(SCAN_JAC_ENABLED)) {
                    jacSvcService = typeJacSvcServices.get(JacSvcService.Type.SCAN);
                }

                // A property whose row type the device does not report gets no entry here and no
                // result from this block.
                if (jacSvcService != null) {
                    final Enabled value = EnabledEnumAdapter.convertToEnabled((EnabledEnum) svcTableProperty.getValue());
                    jacSvcService.setEnableJobAccounting(value);
                    // keep reference to match to our property at SetOperationResult
                    propsLevel.put(i, svcTableProperty);
                    settingProps.add(jacSvcService);
                    // The index advances only when a row is added, which keeps it in step with
                    // settingProps.
                    i++;
                }
            }

            if (!settingProps.isEmpty()) {
                // combine the jac service rows in a single set operation value
                final List<SetOperationValue> changesOperationValues = new ArrayList<SetOperationValue>();
                // All rows go in one set operation; the results are still expected one per row, in
                // row order.
                changesOperationValues.add(new SetOperationValue("jacSvcService", settingProps));

                final List<SetOperationResult> results = deviceSession.setAttributes(deviceLocator, changesOperationValues);
                i = 0;
                SetOperationResult operationResult;
                for (Iterator<SetOperationResult> iterator = results.iterator(); iterator.hasNext(); i++) {
                    operationResult = iterator.next();
                    // If the device returns more results than rows, prop is null and the next line
                    // throws.
                    final IProperty<?> prop = propsLevel.get(i);
                    if (operationResult.isSuccess()) {
                        result.put(prop.getId(), new Result<ResultEnum, IProperty<?>>(
                                prop,
                                Result.ResultEnum.Ok, getId(), getProviderId()));
                    } else {
                        DeviceManagementException deviceManagementException;
                        final int errorCode = operationResult.getErrorCode();
                        // Error codes 2, 5 and 10 get specific messages; any other code goes into
                        // the parametrized SNMP failure message.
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
                            deviceManagementException = new DeviceManagementException(
                                    DeviceConnectionMessageCodes.SNMP_FAILURE.getMessageCode()
                                            .getParametrizedMessageCode(errorCode),
                                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                    "SNMP exception. error code is:" + errorCode);
                        }
                        result.put(prop.getId(), new Result<ResultEnum, IProperty<?>>(
                                prop,
                                Result.ResultEnum.Failed, getId(), getProviderId(),
                                deviceManagementException));
                    }
                }
            } else {
                // No matching rows were found at all, so every JAC_SVC property is reported as an
                // unsupported OID.
                for (IProperty<?> property : svcTableProperties) {
                    result.put(property.getId(), new Result<ResultEnum, IProperty<?>>(
                            property,
                            Result.ResultEnum.Failed, getId(), getProviderId(),
                            new DeviceManagementException(
                                    DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                                    DeviceManagementException.DeviceManagementExceptionCode.Unknown,
                                    "Not Supported OID")));
                }
            }

        }
        // Results are keyed by property id, so a later put for the same id replaces an earlier one
        // and each id yields one result.
        return new HashSet<Result<ResultEnum, IProperty<?>>>(result.values());
    }

    /**
     * @brief creates a destinations address map for every property
     * @param properties
     *            to be analyzed
     * @return a map of destination addresses of the provided properties
     */
    private Set<String> createDestinationAddressMap(Collection<IProperty<?>> properties) {
        // Properties without an adapter add nothing; equal addresses collapse into a single entry.
        final Set<String> result = new TreeSet<String>();

        for (final IProperty<?> property : properties) {
            // get the corresponding adapter and from there the destination address for the property
            final SimpleSopapiAdapter<?, ?> adapter = NAMES_MAPPING.get(property.getId());
            if (adapter != null) {
                final String uniqueAddress = adapter.getDestinationAddress();
                result.add(uniqueAddress);
            }
        }

        return result;
    }

    /**
     * @brief creates a sopapi result for each property in the collection. All of them are marked with
     *        {@link Result.ResultEnum#Failed Failed} state.
     * @param properties
     *            that haven't been configured
     * @param e
     *            exception describing the nature of the error
     * @return A map of failed Results mapped to property Ids.
     */
    private Map<String, Result<ResultEnum, IProperty<?>>> createFailedResult(Collection<IProperty<?>> properties,
            DeviceManagementException e) {
        final Map<String, Result<ResultEnum, IProperty<?>>> result = new HashMap<String, Result<ResultEnum, IProperty<?>>>();

        for (final IProperty<?> property : properties) {
            addFailedResult(result, property, e);
        }

        return result;
    }

    /**
     * @brief Transforms a map of Result instances into a Set containing all values from {@code result}
     * @param result
     * @return Set of values from {@code result}
     */
    private Collection<Result<ResultEnum, IProperty<?>>> transformResult(
            Map<String, Result<ResultEnum, IProperty<?>>> result) {
        final HashSet<Result<ResultEnum, IProperty<?>>> results = new HashSet<Result<ResultEnum, IProperty<?>>>(
                result.values());
        return results;
    }

    /**
     * @brief adds a new Result to the result map with a {@link ResultEnum#Failed result state} and attaches the
     *        exception {@code e} to it.
     * @param result
     *            the result to be populated
     * @param property
     *            the property for which we need to create a status
     * @param e
     *            the exception to be attached to the {@link ResultEnum#Failed failed} result
     */
    private void addFailedResult(Map<String, Result<ResultEnum, IProperty<?>>> result, IProperty<?> property,
            DeviceManagementException e) {
        result.put(property.getId(), new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(),
                getProviderId(), e));
    }

    /**
     * @brief sorts properties by their sopapi property names and prepares data for next steps of configure process.
     *        Those which contain conflicting destination addresses are marked as failed.
     * @param result
     *            accumulating result
     * @param properties
     *            to be configured
     * @return map of properties sorted by sopapi attribute names
     */
    private Map<String, Collection<IProperty<?>>> sortPropertiesBySopapiAttributeNames(
            Map<String, Result<ResultEnum, IProperty<?>>> result, Collection<IProperty<?>> properties) {
        final Map<String, Collection<IProperty<?>>> resultProp = new HashMap<String, Collection<IProperty<?>>>();
        final Collection<String> uniqueAddresses = new HashSet<String>();
        for (final IProperty<?> property : properties) {
            final SimpleSopapiAdapter<?, ?> adapter = NAMES_MAPPING.get(property.getId());
            if (adapter == null) {
                addFailedResult(result, property, new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty));
                continue;
            }
            final String attributeName = adapter.getSopapiAttributeName();

            // address uniqueness check
            String uniqueAddress = adapter.getDestinationAddress();
            // A property whose address is already taken is marked failed but is still grouped and
            // written below, so its entry may later be overwritten.
            if (uniqueAddresses.contains(uniqueAddress)) {
                addFailedResult(result, property, new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "Properties conflict"));
            }
            uniqueAddresses.add(uniqueAddress);

            // property name grouping
            Collection<IProperty<?>> correspondingProperties = resultProp.get(attributeName);
            if (correspondingProperties != null) {
                correspondingProperties.add(property);
            } else {
                // Properties that share one SOPAPI attribute are grouped so the attribute is read
                // once and written once.
                resultProp.put(attributeName, new ArrayList<IProperty<?>>(Arrays.asList(new IProperty<?>[] { property })));
            }
        }
        return resultProp;
    }
    
    /**
     * @brief retrieves data from sopapi, transforms it if neccessary then combines data to write it back in the sopapi with
     *        the changes specified from the properties.
     * @param connectionSettings
     *            to be used during read and write data operations
     * @param propertiesBySopapiAttributeNames
     *            grouped by their corresponding sopapi attributes
     * @param deviceLocator
     *            {@link DeviceLocator locator} of the device to be configured
     * @return a complex structure containing the prepared values to be set back in the sopapi hierarchy on the right place
     */
    public List<SetOperationValue> createSetters(Collection<IConnectionSetting> connectionSettings,
            Map<String, Collection<IProperty<?>>> propertiesBySopapiAttributeNames, DeviceLocator deviceLocator)
            throws DeviceManagementException {
        final Map<String, Attribute> attributesMap = new HashMap<String, Attribute>();
        final Map<String, Object> valuesMap = new HashMap<String, Object>();

        // read the current values of the needed sopapi attributes - the parts that we want to keep and don't touch
        for (Entry<String, Collection<IProperty<?>>> attributeNameEntry : propertiesBySopapiAttributeNames.entrySet()) {
            // Attributes are read first so that the fields these properties do not touch are
            // written back unchanged.
            attributesMap.put(attributeNameEntry.getKey(), deviceSession.<Object> getAttribute(deviceLocator,
                    attributeNameEntry.getKey()));
        }

        // aggregate the values from the attributes data map in the new values map
        for (Entry<String, Attribute> attributeEntry : attributesMap.entrySet()) {
            final Object readValue = attributeEntry.getValue().getValue();
            if (readValue != null) {
                // A null read leaves the attribute out of the map, so the adapter is given null as
                // the host object.
                valuesMap.put(attributeEntry.getKey(), readValue);
            }
        }

        // fill the raw values data with the values from the properties
        for (Entry<String, Collection<IProperty<?>>> propertiesEntry : propertiesBySopapiAttributeNames.entrySet()) {
            for (IProperty<?> property : propertiesEntry.getValue()) {
                final SimpleSopapiAdapter<?, ?> adapter = NAMES_MAPPING.get(property.getId());

                // get the value from the sopapi
                final Object obtainedValue = valuesMap.get(propertiesEntry.getKey());
                // compose the changes
                @SuppressWarnings("unchecked")
                final Object changed = property.getValue();

                // fill the changes in the sopapi object
                @SuppressWarnings({ "unchecked", "rawtypes" })
                final Object filledValue = ((SimpleSopapiAdapter) adapter).fillHostObjectWithNewSopApiValue(
                        connectionSettings, obtainedValue, changed);
                // The filled value is stored again under the same key, so each later property on
                // the same attribute builds on the earlier changes.
                valuesMap.put(propertiesEntry.getKey(), filledValue);
            }
        }

        final List<SetOperationValue> result = new ArrayList<SetOperationValue>();
        // One setter is produced per attribute, not per property.
        for (Entry<String, Object> filledValueEntry : valuesMap.entrySet()) {
            result.add(new SetOperationValue(filledValueEntry.getKey(), filledValueEntry.getValue()));
        }

        return result;
    }

    /**
     * @brief return the id of the service, unique thru the system. Is is expected to be a DNS name.ie com.foo.module
     * @return The id of the service
     */
    @Override
    public String getId() {
        // Results carry this id, and it is also the name the service registers under.
        return JacDeviceConfigurationService.class.getName();
    }

    /**
     * @brief return the class of the service that is to be registered with the osgi. (ex. IPropertiesService.class.getName())
     * @return Returns the class name of the OSGi service that corresponds with this device configuration service.
     * 
     */
    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }

    /**
     * @brief Returns the name of the service provider (ie. the company providing the service)
     */
    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    /**
     * @brief return the algorithm name. ie. SNMP, Axis API, Axis WebServices.
     * @return Returns the name of the algorithm that is used.
     */
    @Override
    public String getAlgorithm() {
        return "SOP API";
    }

}
