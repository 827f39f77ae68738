/* Stand-in for the platform API type net.xoaframework.types.UniversalSizeValue (the host platform is not available): members the project calls. */
package net.xoaframework.types;

import java.io.Serializable;

/**
 * A length in universal units (1/1000 mm).
 */
public class UniversalSizeValue implements Serializable {

    private static final long serialVersionUID = 1L;

    private final int universalUnits;

    public UniversalSizeValue(int universalUnits) {
        this.universalUnits = universalUnits;
    }

    public int getUniversalUnits() {
        return universalUnits;
    }

    /** @return the length in millimetres. */
    public double toMillimetres() {
        return universalUnits / 1000.0;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof UniversalSizeValue && ((UniversalSizeValue) obj).universalUnits == universalUnits;
    }

    @Override
    public int hashCode() {
        return universalUnits;
    }

    @Override
    public String toString() {
        return universalUnits + "u";
    }
}
