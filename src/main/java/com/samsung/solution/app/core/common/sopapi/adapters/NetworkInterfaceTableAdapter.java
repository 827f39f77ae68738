/*
 * Adapts the SOPAPI network-interface table to the INetworkInterface view of a host property,
 * converting one table item at a time in either direction. The nested NetworkInterface copies the
 * two fields, description and speed, from a SOPAPI item. The write direction builds a fresh SOPAPI
 * object from any INetworkInterface. Null items map to null, and items of another class raise
 * IncorrectReturnedValueException, which carries the Unknown exception code and the attribute
 * name.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.INetworkInterface;
import net.xoaframework.ext.types.IProperty;

public class NetworkInterfaceTableAdapter
        extends TableSopapiAdapter<INetworkInterface, com.samsung.dpd.sopapi.attributes.NetworkInterface> {

    /**
     * Read-only copy of one SOPAPI interface. It has no enum fields, so unlike the tray snapshot
     * its construction never rejects a value as unmapped.
     */
    public static class NetworkInterface implements INetworkInterface {

        private final String description;
        private final Integer speed;

        public NetworkInterface(com.samsung.dpd.sopapi.attributes.NetworkInterface tableItem) {
            this.description = tableItem.getDescription();
            this.speed = tableItem.getSpeed();
        }

        @Override
        public String getDescription() {
            return description;
        }

        @Override
        public Integer getSpeed() {
            return speed;
        }
    }

    /**
     * Binds the adapter to the host property that holds the interface list and to the SOPAPI
     * attribute name used in error messages.
     */
    public NetworkInterfaceTableAdapter(IProperty<List<INetworkInterface>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Only IncorrectReturnedValueException can escape this method, because building the snapshot
     * raises no checked exception.
     */
    @Override
    protected INetworkInterface getUntithruPropertyTableItem(Object tableItem) throws IncorrectReturnedValueException {
        if (tableItem == null) {
            return null;
        } else {
            if (tableItem instanceof com.samsung.dpd.sopapi.attributes.NetworkInterface) {
                return new NetworkInterface((com.samsung.dpd.sopapi.attributes.NetworkInterface) tableItem);
            } else {
                throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
                        + getSopapiAttributeName() + ")");
            }
        }
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.NetworkInterface getSopApiPropertyTableItem(Object tableItem)
            throws DeviceManagementException {
        // Null maps to null, which mirrors the read direction.
        if (tableItem == null) {
            return null;
        } else {
            // Any INetworkInterface is accepted, including implementations other than the nested
            // one.
            if (tableItem instanceof INetworkInterface) {
                INetworkInterface networkInterfaceTableItem = (INetworkInterface) tableItem;

                // A new SOPAPI object is created on each call, and only description and speed are
                // set on it.
                com.samsung.dpd.sopapi.attributes.NetworkInterface networkInterface = new com.samsung.dpd.sopapi.attributes.NetworkInterface();

                networkInterface.setDescription(networkInterfaceTableItem.getDescription());
                networkInterface.setSpeed(networkInterfaceTableItem.getSpeed());

                return networkInterface;
            } else {
                // An object that is not an INetworkInterface is rejected with the same exception
                // and message as in the read direction.
                throw new IncorrectReturnedValueException("The returned value doesn't contain Storage objects ("
                        + getSopapiAttributeName() + ")");
            }
        }
    }
}
