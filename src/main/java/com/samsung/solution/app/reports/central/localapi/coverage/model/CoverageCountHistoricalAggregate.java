/*
 * Adds a day, held as a Calendar, to the coverage aggregate, with DAY_ID naming that field.
 */
package com.samsung.solution.app.reports.central.localapi.coverage.model;

import java.util.Calendar;

public class CoverageCountHistoricalAggregate extends CoverageCountAggregate {

    public static final String DAY_ID = "day";

    private Calendar day;

    public Calendar getDay() {
        return this.day;
    }

    public void setDay(Calendar day) {
        this.day = day;
    }
}
