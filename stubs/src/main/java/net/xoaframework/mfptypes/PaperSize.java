/* Stand-in for the platform API type net.xoaframework.mfptypes.PaperSize (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;

/**
 * Paper size: a name and the width and height in millimetres (as the sheet is oriented).
 */
public class PaperSize implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;

    private final double widthMm;

    private final double heightMm;

    public PaperSize(String name, double widthMm, double heightMm) {
        this.name = name;
        this.widthMm = widthMm;
        this.heightMm = heightMm;
    }

    /** A paper size given by its width and height only (it has no name). */
    public PaperSize(Size2D size) {
        this(null, size.getW().toMillimetres(), size.getH().toMillimetres());
    }

    public String getName() {
        return name;
    }

    public double getWidthMm() {
        return widthMm;
    }

    public double getHeightMm() {
        return heightMm;
    }

    /** @return the width and height in universal units (micrometres) */
    public Size2D getDimensions() {
        return new Size2D(new net.xoaframework.types.UniversalSizeValue((int) Math.round(widthMm * 1000)),
                new net.xoaframework.types.UniversalSizeValue((int) Math.round(heightMm * 1000)));
    }

    @Override
    public String toString() {
        return name + " (" + widthMm + " x " + heightMm + " mm)";
    }
}
