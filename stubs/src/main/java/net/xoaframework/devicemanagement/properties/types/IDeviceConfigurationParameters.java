/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.types.IDeviceConfigurationParameters (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties.types;

/** Values of device configuration parameters. */
public interface IDeviceConfigurationParameters {

    /** Scan colour modes. */
    enum ColorModeEnum {
        Color,
        Mono,
        Gray,
        Auto
    }

    /** Scan file formats. */
    enum FileFormatEnum {
        Pdf,
        SinglePageTiff,
        MultiPageTiff,
        Jpeg,
        SinglePagePdf,
        MultiPagePdf,
        Xps
    }
}
