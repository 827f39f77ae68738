/*
 * Converts rows of the trap-server table between the host type TrapServer and the SOPAPI attribute
 * type of the same name, and merges or compares the two forms. getSopApiPropertyTableItem builds a
 * fresh device row from a host row and getUntithruPropertyTableItem does the reverse.
 * updateDeviceValue copies changed fields onto an existing device row in place,
 * checkDeviceValueUnchanged reports whether a host row already matches a device row, and
 * setDefaultValues resets a device row. Every method taking an Object checks its argument types
 * first and throws UnsupportedProperty on a mismatch. The class keeps no state of its own beyond
 * what the constructor hands to the base class.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.TrapServer;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.ObjectUtils;

/**
 * Adapter from the host property to SOPAPI and back
 */
public class TrapServersAdapter extends WritebleTablesSopapiAdapter<TrapServer, com.samsung.dpd.sopapi.attributes.TrapServer> {
    /**
     * Both arguments go to the base class unchanged; hostProperty holds the list of host-side
     * rows.
     */
    public TrapServersAdapter(IProperty<List<TrapServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject) throws DeviceManagementException {
        // Checking both types before the casts turns a wrong argument into an UnsupportedProperty
        // error instead of a ClassCastException.
        if (!(valueToBeStoredObject instanceof TrapServer) || !(valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.TrapServer)) {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes");
        }

        TrapServer valueToBeStored = (TrapServer) valueToBeStoredObject;
        com.samsung.dpd.sopapi.attributes.TrapServer valueOnDevice = (com.samsung.dpd.sopapi.attributes.TrapServer) valueOnDeviceObject;

        // A null host field means "leave the device value alone"; the setter runs only when the
        // values differ, so a device port of 162 and a host port of 162 leave the device row
        // untouched.
        if (valueToBeStored.getAddress() != null) {
            if (!valueToBeStored.getAddress().equals(valueOnDevice.getAddress())) {
                valueOnDevice.setAddress(valueToBeStored.getAddress());
            }
        }
        if (valueToBeStored.getPort() != null) {
            if (!valueToBeStored.getPort().equals(valueOnDevice.getPort())) {
                valueOnDevice.setPort(valueToBeStored.getPort());
            }
        }
        if (valueToBeStored.getCommunityName() != null) {
            if (!valueToBeStored.getCommunityName().equals(valueOnDevice.getCommunityName())) {
                valueOnDevice.setCommunityName(valueToBeStored.getCommunityName());
            }
        }

        // A flag is written only when both the converted host value and the device value are
        // non-null, so a device row that carries no flag never gains one, and a host flag that
        // converts to null changes nothing.
        Enabled valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableServer());
        Enabled valueOnDeviceEnum = valueOnDevice.getEnableServer();
        if (valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null) {
            if (!valueToBeSetEnabledEnum.equals(valueOnDeviceEnum)) {
                valueOnDevice.setEnableServer(valueToBeSetEnabledEnum);
            }
        }

        valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getSentForWarmStart());
        valueOnDeviceEnum = valueOnDevice.getSentForWarmStart();
        if (valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null) {
            if (!valueToBeSetEnabledEnum.equals(valueOnDeviceEnum)) {
                valueOnDevice.setSentForWarmStart(valueToBeSetEnabledEnum);
            }
        }

        valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getSentForPrinterAlert());
        valueOnDeviceEnum = valueOnDevice.getSentForPrinterAlert();
        if (valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null) {
            if (!valueToBeSetEnabledEnum.equals(valueOnDeviceEnum)) {
                valueOnDevice.setSentForPrinterAlert(valueToBeSetEnabledEnum);
            }
        }

        valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getSentForAuthFailure());
        valueOnDeviceEnum = valueOnDevice.getSentForAuthFailure();
        if (valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null) {
            if (!valueToBeSetEnabledEnum.equals(valueOnDeviceEnum)) {
                valueOnDevice.setSentForAuthFailure(valueToBeSetEnabledEnum);
            }
        }

        valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getSentForColdStart());
        valueOnDeviceEnum = valueOnDevice.getSentForColdStart();
        if (valueOnDeviceEnum != null && valueToBeSetEnabledEnum != null) {
            if (!valueToBeSetEnabledEnum.equals(valueOnDeviceEnum)) {
                valueOnDevice.setSentForColdStart(valueToBeSetEnabledEnum);
            }
        }
    }

    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject) throws DeviceManagementException {
        if (!(valueToBeStoredObject instanceof TrapServer) || !(valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.TrapServer)) {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes");
        }

        TrapServer valueToBeStored = (TrapServer) valueToBeStoredObject;
        com.samsung.dpd.sopapi.attributes.TrapServer valueOnDevice = (com.samsung.dpd.sopapi.attributes.TrapServer) valueOnDeviceObject;

        // The index takes part in the comparison, though updateDeviceValue never writes it.
        // ObjectUtils.equals treats two nulls as equal. A flag that is null on the device counts
        // as matching whatever the host holds, mirroring how updateDeviceValue skips such flags.
        // For example, host Enable against device ENABLE matches, while host Enable against device
        // DISABLE makes the whole result false.
        return ObjectUtils.equals(valueToBeStored.getIndex(), valueOnDevice.getIndex())
                && ObjectUtils.equals(valueToBeStored.getAddress(), valueOnDevice.getAddress())
                && ObjectUtils.equals(valueToBeStored.getPort(), valueOnDevice.getPort())
                && ObjectUtils.equals(valueToBeStored.getCommunityName(), valueOnDevice.getCommunityName())
                && (valueOnDevice.getEnableServer() == null ? true : compareEnabled(valueToBeStored.getEnableServer(), valueOnDevice.getEnableServer()))
                && (valueOnDevice.getSentForWarmStart() == null ? true : compareEnabled(valueToBeStored.getSentForWarmStart(), valueOnDevice.getSentForWarmStart()))
                && (valueOnDevice.getSentForPrinterAlert() == null ? true : compareEnabled(valueToBeStored.getSentForPrinterAlert(), valueOnDevice.getSentForPrinterAlert()))
                && (valueOnDevice.getSentForAuthFailure() == null ? true : compareEnabled(valueToBeStored.getSentForAuthFailure(), valueOnDevice.getSentForAuthFailure()))
                && (valueOnDevice.getSentForColdStart() == null ? true : compareEnabled(valueToBeStored.getSentForColdStart(), valueOnDevice.getSentForColdStart()));
    }

    @Override
    protected TrapServer getUntithruPropertyTableItem(Object tableItemObject) throws DeviceManagementException {
        // This direction reads a device row and returns a new host row.
        if (!(tableItemObject instanceof com.samsung.dpd.sopapi.attributes.TrapServer)) {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes");
        }

        com.samsung.dpd.sopapi.attributes.TrapServer tableItem = (com.samsung.dpd.sopapi.attributes.TrapServer) tableItemObject;
        TrapServer result = new TrapServer();

        // Address, port and community name are copied as they are, and the five flags are
        // converted from the device Enabled type to the host EnabledEnum.
        result.setAddress(tableItem.getAddress());
        result.setPort(tableItem.getPort());
        result.setCommunityName(tableItem.getCommunityName());
        result.setEnableServer(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableServer()));
        result.setSentForWarmStart(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getSentForWarmStart()));
        result.setSentForPrinterAlert(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getSentForPrinterAlert()));
        result.setSentForAuthFailure(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getSentForAuthFailure()));
        result.setSentForColdStart(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getSentForColdStart()));

        return result;
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.TrapServer getSopApiPropertyTableItem(Object tableItemObject) throws DeviceManagementException {
        // This direction reads a host row and returns a new device row, so the caller's host row
        // is never modified.
        if (!(tableItemObject instanceof TrapServer)) {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes");
        }

        TrapServer tableItem = (TrapServer) tableItemObject;
        com.samsung.dpd.sopapi.attributes.TrapServer result = new com.samsung.dpd.sopapi.attributes.TrapServer();

        // The same eight fields are copied here, and the flags go through convertToEnabled, the
        // reverse of the conversion used when reading.
        result.setAddress(tableItem.getAddress());
        result.setPort(tableItem.getPort());
        result.setCommunityName(tableItem.getCommunityName());
        result.setEnableServer(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableServer()));
        result.setSentForWarmStart(EnabledEnumAdapter.convertToEnabled(tableItem.getSentForWarmStart()));
        result.setSentForPrinterAlert(EnabledEnumAdapter.convertToEnabled(tableItem.getSentForPrinterAlert()));
        result.setSentForAuthFailure(EnabledEnumAdapter.convertToEnabled(tableItem.getSentForAuthFailure()));
        result.setSentForColdStart(EnabledEnumAdapter.convertToEnabled(tableItem.getSentForColdStart()));

        return result;
    }

    @Override
    public void setDefaultValues(final Object valueOnDevice) throws DeviceManagementException {
        if (!(valueOnDevice instanceof com.samsung.dpd.sopapi.attributes.TrapServer)) {
            throw new DeviceManagementException(
                    null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Unknown value classes");
        }

        com.samsung.dpd.sopapi.attributes.TrapServer trapServer = (com.samsung.dpd.sopapi.attributes.TrapServer) valueOnDevice;

        // Only fields the device row already carries are reset, and fields that are null stay
        // null, so the row keeps the same set of fields it arrived with.
        if (trapServer.getEnableServer() != null) {
            trapServer.setEnableServer(Enabled.DISABLE);
        }
        if (trapServer.getAddress() != null) {
            trapServer.setAddress("0.0.0.0");
        }

        if (trapServer.getCommunityName() != null) {
            trapServer.setCommunityName("");
        }
        if (trapServer.getPort() != null) {
            // Port 162 is the standard SNMP trap port.
            trapServer.setPort(162);
        }
        // Each of the four sent-for flags present on the row is turned off.
        if (trapServer.getSentForPrinterAlert() != null) {
            trapServer.setSentForPrinterAlert(Enabled.DISABLE);
        }
        if (trapServer.getSentForColdStart() != null) {
            trapServer.setSentForColdStart(Enabled.DISABLE);
        }
        if (trapServer.getSentForWarmStart() != null) {
            trapServer.setSentForWarmStart(Enabled.DISABLE);
        }
        if (trapServer.getSentForAuthFailure() != null) {
            trapServer.setSentForAuthFailure(Enabled.DISABLE);
        }
    }

    @Override
    public String getMibTableName() {
        // The MIB table that this adapter's rows belong to.
        return "scmHrNetworkSNMPTrapTable";
    }
}
