/* Stand-in for the platform API type net.xoaframework.types.TimePeriod (the host platform is not available): members the project calls. */
package net.xoaframework.types;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Period of time between a begin and an end point (either may be open), with the kind of period.
 */
public class TimePeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String type;

    private final Calendar begin;

    private final Calendar end;

    public TimePeriod(String type, Calendar begin, Calendar end) {
        this.type = type;
        this.begin = begin;
        this.end = end;
    }

    public String getType() {
        return type;
    }

    public Calendar getBegin() {
        return begin;
    }

    public Calendar getEnd() {
        return end;
    }
}
