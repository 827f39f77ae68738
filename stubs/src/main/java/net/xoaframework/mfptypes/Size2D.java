/* Stand-in for the platform API type net.xoaframework.mfptypes.Size2D (the host platform is not available): members the project calls. */
package net.xoaframework.mfptypes;

import java.io.Serializable;

import net.xoaframework.types.UniversalSizeValue;

/**
 * A width and a height.
 */
public class Size2D implements Serializable {

    private static final long serialVersionUID = 1L;

    private final UniversalSizeValue w;

    private final UniversalSizeValue h;

    public Size2D(UniversalSizeValue w, UniversalSizeValue h) {
        this.w = w;
        this.h = h;
    }

    public UniversalSizeValue getW() {
        return w;
    }

    public UniversalSizeValue getH() {
        return h;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Size2D)) {
            return false;
        }
        Size2D other = (Size2D) obj;
        return (w == null ? other.w == null : w.equals(other.w)) && (h == null ? other.h == null : h.equals(other.h));
    }

    @Override
    public int hashCode() {
        return (w == null ? 0 : w.hashCode()) * 31 + (h == null ? 0 : h.hashCode());
    }

    @Override
    public String toString() {
        return w + " x " + h;
    }
}
