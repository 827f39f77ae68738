package com.samsung.solution.app.reports.central.business.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesChangeThresholdRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supplies change thresholds of a managed domain: the level (percent) a supply must rise
 * above, from below the minimum, to count as replaced. Each domain has one settings row, created
 * with the defaults (80, 98) when first asked for. The ids the interface names "device id" are
 * the managed domain ids the settings belong to.
 */
public class MarkerSuppliesChangeThresholdManager implements IMarkerSuppliesChangeThresholdManager {

	private static final Logger logger = Logger.getLogger(MarkerSuppliesChangeThresholdManager.class);

	private final IMarkerSuppliesChangeThresholdRepository repository;

	public MarkerSuppliesChangeThresholdManager(IMarkerSuppliesChangeThresholdRepository repository) {
		this.repository = repository;
	}

	/**
	 * @return the settings of the domain, created with the defaults when it has none
	 */
	@Override
	@Transactional
	public MarkerSuppliesChangeThreshold getSettings(Long managedDomainId) {
		List<MarkerSuppliesChangeThreshold> settings = repository.getSettings(managedDomainId);
		// Reading a domain's settings can therefore write a row.
		if (settings.isEmpty()) {
			return create(managedDomainId);
		}
		// a domain keeps one row: extra rows (e.g. from concurrent creation) are removed
		for (int i = 1; i < settings.size(); i++) {
			logger.warn("Removing duplicate change threshold settings " + settings.get(i));
			repository.delete(settings.get(i));
		}
		return settings.get(0);
	}

	/**
	 * Stores the thresholds of the settings' domain.
	 *
	 * @throws IllegalArgumentException when the domain is missing or the thresholds are not
	 *             0 &lt;= min &lt; max &lt;= 100
	 */
	@Override
	@Transactional
	public void saveSettings(MarkerSuppliesChangeThreshold settings) {
		if (settings == null || settings.getManagedDomainResourceId() == null) {
			throw new IllegalArgumentException("Change threshold settings without a managed domain");
		}
		Integer min = settings.getMinThreshold();
		Integer max = settings.getMaxThreshold();
		// Both bounds are required and must hold 0 <= min < max <= 100. For example, 80 and 98
		// pass, but 98 and 98 fail.
		if (min == null || max == null || min < 0 || max > 100 || min >= max) {
			throw new IllegalArgumentException("Invalid change thresholds: min=" + min + ", max=" + max);
		}
		// Going through getSettings creates the row if it is missing and drops duplicates, so only
		// that single row is updated.
		MarkerSuppliesChangeThreshold stored = getSettings(settings.getManagedDomainResourceId());
		stored.update(settings);
		repository.save(stored);
	}

	@Override
	@Transactional
	public void createDefaultSettings(Long managedDomainId) {
		// Unlike getSettings, this neither returns the row nor removes duplicate rows.
		if (repository.getSettings(managedDomainId).isEmpty()) {
			create(managedDomainId);
		}
	}

	private MarkerSuppliesChangeThreshold create(Long managedDomainId) {
		MarkerSuppliesChangeThreshold settings = new MarkerSuppliesChangeThreshold();
		// Only the domain id is set here, so the thresholds are whatever a new instance starts
		// with.
		settings.setManagedDomainResourceId(managedDomainId);
		repository.save(settings);
		return settings;
	}
}
