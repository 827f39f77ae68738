/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDeviceScanProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.PropertyImpl;

import net.xoaframework.ext.types.IProperty;

import net.xoaframework.devicemanagement.properties.types.EnabledEnum;

/** Device property keys and their value types. */
public interface IDeviceScanProperties {

    /** Values of the ColorMode setting. */
    enum ColorModeEnum {
        Color,
        Gray,
        Mono
    }

    /** Values of the FileFormat setting. */
    enum FileFormatEnum {
        Jpeg,
        MultiPageTiff,
        Pdf,
        SinglePageTiff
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

    /** Values of the Resolution setting. */
    enum ResolutionEnum {
        Dpix100,
        Dpix1200,
        Dpix200,
        Dpix300,
        Dpix400,
        Dpix600
    }

    IProperty<ColorModeEnum> ColorMode = new PropertyImpl<ColorModeEnum>("ScannerColorMode");
    IProperty<EnabledEnum> Enable = new PropertyImpl<EnabledEnum>("ScannerEnable");
    IProperty<FileFormatEnum> FileFormat = new PropertyImpl<FileFormatEnum>("ScannerFileFormat");
    IProperty<OriginalTypeEnum> OriginalType = new PropertyImpl<OriginalTypeEnum>("ScannerOriginalType");
    IProperty<ResolutionEnum> Resolution = new PropertyImpl<ResolutionEnum>("ScannerResolution");
}
