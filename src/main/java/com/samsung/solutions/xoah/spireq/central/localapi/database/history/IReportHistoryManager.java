package com.samsung.solutions.xoah.spireq.central.localapi.database.history;

import java.util.Date;

/**
 * This is the IReportHistoryManager interface.
 *
 * It provides methods which operate on the reports history table.
 */
public interface IReportHistoryManager {

    /**
     * Remove all report history records that are older than the given date.
     *
     * @param optReportCleanUpDays
     *            The date for comparison. All older records are deleted.
     */
    void cleanReportsBeforeDate(Date optReportCleanUpDays);

}
