/*
 * Feeds an estimator dated measures of used capacity, in percent, and checks the days it forecasts
 * until the supply is used up. The forecast is null when the estimator cannot make one.
 */
package com.samsung.solution.app.reports.central.business.supplymgt.estimator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.samsung.solution.app.reports.central.localapi.supplymgt.estimator.IEstimator;

import java.util.Calendar;

import org.junit.Test;

/**
 * Supply forecast: the days a supply lasts, from the measures of its used capacity.
 */
public class LinearEstimatorTest {

	/**
	 * Midnight of a fixed day in the default time zone, plus offset days; clear zeroes the time
	 * fields.
	 */
	private static Calendar day(int offset) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, Calendar.JANUARY, 1);
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c;
	}

	@Test
	public void steadyUseGivesTheDaysTheRestLasts() {
		IEstimator estimator = new LinearEstimatorFactory().newEstimator();
		// 2 % used per day: 20 % used on day 10, the remaining 80 % last 40 days
		for (int d = 0; d <= 10; d++) {
			estimator.addMeasure(day(d), Long.valueOf(2L * d));
		}
		// The slope is 2 per day and 20 is used on day 10: (100 - 20) / 2 = 40 days.
		assertEquals(Long.valueOf(40L), estimator.getEstimationResult());
	}

	@Test
	public void noEstimateWithoutUseOrWithoutEnoughMeasures() {
		IEstimator estimator = new LinearEstimator();
		estimator.addMeasure(day(0), 30L);
		assertNull(estimator.getEstimationResult());
		estimator.addMeasure(day(5), 30L);
		assertNull("no use, no end in sight", estimator.getEstimationResult());
		// A null measure comes just before clearing; after cleanHistory only the two same-day
		// values count.
		estimator.addMeasure(day(5), null);
		estimator.cleanHistory();
		estimator.addMeasure(day(1), 10L);
		estimator.addMeasure(day(1), 20L);
		assertNull("measures of one day give no rate", estimator.getEstimationResult());
	}

	@Test
	public void usedUpSupplyHasNoDaysLeft() {
		IEstimator estimator = new LinearEstimator();
		estimator.addMeasure(day(0), 90L);
		estimator.addMeasure(day(1), 100L);
		// 100 % used on day 1 is expected to give 0 days, not a negative count.
		assertEquals(Long.valueOf(0L), estimator.getEstimationResult());
	}
}
