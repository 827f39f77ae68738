/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceCopyProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceCopyProperties {

    /** Values of the Darkness setting. */
    enum DarknessEnum {
        Dark,
        Darkest,
        Light,
        Lightest,
        Normal
    }

    /** Values of the OriginalType setting. */
    enum OriginalTypeEnum {
        Color,
        Gray,
        LineArt,
        Magazine,
        Photo,
        Text,
        TextAndPhoto
    }

    IProperty<DarknessEnum> Darkness = new PropertyImpl<DarknessEnum>("CopierDarkness");
    IProperty<EnabledEnum> Enabled = new PropertyImpl<EnabledEnum>("CopierEnabled");
    IProperty<OriginalTypeEnum> OriginalType = new PropertyImpl<OriginalTypeEnum>("CopierOriginalType");
}
