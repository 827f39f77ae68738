package com.samsung.solutions.xoah.spireq.central.localapi.database.history;

import java.util.Date;

/**
 * This is the IHistoryManager interface.
 * 
 * It provides methods which operate on the history table.
 */
public interface IHistoryManager {

	/**
	 * Remove all history records that are older than the given date.
	 * 
	 * @param optRemoveHistoryBefore
	 *            The date for comparison. All older records are deleted.
	 */
	void cleanHistoryBeforeDate(Date optRemoveHistoryBefore);

}
