/*
 * Runs the threshold manager over a list-backed repository fake. getSettings returns the rows
 * whose domain id equals the argument, save adds a row not already held, and delete removes one.
 * Any other repository call fails the test. The tests then read the list to see how many rows were
 * stored.
 */
package com.samsung.solution.app.reports.central.business.supplymgt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesChangeThresholdRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * Supply change thresholds (R2): one settings row per managed domain, created with the defaults,
 * and only valid thresholds stored.
 */
public class MarkerSuppliesChangeThresholdManagerTest {

	private final List<MarkerSuppliesChangeThreshold> rows = new ArrayList<MarkerSuppliesChangeThreshold>();

	private final IMarkerSuppliesChangeThresholdRepository repository = Fakes.of(
			IMarkerSuppliesChangeThresholdRepository.class, new Fakes.Answer() {
				@Override
				public Object answer(String method, Object[] args) {
					if (method.equals("getSettings")) {
						List<MarkerSuppliesChangeThreshold> result = new ArrayList<MarkerSuppliesChangeThreshold>();
						for (MarkerSuppliesChangeThreshold row : rows) {
							// Equality is on boxed values, so the Long argument 7L matches only a
							// Long domain id.
							if (args[0].equals(row.getManagedDomainResourceId())) {
								result.add(row);
							}
						}
						return result;
					}
					if (method.equals("save")) {
						// contains uses equals, so saving a row already held keeps a single copy.
						if (!rows.contains(args[0])) {
							rows.add((MarkerSuppliesChangeThreshold) args[0]);
						}
						return null;
					}
					if (method.equals("delete")) {
						rows.remove(args[0]);
						return null;
					}
					return Fakes.UNANSWERED;
				}
			});

	private final MarkerSuppliesChangeThresholdManager manager = new MarkerSuppliesChangeThresholdManager(repository);

	@Test
	public void domainGetsDefaultsOnceAndKeepsWhatIsSaved() {
		MarkerSuppliesChangeThreshold settings = manager.getSettings(7L);
		assertEquals(MarkerSuppliesChangeThreshold.DEFAULT_MIN_THRESHOLD, settings.getMinThreshold());
		assertEquals(MarkerSuppliesChangeThreshold.DEFAULT_MAX_THRESHOLD, settings.getMaxThreshold());
		// Creating defaults after the read is expected to leave one row, not two.
		manager.createDefaultSettings(7L);
		assertEquals(1, rows.size());

		MarkerSuppliesChangeThreshold changed = new MarkerSuppliesChangeThreshold();
		changed.setManagedDomainResourceId(7L);
		changed.setMinThreshold(60);
		changed.setMaxThreshold(95);
		// This is a new object for the same domain. The stored row is expected to take its values,
		// leaving one row and the same instance.
		manager.saveSettings(changed);

		assertEquals(1, rows.size());
		assertSame(settings, manager.getSettings(7L));
		assertEquals(Integer.valueOf(60), manager.getSettings(7L).getMinThreshold());
		assertEquals(Integer.valueOf(95), manager.getSettings(7L).getMaxThreshold());
	}

	@Test
	public void invalidThresholdsAreRefused() {
		MarkerSuppliesChangeThreshold wrong = new MarkerSuppliesChangeThreshold();
		wrong.setManagedDomainResourceId(7L);
		// A minimum of 98 is above a maximum of 80.
		wrong.setMinThreshold(98);
		wrong.setMaxThreshold(80);
		try {
			manager.saveSettings(wrong);
			fail("min above max accepted");
		} catch (IllegalArgumentException expected) {
			// refused
		}
		// The refusal is expected to come before anything is stored, even a default row.
		assertEquals(0, rows.size());
	}
}
