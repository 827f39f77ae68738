/*
 * Converts the copier original type setting between the framework's OriginalTypeEnum and the
 * device attribute enum OriginalType, mapping seven constants one to one in each direction.
 * Outgoing values are checked for null, for class and for a known constant before mapping.
 * Incoming values get the same checks in reverse, and any failure raises a
 * DeviceManagementException with code UnsupportedProperty. Because each switch is the inverse of
 * the other, a round trip keeps the value: TextAndPhoto goes to TEXT_AND_PHOTO and comes back as
 * TextAndPhoto. A constant added to either enum needs a case in both methods, or the default
 * branch rejects it.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Copier.OriginalType;

import java.util.Collection;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.devicemanagement.properties.IDeviceCopyProperties.OriginalTypeEnum;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;

/**
 * The Class CopierOriginalTypeAdapter.
 */
public class CopierOriginalTypeAdapter extends SimpleSopapiAdapter<OriginalTypeEnum, OriginalType> {

    /**
     * Instantiates a new copier original type adapter.
     *
     * @param hostProperty the host property
     * @param sopapiAttributeName the sopapi attribute name
     * @param beanFieldName the bean field name
     */
    public CopierOriginalTypeAdapter(IProperty<OriginalTypeEnum> hostProperty, String sopapiAttributeName,
            String beanFieldName) {
        // Constructor arguments go unchanged to SimpleSopapiAdapter; only the value mapping lives
        // in this class.
        super(hostProperty, sopapiAttributeName, beanFieldName);
    }

    @Override
    protected OriginalType getSopApiPropertyValue(Collection<IConnectionSetting> device, Object primaryValue)
            throws DeviceManagementException {
        // A null host value is passed on as null, not replaced by a default type such as Text.
        if (primaryValue != null) {
            if (primaryValue instanceof OriginalTypeEnum) {
                OriginalTypeEnum realValue = (OriginalTypeEnum) primaryValue;
                switch (realValue) {
                case Color:
                    return OriginalType.COLOR;
                case Gray:
                    return OriginalType.GRAY;
                // The two enums use different naming styles, so LineArt maps to LINE_ART, and
                // TextAndPhoto below to TEXT_AND_PHOTO, by explicit case rather than by name.
                case LineArt:
                    return OriginalType.LINE_ART;
                case Magazine:
                    return OriginalType.MAGAZINE;
                case Photo:
                    return OriginalType.PHOTO;
                case Text:
                    return OriginalType.TEXT;
                case TextAndPhoto:
                    return OriginalType.TEXT_AND_PHOTO;
                // Any OriginalTypeEnum constant without a case above ends here and fails, so no
                // unlisted type is sent to the device.
                default:
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + realValue);
                }
            } else {
                // The message names the destination address from the base adapter and the actual
                // class received, so the failing property and value type can be told apart.
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + primaryValue.getClass());
            }
        } else {
            return null;
        }
    }

    @Override
    protected OriginalTypeEnum getXoaPropertyValue(Collection<IConnectionSetting> device, Object sopapiValue)
            throws DeviceManagementException {
        // Null from the device stays null; a value of any class other than OriginalType is
        // rejected with the same message form as the outgoing direction.
        if (sopapiValue != null) {
            if (sopapiValue instanceof OriginalType) {
                OriginalType realValue = (OriginalType) sopapiValue;
                switch (realValue) {
                case COLOR:
                    return OriginalTypeEnum.Color;
                case GRAY:
                    return OriginalTypeEnum.Gray;
                case LINE_ART:
                    return OriginalTypeEnum.LineArt;
                case MAGAZINE:
                    return OriginalTypeEnum.Magazine;
                case PHOTO:
                    return OriginalTypeEnum.Photo;
                case TEXT:
                    return OriginalTypeEnum.Text;
                case TEXT_AND_PHOTO:
                    return OriginalTypeEnum.TextAndPhoto;
                // An OriginalType constant from the device without a case above fails here instead
                // of being mapped to a guessed framework value.
                default:
                    throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                            "Unknown value: " + realValue);
                }
            } else {
                throw new DeviceManagementException(null, DeviceManagementExceptionCode.UnsupportedProperty,
                        "Property " + getDestinationAddress() + "  has incorrect class: " + sopapiValue.getClass());
            }
        } else {
            return null;
        }
    }

}
