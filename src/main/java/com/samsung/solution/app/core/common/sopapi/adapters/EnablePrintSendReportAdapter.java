/*
 * Maps the EnablePrintSendReport setting of the Fax group between
 * IDeviceFaxProperties.EnablePrintSendReportEnum on the host side and Fax.EnablePrintSendReport on
 * the sopapi side. The four constants pair by name, for example OnError with ON_ERROR.
 * getSopApiPropertyValue writes toward sopapi, and getXoaPropertyValue reads back. Null passes
 * through as null. A wrong class or an unmatched constant raises DeviceManagementException with
 * code UnsupportedProperty.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Fax;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceFaxProperties;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

public class EnablePrintSendReportAdapter extends SimpleSopapiAdapter<IDeviceFaxProperties.EnablePrintSendReportEnum, Fax.EnablePrintSendReport> {

    public EnablePrintSendReportAdapter(IProperty<IDeviceFaxProperties.EnablePrintSendReportEnum> hostProperty, String sopapiAttributeName, String beanFieldName) {
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    /**
     * Host to sopapi direction. A null host value means no value and returns null without any type
     * check.
     */
    @Override
    protected Fax.EnablePrintSendReport getSopApiPropertyValue(Collection<IConnectionSetting> unithruDevice, Object unithruValue) throws DeviceManagementException {
        if (unithruValue != null) {
            if (unithruValue instanceof IDeviceFaxProperties.EnablePrintSendReportEnum) {
                IDeviceFaxProperties.EnablePrintSendReportEnum realValue = (IDeviceFaxProperties.EnablePrintSendReportEnum) unithruValue;
                // Disable, Enable, NotSupported and OnError each return their upper-case sopapi
                // partner. The default throws for any other host constant.
                switch (realValue) {
                    case Disable:
                        return Fax.EnablePrintSendReport.DISABLE;
                    case Enable:
                        return Fax.EnablePrintSendReport.ENABLE;
                    case NotSupported:
                        return Fax.EnablePrintSendReport.NOT_SUPPORTED;
                    case OnError:
                        return Fax.EnablePrintSendReport.ON_ERROR;
                    default:
                        throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
                }
            }
            // A non-null value that is not EnablePrintSendReportEnum lands here. The message
            // carries getDestinationAddress and the actual class.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + unithruValue.getClass());
        }
        return null;
    }

    /**
     * Sopapi to host direction, mirroring the method above.
     */
    @Override
    protected IDeviceFaxProperties.EnablePrintSendReportEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue) throws DeviceManagementException {
        if (sopapiValue != null) {
            if (sopapiValue instanceof Fax.EnablePrintSendReport) {
                Fax.EnablePrintSendReport realValue = (Fax.EnablePrintSendReport) sopapiValue;
                // There is no default branch: a sopapi constant outside these four cases exits the
                // switch and meets the throw below, so the result is never silently null for a
                // non-null input.
                switch (realValue) {
                    case DISABLE:
                        return IDeviceFaxProperties.EnablePrintSendReportEnum.Disable;
                    case ENABLE:
                        return IDeviceFaxProperties.EnablePrintSendReportEnum.Enable;
                    case NOT_SUPPORTED:
                        return IDeviceFaxProperties.EnablePrintSendReportEnum.NotSupported;
                    case ON_ERROR:
                        return IDeviceFaxProperties.EnablePrintSendReportEnum.OnError;
                }
                throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty, "Unknown value: " + realValue);
            }
            // Wrong class on the sopapi side is rejected here, with the same message format as the
            // forward direction.
            throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
                    "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
        }
        return null;
    }
}
