/*
 * Collects one configuration outcome per property id, stamping each with the service and provider
 * ids given at construction, and hands the gathered outcomes back as a set. Callers build a holder
 * through create or createFailed, record outcomes with ok, the failed variants or addFromResult,
 * and finally read getResults. Outcomes live in a map keyed by property id, so recording a second
 * outcome for the same id replaces the first and the last call for an id wins.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import static com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;
import static net.xoaframework.ext.types.Result.ResultEnum.Failed;
import static net.xoaframework.ext.types.Result.ResultEnum.Ok;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;

import org.apache.log4j.Logger;

public class PropertyResultHolder {

    private static final Logger logger = Logger.getLogger(PropertyResultHolder.class);

    /**
     * Keyed by IProperty.getId(); each ok or failed call overwrites any earlier entry for that id.
     */
    private final Map<String, Result<ResultEnum, IProperty<?>>> resultMap = new HashMap<String, Result<ResultEnum, IProperty<?>>>();
    private final String serviceId;
    private final String providerId;

    private PropertyResultHolder(String serviceId, String providerId) {
        this.serviceId = serviceId;
        this.providerId = providerId;
    }

    public static PropertyResultHolder create(String serviceId, String providerId) {
        return new PropertyResultHolder(serviceId, providerId);
    }

    /**
     * Marks every given property Failed with the same exception; an empty collection yields a
     * holder with no results.
     */
    public static PropertyResultHolder createFailed(String serviceId,
                                                    String providerId,
                                                    Collection<IProperty<?>> properties,
                                                    DeviceManagementException e) {
        PropertyResultHolder propertyResultHolder = new PropertyResultHolder(serviceId, providerId);
        for (IProperty<?> property : properties) {
            propertyResultHolder.failed(property, e);
        }
        return propertyResultHolder;
    }

    public void ok(IProperty<?> property) {
        resultMap.put(property.getId(), new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Ok, serviceId,
                providerId));
    }

    public void failed(IProperty<?> property, DeviceManagementException e) {
        resultMap.put(property.getId(), new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, serviceId,
                providerId, e));
        logger.debug("Failed configure property: " + property.getId() + " for service: " + serviceId + " " + e.getMessage());
    }

    /**
     * The given exception code and comment go into a new exception, but its message code is
     * SNMP_PROPERTY_NOT_SUPPORTED whatever exceptionCode is passed.
     */
    public void failed(IProperty<?> property, DeviceManagementExceptionCode exceptionCode, String comment) {
        resultMap.put(property.getId(), new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, serviceId,
                providerId, new DeviceManagementException(SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                exceptionCode, comment)));
        logger.debug("Failed configure property: " + property.getId() + " for service: " + serviceId + " " + comment);
    }

    public void failedDiscoveryAlgorithmNotSupported(IProperty<?> property) {
        failed(property, new DeviceManagementException(SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                DiscoveryAlgorithmNotSupported, "the " + property.getId() + " is unsupported"));
    }

    public void failedUnsupported(IProperty<?> property) {
        failed(property, new DeviceManagementException(SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                UnsupportedProperty, "the " + property.getId() + " is unsupported"));
    }

    /**
     * Same as createFailed but on an existing holder, so earlier outcomes for other ids stay; it
     * returns this to allow chaining.
     */
    public PropertyResultHolder createFailedResult(Collection<IProperty<?>> properties, DeviceManagementException e) {
        for (IProperty<?> property : properties) {
            failed(property, e);
        }
        return this;
    }

    /**
     * Translates a result produced elsewhere into this holder's ids: Ok becomes ok, Failed keeps a
     * DeviceManagementException cause as is and wraps any other cause as Unknown with its message,
     * and any other ResultEnum is recorded as UnsupportedProperty with the comment "Incorrect
     * result". The property argument, not the one inside resultProperty, is what gets recorded.
     */
    public void addFromResult(IProperty<?> property, Result<ResultEnum, IProperty<?>> resultProperty) {
        if (Ok == resultProperty.getResult()) {
            ok(property);
        } else if (Failed == resultProperty.getResult()) {
            Exception failureCause = resultProperty.getFailureCause();
            if (failureCause instanceof DeviceManagementException) {
                failed(property, (DeviceManagementException) failureCause);
            } else {
                failed(property, DeviceManagementExceptionCode.Unknown, failureCause.getMessage());
            }
        } else {
            failed(property, UnsupportedProperty, "Incorrect result");
        }
    }

    public boolean containsId(String id) {
        return resultMap.containsKey(id);
    }

    /**
     * Copies the map values into a new HashSet, so later ok or failed calls do not change a
     * collection already returned.
     */
    public Collection<Result<ResultEnum, IProperty<?>>> getResults() {
        Set<Result<ResultEnum, IProperty<?>>> results = new HashSet<Result<ResultEnum, IProperty<?>>>(resultMap.values());
        return results;
    }
}
