/* Stand-in for the platform API type net.xoaframework.solutionplatform.widget.model.TimePeriod (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.widget.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * A period back from now, as the widgets group devices by age ("less than one week ago", ...).
 * An open end is null.
 */
public class TimePeriod implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Calendar from;

    private final Calendar to;

    public TimePeriod(Calendar from, Calendar to) {
        this.from = from;
        this.to = to;
    }

    /** @return the start of the period, or null when it is open to the past */
    public Calendar getFrom() {
        return from;
    }

    /** @return the end of the period, or null when it reaches now */
    public Calendar getTo() {
        return to;
    }

    private static Calendar back(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return calendar;
    }

    /** From one week ago until now. */
    public static TimePeriod lessOneWeek() {
        return new TimePeriod(back(Calendar.DATE, 7), null);
    }

    /** From two weeks ago until one week ago. */
    public static TimePeriod oneWeekTwoWeeks() {
        return new TimePeriod(back(Calendar.DATE, 14), back(Calendar.DATE, 7));
    }

    /** From one month ago until two weeks ago. */
    public static TimePeriod twoWeeksOneMonth() {
        return new TimePeriod(back(Calendar.MONTH, 1), back(Calendar.DATE, 14));
    }

    /** Until one month ago. */
    public static TimePeriod moreOneMonth() {
        return new TimePeriod(null, back(Calendar.MONTH, 1));
    }
}
