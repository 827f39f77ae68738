/*
 * Reads a batch of properties from a device through the SOP API and records each outcome in a
 * PropertyResultHolder. collect rejects null input, resolves each property id to an adapter, and
 * gathers the adapters in a HashSet, so equal adapters are read once. collectSnmpProperties reads
 * complex adapters one by one, first the primary attribute and then the subsidiary attributes. It
 * reads all simple adapters' attributes in one batched getAttributes call, and each adapter turns
 * the raw values into a property. Outcomes are recorded against the adapter's host property rather
 * than the input property, and an authorization error aborts the whole call.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SimpleSopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.apache.log4j.Logger;

/**
 * SOP API implementation of {@link net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService}.
 */
public class ExtendedDeviceDataCollectionService implements IDeviceDataCollectionSpiService {
    private static final Logger logger = Logger.getLogger(ExtendedDeviceDataCollectionService.class);

    /**
     * Used for every read; the locator factory in collect also configures it before any read.
     */
    private DeviceSession deviceSession;

    /**
     * Map of supported properties and their SopapiAdapter.
     */
    private static final Map<String, SopapiAdapter<?, ?>> EXTENDED_DEVICE_DATA_COLLECTION_SERVICE_REFERENCE_MAPPING = DeviceExtPropertiesMapping.getExtendedDeviceDataCollectionServiceReferenceSopapiAdapterMapping();

    public ExtendedDeviceDataCollectionService(final DeviceSession deviceSession)
    {
        this.deviceSession = deviceSession;
    }

    /**
     * A null collection, a null element or a null id throws. Unknown ids fail one by one without
     * stopping the others. Unlike configure, exceptions from building the locator propagate to the
     * caller.
     */
    public Collection<Result<Result.ResultEnum, IProperty<?>>> collect
      (final Collection<IConnectionSetting> deviceConnectionSettings, final Collection<IProperty<?>> properties) throws DeviceManagementException {
        PropertyResultHolder result = PropertyResultHolder.create(getId(), getProviderId());
        if (properties == null) {
            logger.debug("Collect failed - properties is null");
            throw new DeviceManagementException(
                    DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty);
        }
        final DeviceLocator locator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession( deviceConnectionSettings, deviceSession );
        if (locator == null){
            logger.debug("device locator is null!!");
        }

        // A set, so several input properties mapped to equal adapters produce one read and one
        // result.
        final Collection<SopapiAdapter<?, ?>> adapters = new HashSet<SopapiAdapter<?, ?>>();
        logger.debug("Preparing for collect");
        for (final IProperty<?> property : properties) {
            if (property == null) {
                logger.debug("property is null");
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,"property is null");
            }
            final String propertyId = property.getId();
            if (propertyId == null)
            {
                logger.debug("property id is null");
                throw new DeviceManagementException(
                        DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,"property is null");
            }
            final SopapiAdapter<?, ?> adapter = getSopapiAdapter(propertyId);
            if (adapter == null) {
                logger.debug(propertyId + " not found");
                result.failedDiscoveryAlgorithmNotSupported(property);
                continue;
            }
            adapters.add(adapter);
        }
        // Runs only after every property has been validated, so a null property later in the
        // collection aborts the call before any device read.
        collectSnmpProperties(result, deviceConnectionSettings, locator, adapters);
        return result.getResults();
    }

    /**
     * Collects attributes values through SOP API and saves them into result holder.
     *
     * @param result result holder
     * @param deviceConnectionSettings connection settings
     * @param locator device locator
     * @param adapters collection of adapters
     * @throws net.xoaframework.devicemanagement.DeviceManagementException DeviceManagementException
     */
    private void collectSnmpProperties(final PropertyResultHolder result,
                                       final Collection<IConnectionSetting> deviceConnectionSettings,
                                       final DeviceLocator locator,
                                       final Collection<SopapiAdapter<?, ?>> adapters) throws DeviceManagementException {
        // A null locator is only warned about, and the reads below still receive it.
        if (locator == null){
            logger.warn("device locator is null!!");
        }
        // Two parallel lists: index i of the names belongs to the adapter at index i, and both are
        // appended only together.
        final List<String> simpleAttributeNames = new ArrayList<String>();
        final List<SopapiAdapter<?, ?>> simpleAttributeAdapters = new ArrayList<SopapiAdapter<?, ?>>();

        for (final SopapiAdapter<?, ?> adapter : adapters) {
            if (adapter instanceof SimpleSopapiAdapter) {
                final SimpleSopapiAdapter<?, ?> simpleAdapter = (SimpleSopapiAdapter) adapter;
                final String sopapiAttributeName = simpleAdapter.getSopapiAttributeName();
                // An adapter with no attribute name fails immediately and is never read.
                if(sopapiAttributeName == null)
                {
                    result.failed(adapter.getHostProperty(), new DeviceManagementException(
                            DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "This property is unsupported"));
                    continue;
                }
                simpleAttributeAdapters.add(adapter);
                simpleAttributeNames.add(sopapiAttributeName);
            } else if (adapter instanceof ComplexSopapiAdapter) {
                final ComplexSopapiAdapter<?, ?> complexSopapiAdapter = (ComplexSopapiAdapter) adapter;
                final String primaryAttributeName = complexSopapiAdapter.getPrimaryAttributeName();
                final Object primaryValue;
                try
                {
                    // If the primary read fails, the property is logged and gets a failure result.
                    primaryValue = deviceSession.getAttribute(
                            locator,
                            primaryAttributeName).getValue();
                } catch (DeviceManagementException e) {
                    logger.debug("Failed to get attribute value using \"" + complexSopapiAdapter + "\" adapter", e);
                    result.failed(adapter.getHostProperty(), e);
                    continue;
                }

                final List<String> subAttributesNames = new ArrayList<String>();
                final Collection<ComplexSopapiAdapter.Subsidiary> subsidiaries = complexSopapiAdapter.getSubsidiaries();
                // Copied to a list so that the i-th attribute returned below can be paired with
                // the i-th subsidiary's key.
                List<ComplexSopapiAdapter.Subsidiary> subsidiaryList = new ArrayList<ComplexSopapiAdapter.Subsidiary>( subsidiaries );
                for(ComplexSopapiAdapter.Subsidiary subsidiary : subsidiaryList)
                {
                    final String requestedAttributeName = subsidiary.getSubsidiarySopapiAttributeName();
                    subAttributesNames.add(requestedAttributeName);
                }
                try {
                    // The loop below relies on the returned array following the order of the
                    // requested names.
                    final Attribute[] attributeValues = deviceSession.getAttributes(
                            locator,
                            subAttributesNames.toArray(new String[subAttributesNames.size()]));
                    final Map<String, Object> subsidiaryValues = new HashMap<String, Object>();
                    final int size = subAttributesNames.size();
                    for (int i = 0; i < size; i++) {
                        final Attribute implementation = attributeValues[i];
                        // An authorization failure throws before anything is recorded. Another
                        // failed subsidiary records a failure, but the adapter is still asked for
                        // a value below with the subsidiaries that succeeded.
                        final DeviceManagementException failure = implementation.getFailure();
                        if(failure != null)
                        {
                            checkAuthorizationError(failure);
                            result.failed(adapter.getHostProperty(), failure);
                        } else {
                            subsidiaryValues.put(subsidiaryList.get(i).getSubsidiaryKey(), implementation.getValue());
                        }
                    }
                    // The adapter builds the property from the primary value and the subsidiary
                    // values collected above. An exception here records a failure instead.
                    result.ok(((ComplexSopapiAdapter)adapter).getXoaPropertyWithValue(deviceConnectionSettings, primaryValue, subsidiaryValues));
                } catch (DeviceManagementException e) {
                    result.failed(adapter.getHostProperty(), e);
                }
            }
        }

        // Made even when no simple adapter qualified. Example: S1 reading "a" and S2 reading "b"
        // request ["a", "b"], and values[0] belongs to S1.
        final Attribute[] values = deviceSession.getAttributes(
                locator,
                simpleAttributeNames.toArray(new String[simpleAttributeAdapters.size()]));

        for (int i = 0; i < simpleAttributeNames.size(); i++) {
            final Attribute implementation = values[i];
            final DeviceManagementException failure = implementation.getFailure();
            final SopapiAdapter<?, ?> adapter = simpleAttributeAdapters.get(i);
            if(failure != null)
            {
                result.failed(adapter.getHostProperty(), failure);
                checkAuthorizationError(failure);
            } else {
                try {
                    result.ok(((SimpleSopapiAdapter)adapter).getXoaPropertyWithValue(deviceConnectionSettings, implementation.getValue()));
                } catch (DeviceManagementException e) {
                    result.failed(adapter.getHostProperty(), e);
                }
            }
        }
    }

    /**
     * Same rule as in the configuration service: only a matching authorization message code id is
     * rethrown as a ConnectionError, and everything else returns normally.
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
     * Gets the appropriate SopapiAdapter for collect which correspond the given property id.
     * If property is not supported then it returns null
     * @param propertyID property id
     * @return the appropriate SopapiAdapter for collect
     */
    private SopapiAdapter<?, ?> getSopapiAdapter(final String propertyID)
    {
        // collect has already rejected null ids, so in practice only an unmapped id yields null
        // here.
        if (propertyID == null)
        {
            return null;
        }
        return EXTENDED_DEVICE_DATA_COLLECTION_SERVICE_REFERENCE_MAPPING.get(propertyID);
    }

    /**
     * Returns the mapping class's static set itself rather than a copy.
     */
    public Set<IProperty<?>> getSupportedProperties()
    {
        return DeviceExtPropertiesMapping.ExtendedDeviceDataCollectionServiceReferenceSUPPORTED_PROPERTIES;
    }


    /**
     * The class name becomes the service id stamped on every result from collect.
     */
    public String getId() {
        return ExtendedDeviceDataCollectionService.class.getName();
    }

    public String getProviderId() {
        return "Samsung.UniThru";
    }

    public String getAlgorithm() {
        return "NETWORK+SOP+API+EXTENDED";
    }

    /**
     * Reports this class's own name, not the name of the implemented interface.
     */
    public String getServiceClassName() {
        return ExtendedDeviceDataCollectionService.class.getName();
    }

}
