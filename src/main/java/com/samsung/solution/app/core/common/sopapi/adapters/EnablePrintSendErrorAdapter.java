/*
 * Maps the EnablePrintSendError setting of the Scan2Email group between the host enum and the
 * sopapi enum. It has four constants paired by name: Disable, Enable, NotSupported and OnError
 * against DISABLE, ENABLE, NOT_SUPPORTED and ON_ERROR. getSopApiPropertyValue goes from host to
 * sopapi, and getXoaPropertyValue goes back. Null yields null. A wrong class or a constant without
 * a case raises DeviceManagementException with code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Scan2Email;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceScan2EmailProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class EnablePrintSendErrorAdapter extends SimpleSopapiAdapter<IDeviceScan2EmailProperties.EnablePrintSendErrorEnum, Scan2Email.EnablePrintSendError> {

    public EnablePrintSendErrorAdapter(IProperty<IDeviceScan2EmailProperties.EnablePrintSendErrorEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Host to sopapi direction. Null is checked first so that the getClass call in the error
     * message is never reached with null.
     */
    @Override
    protected Scan2Email.EnablePrintSendError getSopApiPropertyValue(Collection<IConnectionSetting> unithruDevice, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceScan2EmailProperties.EnablePrintSendErrorEnum) {
                IDeviceScan2EmailProperties.EnablePrintSendErrorEnum realValue = (IDeviceScan2EmailProperties.EnablePrintSendErrorEnum) unithruValue;
                // Each of the four listed constants returns directly. Any other host constant hits
                // the default and throws from inside the switch.
                switch (realValue) {
                    case Disable:
                        return Scan2Email.EnablePrintSendError.DISABLE;
                    case Enable:
                        return Scan2Email.EnablePrintSendError.ENABLE;
                    case NotSupported:
                        return Scan2Email.EnablePrintSendError.NOT_SUPPORTED;
                    case OnError:
                        return Scan2Email.EnablePrintSendError.ON_ERROR;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }
            // Reached only for a non-null value of a class other than the host enum. The message
            // gives that class.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
        return null;
    }

    /**
     * Sopapi to host direction. With no default in its switch, an unknown sopapi constant leaves
     * the switch and is rejected by the throw after it.
     */
    @Override
    protected IDeviceScan2EmailProperties.EnablePrintSendErrorEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Scan2Email.EnablePrintSendError) {
                Scan2Email.EnablePrintSendError realValue = (Scan2Email.EnablePrintSendError) sopapiValue;
                switch (realValue) {
                    case DISABLE:
                        return IDeviceScan2EmailProperties.EnablePrintSendErrorEnum.Disable;
                    case ENABLE:
                        return IDeviceScan2EmailProperties.EnablePrintSendErrorEnum.Enable;
                    case NOT_SUPPORTED:
                        return IDeviceScan2EmailProperties.EnablePrintSendErrorEnum.NotSupported;
                    // ON_ERROR returns OnError, the exact inverse of the forward case, so the four
                    // values keep their identity across a round trip.
                    case ON_ERROR:
                        return IDeviceScan2EmailProperties.EnablePrintSendErrorEnum.OnError;
                }
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
