/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceCopyProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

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
}
