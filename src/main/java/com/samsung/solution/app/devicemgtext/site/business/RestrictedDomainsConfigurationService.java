/*
 * Applies the scan-to-email restrict-address setting and the restricted domain table to a device
 * through a shared DeviceSession, and reports one Result per requested property. configure locates
 * the device, queues the restrict-address value and, when that value is Disable or no domain table
 * is given, writes just that. Otherwise it reads row-operation support and the current domain
 * slots, grows, shrinks or blanks the device table to fit, re-reads it, copies the requested names
 * into the slots by position and writes all queued values in one call. findAnyFailure turns device
 * replies into a message code that createSuccessResult or createFailedResult spreads across all
 * properties.
 */
package com.samsung.solution.app.devicemgtext.site.business;

import static com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes.SNMP_FAILURE;
import static com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED;
import static com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes.SNMP_PROPERTY_WRONG_VALUE;
import static com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties.RestrictedDomainTableProperty;
import static com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties.ScmSvcScan2EmailRestrictToAddressProperty;
import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported;

import com.samsung.dpd.sopapi.attributes.DeviceInfo;
import com.samsung.dpd.sopapi.attributes.EmailRestrictToAddress;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.attributes.RowOperationType;
import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.solution.app.core.common.sopapi.adapters.http.MessageCodeImplementor;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RestrictedDomain;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.snmp4j.smi.OID;

public class RestrictedDomainsConfigurationService implements IDeviceConfigurationSpiService {

    /**
     * Compared with DeviceInfo.getDeviceTypeOID() in findDeviceIndex to pick the device entry
     * whose index prefixes row instances.
     */
    private static final String DEVICE_TYPE_OID = "1.3.6.1.2.1.25.3.1.4";
    private static final String ROW_OPERATIONS_ATTRIBUTE = "rowOperationTables";
    private static final String RESTRICTED_DOMAINS_ATTRIBUTE = "restrictedDomains";
    /**
     * Sent as rowOperationName in every row create or delete request built by modifyTableRows.
     */
    private static final String RESTRICT_ADDRESS_OPERATION = "scmSvcScan2EmailRestrictedDomainTable";

    private static final IMessageCode ROW_OPERATIONS_ARE_NOT_SUPPORTED =
            new MessageCodeImplementor("E0521U4088", "devicemgtext.no.add.remove.operations");

    /**
     * JVM system property name read with Boolean.getBoolean, so device index prefixing is on only
     * when that property is set to true, in any letter case.
     */
    private static final String ENABLE_DEVICE_INDEX_APPENDING_FOR_RESTRICTED_DOMAINS =
            "enable.device.index.for.restricted.domains";

    /**
     * Slot count a device table must already have for the request to proceed when it lacks filled
     * rows and row operations are unsupported.
     */
    private static final int MAX_TABLE_SIZE = 10;

    private final DeviceSession deviceSession;

    public RestrictedDomainsConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    @Override
    public Collection<Result<ResultEnum, IProperty<?>>> configure(
            Collection<IConnectionSetting> connectionSettings,
            Collection<IProperty<?>> properties) {

        // With neither handled property present no device is contacted; createSuccessResult then
        // reports every given property as Failed with an unsupported-property exception, so this
        // path yields no Ok results.
        if (!isServiceCallRequired(properties)) {
            return createSuccessResult(properties);
        }

        DeviceLocator deviceLocator;
        try {
            // Failure to locate or set up the device fails every property with the exception's
            // message code.
            deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(connectionSettings, deviceSession);
        } catch (DeviceManagementException e) {
            return createFailedResult(e.getMessageCode(), properties);
        }

        List<SetOperationValue> setOperationValues = new ArrayList<SetOperationValue>();
        EmailRestrictToAddress restrictAddressValue = findPropertyValue(ScmSvcScan2EmailRestrictToAddressProperty, properties);
        if (restrictAddressValue != null) {
            setOperationValues.add(
                    new SetOperationValue(ScmSvcScan2EmailRestrictToAddressProperty.getId(), restrictAddressValue));
        }

        // Disabling the restriction writes only the restrict-address value and leaves the domain
        // table on the device as it is.
        if (EmailRestrictToAddress.Disable.equals(restrictAddressValue)) {
            List<SetOperationResult> result = deviceSession.setAttributes(deviceLocator, setOperationValues);
            return createResult(result, properties);
        }

        List<RestrictedDomain> restrictedDomains =
                findPropertyValue(RestrictedDomainTableProperty, properties);

        // Without a domain table in the request only the restrict-address value, if any, is
        // written.
        if (restrictedDomains == null) {
            List<SetOperationResult> result = deviceSession.setAttributes(deviceLocator, setOperationValues);
            return createResult(result, properties);
        }

        List<RestrictedDomain> deviceValues;
        try {
            // The reply is read by position, index 0 as row operations and index 1 as domains,
            // matching the order of the requested names.
            Attribute[] attributes = deviceSession.getAttributes(deviceLocator,
                    new String[] { ROW_OPERATIONS_ATTRIBUTE, RESTRICTED_DOMAINS_ATTRIBUTE });

            List<RowOperationTable> rowOperations = (List<RowOperationTable>) attributes[0].getValue();
            deviceValues = (List<RestrictedDomain>) attributes[1].getValue();
            if (deviceValues == null) {
                return createFailedResult(SNMP_PROPERTY_WRONG_VALUE.getMessageCode(), properties);
            }
            // deviceRowCount counts only non-empty domain names, while deviceValues.size() counts
            // all slots including empty ones; the branches below compare the request with the
            // first, but the row helpers compare it with the second.
            boolean rowOperationsSupported = isRowOperationsSupported(rowOperations, deviceValues);

            int deviceRowCount = calculateDeviceTableSize(deviceValues);
            // Example with row operations supported: a device with 2 slots, both filled, and 4
            // requested domains gets rows 3 and 4 created. With 10 slots of which 3 are filled and
            // 5 requested, createTableRows adds nothing because 5 does not exceed 10 slots, and
            // the empty slots are reused by the loop below.
            if (deviceRowCount < restrictedDomains.size()) {
                if (rowOperationsSupported) {
                    createTableRows(deviceLocator, restrictedDomains, deviceValues);
                } else {
                    // Without row operations the request continues only if the device already
                    // exposes the full MAX_TABLE_SIZE slots to fill in.
                    if (deviceValues.size() != MAX_TABLE_SIZE) {
                        return createFailedResult(ROW_OPERATIONS_ARE_NOT_SUPPORTED, properties);
                    }
                }
            } else if (deviceRowCount > restrictedDomains.size()) {
                if (rowOperationsSupported) {
                    removeTableRows(deviceLocator, restrictedDomains, deviceValues);
                } else {
                    // Without row operations surplus rows are blanked in place instead of deleted.
                    cleanTableRowValues(deviceLocator, restrictedDomains, deviceValues);
                }
            }
            // check table size
            deviceValues = (List<RestrictedDomain>) deviceSession.getAttribute(deviceLocator, RESTRICTED_DOMAINS_ATTRIBUTE).getValue();
            // The re-read reflects any row creation, deletion or blanking; the loop below indexes
            // deviceValues up to restrictedDomains.size(), so the call fails here when the device
            // has fewer slots than requested domains or still more filled rows than requested.
            deviceRowCount = calculateDeviceTableSize(deviceValues);
            if (deviceValues.size() < restrictedDomains.size() || deviceRowCount > restrictedDomains.size()) {
                return createFailedResult(ROW_OPERATIONS_ARE_NOT_SUPPORTED, properties);
            }
        } catch (DeviceManagementException e) {
            return createFailedResult(e.getMessageCode(), properties);
        }

        // Tracks whether any device slot changed, so the domain list is queued for writing only
        // when needed.
        boolean everModified = false;
        // Names are matched by position, request entry i going into device slot i; a null device
        // slot, null request entry or null name fails every property with a wrong-value code
        // before the final write.
        for (int i = 0; i < restrictedDomains.size(); i++) {
            RestrictedDomain deviceValue = deviceValues.get(i);
            RestrictedDomain valueToBeSet = restrictedDomains.get(i);
            if (deviceValue == null) {
                return createFailedResult(SNMP_PROPERTY_WRONG_VALUE.getMessageCode(), properties);
            }
            if (valueToBeSet == null) {
                return createFailedResult(SNMP_PROPERTY_WRONG_VALUE.getMessageCode(), properties);
            }
            if (valueToBeSet.getDomainName() == null) {
                return createFailedResult(SNMP_PROPERTY_WRONG_VALUE.getMessageCode(), properties);
            }
            if (!valueToBeSet.getDomainName().equals(deviceValue.getDomainName())) {
                deviceValue.setDomainName(valueToBeSet.getDomainName());
                everModified = true;
            }
        }
        // Slots past the request are set to the empty string and count as a change even if already
        // empty, e.g. 3 requested into 10 slots blanks slots 3 to 9 and forces a write.
        for (int i = restrictedDomains.size(); i < deviceValues.size(); i++) {
            RestrictedDomain deviceValue = deviceValues.get(i);
            deviceValue.setDomainName("");
            everModified = true;
        }

        if (everModified) {
            setOperationValues.add(new SetOperationValue(RESTRICTED_DOMAINS_ATTRIBUTE, deviceValues));
        }

        // Nothing is queued only when no restrict-address value was given and no slot changed, and
        // then the device is not written at all.
        if (setOperationValues.isEmpty()) {
            return createSuccessResult(properties);
        }
        List<SetOperationResult> result = deviceSession.setAttributes(deviceLocator, setOperationValues);
        return createResult(result, properties);
    }

    /**
     * Collapses the per-attribute set results into one outcome for all properties: the first
     * failure's message code fails every property, otherwise the handled properties succeed.
     */
    private Collection<Result<ResultEnum, IProperty<?>>> createResult(List<SetOperationResult> result,
            Collection<IProperty<?>> properties) {
        IMessageCode failureReason = findAnyFailure(result);
        if (failureReason != null) {
            return createFailedResult(failureReason, properties);
        } else {
            return createSuccessResult(properties);
        }
    }

    private boolean isServiceCallRequired(Collection<IProperty<?>> properties) {
        for (IProperty<?> property : properties) {
            if (RestrictedDomainTableProperty.getId().equals(property.getId()) ||
                    ScmSvcScan2EmailRestrictToAddressProperty.getId().equals(property.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null only when every result succeeded; a null or empty result list counts as a
     * wrong-value failure, and only the first failing result decides the code because each
     * non-success branch returns.
     */
    private IMessageCode findAnyFailure(List<SetOperationResult> results) {
        if (CollectionUtils.isEmpty(results)) {
            return SNMP_PROPERTY_WRONG_VALUE.getMessageCode();
        }

        for (SetOperationResult result : results) {
            if (result.isSuccess()) {
                continue;
            }
            int errorCode = result.getErrorCode();
            if (errorCode == 2) {
                return SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode();
            }
            if (errorCode == 10 || errorCode == 5) {
                return SNMP_PROPERTY_WRONG_VALUE.getMessageCode();
            }
            // any error code other than no such name (2) or wrong value (10, 5)
            return SNMP_FAILURE.getMessageCode();
        }

        return null;
    }

    /**
     * True only if an entry with Enabled.ENABLE names the restricted domains table; disabled
     * entries are skipped, a null or empty list means unsupported, and deviceValues does not
     * affect the answer.
     */
    private boolean isRowOperationsSupported(List<RowOperationTable> rowOperations,
            List<RestrictedDomain> deviceValues) {
        if (CollectionUtils.isEmpty(rowOperations)) {
            return false;
        }
        for (RowOperationTable rowOperation : rowOperations) {
            if (!Enabled.ENABLE.equals(rowOperation.getEnabled())) {
                continue;
            }
            if (RESTRICTED_DOMAINS_ATTRIBUTE.equals(rowOperation.getTable())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Counts filled slots only, e.g. a list with two names and two null or empty names gives 2, so
     * unused slots of a fixed-size table are not counted as rows.
     */
    private int calculateDeviceTableSize(List<RestrictedDomain> deviceValues) {
        if (deviceValues == null) {
            return 0;
        }
        int deviceValuesSize = 0;
        for (RestrictedDomain domain : deviceValues) {
            if (StringUtils.isNotEmpty(domain.getDomainName())) {
                deviceValuesSize++;
            }
        }
        return deviceValuesSize;
    }

    /**
     * New rows are numbered after the existing slots, optionally prefixed by the device index:
     * with 2 slots, 4 requested and device index 1 it sends CREATE_ROW for instances 1.3 and 1.4,
     * or 3 and 4 when no index is found. The device index is fetched before the size check, so the
     * device is queried even when no row is added.
     */
    private void createTableRows(DeviceLocator deviceLocator,
            List<RestrictedDomain> restrictedDomains,
            List<RestrictedDomain> deviceValues) throws DeviceManagementException {

        int deviceIndex = findDeviceIndex(deviceLocator);

        if (restrictedDomains.size() <= deviceValues.size()) {
            return;
        }
        int countOfAddedRows = restrictedDomains.size() - deviceValues.size();
        int startingFrom = deviceValues.size() + 1;
        for (int i = 0; i < countOfAddedRows; i++) {
            OID valueOID = new OID();
            if (deviceIndex != -1) {
                valueOID.append(deviceIndex);
            }
            valueOID.append(startingFrom + i);
            modifyTableRows(deviceLocator, valueOID.toString(), RowOperationType.CREATE_ROW);
        }

    }

    /**
     * Deletes from the last slot down to just past the request, e.g. 5 slots and 2 requested send
     * DELETE_ROW for instances 5, 4 and 3 in that order; nothing is deleted when the request is
     * not smaller than the slot count.
     */
    private void removeTableRows(DeviceLocator deviceLocator,
            List<RestrictedDomain> restrictedDomains,
            List<RestrictedDomain> deviceValues) throws DeviceManagementException {
        int deviceIndex = findDeviceIndex(deviceLocator);

        if (restrictedDomains.size() >= deviceValues.size()) {
            return;
        }
        int startingFrom = deviceValues.size();
        for (int i = startingFrom; i > restrictedDomains.size(); i--) {
            OID valueOID = new OID();
            if (deviceIndex != -1) {
                valueOID.append(deviceIndex);
            }
            valueOID.append(i);
            modifyTableRows(deviceLocator, valueOID.toString(), RowOperationType.DELETE_ROW);
        }
    }

    /**
     * Blanks every slot past the request and writes the whole list back in one call; the set
     * results are not inspected here, and configure's re-read checks the filled row count
     * afterwards.
     */
    private void cleanTableRowValues(DeviceLocator deviceLocator,
            List<RestrictedDomain> restrictedDomains, List<RestrictedDomain> deviceValues) {
        for (int i = restrictedDomains.size(); i < deviceValues.size(); i++) {
            RestrictedDomain deviceValue = deviceValues.get(i);
            deviceValue.setDomainName("");
        }
        deviceSession.setAttributes(deviceLocator,
                Collections.singletonList(new SetOperationValue(RESTRICTED_DOMAINS_ATTRIBUTE, deviceValues)));
    }

    /**
     * Returns -1 when the system property is off, the device reports no device info, or no entry
     * carries DEVICE_TYPE_OID; otherwise the index of the first matching entry.
     */
    private int findDeviceIndex(DeviceLocator deviceLocator) throws DeviceManagementException {
        if (!Boolean.getBoolean(ENABLE_DEVICE_INDEX_APPENDING_FOR_RESTRICTED_DOMAINS)) {
            return -1;
        }
        List<DeviceInfo> deviceInfos = (List<DeviceInfo>) deviceSession.getAttribute(deviceLocator, "deviceInfo").getValue();
        if (CollectionUtils.isEmpty(deviceInfos)) {
            return -1;
        }

        for (DeviceInfo deviceInfo : deviceInfos) {
            if (DEVICE_TYPE_OID.equals(deviceInfo.getDeviceTypeOID())) {
                return deviceInfo.getDeviceIndex();
            }
        }
        return -1;
    }

    /**
     * Each row operation is one setAttributes call carrying the device's setSerialNo as read just
     * before, the fixed operation name, the row instance when given, and the operation type.
     */
    private List<SetOperationResult> modifyTableRows(DeviceLocator deviceLocator,
            String objectInstance, RowOperationType operationType) throws DeviceManagementException {
        int setSerialNo = (Integer) deviceSession.getAttribute(deviceLocator, "setSerialNo").getValue();

        List<SetOperationValue> setCosmosValues = new ArrayList<SetOperationValue>();
        setCosmosValues.add(new SetOperationValue("setSerialNo", setSerialNo));
        setCosmosValues.add(new SetOperationValue("rowOperationName", RESTRICT_ADDRESS_OPERATION));
        if (objectInstance != null) {
            setCosmosValues.add(new SetOperationValue("rowObjectInstance", objectInstance));
        }
        setCosmosValues.add(new SetOperationValue("rowOperationType", operationType));

        return deviceSession.setAttributes(deviceLocator, setCosmosValues);
    }

    /**
     * Returns the value of the first property with the same id, cast unchecked to the required
     * type; null when the collection is null or empty, holds no such id, or the property's value
     * is itself null.
     */
    private <T> T findPropertyValue(IProperty<T> requiredProperty, Collection<IProperty<?>> properties) {
        if (CollectionUtils.isEmpty(properties)) {
            return null;
        }
        for (IProperty<?> property : properties) {
            if (requiredProperty.getId().equals(property.getId())) {
                return (T) property.getValue();
            }
        }
        return null;
    }

    /**
     * Builds one Result per input property: the two handled ids are reported Ok using the constant
     * property objects rather than the caller's instances, and any other property is reported
     * Failed as unsupported.
     */
    private Collection<Result<ResultEnum, IProperty<?>>> createSuccessResult(Collection<IProperty<?>> properties) {
        Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<Result<ResultEnum, IProperty<?>>>();
        if (CollectionUtils.isEmpty(properties)) {
            return result;
        }
        for (IProperty<?> property : properties) {
            if (RestrictedDomainTableProperty.getId().equals(property.getId())) {
                result.add(new Result<ResultEnum, IProperty<?>>(RestrictedDomainTableProperty, ResultEnum.Ok,
                        getId(), getProviderId()));
            } else if (ScmSvcScan2EmailRestrictToAddressProperty.getId().equals(property.getId())) {
                result.add(new Result<ResultEnum, IProperty<?>>(ScmSvcScan2EmailRestrictToAddressProperty, ResultEnum.Ok,
                        getId(), getProviderId()));
            } else {
                result.add(
                        new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), createUnsupportedPropertyException(property)));
            }
        }

        return result;
    }

    /**
     * Mirrors createSuccessResult but marks the two handled properties Failed with a new exception
     * carrying messageCode; other properties still get the unsupported-property exception.
     */
    private Collection<Result<ResultEnum, IProperty<?>>> createFailedResult(IMessageCode messageCode,
            Collection<IProperty<?>> properties) {
        Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<Result<ResultEnum, IProperty<?>>>();
        if (CollectionUtils.isEmpty(properties)) {
            return result;
        }
        for (IProperty<?> property : properties) {
            if (RestrictedDomainTableProperty.getId().equals(property.getId())) {
                result.add(new Result<ResultEnum, IProperty<?>>(RestrictedDomainTableProperty, ResultEnum.Failed,
                        getId(), getProviderId(), createFailedException(messageCode)));
            } else if (ScmSvcScan2EmailRestrictToAddressProperty.getId().equals(property.getId())) {
                result.add(new Result<ResultEnum, IProperty<?>>(ScmSvcScan2EmailRestrictToAddressProperty,
                        ResultEnum.Failed, getId(), getProviderId(), createFailedException(messageCode)));
            } else {
                result.add(
                        new Result<ResultEnum, IProperty<?>>(property, ResultEnum.Failed, getId(), getProviderId(), createUnsupportedPropertyException(property)));
            }
        }

        return result;
    }

    public DeviceManagementException createFailedException(IMessageCode messageCodeImplementor) {
        return new DeviceManagementException(messageCodeImplementor,
                DeviceManagementExceptionCode.Unknown, "the set operation is failed");
    }

    public DeviceManagementException createUnsupportedPropertyException(IProperty<?> property) {
        return new DeviceManagementException(SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                DiscoveryAlgorithmNotSupported, "the " + property.getId() + " is unsupported");
    }

    @Override
    public String getProviderId() {
        // Together with getId this is stamped on every Result this service produces.
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "NETWORK+SOP+API+EXTENDED";
    }

    @Override
    public String getId() {
        return RestrictedDomainsConfigurationService.class.getName();
    }

    @Override
    public String getServiceClassName() {
        return IDeviceConfigurationSpiService.class.getName();
    }
}
