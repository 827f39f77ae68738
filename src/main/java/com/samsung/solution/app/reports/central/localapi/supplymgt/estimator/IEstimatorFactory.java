package com.samsung.solution.app.reports.central.localapi.supplymgt.estimator;

/**
 * Estimator factory interface
 */
public interface IEstimatorFactory {

    /**
     * Create new instance of concrete Estimator object
     * 
     * @return created IEstimator instance
     */
    IEstimator newEstimator();

}
