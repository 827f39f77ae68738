/*
 * Runs a historical activity as a scheduler task. runTask prepares the activity and fixes the
 * total action count. Every three seconds it tops up the commits so that in-progress actions reach
 * the window size, and it repeats until the processed count reaches that total. It then derives
 * the completion state from the activity's outcome, calls finishActivity and reports state,
 * details and description through setTaskStateInfo. getProgress turns the same two counters into a
 * percentage.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;

import java.util.Date;
import java.util.concurrent.TimeUnit;

import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

public class HistoricalTask extends AbstractSpiTask
{

    private static final Logger logger = Logger.getLogger( HistoricalTask.class );
    /**
     * Window limits: a requested size outside 5..100 inclusive is replaced by 20, not clamped to
     * the nearest bound, so 3 gives 20, 100 stays 100 and 101 gives 20.
     */
    private static final int DEFAULT_WINDOW_SIZE = 20;
    private static final int DEFAULT_MIN_WINDOW_SIZE = 5;
    private static final int DEFAULT_MAX_WINDOW_SIZE = 100;
    /**
     * Every loop pass sleeps this long, including the last, so a run always takes at least three
     * seconds.
     */
    private static final int SLEEP_SECONDS = 3;

    private static final String DEFAULT_TASK_DETAILS = "No Error";
    private static final String ERROR_TASK_DETAILS = "Error occured";
    private static final String DEFAULT_TASK_DESCRIPTION = "Historical task run successfully";
    private static final String ERROR_TASK_DESCRIPTION = "Historical task run failed";

    private IHistoricalTaskActivity<? extends ActionRecord> taskActivity;
    private HistoricalTaskProperties<? extends ActionRecord> taskProperties;

    private Integer windowSize;

    /**
     * @param taskProps
     * @param tActivity
     * @param eventAdminService_p
     * @deprecated Prefer to use HistoricalTask constructor with taskType parameter
     */
    @Deprecated
    public HistoricalTask( HistoricalTaskProperties<? extends ActionRecord> taskProps, IHistoricalTaskActivity<? extends ActionRecord> tActivity, EventAdmin eventAdminService_p )
    {
        // The deprecated form uses this class's name as task type and always uses the default
        // window of 20.
        super( taskProps.getApplicationId(), taskProps.getTaskName(), HistoricalTask.class.getName(), taskProps.getUserId(), eventAdminService_p, taskProps.getFactoryProviderId(),
            taskProps.getFactoryServiceId(),

            taskProps.getFactoryProviderId(), taskProps.getFactoryServiceId() );
        taskProperties = taskProps;
        taskActivity = tActivity;
        windowSize = DEFAULT_WINDOW_SIZE;
    }

    /**
     * Set task type according to its purpose.
     * 
     * @param taskProps
     * @param tActivity
     * @param eventAdminService_p
     * @param taskType_p
     * @param windowSize - commit action size
     */
    public HistoricalTask( HistoricalTaskProperties<? extends ActionRecord> taskProps, IHistoricalTaskActivity<? extends ActionRecord> tActivity, EventAdmin eventAdminService_p,
        String taskType_p, Integer windowSize )
    {
        super( taskProps.getApplicationId(), taskProps.getTaskName(), taskType_p, taskProps.getUserId(), eventAdminService_p, taskProps.getFactoryProviderId(), taskProps.getFactoryServiceId(),

        taskProps.getFactoryProviderId(), taskProps.getFactoryServiceId() );
        taskProperties = taskProps;
        taskActivity = tActivity;
        if ( windowSize == null )
        {
            this.windowSize = DEFAULT_WINDOW_SIZE;
        }
        else
        {
            // Example: 50 stays 50, while 4 or 150 become 20.
            this.windowSize = ( windowSize >= DEFAULT_MIN_WINDOW_SIZE && windowSize <= DEFAULT_MAX_WINDOW_SIZE ) ? windowSize : DEFAULT_WINDOW_SIZE;
        }
    }

    /**
     * Executes the current task, committing actions window by window until all are processed.
     */
    protected void runTask()
    {
        String taskDetails = DEFAULT_TASK_DETAILS;
        String taskDescription = DEFAULT_TASK_DESCRIPTION;
        CompletedTaskStateEnum taskState = CompletedTaskStateEnum.CompletedNoErrors;
        try
        {
            // The resource id comes from the base task.
            this.taskActivity.startActivity( this.getResourceId() );

            /* Process Existing task actions/records */
            this.taskActivity.prepareForCommit();
            // The total is read once; actions added later are not counted, and the loop only
            // compares against this fixed value.
            this.totalNumberOfElementsToProcess = this.taskActivity.allActions();
            do
            {
                // While paused nothing is committed, but the loop still sleeps and rechecks its
                // exit condition.
                if ( ITask.RunningTaskState.PAUSED != this.getTaskState() )
                {
                    // Stopping marks the run Cancelled but does not leave the loop, which still
                    // waits for processed to reach the total. stop() runs again on each pass while
                    // the state stays STOPPING.
                    if ( ITask.RunningTaskState.STOPPING == this.getTaskState() )
                    {
                        this.taskActivity.stop();
                        taskDetails = ERROR_TASK_DETAILS;
                        taskDescription = ERROR_TASK_DESCRIPTION;
                        taskState = CompletedTaskStateEnum.Cancelled;
                    }
                    /* Determine current commit window size */
                    this.numberOfElementsProcessed = this.taskActivity.actionsProcessed();
                    if ( this.taskActivity.hasWaitingActions() )
                    {
                        // Example: window 20 with 12 in progress commits 8 more; with 20 or more
                        // in progress nothing is committed this pass.
                        int currActionsInProgress = this.taskActivity.actionsInProgress();
                        /* Commit actions according to window size */
                        if ( this.windowSize > currActionsInProgress )
                        {
                            this.taskActivity.commit( this.windowSize - currActionsInProgress );
                        }
                    }
                }
                TimeUnit.SECONDS.sleep( SLEEP_SECONDS );
            }
            while ( this.totalNumberOfElementsToProcess > this.numberOfElementsProcessed );
        }
        catch ( HistoricalTaskActivityException e )
        {
            // The loop stops, and the exception message becomes the description. The state set
            // here is overwritten in finally unless the run was cancelled; only details and
            // description keep the error.
            HistoricalTask.logger.error( e );
            taskDetails = ERROR_TASK_DETAILS;
            taskDescription = e.getMessage();
            taskState = CompletedTaskStateEnum.CompletedWithErrors;
        }
        catch ( InterruptedException e )
        {
            // An interrupt during the sleep ends the run the same way as an activity failure.
            HistoricalTask.logger.error( e );
            taskDetails = ERROR_TASK_DETAILS;
            taskDescription = e.getMessage();
            taskState = CompletedTaskStateEnum.CompletedWithErrors;
        }
        finally
        {
            try
            {
                // Unless cancelled, the state is recomputed from the activity's final outcome.
                // Zero actions counts as Failed, all succeeded as CompletedNoErrors, all failed as
                // Failed, and a mix as CompletedWithErrors.
                if ( taskState != CompletedTaskStateEnum.Cancelled )
                {
                    if ( this.taskActivity.allActions() == 0 )
                    {
                        /* No actions were processed, so the task is marked as failed */
                        taskState = CompletedTaskStateEnum.Failed;
                    }
                    else if ( this.taskActivity.isTotallySucceed() )
                    {
                        taskState = CompletedTaskStateEnum.CompletedNoErrors;
                    }
                    else if ( this.taskActivity.isTotallyFailed() )
                    {
                        taskState = CompletedTaskStateEnum.Failed;
                    }
                    else
                    {
                        taskState = CompletedTaskStateEnum.CompletedWithErrors;
                    }
                }
                /* Post processing final work with task actions */
                this.taskActivity.finishActivity( taskState == CompletedTaskStateEnum.CompletedNoErrors ? true : false );
            }
            catch ( HistoricalTaskActivityException e )
            {
                // A failure while querying the outcome or finishing forces CompletedWithErrors,
                // even over Cancelled.
                HistoricalTask.logger.error( e );
                taskDetails = ERROR_TASK_DETAILS;
                taskDescription = e.getMessage();
                taskState = CompletedTaskStateEnum.CompletedWithErrors;
            }
            // Runs on every exit path. It pairs the base class's current running state with the
            // computed completion state, then stamps the end time.
            this.setTaskStateInfo( this.getTaskState(), taskState, taskDetails, taskDescription );
            this.endTime = new Date();
        }
    }

    public ISerializableSpi getCallbackProperties()
    {
        // Returns the same properties object the task was built with.
        return this.taskProperties;
    }

    public Long getUserResourceId()
    {
        throw new NotImplementedException();
    }

    public int getProgress()
    {
        int percentComplete = 0;
        if ( totalNumberOfElementsToProcess > 0 )
        {
            if ( numberOfElementsProcessed > totalNumberOfElementsToProcess )
            {
                percentComplete = 100;
            }
            else
            {
                // Example: 7 of 20 processed gives 35. Multiplying by 100L keeps the product in
                // long arithmetic, and processed above total reports 100.
                percentComplete = ( int ) ( ( 100L * numberOfElementsProcessed ) / totalNumberOfElementsToProcess );
            }
        }
        return percentComplete;
    }
}
