/*
 * Picks the rollover id for new completed-task entries and enforces a ring of rollover ids,
 * reading counters from the bundle configuration that the base class loads.
 * configureAppConfiguration must succeed before getActiveRolloverId, which reads bc. When the
 * active id's entry count from the DAO reaches the per-id limit, the next id is saved to
 * configuration. Once the new id exceeds maxRolloverEntries, the id that far behind has its
 * entries cleared through the DAO, so only the most recent maxRolloverEntries ids keep data.
 */
package com.samsung.solution.xoah.spireq.central.business.taskmanagement.rollover;

import com.samsung.solutions.xoah.spireq.central.localapi.taskmanagement.ICompletedTaskDao;

import net.xoaframework.configuration.Configuration;
import net.xoaframework.scheduler.TaskManagerException;

import org.osgi.service.log.LogService;

/**
 * Manages the rollover Completed Task storage policy strategy. Sets and retrieves configuration properties from
 * the bundle configuration
 *
 */
public class CompletedTaskRolloverStrategy extends RolloverStoragePolicyStrategy {

	private ICompletedTaskDao completedTaskDao;

	private LogService logService;

	public CompletedTaskRolloverStrategy(ICompletedTaskDao completedTaskDao_p, LogService logService_p) {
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

		// The values are read again on each call, so external edits to the configuration are
		// picked up. Each value must be numeric, or parseInt throws.
		int currentTotalNoOfEntriesForActiveRolloverId = this.completedTaskDao.queryEntriesPerRolloverId(activeRolloverIdValue);
		int remainingEntries = Integer.parseInt(entriesPerRolloverIdValue) - currentTotalNoOfEntriesForActiveRolloverId;
		// Zero or negative means the active id is full. Example: a limit of "1000" with 1000
		// stored entries gives 0, so "7" becomes "8".
		if (remainingEntries <= 0) {
			// set new activeRolloverId
			boolean overWrite = true;
			boolean result = false;
			int nextRolloverIdInt = Integer.parseInt(activeRolloverIdValue) + 1;
			activeRolloverIdValue = String.valueOf(nextRolloverIdInt);

			// The new id is saved before any clearing. If the save fails, the method throws and
			// nothing is cleared.
			result = bc.put(activeRolloverId, activeRolloverIdValue, overWrite);

			if (!result) {
				this.logService.log(LogService.LOG_ERROR, "Failed to update activeRolloverId to value " + activeRolloverIdValue);
				throw new RuntimeException("CompletedTaskRolloverStrategy getActiveRolloverId() Failed to set activeRolloverId");
			}

			// clear all Completed tasks associated with particular value of rolloverId
			int maxRolloverEntriesValueInt = Integer.parseInt(maxRolloverEntriesValue);
			// Example: with maxRolloverEntries "5", moving to id 6 clears id 1, leaving ids 2 to
			// 6. Ids up to 5 clear nothing.
			if (nextRolloverIdInt > maxRolloverEntriesValueInt) {
				int rolloverIdToClearInt = nextRolloverIdInt - maxRolloverEntriesValueInt;
				String rolloverIdToClearValue = String.valueOf(rolloverIdToClearInt);

				try {
					// If clearing fails, the new active id is already saved, and the
					// RuntimeException does not carry the original cause.
					this.completedTaskDao.clearRolloverId(rolloverIdToClearValue);
				} catch (TaskManagerException e) {
					throw new RuntimeException("CompletedTaskRolloverStrategy getActiveRolloverId() Failed to clearRolloverId");
				}
			}// max limit
		}// if reached the max limit of CT per activeRolloverId

		return activeRolloverIdValue;
	}

	public void initialized() {
		this.logService.log(LogService.LOG_DEBUG, "CompletedTaskRolloverStrategy(initialized):  CompletedTaskRolloverStrategy initialized.");
	}
}
