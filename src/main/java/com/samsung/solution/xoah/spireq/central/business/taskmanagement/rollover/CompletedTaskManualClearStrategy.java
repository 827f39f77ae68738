/*
 * Picks the rollover id under which completed tasks are stored, using counters kept in the bundle
 * configuration that the base class loads. configureAppConfiguration must succeed first so that bc
 * is set. getActiveRolloverId then compares the DAO's entry count for the active id with the
 * per-id limit and, once the limit is reached, moves to the next id and writes it back. Entries
 * under older ids are not cleared here and stay until removed some other way.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.xoaframework.configuration.Configuration;

import org.osgi.service.log.LogService;

/**
 * Manages the ManualClear Completed Task storage policy strategy. Sets and retrieves configuration properties from
 * the bundle configuration
 *
 */
public class CompletedTaskManualClearStrategy extends ManualClearStoragePolicyStrategy {

	private ICompletedTaskDao completedTaskDao;

	private LogService logService;

	/**
	 * The DAO supplies entry counts per rollover id, and the log service records configuration
	 * write failures.
	 */
	public CompletedTaskManualClearStrategy(ICompletedTaskDao completedTaskDao_p, LogService logService_p) {
		this.completedTaskDao = completedTaskDao_p;
		this.logService = logService_p;
	}

	public boolean configureAppConfiguration(String bundleConfiguration_p, Configuration configuration_p) {
		return super.configureAppConfiguration(bundleConfiguration_p, configuration_p);
	}

	public String getActiveRolloverId() {
		maxRolloverEntriesValue = bc.get(maxRolloverEntries);
		activeRolloverIdValue = bc.get(activeRolloverId);
		entriesPerRolloverIdValue = bc
				.get(entriesPerRolloverId);

		// All three configuration values are re-read on every call, so changes written to the
		// bundle configuration take effect on the next call without reconfiguring.
		int currentTotalNoOfEntriesForActiveRolloverId = this.completedTaskDao.queryEntriesPerRolloverId(activeRolloverIdValue);
		// Both values must parse as integers or a NumberFormatException escapes. Example: a limit
		// of "500" with 500 stored entries gives 0 remaining and triggers the move.
		int remainingEntries = Integer.parseInt(entriesPerRolloverIdValue) - currentTotalNoOfEntriesForActiveRolloverId;
		if (remainingEntries <= 0) {
			// set new activeRolloverId
			boolean overWrite = true;
			boolean result = false;
			int nextRolloverIdInt = Integer.parseInt(activeRolloverIdValue) + 1;
			activeRolloverIdValue = String.valueOf(nextRolloverIdInt);

			// The overwrite flag replaces the stored id. If the write fails, the method throws
			// instead of returning an id that was never saved.
			result = bc.put(activeRolloverId, activeRolloverIdValue, overWrite);

			if (!result) {
				this.logService.log(LogService.LOG_ERROR, "Failed to update activeRolloverId to value " + activeRolloverIdValue);
				throw new RuntimeException("CompletedTaskRolloverStrategy getActiveRolloverId() Failed to set activeRolloverId");
			}

		}// if reached the max limit of CT per activeRolloverId

		return activeRolloverIdValue;
	}

	public void initialized() {
		this.logService.log(LogService.LOG_DEBUG, "CompletedTaskManualClearStrategy(initialized):  CompletedTaskManualClearStrategy initialized.");
	}
}
