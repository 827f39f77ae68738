package com.samsung.solution.app.reports.central.localapi.slamgt;

import java.util.Calendar;

/**
 * Contract for measuring SLA working time between two instants; the result is a millisecond count
 * held in a Long.
 */
public interface IWorkingTimeCalculator {
    /**
     * Calculates SLA working time between the two {@link Calendar} objects. Note that result is adjusted to devices time zone.
     * 
     * @param troubleDateBegin-
     *            starting time
     * @param troubleDateEnd-
     *            ending time
     * @param deviceTZ
     *            - device time zone
     * @return working time in milliseconds
     */
    public Long calculateWorkingTimeInMillis(Calendar troubleDateBegin, Calendar troubleDateEnd, Calendar deviceTZ);
}
