package com.samsung.solution.app.reports.central.business.supplymgt.estimator;

import com.samsung.solution.app.reports.central.localapi.supplymgt.estimator.IEstimator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Estimates how many days a marker supply lasts from measures of its used capacity (percent of
 * the supply used up, 0 to 100): a least-squares line through the measures gives the use per day,
 * and the days left are those the rest of the capacity lasts at that rate, counted from the last
 * measure. Without two measures on different days, or without any use, there is no estimate.
 */
public class LinearEstimator implements IEstimator {

	/** Capacity of a full supply, in the unit of the measures (percent). */
	public static final long FULL_CAPACITY = 100L;

	/**
	 * Times are counted in days, so the slope is percent used per day.
	 */
	private static final double MILLIS_PER_DAY = 24d * 60 * 60 * 1000;

	private final List<long[]> measures = new ArrayList<long[]>();

	@Override
	public void addMeasure(Calendar date, Long capacity) {
		if (date == null || capacity == null) {
			return;
		}
		// Measures may come in any order; the latest time is found when estimating.
		measures.add(new long[] { date.getTimeInMillis(), capacity.longValue() });
	}

	/**
	 * @return the estimated days left (0 when the supply is used up), or null when the measures
	 *         show no use
	 */
	@Override
	public Long getEstimationResult() {
		int n = measures.size();
		if (n < 2) {
			return null;
		}
		long origin = measures.get(0)[0];
		// the levels counted from the first measure, as the times are: unchanged levels are then all 0 and give a
		// slope of exactly 0 (no use), which the rounding of the sums of the levels themselves does not
		long base = measures.get(0)[1];
		long lastTime = origin;
		double sumX = 0, sumY = 0, sumXX = 0, sumXY = 0;
		for (long[] m : measures) {
			double x = (m[0] - origin) / MILLIS_PER_DAY;
			double y = m[1] - base;
			sumX += x;
			sumY += y;
			sumXX += x * x;
			sumXY += x * y;
			lastTime = Math.max(lastTime, m[0]);
		}
		double denominator = n * sumXX - sumX * sumX;
		// When all measures share one time there is no slope.
		if (Math.abs(denominator) < 1e-9) {
			return null;
		}
		double slope = (n * sumXY - sumX * sumY) / denominator;
		if (slope <= 0) {
			return null;
		}
		double intercept = (sumY - slope * sumX) / n;
		double lastX = (lastTime - origin) / MILLIS_PER_DAY;
		// The fitted level at the latest measure, kept within 0 to 100.
		double usedAtLast = Math.min(FULL_CAPACITY, Math.max(0, base + intercept + slope * lastX));
		// For example, 20 at day 0 and 30 at day 10 give a slope of 1 per day and 30 used, so
		// ceil(70 / 1) = 70 days. A full supply gives 0.
		return Long.valueOf((long) Math.ceil((FULL_CAPACITY - usedAtLast) / slope));
	}

	@Override
	public void cleanHistory() {
		measures.clear();
	}

	/** @return the number of measures kept */
	public int getMeasureCount() {
		return measures.size();
	}
}
