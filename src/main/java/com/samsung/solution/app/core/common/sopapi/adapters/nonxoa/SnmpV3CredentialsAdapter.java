/*
 * Adapts the SNMPv3 credentials attribute, where both the host value and the converted value are
 * Snmp3 objects. On reading, getXoaPropertyValue builds a new Snmp3 from the converted value. On
 * writing, fillHostObjectWithNewSopApiValue merges an incoming Snmp3 into the existing host Snmp3.
 * A field is changed there only when the incoming value is non-null and differs. Missing or
 * wrongly typed inputs on either path raise DeviceManagementException with UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa;

import com.samsung.dpd.sopapi.attributes.Snmp3;
import com.samsung.solution.app.core.common.sopapi.adapters.ComplexSopapiAdapter;

import java.util.Collection;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * Both type parameters of ComplexSopapiAdapter are Snmp3, so no value translation happens here;
 * the work is copying and merging fields between Snmp3 instances.
 */
public class SnmpV3CredentialsAdapter extends ComplexSopapiAdapter<Snmp3, Snmp3> {


    /**
     * Hands the host property and attribute name straight to the base adapter; this class keeps no
     * fields of its own.
     */
    public SnmpV3CredentialsAdapter(IProperty<Snmp3> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    protected Snmp3 getSopApiPropertyValue(Collection<IConnectionSetting> device, Object unithruValue)
            throws DeviceManagementException {
        return null;
    }

    /**
     * Returns a separate Snmp3 instance rather than converted itself, and ignores the device
     * collection and map. Any field that is null in converted is left as a freshly constructed
     * Snmp3 has it.
     */
    @Override
    protected Snmp3 getXoaPropertyValue(Collection<IConnectionSetting> device, Snmp3 converted,
                                        Map<String, Object> map) throws DeviceManagementException {
        // A null converted value is rejected instead of passed through, so this method either
        // returns a non-null Snmp3 or throws.
        if (converted != null) {
            Snmp3 result = new Snmp3();
            if (converted.getAuthAlgorithm() != null) {
                result.setAuthAlgorithm(converted.getAuthAlgorithm());
            }
            if (converted.getEnabled() != null) {
                result.setEnabled(converted.getEnabled());
            }
            if (converted.getPassword() != null) {
                result.setPassword(converted.getPassword());
            }
            if (converted.getUserName() != null) {
                result.setUserName(converted.getUserName());
            }
            if (converted.getPrivacyPassword() != null) {
                result.setPrivacyPassword(converted.getPrivacyPassword());
            }
            if (converted.getPrivacyAlgorithm() != null) {
                result.setPrivacyAlgorithm(converted.getPrivacyAlgorithm());
            }

            return result;
        } else {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "The host value isn't Snmp3");
        }
    }

    /**
     * Modifies hostObject in place and returns that same instance, so anyone holding hostObject
     * sees the merged fields. The host type is checked first: if both arguments are wrong, the
     * host-type error is thrown.
     */
    @Override
    public Object fillHostObjectWithNewSopApiValue(Collection<IConnectionSetting> device, Object hostObject,
                                                   Object unithruValue,
                                                   Map<String, Object> map) throws DeviceManagementException {
        if (hostObject instanceof Snmp3) {
            if (unithruValue instanceof Snmp3) {
                Snmp3 snmp3HostObject = (Snmp3) hostObject;
                Snmp3 snmpV3UnithruValue = (Snmp3) unithruValue;
                // Example: host password "a" and incoming "b" sets "b". An incoming "a" or null
                // leaves "a", so a null incoming field never clears a stored credential.
                if (snmpV3UnithruValue.getPassword() != null && !snmpV3UnithruValue.getPassword().equals(snmp3HostObject.getPassword())) {
                    snmp3HostObject.setPassword(snmpV3UnithruValue.getPassword());
                }
                if (snmpV3UnithruValue.getPrivacyPassword() != null && !snmpV3UnithruValue.getPrivacyPassword().equals(snmp3HostObject.getPrivacyPassword())) {
                    snmp3HostObject.setPrivacyPassword(snmpV3UnithruValue.getPrivacyPassword());
                }
                // Enabled is copied only when non-null, so a null incoming value leaves the host's
                // enabled state as is, like every other field.
                if (snmpV3UnithruValue.getEnabled() != null) {
                    snmp3HostObject.setEnabled(snmpV3UnithruValue.getEnabled());
                }
                if (snmpV3UnithruValue.getAuthAlgorithm() != null && !snmpV3UnithruValue.getAuthAlgorithm().equals(snmp3HostObject.getAuthAlgorithm())) {
                    snmp3HostObject.setAuthAlgorithm(snmpV3UnithruValue.getAuthAlgorithm());
                }
                if (snmpV3UnithruValue.getPrivacyAlgorithm() != null && !snmpV3UnithruValue.getPrivacyAlgorithm().equals(snmp3HostObject.getPrivacyAlgorithm())) {
                    snmp3HostObject.setPrivacyAlgorithm(snmpV3UnithruValue.getPrivacyAlgorithm());
                }
                if (snmpV3UnithruValue.getUserName() != null && !snmpV3UnithruValue.getUserName().equals(snmp3HostObject.getUserName())) {
                    snmp3HostObject.setUserName(snmpV3UnithruValue.getUserName());
                }

                return snmp3HostObject;
            } else {
                // Reached when the host is a Snmp3 but the incoming value is not, including when
                // it is null.
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                        "The unithruValue value isn't Snmp3");
            }
        } else {
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "The host value isn't Snmp3");
        }
    }

    /**
     * All SNMPv3 credential attributes share one fixed unique address.
     */
    @Override
    public String computeUniqueAddress(Object primaryValue, Map<String, Object> subsidiaryValues) throws DeviceManagementException {
        return "snmp3.enabled";
    }

}
