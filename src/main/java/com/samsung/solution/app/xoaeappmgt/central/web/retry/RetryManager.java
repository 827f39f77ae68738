/*
 * Retries application-management tasks (install, start, stop, uninstall, activate, deactivate and
 * batch licensing) whose per-device actions are kept as action records by one history manager per
 * task type. A public entry point first finds which manager holds the task. It then loads either
 * every FAILED record of that task or the records the caller picked. It rebuilds them as new
 * records in WAITING state with a fresh creation time, and hands them to ApplicationManager with a
 * task name built from the current time and the managed domain of the schedule. Collaborators
 * arrive through setters, and every error leaves as a RetryManagerException built from a message
 * code.
 */
package com.samsung.solution.app.xoaeappmgt.central.web.retry;

import com.samsung.solution.app.xoaeappmgt.central.localapi.activate.history.ApplicationActivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.batch.licensing.history.BatchLicensingActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.common.history.XoaeAppMgtActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.deactivate.history.ApplicationDeactivateActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.install.history.ApplicationInstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.start.history.ApplicationStartActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.stop.history.ApplicationStopActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.localapi.taskmanagement.IXoaeAppMgtTaskManager;
import com.samsung.solution.app.xoaeappmgt.central.localapi.uninstall.history.ApplicationUninstallActionRecord;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManager;
import com.samsung.solution.app.xoaeappmgt.central.web.application.ApplicationManagerException;
import com.samsung.solution.app.xoaeappmgt.central.web.global.ActionRecordManagerType;
import com.samsung.solution.app.xoaeappmgt.central.web.retry.RetryManagerException.RetryManagerExceptionCode;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;

import org.osgi.service.log.LogService;

/**
 * Its only state is the injected collaborators; each retry builds its filter map, id list and
 * record lists as locals and discards them afterwards.
 */
public class RetryManager
{

    /**
     * There is one history manager per task type. actionRecordManagerDispatcher queries them in
     * the order install, start, stop, uninstall, activate, deactivate, batch licensing, so every
     * one of them must be set before a retry is requested.
     */
    private ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager;
    private ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager;
    private ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager;
    private ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager;
    private ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager;
    private ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager;
    /**
     * Serves the BATCHACTIVATE path, whose records carry an activation key and Lsn that are copied
     * directly rather than through reflection.
     */
    private ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager;
    /**
     * Receives the rebuilt records and runs the retry through retryInstall, retryAppMgt or
     * retryBatchActivation, depending on the task type.
     */
    private ApplicationManager applicationManager;
    /**
     * Every error raised in this class, including a missing selection or an unknown task, is built
     * from a message code instanced here, so this service is needed on failure paths as well.
     */
    private IMessageCodeManagerService messageCodeManagerService;
    /**
     * Used only to look up the schedule by id before a retry; a null schedule stops the retry with
     * an error, and otherwise the schedule supplies the managed domain id.
     */
    private IXoaeAppMgtTaskManager xoaeAppMgtTaskManager;
    /**
     * Written to only when a record class does not itself declare getLsn or setLsn, at debug
     * level; a null service would fail that branch.
     */
    private LogService logService;

    /**
     * Pattern for the retry task name: abbreviated day and month names, the day without a leading
     * zero, a 12-hour clock and an AM/PM marker. Two retries started within the same second get
     * the same name.
     */
    private static final String DATE_FORMAT = "EEE MMM d yyyy hh:mm:ss aa";

    public ITaskActionRecordManager<ApplicationActivateActionRecord> getActivateActionManager()
    {
        return activateActionManager;
    }

    public void setActivateActionManager(
            ITaskActionRecordManager<ApplicationActivateActionRecord> activateActionManager)
    {
        this.activateActionManager = activateActionManager;
    }

    public ITaskActionRecordManager<ApplicationDeactivateActionRecord> getDeactivateActionManager()
    {
        return deactivateActionManager;
    }

    public void setDeactivateActionManager(
            ITaskActionRecordManager<ApplicationDeactivateActionRecord> deactivateActionManager)
    {
        this.deactivateActionManager = deactivateActionManager;
    }

    public ITaskActionRecordManager<ApplicationStartActionRecord> getStartActionManager()
    {
        return startActionManager;
    }

    public void setStartActionManager(
            ITaskActionRecordManager<ApplicationStartActionRecord> startActionManager)
    {
        this.startActionManager = startActionManager;
    }

    public ITaskActionRecordManager<ApplicationStopActionRecord> getStopActionManager()
    {
        return stopActionManager;
    }

    public void setStopActionManager(ITaskActionRecordManager<ApplicationStopActionRecord> stopActionManager)
    {
        this.stopActionManager = stopActionManager;
    }

    public ITaskActionRecordManager<ApplicationInstallActionRecord> getInstallActionManager()
    {
        return installActionManager;
    }

    public void setInstallActionManager(
            ITaskActionRecordManager<ApplicationInstallActionRecord> installActionManager)
    {
        this.installActionManager = installActionManager;
    }

    public ITaskActionRecordManager<ApplicationUninstallActionRecord> getUninstallActionManager()
    {
        return uninstallActionManager;
    }

    public void setUninstallActionManager(
            ITaskActionRecordManager<ApplicationUninstallActionRecord> uninstallActionManager)
    {
        this.uninstallActionManager = uninstallActionManager;
    }

    public ITaskActionRecordManager<BatchLicensingActionRecord> getBatchActivateActionManager()
    {
        return batchActivateActionManager;
    }

    public void setBatchActivateActionManager(
            ITaskActionRecordManager<BatchLicensingActionRecord> batchActivateActionManager)
    {
        this.batchActivateActionManager = batchActivateActionManager;
    }

    public ApplicationManager getApplicationManager()
    {
        return applicationManager;
    }

    public void setApplicationManager(ApplicationManager applicationManager)
    {
        this.applicationManager = applicationManager;
    }

    public IMessageCodeManagerService getMessageCodeManagerService()
    {
        return messageCodeManagerService;
    }

    public void setMessageCodeManagerService(
            IMessageCodeManagerService messageCodeManagerService)
    {
        this.messageCodeManagerService = messageCodeManagerService;
    }

    public void setXoaeAppMgtTaskManager(IXoaeAppMgtTaskManager xoaeAppMgtTaskManager)
    {
        this.xoaeAppMgtTaskManager = xoaeAppMgtTaskManager;
    }

    public IXoaeAppMgtTaskManager getXoaeAppMgtTaskManager()
    {
        return this.xoaeAppMgtTaskManager;
    }

    /**
     * Retries every FAILED action of the task under the given schedule. Install and batch
     * licensing take their own paths because they copy type-specific fields. The other five types
     * share one generic path that receives the matching record manager and record class.
     */
    public void retryFailed(Integer scheduleResourceId, Integer taskResourceId)
            throws RetryManagerException, ApplicationManagerException
    {
        // Throws TaskHistoryNotFound when no history manager reports the task, so none of the
        // branches below runs for an unknown task id.
        ActionRecordManagerType type = actionRecordManagerDispatcher(taskResourceId);

        switch (type)
        {
            // Install copies fields that the generic path does not know, such as name, version,
            // repository name, application resource id and type.
            case INSTALL:
                retryFailedInstall(scheduleResourceId, taskResourceId);
                break;
            case START:
                // Passing the manager together with the concrete record class lets one generic
                // method load the records and create new instances of the right subtype.
                this.retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        this.startActionManager, ApplicationStartActionRecord.class, type);
                break;
            case STOP:
                this.retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        this.stopActionManager, ApplicationStopActionRecord.class, type);
                break;
            case UNINSTALL:
                this.retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        this.uninstallActionManager, ApplicationUninstallActionRecord.class, type);
                break;
            case ACTIVATE:
                this.retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        this.activateActionManager, ApplicationActivateActionRecord.class, type);
                break;
            case DEACTIVATE:
                this.retryFailedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        this.deactivateActionManager, ApplicationDeactivateActionRecord.class, type);
                break;
            // Batch licensing uses its own loader and rebuild so that the activation key and Lsn
            // are copied through typed setters.
            case BATCHACTIVATE:
                retryFailedBatchActivation(scheduleResourceId, taskResourceId);
                break;
            default:
                break;
        }

    }

    /**
     * Same dispatch as retryFailed, but only the actions whose ids the caller selected are
     * retried, and their state is not filtered. The task type is resolved before the selection is
     * checked, so an unknown task is reported even when the selection is empty.
     */
    public void retrySelectedActions(Integer scheduleResourceId, Integer taskResourceId,
            Integer[] selectedActionResourceIds)
            throws RetryManagerException, ApplicationManagerException
    {
        // Resolving the type picks which manager is asked for the selected ids; the ids are only
        // looked up within that one task.
        ActionRecordManagerType type = actionRecordManagerDispatcher(taskResourceId);

        switch (type)
        {
            case INSTALL:
                // recreateSelectedInstallActionRecordList rejects a null or empty selection before
                // any lookup.
                retrySelectedInstall(scheduleResourceId, taskResourceId, selectedActionResourceIds);
                break;
            case START:
                this.retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        selectedActionResourceIds, this.startActionManager,
                        ApplicationStartActionRecord.class, type);
                break;
            case STOP:
                this.retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        selectedActionResourceIds, this.stopActionManager,
                        ApplicationStopActionRecord.class, type);
                break;
            case UNINSTALL:
                this.retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        selectedActionResourceIds, this.uninstallActionManager,
                        ApplicationUninstallActionRecord.class, type);
                break;
            case ACTIVATE:
                this.retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        selectedActionResourceIds, this.activateActionManager,
                        ApplicationActivateActionRecord.class, type);
                break;
            case DEACTIVATE:
                this.retrySelectedDeviceAppMgtTask(scheduleResourceId, taskResourceId,
                        selectedActionResourceIds, this.deactivateActionManager,
                        ApplicationDeactivateActionRecord.class, type);
                break;
            case BATCHACTIVATE:
                // recreateSelectedBatchActivationActionRecordList performs the same null-or-empty
                // selection check as the other two paths.
                retrySelectedBatchActivation(scheduleResourceId, taskResourceId,
                        selectedActionResourceIds);
                break;
            default:
                break;
        }
    }

    /**
     * Calls {@link #startRetryInstall List<ApplicationInstallActionRecord>}
     * 
     * @param scheduleResourceId
     * @param taskResourceId
     * @throws RetryManagerException
     * @throws ApplicationManagerException
     */
    private void retryFailedInstall(final Integer scheduleResourceId, final Integer taskResourceId)
            throws RetryManagerException, ApplicationManagerException
    {
        // Loads the task's FAILED install records and rebuilds them; this list may be empty, which
        // is only rejected in startRetryInstall.
        List<ApplicationInstallActionRecord> actionRecords = recreateFailedInstallActionRecordList(
                taskResourceId);

        // Fails with FailedActionRecordsNotFound when the task had no failed install records,
        // rather than starting an empty retry.
        startRetryInstall(scheduleResourceId, actionRecords);
    }

    /**
     * Calls {@link #startRetryInstall List<ApplicationInstallActionRecord>}
     * 
     * @param scheduleResourceId
     * @param taskResourceId
     * @param selectedActionResourceIds
     * @throws ApplicationManagerException
     * @throws RetryManagerException
     */
    private void retrySelectedInstall(final Integer scheduleResourceId, final Integer taskResourceId,
            Integer[] selectedActionResourceIds) throws ApplicationManagerException, RetryManagerException
    {
        // A null or empty selection ends here with NoActionSelectedError, before the schedule is
        // looked up.
        List<ApplicationInstallActionRecord> actionRecords = recreateSelectedInstallActionRecordList(
                taskResourceId, selectedActionResourceIds);

        // If none of the selected ids match a record of this task, the empty list makes
        // startRetryInstall throw FailedActionRecordsNotFound.
        startRetryInstall(scheduleResourceId, actionRecords);
    }

    /**
     * Calls {@link #startRetryAppMgtTask List<T>}
     * 
     * @param scheduleResourceId
     * @param taskResourceId
     * @param actionRecordManager
     * @param actionRecordClass
     * @param type
     * @throws RetryManagerException
     * @throws ApplicationManagerException
     */
    private <T extends XoaeAppMgtActionRecord> void retryFailedDeviceAppMgtTask(final Integer scheduleResourceId,
            final Integer taskResourceId, ITaskActionRecordManager<T> actionRecordManager,
            Class<T> actionRecordClass, ActionRecordManagerType type)
            throws RetryManagerException, ApplicationManagerException
    {

        // Restricts the paged query to records whose state is FAILED; the install and batch
        // loaders build the same filter.
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("state", "FAILED");
        try
        {
            // The history manager is queried with the task id as a long, with 0 and -1 and nulls.
            // The install and batch failed-record loaders use the same argument shape, so a change
            // here should be kept in step with them.
            List<T> actionRecords = actionRecordManager
                    .getActionRecordsPaged(taskResourceId.longValue(), 0, -1, null, null, filterMap, null,
                            null);
            // Only the rebuilt copies go on to the retry; the history records themselves are left
            // unchanged.
            List<T> recreatedActionRecords = populateRecreatedAppMgtActionRecordList(
                    actionRecords, actionRecordClass);

            // An empty rebuilt list, for a task with no failed actions, is rejected there with
            // FailedActionRecordsNotFound.
            startRetryAppMgtTask(scheduleResourceId, recreatedActionRecords, actionRecordManager,
                    type);
        }
        catch (ActionRecordManagerException e)
        {
            // Only an ActionRecordManagerException from the query is wrapped as
            // ActionRecordsRetrieveError, keeping the cause. A RetryManagerException from the
            // rebuild or start and an ApplicationManagerException from the retry pass through
            // unchanged.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordsRetrieveError,
                    messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Calls {@link #startRetryAppMgtTask List<T>}
     * 
     * @param scheduleResourceId
     * @param taskResourceId
     * @param selectedActionResourceIds
     * @param actionRecordManager
     * @param actionRecordClass
     * @param type
     * @throws ApplicationManagerException
     * @throws RetryManagerException
     */
    private <T extends XoaeAppMgtActionRecord> void retrySelectedDeviceAppMgtTask(
            Integer scheduleResourceId, Integer taskResourceId, Integer[] selectedActionResourceIds,
            ITaskActionRecordManager<T> actionRecordManager, Class<T> actionRecordClass, ActionRecordManagerType type)
            throws ApplicationManagerException, RetryManagerException
    {
        // The selection is validated first, so no history lookup or schedule lookup happens for a
        // null or zero-length array.
        if (null == selectedActionResourceIds || selectedActionResourceIds.length == 0)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.noselection.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.NoActionSelectedError,
                    messageCode.getMessageFormat().format(null));
        }

        // The history manager takes Long ids. A null element in the array fails with a
        // NullPointerException when it is unboxed, before any query runs.
        List<Long> actionIds = new ArrayList<>();
        for (Integer selectedActionResourceId : selectedActionResourceIds)
        {
            // For example, the selection {7, 12} becomes the list [7, 12] of Long values, in the
            // same order.
            actionIds.add(Long.valueOf(selectedActionResourceId));
        }
        try
        {
            // Unlike the failed path, no state filter is applied, so a selected record is rebuilt
            // and retried whatever its earlier outcome was.
            List<T> actionRecords = actionRecordManager
                    .getActionRecordsByActionIds(taskResourceId.longValue(), actionIds);
            List<T> recreatedActionRecords = populateRecreatedAppMgtActionRecordList(
                    actionRecords, actionRecordClass);
            // When none of the ids belong to this task, the empty list leads to
            // FailedActionRecordsNotFound there.
            startRetryAppMgtTask(scheduleResourceId, recreatedActionRecords, actionRecordManager,
                    type);
        }
        catch (ActionRecordManagerException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordsRetrieveError,
                    messageCode.getMessageFormat().format(null), e);
        }
    }

    /**
     * Calls {@link IXoaeAppMgtTaskManager#getXoaeAppMgtSchedule} and
     * {@link ApplicationManager#retryInstall} <br />
     * Verifies that the information needed to proceed is available
     * 
     * @param scheduleResourceId
     * @param actionRecords
     * @throws ApplicationManagerException
     * @throws RetryManagerException
     */
    private void startRetryInstall(Integer scheduleResourceId,
            List<ApplicationInstallActionRecord> actionRecords) throws ApplicationManagerException,
            RetryManagerException
    {
        // A null list and a list of size zero are treated alike; both mean there is nothing to
        // retry.
        if (null == actionRecords || actionRecords.size() <= 0)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    "xoaeappmgt.retry.actionrecords.failed.notfound");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.FailedActionRecordsNotFound,
                    messageCode.getMessageFormat().format(null));
        }

        /* Verify the specified schedule still exists */
        IScheduledTaskInfo scheduledTaskInfo = this.xoaeAppMgtTaskManager
                .getXoaeAppMgtSchedule(Long.valueOf(scheduleResourceId));
        // The id is widened to Long for the lookup. The schedule must exist because its managed
        // domain id is passed to the retry. When it is missing, the error carries the code Unknown
        // under the schedule.notfound message key.
        if (null != scheduledTaskInfo)
        {
            // The new task is named by the time the retry starts, not by the name of the task
            // being retried.
            String taskName = getCurrentDateFormattedString();
            Long managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
            // The schedule id is passed on as the original Integer, together with the rebuilt
            // records, the time-based name and the managed domain id.
            applicationManager.retryInstall(scheduleResourceId, actionRecords, taskName,
                    managedDomainResourceId);
        }
        else
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.schedule.notfound");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Calls {@link IXoaeAppMgtTaskManager#getXoaeAppMgtSchedule} and
     * {@link ApplicationManager#retryAppMgt}
     * <br />
     * Verifies that the information needed to proceed is available
     * 
     * @param scheduleResourceId
     * @param actionRecords
     * @param actionRecordManager
     * @param type
     * @throws ApplicationManagerException
     * @throws RetryManagerException
     */
    private <T extends XoaeAppMgtActionRecord> void startRetryAppMgtTask(
            Integer scheduleResourceId, List<T> actionRecords,
            ITaskActionRecordManager<T> actionRecordManager, ActionRecordManagerType type)
            throws ApplicationManagerException, RetryManagerException
    {
        // Same precondition as the install path: a null or empty list stops with
        // FailedActionRecordsNotFound before the schedule is looked up.
        if (null == actionRecords || actionRecords.size() <= 0)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal,
                    "xoaeappmgt.retry.actionrecords.failed.notfound");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.FailedActionRecordsNotFound,
                    messageCode.getMessageFormat().format(null));
        }

        /* Verify the specified schedule still exists */
        IScheduledTaskInfo scheduledTaskInfo = this.xoaeAppMgtTaskManager
                .getXoaeAppMgtSchedule(Long.valueOf(scheduleResourceId));
        // When the schedule is missing, the generic path reports the code Unknown under the
        // retry.unknown.error message key, whereas the install and batch paths use
        // schedule.notfound.
        if (null != scheduledTaskInfo)
        {
            String taskName = getCurrentDateFormattedString();
            Long managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
            // The record manager and type are passed along so that ApplicationManager can handle
            // any of the five generic task types through one call.
            applicationManager.retryAppMgt(scheduleResourceId, actionRecordManager, actionRecords,
                    type, taskName, managedDomainResourceId);
        }
        else
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.unknown.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    /**
     * Determines the current date time in specified format
     * 
     * @return
     */
    private String getCurrentDateFormattedString()
    {
        // A new formatter is made on each call, so no SimpleDateFormat, which keeps mutable state,
        // is shared between concurrent retries. It uses the default locale and time zone.
        DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Determines which type of task is associated with the specified taskResourceId
     * 
     * @param taskResourceId
     * @return
     * @throws RetryManagerException
     */
    private ActionRecordManagerType actionRecordManagerDispatcher(Integer taskResourceId)
            throws RetryManagerException
    {
        // The first manager that reports the task decides its type, so if two managers knew the
        // same id the earlier one in this chain would win. A null taskResourceId fails here with a
        // NullPointerException.
        if (installActionManager.hasTask(taskResourceId.longValue()))
        {
            return ActionRecordManagerType.INSTALL;
        }
        else if (startActionManager.hasTask(taskResourceId.longValue()))
        {
            return ActionRecordManagerType.START;
        }
        else if (stopActionManager.hasTask(taskResourceId.longValue()))
        {
            return ActionRecordManagerType.STOP;
        }
        else if (uninstallActionManager.hasTask(taskResourceId.longValue()))
        {
            return ActionRecordManagerType.UNINSTALL;
        }
        else if (activateActionManager.hasTask(taskResourceId.longValue()))
        {
            return ActionRecordManagerType.ACTIVATE;
        }
        else if (deactivateActionManager.hasTask(taskResourceId.longValue()))
        {
            return ActionRecordManagerType.DEACTIVATE;
        }
        else if (batchActivateActionManager.hasTask(taskResourceId.longValue()))
        {
            // Batch licensing is checked last, after the six single-action types.
            return ActionRecordManagerType.BATCHACTIVATE;
        }

        // Reached only when all seven managers deny the task; the caller then sees
        // TaskHistoryNotFound.
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                SeverityLevelEnum.Normal, "xoaeappmgt.retry.taskhistory.notfound.error");
        throw new RetryManagerException(messageCode,
                RetryManagerExceptionCode.TaskHistoryNotFound,
                messageCode.getMessageFormat().format(null));
    }

    /**
     * Calls {@link #populateRecreatedInstallActionRecordList List<ApplicationInstallActionRecord>}
     * 
     * @param taskResourceId
     * @return
     * @throws RetryManagerException
     */
    private List<ApplicationInstallActionRecord> recreateFailedInstallActionRecordList(Integer taskResourceId)
            throws RetryManagerException
    {
        // Stays null only if an exception is thrown; on success it is replaced by the rebuilt
        // list.
        List<ApplicationInstallActionRecord> result = null;
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("state", "FAILED");
        try
        {
            // Same query shape as the generic failed path, with 0, -1, nulls and the FAILED state
            // filter, but typed to install records.
            List<ApplicationInstallActionRecord> actionRecords = installActionManager
                    .getActionRecordsPaged(taskResourceId.longValue(), 0, -1, null, null, filterMap,
                            null, null);
            // If the manager returned null, this throws an unchecked IllegalArgumentException that
            // is not wrapped in a RetryManagerException.
            result = populateRecreatedInstallActionRecordList(actionRecords);
        }
        catch (ActionRecordManagerException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordsRetrieveError,
                    messageCode.getMessageFormat().format(null), e);
        }
        return result;
    }

    /**
     * Calls {@link #populateRecreatedInstallActionRecordList List<ApplicationInstallActionRecord>}
     * 
     * @param taskResourceId
     * @param selectedActionResourceIds
     * @return
     * @throws RetryManagerException
     */
    private List<ApplicationInstallActionRecord> recreateSelectedInstallActionRecordList(Integer taskResourceId,
            Integer[] selectedActionResourceIds) throws RetryManagerException
    {
        // The list is built before validation but is used only once the selection has passed the
        // null-or-empty check.
        List<ApplicationInstallActionRecord> result = null;
        List<Long> actionIds = new ArrayList<>();

        if (null == selectedActionResourceIds || selectedActionResourceIds.length == 0)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.noselection.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.NoActionSelectedError,
                    messageCode.getMessageFormat().format(null));
        }

        for (Integer selectedActionResourceId : selectedActionResourceIds)
        {
            // Converts each selected id to Long as in the generic path; a null element fails on
            // unboxing.
            actionIds.add(Long.valueOf(selectedActionResourceId));
        }
        try
        {
            // The ids are looked up only within this task's install records; records in the
            // returned list are not filtered by state.
            List<ApplicationInstallActionRecord> actionRecords = installActionManager
                    .getActionRecordsByActionIds(taskResourceId.longValue(), actionIds);
            result = populateRecreatedInstallActionRecordList(actionRecords);
        }
        catch (ActionRecordManagerException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordsRetrieveError,
                    messageCode.getMessageFormat().format(null), e);
        }
        return result;
    }

    /**
     * Used to recreate a list of <code>ApplicationInstallActionRecord</code>
     * 
     * @param historyActionRecords
     * @return
     */
    private List<ApplicationInstallActionRecord> populateRecreatedInstallActionRecordList(
            List<ApplicationInstallActionRecord> historyActionRecords)
    {
        // A null input is rejected with an unchecked IllegalArgumentException. An empty input
        // gives an empty result, which the start step then rejects.
        if (null == historyActionRecords) throw new IllegalArgumentException();

        List<ApplicationInstallActionRecord> result = new ArrayList<>();

        for (ApplicationInstallActionRecord actionRecord : historyActionRecords)
        {
            // Each retry record starts as a new instance, so any field not copied below keeps
            // whatever a newly constructed record holds.
            ApplicationInstallActionRecord retryActionRecord = new ApplicationInstallActionRecord();
            retryActionRecord.setApplicationId(actionRecord.getApplicationId());
            retryActionRecord.setApplicationVersion(actionRecord.getApplicationVersion());
            retryActionRecord.setAppRegId(actionRecord.getAppRegId());
            retryActionRecord.setVendorRegId(actionRecord.getVendorRegId());
            retryActionRecord.setApplicationName(actionRecord.getApplicationName());
            retryActionRecord.setDeviceName(actionRecord.getDeviceName());
            retryActionRecord.setModelName(actionRecord.getModelName());
            retryActionRecord.setName(actionRecord.getName());
            retryActionRecord.setVersion(actionRecord.getVersion());
            retryActionRecord.setRepositoryName(actionRecord.getRepositoryName());
            // The creation time is set to the moment of rebuilding rather than copied, so retries
            // sort by when they were queued.
            retryActionRecord.setCreationDateMillis(new Date().getTime());
            retryActionRecord.setDeviceIpAddress(actionRecord.getDeviceIpAddress());
            retryActionRecord.setDeviceSerialNumber(actionRecord.getDeviceSerialNumber());
            retryActionRecord.setInfo(actionRecord.getInfo());
            // Every copy is queued as WAITING, whatever state the history record had.
            retryActionRecord.setState(ActionStateEnum.WAITING);
            retryActionRecord.setDeviceResourceId(actionRecord.getDeviceResourceId());
            // The application resource id, like name, version, repository name and type, is copied
            // only on the install path.
            retryActionRecord.setApplicationResourceId(actionRecord.getApplicationResourceId());
            // The type is carried over so the rebuilt install record keeps the same kind as the
            // one being retried.
            retryActionRecord.setType(actionRecord.getType());
            result.add(retryActionRecord);
        }

        return result;
    }

    /**
     * Used to recreate a list of <code>XoaeAppMgtActionRecord</code>
     * 
     * @param <T> type
     * @param historyActionRecords
     * @return
     * @throws RetryManagerException
     */
    private <T extends XoaeAppMgtActionRecord> List<T> populateRecreatedAppMgtActionRecordList(
            List<T> historyActionRecords, Class<T> actionRecordClass) throws RetryManagerException
    {
        // Builds the copies for the five generic types by creating new instances of
        // actionRecordClass, which needs a no-argument constructor that newInstance can reach. A
        // null input list fails with a NullPointerException in the loop, not with the
        // IllegalArgumentException used by the install and batch rebuilds.
        List<T> actionRecords = new ArrayList<>();

        try
        {
            for (T historyActionRecord : historyActionRecords)
            {
                // If this fails with InstantiationException or IllegalAccessException, the whole
                // rebuild is abandoned and no partial list is returned.
                T actionRecord = actionRecordClass.newInstance();
                actionRecord.setApplicationId(historyActionRecord.getApplicationId());
                actionRecord.setApplicationVersion(historyActionRecord.getApplicationVersion());
                actionRecord.setApplicationName(historyActionRecord.getApplicationName());
                // As on the other paths, the creation time is the rebuild time and is not copied
                // from history.
                actionRecord.setCreationDateMillis(new Date().getTime());
                actionRecord.setDeviceIpAddress(historyActionRecord.getDeviceIpAddress());
                actionRecord.setDeviceSerialNumber(historyActionRecord.getDeviceSerialNumber());
                actionRecord.setInfo(historyActionRecord.getInfo());
                // Copies always start as WAITING, so a selected record that had succeeded before
                // is queued again.
                actionRecord.setState(ActionStateEnum.WAITING);
                actionRecord.setDeviceResourceId(historyActionRecord.getDeviceResourceId());
                actionRecord.setAppRegId(historyActionRecord.getAppRegId());
                actionRecord.setVendorRegId(historyActionRecord.getVendorRegId());
                actionRecord.setDeviceName(historyActionRecord.getDeviceName());
                actionRecord.setModelName(historyActionRecord.getModelName());

                /* Copy the Lsn via reflection when the record class declares it */
                Method setLsnMethod = null;
                Method getLsnMethod = null;
                try
                {
                    // getDeclaredMethod looks only at methods declared by that exact class and not
                    // at inherited ones. When either method is missing, NoSuchMethodException
                    // skips the copy and the record keeps its default Lsn.
                    setLsnMethod = actionRecordClass.getDeclaredMethod("setLsn", String.class);
                    // The getter is looked up on the runtime class of the history record, which
                    // may differ from actionRecordClass.
                    getLsnMethod = historyActionRecord.getClass().getDeclaredMethod("getLsn");

                    if (null != setLsnMethod && null != getLsnMethod)
                    {
                        // The getter result is passed straight to setLsn. A non-String value
                        // raises IllegalArgumentException and a non-public method raises
                        // IllegalAccessException, and either one fails the whole rebuild through
                        // the outer catches.
                        setLsnMethod.invoke(actionRecord, getLsnMethod.invoke(historyActionRecord));
                    }
                }
                catch (NoSuchMethodException e)
                {
                    // A missing Lsn accessor is not an error: the record is still added, only the
                    // debug log notes it.
                    logService.log(LogService.LOG_DEBUG, "Failed to get method", e);
                }
                // Records are added in the order the history manager returned them.
                actionRecords.add(actionRecord);
            }
        }
        catch (InstantiationException e)
        {
            // All four reflection failures map to the same code, ActionRecordListRecreateError,
            // with High severity and the original exception as cause.
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordListRecreateError,
                    messageCode.getMessageFormat().format(null), e);
        }
        catch (IllegalAccessException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordListRecreateError,
                    messageCode.getMessageFormat().format(null), e);
        }
        catch (IllegalArgumentException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordListRecreateError,
                    messageCode.getMessageFormat().format(null), e);
        }
        catch (InvocationTargetException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.High, "xoaeappmgt.retry.actionrecordlist.recreate.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordListRecreateError,
                    messageCode.getMessageFormat().format(null), e);
        }

        return actionRecords;
    }

    /**
     * Calls {@link #startRetryBatchActivation List<BatchLicensingActionRecord>}
     * 
     * @param scheduleResourceId
     * @param taskResourceId
     * @throws RetryManagerException
     * @throws ApplicationManagerException
     */
    private void retryFailedBatchActivation(final Integer scheduleResourceId, final Integer taskResourceId)
            throws RetryManagerException, ApplicationManagerException
    {
        // Loads the task's FAILED batch licensing records and rebuilds them; an empty result is
        // rejected in startRetryBatchActivation.
        List<BatchLicensingActionRecord> actionRecords = recreateFailedBatchActivationActionRecordList(
                taskResourceId);

        // The schedule check and empty-list check happen there, in the same order as in the
        // install path.
        startRetryBatchActivation(scheduleResourceId, actionRecords);
    }

    /**
     * Calls {@link #startRetryBatchActivation List<BatchLicensingActionRecord>}
     * 
     * @param scheduleResourceId
     * @param taskResourceId
     * @param selectedActionResourceIds
     * @throws ApplicationManagerException
     * @throws RetryManagerException
     */
    private void retrySelectedBatchActivation(final Integer scheduleResourceId, final Integer taskResourceId,
            Integer[] selectedActionResourceIds) throws ApplicationManagerException, RetryManagerException
    {
        // A null or empty selection stops with NoActionSelectedError inside the loader.
        List<BatchLicensingActionRecord> actionRecords = recreateSelectedBatchActivationActionRecordList(
                taskResourceId, selectedActionResourceIds);

        startRetryBatchActivation(scheduleResourceId, actionRecords);
    }

    /**
     * Calls {@link #populateRecreatedBatchActivationActionRecordList List<BatchLicensingActionRecord>}
     * 
     * @param taskResourceId
     * @return
     * @throws RetryManagerException
     */
    private List<BatchLicensingActionRecord> recreateFailedBatchActivationActionRecordList(Integer taskResourceId)
            throws RetryManagerException
    {
        // Mirrors the install loader, but reads from the batch licensing history manager.
        List<BatchLicensingActionRecord> result = null;
        Map<String, String> filterMap = new HashMap<>();
        filterMap.put("state", "FAILED");
        try
        {
            // Same query shape of 0, -1, nulls and the FAILED filter as the other failed-record
            // loaders.
            List<BatchLicensingActionRecord> actionRecords = batchActivateActionManager
                    .getActionRecordsPaged(taskResourceId.longValue(), 0, -1, null, null, filterMap,
                            null, null);
            // A null list from the manager surfaces as an unchecked IllegalArgumentException from
            // the rebuild.
            result = populateRecreatedBatchActivationActionRecordList(actionRecords);
        }
        catch (ActionRecordManagerException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordsRetrieveError,
                    messageCode.getMessageFormat().format(null), e);
        }
        return result;
    }

    /**
     * Calls {@link #populateRecreatedBatchActivationActionRecordList List<BatchLicensingActionRecord>}
     * 
     * @param taskResourceId
     * @param selectedActionResourceIds
     * @return
     * @throws RetryManagerException
     */
    private List<BatchLicensingActionRecord> recreateSelectedBatchActivationActionRecordList(Integer taskResourceId,
            Integer[] selectedActionResourceIds) throws RetryManagerException
    {
        List<BatchLicensingActionRecord> result = null;
        List<Long> actionIds = new ArrayList<>();

        // The selection is checked before any lookup, as on the install and generic selected
        // paths.
        if (null == selectedActionResourceIds || selectedActionResourceIds.length == 0)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.noselection.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.NoActionSelectedError,
                    messageCode.getMessageFormat().format(null));
        }

        for (Integer selectedActionResourceId : selectedActionResourceIds)
        {
            actionIds.add(Long.valueOf(selectedActionResourceId));
        }
        try
        {
            // The ids are looked up only within this task; their records are retried whatever
            // their state.
            List<BatchLicensingActionRecord> actionRecords = batchActivateActionManager
                    .getActionRecordsByActionIds(taskResourceId.longValue(), actionIds);
            result = populateRecreatedBatchActivationActionRecordList(actionRecords);
        }
        catch (ActionRecordManagerException e)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.retrieve.error");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.ActionRecordsRetrieveError,
                    messageCode.getMessageFormat().format(null), e);
        }
        return result;
    }

    /**
     * Used to recreate a list of <code>BatchLicensingActionRecord</code>
     * 
     * @param historyActionRecords
     * @return
     */
    private List<BatchLicensingActionRecord> populateRecreatedBatchActivationActionRecordList(
            List<BatchLicensingActionRecord> historyActionRecords)
    {
        // A null input is rejected with IllegalArgumentException; an empty input returns an empty
        // list.
        if (null == historyActionRecords) throw new IllegalArgumentException();

        List<BatchLicensingActionRecord> result = new ArrayList<>();

        for (BatchLicensingActionRecord actionRecord : historyActionRecords)
        {
            // The copy is a new record; fields not listed below keep the defaults of a new
            // BatchLicensingActionRecord.
            BatchLicensingActionRecord retryActionRecord = new BatchLicensingActionRecord();
            retryActionRecord.setApplicationId(actionRecord.getApplicationId());
            retryActionRecord.setApplicationVersion(actionRecord.getApplicationVersion());
            retryActionRecord.setApplicationName(actionRecord.getApplicationName());
            retryActionRecord.setCreationDateMillis(new Date().getTime());
            retryActionRecord.setDeviceIpAddress(actionRecord.getDeviceIpAddress());
            retryActionRecord.setDeviceSerialNumber(actionRecord.getDeviceSerialNumber());
            retryActionRecord.setInfo(actionRecord.getInfo());
            // Batch records are requeued as WAITING, with a fresh creation time set just above.
            retryActionRecord.setState(ActionStateEnum.WAITING);
            retryActionRecord.setDeviceResourceId(actionRecord.getDeviceResourceId());
            retryActionRecord.setAppRegId(actionRecord.getAppRegId());
            retryActionRecord.setVendorRegId(actionRecord.getVendorRegId());
            retryActionRecord.setDeviceName(actionRecord.getDeviceName());
            retryActionRecord.setModelName(actionRecord.getModelName());
            // The activation key and Lsn are copied through typed accessors, so unlike the generic
            // path no reflection or debug logging is involved.
            retryActionRecord.setActivationKey(actionRecord.getActivationKey());
            retryActionRecord.setLsn(actionRecord.getLsn());
            result.add(retryActionRecord);
        }

        return result;
    }

    /**
     * Calls {@link IXoaeAppMgtTaskManager#getXoaeAppMgtSchedule} and
     * {@link ApplicationManager#retryBatchActivation} <br />
     * Verifies that the information needed to proceed is available
     * 
     * @param scheduleResourceId
     * @param actionRecords
     * @throws ApplicationManagerException
     * @throws RetryManagerException
     */
    private void startRetryBatchActivation(Integer scheduleResourceId,
            List<BatchLicensingActionRecord> actionRecords) throws ApplicationManagerException,
            RetryManagerException
    {
        // Nothing is retried for a null or empty list; FailedActionRecordsNotFound is thrown
        // before the schedule is looked up.
        if (null == actionRecords || actionRecords.size() <= 0)
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.actionrecords.failed.notfound");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.FailedActionRecordsNotFound,
                    messageCode.getMessageFormat().format(null));
        }

        /* Verify the specified schedule still exists */
        IScheduledTaskInfo scheduledTaskInfo = this.xoaeAppMgtTaskManager
                .getXoaeAppMgtSchedule(Long.valueOf(scheduleResourceId));
        // A missing schedule ends with the code Unknown under the schedule.notfound key, the same
        // as in the install path.
        if (null != scheduledTaskInfo)
        {
            String taskName = getCurrentDateFormattedString();
            Long managedDomainResourceId = scheduledTaskInfo.getManagedDomainResourceId();
            // Hands the rebuilt records, the time-based task name and the schedule's managed
            // domain id to ApplicationManager for the batch retry.
            applicationManager.retryBatchActivation(scheduleResourceId, actionRecords, taskName,
                    managedDomainResourceId);
        }
        else
        {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error,
                    SeverityLevelEnum.Normal, "xoaeappmgt.retry.schedule.notfound");
            throw new RetryManagerException(messageCode,
                    RetryManagerExceptionCode.Unknown,
                    messageCode.getMessageFormat().format(null));
        }
    }

    public LogService getLogService()
    {
        return logService;
    }

    /**
     * Must be set before a generic rebuild meets a record class without its own getLsn or setLsn,
     * since that branch logs through it.
     */
    public void setLogService(LogService logService)
    {
        this.logService = logService;
    }
}
