/* Stand-in for the platform API type net.xoaframework.devicemanagement.properties.IDevicePrintProperties (the host platform is not available): members the project calls. */
package net.xoaframework.devicemanagement.properties;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.PropertyImpl;

/** Device property keys and their value types. */
public interface IDevicePrintProperties {

    /** Values of the ColorMode setting. */
    enum ColorModeEnum {
        Color,
        Gray,
        Mono
    }

    /** Values of the Darkness setting. */
    enum DarknessEnum {
        Dark,
        Darkest,
        Light,
        Lightest,
        Normal
    }

    /** Values of the Duplex setting. */
    enum DuplexEnum {
        Disable,
        Enable,
        LongEdge,
        NotSupported,
        ShortEdge
    }

    /** Values of the Emulation setting. */
    enum EmulationEnum {
        Auto,
        ColorGdi,
        Epson,
        HexDump,
        Hwp,
        IbmProPrint,
        Ksc5843,
        Ksc5895,
        Kssm,
        Pcl,
        Pcl4,
        Pcl5e,
        PclXl,
        Pdf,
        PostScript,
        Ps3SwRender,
        Psii,
        Spl,
        Tiff,
        Wps3,
        Wps6
    }

    /** Values of the Orientation setting. */
    enum OrientationEnum {
        Landscape,
        Portrait
    }

    /** Values of the Resolution setting. */
    enum ResolutionEnum {
        Bestx1200Dpi,
        Draftx300Dpi,
        Fastx1200Dpi,
        Normalx600Dpi
    }

    IProperty<ColorModeEnum> ColorMode = new PropertyImpl<ColorModeEnum>("PrinterColorMode");
    IProperty<DarknessEnum> Darkness = new PropertyImpl<DarknessEnum>("PrinterDarkness");
    IProperty<DuplexEnum> DefaultDuplex = new PropertyImpl<DuplexEnum>("PrinterDefaultDuplex");
    IProperty<OrientationEnum> DefaultOrientation = new PropertyImpl<OrientationEnum>("PrinterDefaultOrientation");

    IProperty<Integer> ColorSpeed = new PropertyImpl<Integer>("PrinterColorSpeed");
    IProperty<EmulationEnum> DefaultEmulation = new PropertyImpl<EmulationEnum>("PrinterDefaultEmulation");
    IProperty<Integer> LayoutDuplexLeftMargin = new PropertyImpl<Integer>("PrinterLayoutDuplexLeftMargin");
    IProperty<Integer> LayoutDuplexTopMargin = new PropertyImpl<Integer>("PrinterLayoutDuplexTopMargin");
    IProperty<Integer> LayoutLongEdgeBinding = new PropertyImpl<Integer>("PrinterLayoutLongEdgeBinding");
    IProperty<Integer> LayoutShortEdgeBinding = new PropertyImpl<Integer>("PrinterLayoutShortEdgeBinding");
    IProperty<Integer> LayoutSimplexLeftMargin = new PropertyImpl<Integer>("PrinterLayoutSimplexLeftMargin");
    IProperty<Integer> LayoutSimplexTopMargin = new PropertyImpl<Integer>("PrinterLayoutSimplexTopMargin");
    IProperty<Integer> MonoSpeed = new PropertyImpl<Integer>("PrinterMonoSpeed");
    IProperty<ResolutionEnum> Resolution = new PropertyImpl<ResolutionEnum>("PrinterResolution");
}
