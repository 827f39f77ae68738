/* Stand-in for the platform API type net.xoaframework.types.PointInTimeCapability (the host platform is not available): members the project calls. */
package net.xoaframework.types;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Range of points in time a value may take; a null bound is open.
 */
public class PointInTimeCapability implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Any point in time. */
    public static final PointInTimeCapability ALL_TIMES = new PointInTimeCapability(null, null);

    public final Calendar lowBound;

    public final Calendar highBound;

    public PointInTimeCapability(Calendar lowBound, Calendar highBound) {
        this.lowBound = lowBound;
        this.highBound = highBound;
    }

}
