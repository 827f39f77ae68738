/*
 * Reports a firmware update task's progress as the integer mean of the progress values in its
 * action records. When built with an action record manager, getProgress loads the records for the
 * task's resource id and averages them. Without a manager it falls back to the inherited
 * calculation. A missing resource id or a failed lookup is treated as having no records and yields
 * 0.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.updatetask;

import com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory.FirmwareUpdateActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTask;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.HistoricalTaskProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.IHistoricalTaskActivity;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 *  This class extends the default implementation of historical task in order to count from the list of records the overall progress
 */
public class FirmwareUpdateHistoricalTask extends HistoricalTask {
	
	/**
	 * Passed as the size bound of the record list request made in getProgress.
	 */
	public static final int MAX_LIST_SIZE = 100000;
    private static final Logger logger = Logger.getLogger(FirmwareUpdateHistoricalTask.class);
    /**
     * Null when the five-argument constructor is used; getProgress checks this to choose between
     * its own average and the inherited one.
     */
    private ITaskActionRecordManager<FirmwareUpdateActionRecord> actionRecordManager;

    public FirmwareUpdateHistoricalTask(HistoricalTaskProperties<? extends ActionRecord> taskProps, IHistoricalTaskActivity<? extends ActionRecord> tActivity, EventAdmin eventAdminService, String taskType, Integer windowSize, ITaskActionRecordManager<FirmwareUpdateActionRecord> actionRecordManager) {
        super(taskProps, tActivity, eventAdminService, taskType, windowSize);
        this.actionRecordManager = actionRecordManager;
    }

    public FirmwareUpdateHistoricalTask(HistoricalTaskProperties<? extends ActionRecord> taskProps, IHistoricalTaskActivity<? extends ActionRecord> tActivity, EventAdmin eventAdminService, String taskType, Integer windowSize) {
        super(taskProps, tActivity, eventAdminService, taskType, windowSize);
        this.actionRecordManager = null;
    }

    @Override
    public int getProgress() {
        if(actionRecordManager == null)
            return super.getProgress();

        // Starting from an empty list sends both a null resource id and a failed lookup to the
        // empty case below, which returns 0 instead of throwing.
        List<FirmwareUpdateActionRecord> actionRecordList = new ArrayList<>();
        if(getResourceId() != null) {
            try {
                actionRecordList = actionRecordManager.getActionRecordList(getResourceId().toString(), 0L, MAX_LIST_SIZE);
            } catch (ActionRecordManagerException e) {
                // The error is only logged, so that poll reports 0 progress rather than failing.
                logger.error(e.getMessage(), e);
            }
        }
        int result = 0;
        for (FirmwareUpdateActionRecord actionRecord : actionRecordList) {
            result += actionRecord.getProgress();
        }
        // Integer division truncates: records at 100, 100 and 99 sum to 299, and 299 / 3 gives 99,
        // so 100 is reported only when every record reaches it. The empty check prevents division
        // by zero.
        return actionRecordList.isEmpty() ? 0 : result / actionRecordList.size();
    }
}
