/*
 * Splits an Snmp3 credentials value into separate SNMPv3 user name, authentication algorithm and
 * privacy algorithm fields on a StorableDeviceExt.
 */
package com.samsung.solution.app.devicemgtext.central.dao.setter;

import com.samsung.dpd.sopapi.attributes.Snmp3;
import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;

import net.xoaframework.ext.types.IProperty;

public class SnmpV3CredentialsSetter implements ISetter<StorableDeviceExt> {
    @Override
    public void set(StorableDeviceExt device, IProperty<?> property) {
        // Values of any other type, including null, are ignored, so none of the three fields
        // changes.
        if (property.getValue() instanceof Snmp3) {
            Snmp3 snmp3 = (Snmp3) property.getValue();
            // The three fields are copied one after another from the same Snmp3 object, keeping
            // them consistent with each other.
            device.setScmHrNetworkSNMPV3UserName(snmp3.getUserName());
            device.setScmHrNetworkSNMPV3AuthAlgorithm(snmp3.getAuthAlgorithm());
            device.setScmHrNetworkSNMPV3PrivacyAlgorithm(snmp3.getPrivacyAlgorithm());
        }
    }
}
