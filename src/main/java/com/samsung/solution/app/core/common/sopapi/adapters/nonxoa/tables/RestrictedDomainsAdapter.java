/*
 * Keeps a table of restricted domains in step between a host property and the device table named
 * by getMibTableName, using RestrictedDomain on both sides. Each row holds only a domain name, so
 * comparing, updating, copying and resetting all act on that one field. Each entry point that
 * takes an Object first checks the runtime class and throws UnsupportedProperty for anything else.
 * Conversion in both directions goes through getUntithruPropertyTableItem, which returns a fresh
 * copy of the row.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.RestrictedDomain;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.ObjectUtils;

/**
 * Both type arguments are RestrictedDomain, because the host row and the device row share one
 * class.
 */
public class RestrictedDomainsAdapter extends WritebleTablesSopapiAdapter<RestrictedDomain, RestrictedDomain> {

    public RestrictedDomainsAdapter(IProperty<List<RestrictedDomain>> hostProperty,
            String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    @Override
    public void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        if (valueToBeStoredObject instanceof RestrictedDomain && valueOnDeviceObject instanceof RestrictedDomain) {
            RestrictedDomain valueToBeStored = (RestrictedDomain) valueToBeStoredObject;
            RestrictedDomain valueOnDevice = (RestrictedDomain) valueOnDeviceObject;

            // A null name to store means "leave as is", and an equal name skips the setter. For
            // example, stored "a.com" over device "b.com" sets "a.com", while stored null keeps
            // "b.com".
            if (valueToBeStored.getDomainName() != null && !valueToBeStored.getDomainName().equals(valueOnDevice.getDomainName())) {
                valueOnDevice.setDomainName(valueToBeStored.getDomainName());
            }
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        if (valueToBeStoredObject instanceof RestrictedDomain && valueOnDeviceObject instanceof RestrictedDomain) {
            RestrictedDomain valueToBeStored = (RestrictedDomain) valueToBeStoredObject;
            RestrictedDomain valueOnDevice = (RestrictedDomain) valueOnDeviceObject;

            // ObjectUtils.equals counts two nulls as equal, so null against null reports
            // unchanged, while null against "x" reports changed.
            return ObjectUtils.equals(valueToBeStored.getDomainName(), valueOnDevice.getDomainName());
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    protected RestrictedDomain getUntithruPropertyTableItem(Object tableItemObject) throws DeviceManagementException {
        if (tableItemObject instanceof RestrictedDomain) {
            RestrictedDomain tableItem = (RestrictedDomain) tableItemObject;
            // A new object is built so that later edits to the returned row never reach the item
            // it was copied from.
            RestrictedDomain result = new RestrictedDomain();
            result.setDomainName(tableItem.getDomainName());
            return result;
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    protected RestrictedDomain getSopApiPropertyTableItem(Object tableItemObject) throws DeviceManagementException {
        // The two sides share one type, so the sopapi row is the same kind of copy.
        return getUntithruPropertyTableItem(tableItemObject);
    }

    @Override
    public void setDefaultValues(Object valueOnDevice) throws DeviceManagementException {
        if (valueOnDevice instanceof RestrictedDomain) {
            RestrictedDomain restrictedDomain = (RestrictedDomain) valueOnDevice;
            // A name that is already null stays null, and any other name becomes the empty string.
            if (restrictedDomain.getDomainName() != null)
                restrictedDomain.setDomainName("");
        } else {
            throw new DeviceManagementException(null,
                    DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public String getMibTableName() {
        return "scmSvcScan2EmailRestrictedDomainTable";
    }

}
