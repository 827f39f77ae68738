/*
 * Converts SNMP community rows between the host-side SnmpCommunity and the sopapi SnmpCommunity
 * held by the device table, each with an enabled flag, a name and an access permission. Two static
 * converters map the seven permission constants one to one in each direction, and
 * EnabledEnumAdapter maps the enabled flag. getUntithruCommunity and getSopApiCommunity combine
 * these to build a whole row of the other type, and the overridden table-item hooks delegate to
 * them. updateDeviceValue copies only non-null, differing fields onto the device row, and
 * checkDeviceValueUnchanged compares all three fields. setDefaultValues changes only the enabled
 * flag.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.SnmpCommunityAccessPermission;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.devicemanagement.properties.types.SnmpCommunity;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.ObjectUtils;

/**
 * The first type argument is the host-side row and the second is the device-side row, so the two
 * conversion hooks return different classes.
 */
public class SnmpCommunitiesAdapter
        extends WritebleTablesSopapiAdapter<SnmpCommunity, com.samsung.dpd.sopapi.attributes.SnmpCommunity> {

    public SnmpCommunitiesAdapter(IProperty<List<SnmpCommunity>> hostProperty,
            String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }


    /**
     * A null permission comes back as null, so callers can read it as "not set". Each listed
     * constant maps by name, with Infom going to INFORM. A constant missing from this list reaches
     * the default branch and throws.
     */
    private static SnmpCommunityAccessPermission convertToSopApiAccessPermission(
            SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission)
            throws DeviceManagementException {
        if (accessPermission == null)
            return null;
        switch (accessPermission) {
            case None:
                return SnmpCommunityAccessPermission.NONE;
            case ReadOnly:
                return SnmpCommunityAccessPermission.READ_ONLY;
            case ReadWrite:
                return SnmpCommunityAccessPermission.READ_WRITE;
            case ReadCreate:
                return SnmpCommunityAccessPermission.READ_CREATE;
            case Trap:
                return SnmpCommunityAccessPermission.TRAP;
            case Infom:
                return SnmpCommunityAccessPermission.INFORM;
            case WriteOnly:
                return SnmpCommunityAccessPermission.WRITE_ONLY;
            default:
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown SearchType value");
        }
    }

    /**
     * Inverse of convertToSopApiAccessPermission: null stays null, INFORM maps back to Infom, and
     * an unlisted constant throws.
     */
    private static SnmpCommunity.SnmpCommunityAccessPermissionEnum convertToXoaAccessPermission(
            SnmpCommunityAccessPermission accessPermission)
            throws DeviceManagementException {
        if (accessPermission == null)
            return null;
        switch (accessPermission) {
            case NONE:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.None;
            case READ_ONLY:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.ReadOnly;
            case READ_WRITE:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.ReadWrite;
            case READ_CREATE:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.ReadCreate;
            case TRAP:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.Trap;
            case INFORM:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.Infom;
            case WRITE_ONLY:
                return SnmpCommunity.SnmpCommunityAccessPermissionEnum.WriteOnly;
            default:
                throw new DeviceManagementException(null,
                        DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown SearchType value");
        }
    }

    /**
     * Compares across the two enum types without converting, so unlike the converters it never
     * throws. A null only matches null. For example, ReadOnly against READ_ONLY gives true, and
     * ReadOnly against READ_WRITE gives false.
     */
    private boolean compareAccessPermission(SnmpCommunity.SnmpCommunityAccessPermissionEnum toBeStored, SnmpCommunityAccessPermission onDevice) {
        if (toBeStored == null) {
            return onDevice == null;
        }

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.None)
            return onDevice == SnmpCommunityAccessPermission.NONE;

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.ReadOnly)
            return onDevice == SnmpCommunityAccessPermission.READ_ONLY;

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.ReadWrite)
            return onDevice == SnmpCommunityAccessPermission.READ_WRITE;

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.ReadCreate)
            return onDevice == SnmpCommunityAccessPermission.READ_CREATE;

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.Trap)
            return onDevice == SnmpCommunityAccessPermission.TRAP;

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.Infom)
            return onDevice == SnmpCommunityAccessPermission.INFORM;

        if (toBeStored == SnmpCommunity.SnmpCommunityAccessPermissionEnum.WriteOnly)
            return onDevice == SnmpCommunityAccessPermission.WRITE_ONLY;

        // Reached only for a constant not tested above, and such a value never counts as
        // unchanged.
        return false;

    }

    @Override
    public void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        if (valueToBeStoredObject instanceof SnmpCommunity
                && valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity) {
            SnmpCommunity valueToBeStored = (SnmpCommunity) valueToBeStoredObject;
            com.samsung.dpd.sopapi.attributes.SnmpCommunity valueOnDevice = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valueOnDeviceObject;

            // A null name to store leaves the device name as it is, and an equal name skips the
            // setter.
            if (valueToBeStored.getName() != null && !valueToBeStored.getName().equals(valueOnDevice.getName())) {
                valueOnDevice.setName(valueToBeStored.getName());
            }

            // The host flag is converted before comparing, since the device row holds the sopapi
            // Enabled type. A null result leaves the device flag untouched.
            Enabled valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnabled());
            if (valueToBeSetEnabledEnum != null && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnabled())) {
                valueOnDevice.setEnabled(valueToBeSetEnabledEnum);
            }

            // This conversion runs after name and enabled have been handled, so if it throws, the
            // device row may already carry the new name and flag.
            SnmpCommunityAccessPermission valueToBeSetAccessPermission = convertToSopApiAccessPermission(
                    valueToBeStored.getAccessPermission());
            if (valueToBeSetAccessPermission != null
                    && !valueToBeSetAccessPermission.equals(valueOnDevice.getAccessPermission())) {
                valueOnDevice.setAccessPermission(valueToBeSetAccessPermission);
            }


        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        if (valueToBeStoredObject instanceof SnmpCommunity
                && valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity) {
            SnmpCommunity valueToBeStored = (SnmpCommunity) valueToBeStoredObject;
            com.samsung.dpd.sopapi.attributes.SnmpCommunity valueOnDevice = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valueOnDeviceObject;

            // The && chain stops at the first field that differs. Name uses ObjectUtils.equals, so
            // two null names match.
            return ObjectUtils.equals(valueToBeStored.getName(), valueOnDevice.getName()) &&
                    compareEnabled(valueToBeStored.getEnabled(), valueOnDevice.getEnabled()) &&
                    compareAccessPermission(valueToBeStored.getAccessPermission(), valueOnDevice.getAccessPermission());
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    /**
     * Static, so it can be called without an adapter instance. It builds a new host row from a
     * device row by converting each field on its own.
     */
    public static SnmpCommunity getUntithruCommunity(Object tableItemObject)
            throws DeviceManagementException {
        if (tableItemObject instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity) {
            com.samsung.dpd.sopapi.attributes.SnmpCommunity tableItem = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) tableItemObject;

            EnabledEnum enabled = EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnabled());
            String name = tableItem.getName();
            SnmpCommunity.SnmpCommunityAccessPermissionEnum accessPermission = convertToXoaAccessPermission(
                    tableItem.getAccessPermission());

            // The constructor takes its arguments in the order enabled, name, access permission.
            return new SnmpCommunity(enabled, name, accessPermission);
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    protected SnmpCommunity getUntithruPropertyTableItem(Object tableItemObject)
            throws DeviceManagementException {
        return getUntithruCommunity(tableItemObject);
    }

    /**
     * Static counterpart of getUntithruCommunity, building a device row from a host row.
     */
    public static com.samsung.dpd.sopapi.attributes.SnmpCommunity getSopApiCommunity(
            Object tableItemObject)
            throws DeviceManagementException {
        if (tableItemObject instanceof SnmpCommunity) {
            SnmpCommunity tableItem = (SnmpCommunity) tableItemObject;
            // A fresh device row is filled through setters, so a null permission or flag from the
            // converters is stored as null rather than skipped.
            com.samsung.dpd.sopapi.attributes.SnmpCommunity result =
                    new com.samsung.dpd.sopapi.attributes.SnmpCommunity();
            result.setEnabled(EnabledEnumAdapter.convertToEnabled(tableItem.getEnabled()));
            result.setName(tableItem.getName());
            result.setAccessPermission(convertToSopApiAccessPermission(tableItem.getAccessPermission()));
            return result;
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.SnmpCommunity getSopApiPropertyTableItem(
            Object tableItemObject)
            throws DeviceManagementException {
        return getSopApiCommunity(tableItemObject);
    }

    @Override
    public void setDefaultValues(Object valueOnDevice) throws DeviceManagementException {
        if (valueOnDevice instanceof com.samsung.dpd.sopapi.attributes.SnmpCommunity) {
            com.samsung.dpd.sopapi.attributes.SnmpCommunity snmpCommunity = (com.samsung.dpd.sopapi.attributes.SnmpCommunity) valueOnDevice;
            // Only the flag is reset to DISABLE, and the name and access permission keep their
            // current values.
            snmpCommunity.setEnabled(Enabled.DISABLE);
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public String getMibTableName() {
        return "scmHrNetworkSNMPCommunityTable";
    }
}
