package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * Operates with task action records and their processing state on site, driven by a historical
 * task.
 */
public interface IHistoricalTaskActivity<A extends ActionRecord>
{
    /**
     * Start the activity for the task with the given resource id
     */
    public void startActivity( Long resourceId ) throws HistoricalTaskActivityException;

    /**
     * Retrieve actions to process and populate TaskRecord
     */
    public void prepareForCommit() throws HistoricalTaskActivityException;

    /**
     * Retrieve actions to process and apply new commands for site for each of them
     */
    public void commit( int commitNumber ) throws HistoricalTaskActivityException;

    /**
     * Inner commit callback method runs per one record by implementers
     */
    public boolean onSingleCommitAction( IXoaSiteConnectionSetting connectionSetting, A actionRecord );

    /**
     * Determine if actions in waiting state in action repository
     */
    public boolean hasWaitingActions() throws HistoricalTaskActivityException;

    /**
     * Determine if failed actions exist in action repository
     */
    public boolean hasFailedActions() throws HistoricalTaskActivityException;

    /**
     * Determine if succeed actions exist in action repository
     */
    public boolean hasSucceedActions() throws HistoricalTaskActivityException;

    /**
     * Determine if all actions succeed
     */
    public boolean isTotallySucceed() throws HistoricalTaskActivityException;

    /**
     * Determine if all actions failed in action repository
     */
    public boolean isTotallyFailed() throws HistoricalTaskActivityException;

    /**
     * @return Number of actions with InProgress status
     */
    public int actionsInProgress() throws HistoricalTaskActivityException;

    /**
     * @return Number of actions with non InProgress status
     */
    public int actionsProcessed() throws HistoricalTaskActivityException;

    /**
     * @return Number of all actions
     */
    public int allActions() throws HistoricalTaskActivityException;

    /**
     * Interrupt this task activity cleanly
     */
    public void stop() throws HistoricalTaskActivityException;

    /**
     * Finish logic operations by task activity depending on action status and successOverall
     * param
     * 
     * @param successOverall - Overall completed status as success
     * @throws HistoricalTaskActivityException
     */
    public void finishActivity( boolean successOverall ) throws HistoricalTaskActivityException;

    /**
     * Processing commit action which will be done by implementer
     * 
     * @param connectionSetting
     * @param actionRecord
     * @throws CommunicationException
     * @throws ActionRecordToSiteMessageException
     */
    public void onCommit( IXoaSiteConnectionSetting connectionSetting, A actionRecord ) throws CommunicationException, ActionRecordToSiteMessageException;
}
