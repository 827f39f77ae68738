package com.samsung.solution.app.reports.central.localapi.supplymgt.estimator;

import java.util.Calendar;

/**
 * Tracks capacity measures over time and turns them into a remaining-days estimate; instances come
 * from IEstimatorFactory and keep their own history until cleanHistory is called.
 */
public interface IEstimator {

    /**
     * Add a measure of used capacity at specified date
     * 
     * @param date
     *            - measure date
     * @param capacity
     *            - used mark supplier capacity
     */
    void addMeasure(Calendar date, Long capacity);

    /**
     * Calculate estimated value of mark supplier remaining days based on
     * previous added measures
     * 
     * @return estimated remaining days of mark supplier usage
     */
    java.lang.Long getEstimationResult();

    /**
     * Clean history of measures
     */
    void cleanHistory();

}
