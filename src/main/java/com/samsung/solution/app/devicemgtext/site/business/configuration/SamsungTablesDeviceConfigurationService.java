/*
 * Writes table-valued device settings, such as SNMP community and trap server lists, through one
 * shared DeviceSession and reports one Result per property id. configure resolves a DeviceLocator,
 * then handles each property in turn: an SnmpCommunitySettings value is first sent over HTTP or
 * HTTPS, and only when the device answers with the not-supported message code is it turned into a
 * full communities table and written like the other tables. A table goes either down the
 * row-operation path (updateValuesCosmos, clearCosmos), which deletes and creates rows one command
 * at a time, or down the full-table path (updateValues, clearNonCosmos), which rewrites every row
 * the device already has. The device's row-operation table list and device info are cached after
 * the first read in a configure call, and results sit in a map keyed by property id, so a later
 * add for the same id replaces an earlier one.
 */
package com.samsung.solution.app.devicemgtext.site.business.configuration;

import com.samsung.dpd.sopapi.attributes.DeviceInfo;
import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.RowOperationTable;
import com.samsung.dpd.sopapi.attributes.RowOperationType;
import com.samsung.dpd.sopapi.attributes.TrapServer;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.dpd.sopapi.device.SetOperationResult;
import com.samsung.dpd.sopapi.device.SetOperationValue;
import com.samsung.dpd.sopapi.failfast.DeviceConnectionMessageCodes;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityAction;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunitySettings;
import com.samsung.dpd.sopapi.http.snmpcommunity.SnmpCommunityTransaction;
import com.samsung.dpd.sopapi.utils.EwsSettingsHelper;
import com.samsung.solution.app.core.common.sopapi.adapters.SopapiAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.SnmpCommunitiesAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables.WritebleTablesSopapiAdapter;
import com.samsung.solution.app.devicemgtext.common.localapi.DeviceExtPropertiesMapping;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;
import com.samsung.solution.app.devicemgtext.common.localapi.cloning.cloningtransaction.LocalAddressBookMessageCodes;

import java.io.IOException;
import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.security.sasl.AuthenticationException;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.SnmpCommunity;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.ext.types.Result;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;

import org.apache.log4j.Logger;
import org.snmp4j.smi.OID;

public class SamsungTablesDeviceConfigurationService implements IDeviceConfigurationSpiService {

    private static final Logger logger = Logger.getLogger(SamsungTablesDeviceConfigurationService.class);

    /**
     * Every read and write in this class goes through this session; configure hands it to
     * DeviceLocator.createDeviceLocatorAndConfigureDeviceSession before any attribute is read.
     */
    private final DeviceSession deviceSession;

    /**
     * Maps a property id to its adapter. A property whose id maps to no
     * WritebleTablesSopapiAdapter fails in configure with DiscoveryAlgorithmNotSupported and is
     * never written.
     */
    private static final Map<String, SopapiAdapter<?, ?>> SAMSUNG_TABLES_DEVICE_CONFIGURATION_SERVICE_REFERENCE_MAPPING =
            DeviceExtPropertiesMapping.getSamsungTablesDeviceConfigurationServiceReferenceSopapiAdapterMapping();

    public SamsungTablesDeviceConfigurationService(DeviceSession deviceSession) {
        this.deviceSession = deviceSession;
    }

    /**
     * Returns the host id of the first SNMP v1 or v3 setting in iteration order. A null collection
     * or one with no SNMP setting throws IOException; configure logs that and keeps tlsEnabled
     * false, so plain HTTP is used.
     */
    private static String getConnectionHostName(Collection<IConnectionSetting> settings) throws IOException {
        if (settings != null) {
            for (IConnectionSetting setting : settings) {
                if ((setting instanceof ISnmpV3ConnectionSetting) || (setting instanceof ISnmpV1ConnectionSetting)) {
                    return setting.getHostId();
                }
            }
        }
        throw new IOException("appropriate connection settings not found");
    }

    @Override
    public Collection<Result<Result.ResultEnum, IProperty<?>>> configure(Collection<IConnectionSetting> deviceConnectionSettings,
                                                                         Collection<IProperty<?>> properties) {
        // Only an empty or null settings collection throws; an empty property collection passes
        // and yields an empty result set.
        if (((deviceConnectionSettings == null) || deviceConnectionSettings.isEmpty())) {
            throw new IllegalArgumentException("deviceConnectionSettings must not be null or empty!");
        }

        // A null property collection returns an empty ArrayList at once, without ever creating a
        // locator.
        if (properties == null) {
            return new ArrayList<Result<Result.ResultEnum, IProperty<?>>>(0);
        }

        DeviceLocator deviceLocator;
        try {
            // Failing to build the locator is fatal for the whole call: every property gets a
            // Failed result carrying the same exception, logged with a null locator.
            deviceLocator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(deviceConnectionSettings, deviceSession);
        } catch (DeviceManagementException e) {
            Map<String, Result<Result.ResultEnum, IProperty<?>>> results = new HashMap<String, Result<Result.ResultEnum, IProperty<?>>>();
            for (IProperty<?> property : properties) {
                addFailedResult(null, results, property, e);
            }
            return transformResults(results);
        }
        // Both lists start unread and are fetched only when a list-valued property first needs
        // them. After that they are shared by every later property in this call, so each is read
        // from the device at most once unless the device returned null.
        List<RowOperationTable> rowOperationTables = null;
        List<DeviceInfo> deviceInfos = null;
        // Keyed by property id, so duplicate ids in the input collapse into one result. When clear
        // records Ok and updateValues later records a partial failure for the same id, the failure
        // is what gets returned.
        Map<String, Result<Result.ResultEnum, IProperty<?>>> result = new HashMap<String, Result<Result.ResultEnum, IProperty<?>>>();
        for (IProperty<?> property: properties) {
            // Set only once the SNMP fallback has swapped the property. The finally block then
            // re-labels the table result so that the caller sees its original
            // SnmpCommunitySettings property.
            boolean replaceSmnpTablesResult = false;
            // Stays false for every property except the SNMP settings fallback. There it is taken
            // from the settings, so the table is first cleared on the device before the new rows
            // are written.
            boolean deleteAll = false;
            try {
                boolean tlsEnabled = false;
                // Only the SnmpCommunitySettings property tries the web route; every other
                // property goes straight to the table handling below.
                if (IDevicePropertiesExtended.SnmpCommunitySettings.getId().equals(property.getId())) {
                    try {
                        tlsEnabled = EwsSettingsHelper.getTlsEnabled(getConnectionHostName(deviceConnectionSettings));
                    } catch (IOException e) {
                        logger.info("Cannot detect https settings", e);
                    }
                    try {
                        logger.debug("Try to configure Snmp Community using " + (tlsEnabled ? "HTTPS" : "HTTP"));
                        // A successful web configuration records Ok and skips the table path. The
                        // continue still runs the finally block, but the flag is false there, so
                        // no result is re-labelled.
                        tryToUseHttp(deviceConnectionSettings, deviceLocator, property, tlsEnabled);
                        addSuccessResult(result, property);
                        continue;
                    } catch (DeviceManagementException e) {
                        // Only the not-supported message code falls back to SNMP tables. Errors
                        // that tryToUseHttp raises itself carry a null message code, so they
                        // always end here as a Failed result.
                        if (!errorFeatureNotSupported(e)) {
                            addFailedResult(deviceLocator, result, property, e);
                            continue;
                        } else {
                            // Try to use Samsung tables
                            replaceSmnpTablesResult = true;
                            logger.debug("Try to configure Snmp Community using SNMP");
                            // Reached only after performConfiguration raised the not-supported
                            // code, which needs the value to have passed the instanceof check in
                            // tryToUseHttp, so this cast holds.
                            SnmpCommunitySettings value = ((SnmpCommunitySettings) property.getValue());
                            SopapiAdapter<?, ?> sopapiAdapter = SAMSUNG_TABLES_DEVICE_CONFIGURATION_SERVICE_REFERENCE_MAPPING.
                                    get(IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.getId());
                            WritebleTablesSopapiAdapter<?, ?> adapter = null;
                            if (sopapiAdapter instanceof WritebleTablesSopapiAdapter) {
                                adapter = (WritebleTablesSopapiAdapter<?, ?>) sopapiAdapter;
                            }
                            if (adapter == null) {
                                addFailedResult(deviceLocator, result, property,
                                        new DeviceManagementException(null,
                                                DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported,
                                                "the " + property.getId() + " is unsupported"));
                                continue;
                            }
                            deleteAll = value.isDeleteAll();
                            String sopApiPropertyName = adapter.getSopapiAttributeName();
                            // Builds the complete table to store, merged from the device's rows
                            // and the requested actions. The loop variable is then replaced, so
                            // the code below writes the communities table and records results
                            // under the table property's id.
                            List<SnmpCommunity> snmpCommunities = convertToCommunitiesTable(value, deviceLocator, sopApiPropertyName);
                            property = IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.createPropertyWithValue(snmpCommunities);
                        }
                    }
                }
                SopapiAdapter<?, ?> sopapiAdapter =
                        SAMSUNG_TABLES_DEVICE_CONFIGURATION_SERVICE_REFERENCE_MAPPING.get(property.getId());

                WritebleTablesSopapiAdapter<?, ?> adapter = null;
                if (sopapiAdapter instanceof WritebleTablesSopapiAdapter) {
                    adapter = (WritebleTablesSopapiAdapter<?, ?>) sopapiAdapter;
                }

                if (adapter == null) {
                     addFailedResult(deviceLocator, result, property,
                             new DeviceManagementException(null,
                                     DeviceManagementException.DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported,
                                     "the " + property.getId() + " is unsupported"));
                     continue;
                }

                String sopApiPropertyName = adapter.getSopapiAttributeName();

                // Only list values can be written as tables; anything else fails with the "isn't
                // list" message and SNMP_PROPERTY_NOT_SUPPORTED.
                Object valueObject = property.getValue();
                if (valueObject instanceof List) {
                    List<?> valuesToBeStored = ((List<?>) valueObject);

                    if (rowOperationTables == null) {
                        rowOperationTables =
                                ((List<RowOperationTable>) deviceSession.getAttribute(deviceLocator,
                                        "rowOperationTables").getValue());
                    }

                    // Clearing first means the writes below start from an emptied table, or from
                    // one with every row disabled. clear pauses for 5 seconds when it removes
                    // rows.
                    if (deleteAll) {
                        clear(deviceLocator, result, sopApiPropertyName, property, rowOperationTables);
                    }

                    // An empty list means "remove every row", so it is handled by clear rather
                    // than by an update.
                    if (valuesToBeStored.size() > 0) {
                        // The row-operation path is taken only when the device lists an enabled
                        // row-operation entry for this attribute and getOperationName knows its
                        // name. In every other case the full-table path is used.
                        if ((rowOperationTables != null) && !rowOperationTables.isEmpty()) {
                            String rowOperationName = getOperationNameForSupportedTable(sopApiPropertyName, rowOperationTables);
                            if (rowOperationName != null) {
                                if (deviceInfos == null) {
                                    deviceInfos =
                                            ((List<DeviceInfo>) deviceSession.getAttribute(deviceLocator,
                                                    "deviceInfo").getValue());
                                }
                                // A false return has already recorded a partial failure; only a
                                // full success adds Ok here.
                                if (updateValuesCosmos(
                                        deviceInfos,
                                        deviceLocator,
                                        sopApiPropertyName,
                                        valuesToBeStored,
                                        adapter,
                                        result,
                                        rowOperationName,
                                        property)) {
                                    addSuccessResult(result, property);
                                }
                            } else {
                                if (updateValues(deviceLocator, result, property, adapter, sopApiPropertyName, valuesToBeStored)) {
                                    addSuccessResult(result, property);
                                }
                            }
                        } else {
                            if (updateValues(deviceLocator, result, property, adapter, sopApiPropertyName, valuesToBeStored)) {
                                addSuccessResult(result, property);
                            }
                        }
                    } else {
                        clear(deviceLocator, result, sopApiPropertyName, property, rowOperationTables);
                    }

                } else {
                    addFailedResult(deviceLocator, result, property, "the " + property.getId() + " isn't list");
                }

            } catch (ConnectException e) {
                addFailedResult(deviceLocator, result, property,
                        new DeviceManagementException(
                                DeviceConnectionMessageCodes.HTTP_CONNECTION_ERROR.getMessageCode(),
                                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                                e));
            } catch (AuthenticationException e) {
                addFailedResult(deviceLocator, result, property,
                        new DeviceManagementException(
                                DeviceConnectionMessageCodes.AUTHORIZATION_ERROR.getMessageCode(),
                                DeviceManagementException.DeviceManagementExceptionCode.ConnectionError,
                                e));
            } catch (InterruptedException e) {
                // Restores the interrupt flag. No result is recorded for this property, and the
                // loop moves on to the next one.
                Thread.currentThread().interrupt();
            } catch (DeviceManagementException e) {
                addFailedResult(deviceLocator, result, property, e);
            } catch (RuntimeException e) {
                addFailedResult(deviceLocator, result, property,
                        new DeviceManagementException( null, DeviceManagementException.DeviceManagementExceptionCode.Unknown, e));
            } finally {
                // After the fallback, the result stored under the communities-table id is replaced
                // by one carrying the first SnmpCommunitySettings property from the input, but it
                // stays under the table id in the map.
                if (replaceSmnpTablesResult && result.size() > 0) {
                    Result<Result.ResultEnum, IProperty<?>> foundedResult = null;
                    for (Result<Result.ResultEnum, IProperty<?>> r : result.values()) {
                        if (IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.getId().equals(r.getValue().getId())) {
                            foundedResult = r;
                            break;
                        }
                    }

                    if (foundedResult != null) {
                        String id = foundedResult.getValue().getId();

                        for (IProperty<?> p : properties) {
                            if (p.getId().equals(IDevicePropertiesExtended.SnmpCommunitySettings.getId())) {
                                result.put(id, createSnmpCommunitySettingsResult(foundedResult, p));
                                break;
                            }
                        }
                    }
                }
            }
        }

        return transformResults(result);
    }

    /**
     * Empties a table through whichever path updateValuesCosmos and updateValues would use. A
     * device table that is already empty records Ok without any write. A null attribute value
     * throws NullPointerException, which configure records as an Unknown failure.
     */
    private void clear(DeviceLocator deviceLocator, Map<String, Result<Result.ResultEnum, IProperty<?>>> result,
                          String sopApiPropertyName, IProperty<?> property, List<RowOperationTable> rowOperationTables)
            throws DeviceManagementException, AuthenticationException, ConnectException, InterruptedException {
        List<?> deviceRows = (List<?>)deviceSession.getAttribute(deviceLocator,  sopApiPropertyName).getValue();
        if (deviceRows.size() > 0) {
            if ((rowOperationTables != null) && !rowOperationTables.isEmpty()
                    && (getOperationNameForSupportedTable(sopApiPropertyName, rowOperationTables) != null)) {
                if (clearCosmos(deviceLocator, rowOperationTables, result, property, sopApiPropertyName)) {
                    addSuccessResult(result, property);
                }
            } else {
                // clearNonCosmos writes only the communities and traps tables. For any other
                // property it returns true without touching the device, so Ok is still recorded.
                if (clearNonCosmos(deviceLocator, result, property, sopApiPropertyName)) {
                    addSuccessResult(result, property);
                }
            }
            // Waits 5 seconds after any removal before returning, so the next read or write that
            // configure issues comes after that pause.
            Thread.sleep(5000);
        } else {
            addSuccessResult(result, property);
        }
    }

    private Collection<Result<Result.ResultEnum, IProperty<?>>> transformResults(Map<String, Result<Result.ResultEnum, IProperty<?>>> resultMap) {
        // Drops the id keys. Order is not kept, and Results that compare equal collapse into one
        // entry.
        return new HashSet<Result<Result.ResultEnum, IProperty<?>>>(resultMap.values());
    }

    private List<SnmpCommunity> convertToCommunitiesTable(SnmpCommunitySettings value, DeviceLocator deviceLocator, String sopApiPropertyName) throws DeviceManagementException {
        Map<String, SnmpCommunity> namesCommunities = new LinkedHashMap<String, SnmpCommunity>();
        // Unless deleteAll is set, the result is built from the communities already on the device.
        // The ADD and DELETE actions are then applied by name, so a later ADD of the same name
        // replaces an earlier one. Insertion order is kept.
        if (!value.isDeleteAll()) {
            // Prepare Snmp Communities table
            List<?> snmpCommunitiesOnDevice = (List<?>)deviceSession.getAttribute(deviceLocator,  sopApiPropertyName).getValue();
            // Device rows may arrive either as the framework SnmpCommunity or as the device-API
            // type, which is converted through the adapter. Rows of any other type are skipped.
            for (Object snmpCommunityObject : snmpCommunitiesOnDevice) {
                SnmpCommunity snmpCommunity = null;
                if (snmpCommunityObject instanceof SnmpCommunity) {
                    snmpCommunity = (SnmpCommunity)snmpCommunityObject;
                } else if (snmpCommunityObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity) {
                    snmpCommunity = SnmpCommunitiesAdapter.getUntithruCommunity(snmpCommunityObject);
                }
                if (snmpCommunity != null) {
                    // Each device row is copied into a new SnmpCommunity keyed by name. Two device
                    // rows with the same name keep only the later one, at the first one's
                    // position.
                    namesCommunities.put(
                        snmpCommunity.getName(),
                        new SnmpCommunity(
                                snmpCommunity.getEnabled(),
                                snmpCommunity.getName(),
                                snmpCommunity.getAccessPermission()
                        )
                    );
                }
            }
        }

        // Actions other than ADD and DELETE are ignored.
        for (SnmpCommunityAction action : value.getActions()) {
            if (SnmpCommunityAction.Action.ADD.equals(action.getAction())) {
                SnmpCommunity added = new SnmpCommunity(
                        action.getEnabled(),
                        action.getName(),
                        action.getAccessPermission()
                );
                // LinkedHashMap.put on an existing name keeps that name's position. With device
                // rows [a, b] and actions ADD b, ADD c, DELETE a, the result is [b (new values),
                // c].
                namesCommunities.put(added.getName(), added);
            } else if (SnmpCommunityAction.Action.DELETE.equals(action.getAction())) {
                namesCommunities.remove(action.getName());
            }
        }
        return new ArrayList<SnmpCommunity>(namesCommunities.values());
    }

    /**
     * Wraps the table write's outcome around the original settings property. The status, service
     * id, provider id and failure cause are copied from the table result.
     */
    private Result<Result.ResultEnum, IProperty<?>> createSnmpCommunitySettingsResult(
            Result<Result.ResultEnum, IProperty<?>> result, IProperty<?> value) {
        IProperty<SnmpCommunitySettings> propCommSettings = (IProperty<SnmpCommunitySettings>) value;
        IProperty<List<SnmpCommunity>> commTable = (IProperty<List<SnmpCommunity>>) result.getValue();

        List<SnmpCommunityAction> actions = propCommSettings.getValue().getActions();
        // Pairs actions with table rows by position, and only when both lists have the same size.
        // Action i is rebuilt from table row i, keeping its action type and apply settings; with
        // unequal sizes the actions are left as they were.
        if (commTable.getValue() != null && actions != null && commTable.getValue().size() == actions.size()) {
            for (int i = 0; i < commTable.getValue().size(); i++) {
                SnmpCommunity snmpCommunity = commTable.getValue().get(i);
                SnmpCommunityAction snmpCommunityAction = actions.get(i);
                actions.set(i, new SnmpCommunityAction(
                        snmpCommunity,
                        snmpCommunityAction.getAction(),
                        snmpCommunityAction.getApplySettings()));
            }
        }

        return new Result<Result.ResultEnum, IProperty<?>>(value,
                result.getResult(), result.getServiceId(),
                result.getProviderId(), result.getFailureCause());
    }

    /**
     * True only when a message code is present and its number equals NOT_SUPPORTED_ERROR_NUMBER.
     */
    private boolean errorFeatureNotSupported(DeviceManagementException e) {
        return (e.getMessageCode() != null) &&
                e.getMessageCode().getNumber().equals(LocalAddressBookMessageCodes.NOT_SUPPORTED_ERROR_NUMBER);

    }

    private void tryToUseHttp(Collection<IConnectionSetting> deviceConnectionSettings, DeviceLocator deviceLocator,
            IProperty<?> property, boolean tlsEnabled) throws DeviceManagementException {
        if (property.getValue() instanceof SnmpCommunitySettings) {
            SnmpCommunitySettings snmpCommunitySettings = ((SnmpCommunitySettings) property.getValue());
            if (deviceConnectionSettings != null) {
                ITcpIpConnectionSetting connectionSettings = null;
                // Keeps the last TCP/IP setting that is not a local-device setting, since the loop
                // does not break; the SNMP settings are not considered here.
                for (IConnectionSetting setting : deviceConnectionSettings) {
                    if ((setting instanceof ITcpIpConnectionSetting)
                            && !(setting instanceof ILocalDeviceConnectionSetting)) {
                        connectionSettings = (ITcpIpConnectionSetting) setting;
                    }
                }
                if (connectionSettings == null) {
                    throw new DeviceManagementException(null,
                            DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
                }
                String hostName = connectionSettings.getHostId();
                String login = connectionSettings.getUserName();
                String password = connectionSettings.getPassword();

                // Host, TLS flag and credentials all come from the chosen TCP/IP setting. Any
                // failure inside performConfiguration propagates to configure, which decides
                // between failing and falling back.
                SnmpCommunityTransaction snmpCommunityTransaction =
                        new SnmpCommunityTransaction(hostName, tlsEnabled, login, password);
                snmpCommunityTransaction.performConfiguration(snmpCommunitySettings);
                return;
            } else {
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.ConnectionError, "Connection settings not found");
            }
        } else {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "the " + property.getId() + " isn't list");
        }
    }

    /**
     * Records Ok under the property id, replacing any earlier result for that id.
     */
    protected void addSuccessResult(Map<String, Result<Result.ResultEnum, IProperty<?>>> result, IProperty<?> property) {
        result.put(property.getId(), new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Ok, getId(), getProviderId()));
    }

    /**
     * Every failure path funnels into this overload. It logs with the locator, which is null when
     * locator creation failed, and stores Failed with the exception as the failure cause.
     */
    protected void addFailedResult(DeviceLocator deviceLocator, Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult,
                                   IProperty<?> property, DeviceManagementException e) {
        logger.error(deviceLocator + " Device Configuration failed", e);
        configurationResult.put(property.getId(), new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, getId(),
                getProviderId(), e));
    }

    /**
     * Used when clearing fails; the failure is reported as SNMP_PROPERTY_NOT_SUPPORTED with the
     * message "SNMP error".
     */
    protected void addFailedResult(DeviceLocator deviceLocator, Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult,
                                   IProperty<?> property) {
        addFailedResult(deviceLocator, configurationResult, property, new DeviceManagementException(
                DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "SNMP error"));
    }

    protected void addFailedResult(DeviceLocator deviceLocator, Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult,
                                   IProperty<?> property, String message) {
        addFailedResult(deviceLocator, configurationResult, property, new DeviceManagementException(
                DeviceConnectionMessageCodes.SNMP_PROPERTY_NOT_SUPPORTED.getMessageCode(),
                DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, message));
    }

    /**
     * Used when a row operation or a table write fails partway. It records
     * SNMP_TABLE_PROPERTY_IS_PARTIALLY_SUPPORTED and overwrites any earlier result for the id.
     */
    protected void addPartiallyFailedResult(DeviceLocator deviceLocator, Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult,
            IProperty<?> property) {
        addFailedResult(deviceLocator, configurationResult, property, new DeviceManagementException(
            DeviceConnectionMessageCodes.SNMP_TABLE_PROPERTY_IS_PARTIALLY_SUPPORTED.getMessageCode(),
            DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "The table property is partially supported"));
    }

    /**
     * Returns false at the first failed operation and logs its name and error code; an empty
     * result list counts as success.
     */
    private boolean checkOperationsResult(DeviceLocator deviceLocator, List<SetOperationResult> snmpSetResults) {
        boolean result = true;
        for (SetOperationResult snmpSetResult : snmpSetResults) {
            if (!snmpSetResult.isSuccess()) {
                logger.error(deviceLocator +
                        " SNMP request " + snmpSetResult.getName() + " failed. Error Code: " + snmpSetResult.getErrorCode());
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Sends one row command as a single setAttributes call made of the device's current
     * setSerialNo, the operation name, the optional row instance and the operation type.
     * setSerialNo is read fresh for each command.
     */
    private List<SetOperationResult> doSetCosmosValues(DeviceLocator deviceLocator, String rowOperationName, String objectInstance, RowOperationType operationType) throws DeviceManagementException {
        List<SetOperationValue> setCosmosValues = new ArrayList<SetOperationValue>();

        int setSerialNo = (Integer)deviceSession.getAttribute(deviceLocator, "setSerialNo").getValue();

        setCosmosValues.add(new SetOperationValue("setSerialNo", setSerialNo));
        setCosmosValues.add(new SetOperationValue("rowOperationName", rowOperationName));
        if (objectInstance != null){
            setCosmosValues.add(new SetOperationValue("rowObjectInstance", objectInstance));
        }
        setCosmosValues.add(new SetOperationValue("rowOperationType", operationType));

        return deviceSession.setAttributes(deviceLocator, setCosmosValues);
    }

    /**
     * @return true if success
     *
     */
    private boolean updateValuesCosmos(List<DeviceInfo> deviceInfos,
                                        DeviceLocator deviceLocator, String sopApiPropertyName,
                                        List<?> valuesToBeStored, WritebleTablesSopapiAdapter<?, ?> adapter,
                                        Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult,
                                        String rowOperationName, IProperty<?> property)
            throws ConnectException, AuthenticationException, DeviceManagementException, InterruptedException {
        logger.debug("Try to configure "  + property.getId() + "  using " +
                "SNMP Cosmos Way(Uses rowOperationTables protocol.)");
        boolean result = true;
        // device type OID used to look up the device index
        String deviceTypeOid = "1.3.6.1.2.1.25.3.1.4";
        // Returns -1 when no device info entry matches; the row OIDs built below then hold only
        // the row number, with no device-index prefix.
        int deviceIndex = findDeviceIndex(deviceInfos, deviceTypeOid);
        List<?> storedTable = (List<?>)deviceSession.getAttribute(deviceLocator,  sopApiPropertyName).getValue();
        // i walks the desired values and j walks the device rows; both move only forward. Each
        // device row before the next match is deleted, and the matching row is kept.
        int i = 0, j = 0;
        boolean equalFlag = true;
        int deletedCount = 0;
        // The outer loop stops once either list is used up, or once a desired value found no match
        // in the rest of the device rows.
        for (; i < valuesToBeStored.size() && j < storedTable.size(); i++) {
            Object valueToBeStored = valuesToBeStored.get(i);
            for (; j < storedTable.size(); ) {
                Object valueOnDevice = storedTable.get(j);
                // Check all field values
                equalFlag = ((WritebleTablesSopapiAdapter)adapter).checkDeviceValueUnchanged(valueToBeStored, valueOnDevice);
                // j is incremented before the delete, so j is the 1-based position of this row in
                // the table as first read.
                j++;
                if (equalFlag) {
                    break;
                } else {
                    // delete device row
                    OID index = new OID();
                    if (deviceIndex != -1) {
                        index.append(deviceIndex);
                    }
                    // With stored [A, B, C] and desired [B, C]: A mismatches B, so row 1 - 0 = 1
                    // is deleted; B and C then match, and nothing more is deleted or created.
                    index.append(j - deletedCount++);// when device row is removed from table, to compute properly next device row index we should take into account number of already deleted rows
                    List<SetOperationResult> snmpSetResults = doSetCosmosValues(deviceLocator, rowOperationName, index.toString(), RowOperationType.DELETE_ROW);
                    if (!checkOperationsResult(deviceLocator, snmpSetResults)) {
                        result = false;
                        addPartiallyFailedResult(deviceLocator, configurationResult, property);
                    }
                }
            }

            // When the inner loop ran out of rows with no match, the break skips i++. This desired
            // value is therefore created in the add phase.
            if (!equalFlag){
                break;
            }
        }

        // A failed deletion stops the method before anything is created; the partial failure is
        // already recorded.
        if (!result) {
            return result;
        }

        // Deletes the device rows left after the last match. With stored [A, B, C] and desired
        // [A], g = 1 gives 2 - 0 = 2, and g = 2 gives 3 - 1 = 2, because the second row to delete
        // has moved into position 2.
        for (int g = j; g < storedTable.size(); ++g) {
            OID index = new OID();
            if (deviceIndex != -1) {
                index.append(deviceIndex);
            }
            index.append(g + 1 - deletedCount++); // when device row is removed from table, to compute properly next device row index we should take into account number of already deleted rows
            List<SetOperationResult> snmpSetResults = doSetCosmosValues(deviceLocator, rowOperationName, index.toString(), RowOperationType.DELETE_ROW);
            if (!checkOperationsResult(deviceLocator, snmpSetResults)) {
                result = false;
                addPartiallyFailedResult(deviceLocator, configurationResult, property);
            }
        }

        if(!result) {
            return result;
        }

        // add values
        if (i < valuesToBeStored.size()) {
            // Creates one empty row per missing value. A failed create marks the result false but
            // does not stop the loop or the fill step.
            for (int g = i; g < valuesToBeStored.size(); ++g) {
                List<SetOperationResult> snmpSetResults = doSetCosmosValues(deviceLocator, rowOperationName, null, RowOperationType.CREATE_ROW);
                if (!checkOperationsResult(deviceLocator, snmpSetResults)) {
                    result = false;
                    addPartiallyFailedResult(deviceLocator, configurationResult, property);
                }
            }
            // Waits 5 seconds before re-reading the table, and then fills the rows as they are
            // read back.
            Thread.sleep(5000);
            storedTable = (List<?>)deviceSession.getAttribute(deviceLocator,  sopApiPropertyName).getValue();
            // Continues only when the device now has exactly as many rows as desired values; any
            // other count records a partial failure.
            if (storedTable.size() == valuesToBeStored.size()) {
                List<SetOperationValue> setValues = new ArrayList<SetOperationValue>();
                // Pairs desired value g with the row at position g of the re-read table. The
                // adapter copies the value into that row, and the whole table, kept rows included,
                // is then written in one set.
                for (int g = i; g < valuesToBeStored.size(); ++g) {
                    Object valueToBeStored = valuesToBeStored.get(g);
                    Object valueOnDevice = storedTable.get(g);
                    ((WritebleTablesSopapiAdapter)adapter).updateDeviceValue(valueToBeStored, valueOnDevice);
                }
                setValues.add(new SetOperationValue(sopApiPropertyName, storedTable));
                if (!setValues.isEmpty()) {
                    List<SetOperationResult> snmpSetResults = deviceSession.setAttributes(deviceLocator, setValues);
                    if (!checkOperationsResult(deviceLocator, snmpSetResults)) {
                        result = false;
                        addPartiallyFailedResult(deviceLocator, configurationResult, property);
                    }
                }
            } else {
                result = false;
                addPartiallyFailedResult(deviceLocator, configurationResult, property);
            }
        }
        return result;
    }

    /**
     * Returns null when no enabled entry names this attribute, or when getOperationName has no
     * mapping for it; either one sends the caller down the full-table path.
     */
    private String getOperationNameForSupportedTable(String sopApiPropertyName, List<RowOperationTable> rowOperationTables) {
        String rowOperationName = null;
        for (RowOperationTable rowOperationTable : rowOperationTables) {
            if ((rowOperationTable.getEnabled() == Enabled.ENABLE) &&
                    rowOperationTable.getTable().equals(sopApiPropertyName)) {
                rowOperationName = getOperationName(sopApiPropertyName);
                break;
            }
        }
        return rowOperationName;
    }

    /**
     * @return true if success
     *
     */
    protected boolean updateValues(DeviceLocator deviceLocator,
                                   Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult,
                                   IProperty<?> property, WritebleTablesSopapiAdapter<?, ?> adapter,
                                   String sopApiPropertyName, List<?> valuesToBeStored)
            throws ConnectException, AuthenticationException, DeviceManagementException {
        logger.debug("Try to configure "  + property.getId() + "  using " +
                "SNMP NON Cosmos Way(Device always maintains full table with empty rows filled with default values)");
        boolean result;
        List<SetOperationValue> setValues = new ArrayList<SetOperationValue>();
        // Unlike the row-operation path, nothing is created or deleted. The device's existing rows
        // are overwritten, so at most as many values as the device has rows are written.
        List<?> valuesOnDevice = (List<?>)deviceSession.getAttribute(deviceLocator,  sopApiPropertyName).getValue();
        if (valuesOnDevice != null) {
            int i;
            // Copies desired value i into device row i for every position both lists have.
            for (i = 0; i < valuesToBeStored.size() && i < valuesOnDevice.size(); ++i) {
                ((WritebleTablesSopapiAdapter)adapter).updateDeviceValue(valuesToBeStored.get(i), valuesOnDevice.get(i));
            }

            // Removed values
            for (;i < valuesOnDevice.size(); ++i) {
                if (IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.getId().equals(property.getId())) {
                    com.samsung.dpd.sopapi.attributes.SnmpCommunity valueOnDevice = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valuesOnDevice.get(i);
                    valueOnDevice.setEnabled(Enabled.DISABLE);
                } else if (IStorableDeviceExtProperties.NonXoaDeviceSnmpTrapsTableProperty.getId().equals(property.getId())) {
                    TrapServer valueOnDevice = (TrapServer) valuesOnDevice.get(i);
                    setupDefaultTrapServerValues(valueOnDevice);
                }
            }

            // The whole device table, changed and unchanged rows alike, is sent in one
            // setAttributes call.
            setValues.add(new SetOperationValue(sopApiPropertyName, valuesOnDevice));
            List<SetOperationResult> snmpSetResults = deviceSession.setAttributes(deviceLocator, setValues);
            result = checkOperationsResult(deviceLocator, snmpSetResults);
            if (!result) {
                addPartiallyFailedResult(deviceLocator, configurationResult, property);
            }
        } else {
            result = false;
            addPartiallyFailedResult(deviceLocator, configurationResult, property);
        }
        return result;
    }

    /**
     * Resets only the fields the device reported; fields that are null stay null. The port is
     * reset to 162, the standard SNMP trap port.
     */
    protected void setupDefaultTrapServerValues(TrapServer valueOnDevice) {
        if (valueOnDevice.getEnableServer() != null) {
            valueOnDevice.setEnableServer(Enabled.DISABLE);
        }
        if (valueOnDevice.getAddress() != null) {
            valueOnDevice.setAddress("0.0.0.0");
        }
        if (valueOnDevice.getCommunityName() != null) {
            valueOnDevice.setCommunityName("");
        }
        if (valueOnDevice.getPort() != null) {
            valueOnDevice.setPort(162);
        }
        if (valueOnDevice.getSentForPrinterAlert() != null) {
            valueOnDevice.setSentForPrinterAlert(Enabled.DISABLE);
        }
        if (valueOnDevice.getSentForColdStart() != null) {
            valueOnDevice.setSentForColdStart(Enabled.DISABLE);
        }
        if (valueOnDevice.getSentForWarmStart() != null) {
            valueOnDevice.setSentForWarmStart(Enabled.DISABLE);
        }
        if (valueOnDevice.getSentForAuthFailure() != null) {
            valueOnDevice.setSentForAuthFailure(Enabled.DISABLE);
        }
    }

    /**
     * Returns the index of the first entry whose device type OID matches, or -1 when none matches.
     */
    protected int findDeviceIndex(List<DeviceInfo> deviceInfos, String deviceTypeOid) {
        int deviceIndex = -1;
        for (DeviceInfo deviceInfo : deviceInfos) {
            if (deviceTypeOid.equals(deviceInfo.getDeviceTypeOID())) {
                deviceIndex = deviceInfo.getDeviceIndex();
                break;
            }
        }
        return deviceIndex;
    }

    /**
     * Maps a device attribute name to its row-operation table name. Unknown names return null,
     * which keeps that table off the row-operation path.
     */
    protected String getOperationName(String sopApiPropertyName) {
        String rowOperationName;
        switch (sopApiPropertyName){
            case "ldapServers":
                rowOperationName = "scmSvcLDAPServerTable";
                break;
            case "snmpCommunity":
                rowOperationName = "scmHrNetworkSNMPCommunityTable";
                break;
            case "trapServers":
                rowOperationName = "scmHrNetworkSNMPTrapTable";
                break;
            case "scmHrNetworkNTPServerTable":
                rowOperationName = "scmHrNetworkNTPServerTable";
                break;
            default:
                rowOperationName = null;
        }

        return rowOperationName;
    }

    /**
     * @return true if success
     *
     */
    protected boolean clearCosmos(DeviceLocator deviceLocator, List<RowOperationTable> rowOperationTables, Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult, IProperty<?> property, String sopApiPropertyName) throws DeviceManagementException {
        boolean result = true;
        for (RowOperationTable rowOperationTable : rowOperationTables) {
            if ((rowOperationTable.getEnabled() == Enabled.ENABLE) && rowOperationTable.getTable().equals(sopApiPropertyName)) {
                String rowOperationName = getOperationName(sopApiPropertyName);
                if (rowOperationName == null) {
                    continue;
                }

                List<SetOperationResult> snmpSetResults = doSetCosmosValues(deviceLocator, rowOperationName, null, RowOperationType.DELETE_ALL_ROW);
                result = checkOperationsResult(deviceLocator, snmpSetResults);
                if (!result) {
                    // Failures here use SNMP_PROPERTY_NOT_SUPPORTED rather than the
                    // partial-failure code.
                    addFailedResult(deviceLocator, configurationResult, property);
                }
            }
        }
        return result;
    }

    /**
     * @return true if success
     *
     */
    protected boolean clearNonCosmos(DeviceLocator deviceLocator, Map<String, Result<Result.ResultEnum, IProperty<?>>> configurationResult, IProperty<?> property, String sopApiPropertyName) throws ConnectException, AuthenticationException, DeviceManagementException {
        // Acts only on the SNMP communities and trap tables, disabling or resetting every row. For
        // any other property it returns true and writes nothing.
        boolean result = true;
        if (IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.getId().equals(property.getId())
                || IStorableDeviceExtProperties.NonXoaDeviceSnmpTrapsTableProperty.getId().equals(property.getId())) {
            List<SetOperationValue> setValues = new ArrayList<SetOperationValue>();
            List<?> values = (List<?>) deviceSession.getAttribute(deviceLocator, sopApiPropertyName).getValue();
            if (values != null) {
                for (Object value : values) {
                    if (IStorableDeviceExtProperties.NonXoaDeviceSnmpCommunitiesTableProperty.getId().equals(property.getId())) {
                        com.samsung.dpd.sopapi.attributes.SnmpCommunity snmpCommunityValue =
                                (com.samsung.dpd.sopapi.attributes.SnmpCommunity) value;
                        snmpCommunityValue.setEnabled(Enabled.DISABLE);
                    } else if (IStorableDeviceExtProperties.NonXoaDeviceSnmpTrapsTableProperty.getId().equals(property.getId())) {
                        TrapServer trapServerValue = (TrapServer) value;
                        setupDefaultTrapServerValues(trapServerValue);
                    }
                }

                // Sends the full modified table back in one set. A null table read from the device
                // counts as a failure instead.
                setValues.add(new SetOperationValue(sopApiPropertyName, values));
                List<SetOperationResult> snmpSetResults = deviceSession.setAttributes(deviceLocator, setValues);
                result = checkOperationsResult(deviceLocator, snmpSetResults);
                if (!result) {
                    addFailedResult(deviceLocator, configurationResult, property);
                }
            } else {
                result = false;
                addFailedResult(deviceLocator, configurationResult, property);
            }
        }
        return result;
    }

    @Override
    public String getId() {
        // The class name serves as the service id on every Result created by addSuccessResult and
        // addFailedResult.
        return SamsungTablesDeviceConfigurationService.class.getName();
    }


    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "SOP API";
    }

    @Override
    public String getServiceClassName() {
        // Reports the SPI interface this class implements, not the class's own name.
        return IDeviceConfigurationSpiService.class.getName();
    }
}
