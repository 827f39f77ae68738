/*
 * Hands out a new LinearEstimator on each call, so every caller gets its own list of measures, not
 * shared with any other estimator.
 */
package com.samsung.solution.app.reports.central.business.supplymgt.estimator;

import com.samsung.solution.app.reports.central.localapi.supplymgt.estimator.IEstimator;
import com.samsung.solution.app.reports.central.localapi.supplymgt.estimator.IEstimatorFactory;

/**
 * Makes the linear estimators of supply remaining days.
 */
public class LinearEstimatorFactory implements IEstimatorFactory {

	@Override
	public IEstimator newEstimator() {
		return new LinearEstimator();
	}
}
