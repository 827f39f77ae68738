/*
 * Runs a task as a batch of per-device actions and keeps each action's state in a history store.
 * Progress questions are answered by counting actions in each state. startActivity opens a task
 * record for a new task, and prepareForCommit creates or resets action records according to the
 * task mode. Each commit call then takes waiting actions, marks them in progress, resolves each
 * device's site connection and hands the action to onCommit. Any action that does not succeed is
 * saved as failed, with an error code when a message-code retriever is set. stop turns waiting and
 * in-progress actions into stopped ones.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.messages.AbstractMessage;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IMessageCodeRetriever;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionRecordManagerException;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskActionRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ITaskRecordManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskRecord;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.TaskStateEnum;

import java.util.Date;
import java.util.List;

import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.xoacommunication.CommunicationException;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

/**
 * T is the task record type, A the action record type, and M the message type that
 * actionRecordToSiteMessage pairs with A.
 */
public abstract class AbstractHistoricalTaskActivity<T extends TaskRecord, A extends ActionRecord, M extends AbstractMessage>
	implements IHistoricalTaskActivity<A> {
	
	private static final Logger logger = Logger.getLogger(AbstractHistoricalTaskActivity.class);

	/**
	 * Holds task-level history records; this class uses it only to start, look up and finish the
	 * task record.
	 */
	protected ITaskRecordManager<T> taskRecordManager;
	/**
	 * Holds per-action records; every count, fetch and state change is scoped by the task unique
	 * alias.
	 */
	protected ITaskActionRecordManager<A> taskActionRecordManager;
	/**
	 * Supplies the task mode, the task alias and, for new tasks, the action records to create.
	 * startActivity writes the alias back into it.
	 */
	protected HistoricalTaskProperties<A> taskProperties;
	/**
	 * Resolves an action's device and then that device's site connection during commit.
	 */
	protected IDeviceInfoRetreiver deviceInfoRetreiver;
	protected IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage;
	/**
	 * May be null. Every use checks for null and then skips setting the error code, so the
	 * action's state still changes.
	 */
	protected IMessageCodeRetriever messageCodeRetriever;

	/**
	 * Leaves messageCodeRetriever null, so actions that fail under this instance are marked FAILED
	 * without any error code.
	 */
	@Deprecated
	public AbstractHistoricalTaskActivity(ITaskRecordManager<T> taskRecordMgr, 
			ITaskActionRecordManager<A> taskActionRecordMgr,
			HistoricalTaskProperties<A> taskProps,
			IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p) {
		
		taskRecordManager = taskRecordMgr;
		taskActionRecordManager = taskActionRecordMgr;	
		taskProperties = taskProps;
		deviceInfoRetreiver = deviceInfoRetreiver_p;
		actionRecordToSiteMessage = actionRecordToSiteMessage_p;
		messageCodeRetriever = null;	
	}
	
	public AbstractHistoricalTaskActivity(ITaskRecordManager<T> taskRecordMgr, 
			ITaskActionRecordManager<A> taskActionRecordMgr,
			HistoricalTaskProperties<A> taskProps,
			IDeviceInfoRetreiver deviceInfoRetreiver_p,
			IActionRecordToSiteMessage<A, M> actionRecordToSiteMessage_p,
			IMessageCodeRetriever messageCodeRetriever_p) {
		
		taskRecordManager = taskRecordMgr;
		taskActionRecordManager = taskActionRecordMgr;	
		taskProperties = taskProps;
		deviceInfoRetreiver = deviceInfoRetreiver_p;
		actionRecordToSiteMessage = actionRecordToSiteMessage_p;
		messageCodeRetriever = messageCodeRetriever_p;	
	}
	
	@Override
	public int actionsInProgress() throws HistoricalTaskActivityException {
		try {
			return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.IN_PROGRESS);
		} catch (ActionRecordManagerException e) {
			// Store errors are logged and rethrown wrapped, so callers see only
			// HistoricalTaskActivityException. The same pattern repeats in the counting methods
			// below.
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}		
	}
	
	@Override
	public int actionsProcessed() throws HistoricalTaskActivityException {
		// Counts finished actions as the sum of the FAILED, SUCCEED and STOPPED counts, each taken
		// by its own query; waiting and in-progress actions are left out. For example, 2 failed, 5
		// succeeded and 1 stopped gives 8.
		int result = 0;
		
		try {
			int numFailed = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.FAILED);
			int numSucceed = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.SUCCEED);
			int numStopped = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.STOPPED);
			result = numFailed + numSucceed + numStopped;
			return result;
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}		
	}

	@Override
	public int allActions() throws HistoricalTaskActivityException {
		try {
			// Counts every action record of the task, whatever its state.
			return taskActionRecordManager.getActionRecordListSize(taskProperties.getTaskUniqueAlias());
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}		
	}

	@Override
	public void finishActivity(boolean isSucceed) throws HistoricalTaskActivityException {
		// Only the task record is closed here, as SUCCEED or FAILED; action states are left as
		// they are.
		taskRecordManager.finishWritingHistory(taskProperties.getTaskUniqueAlias(), isSucceed ? TaskStateEnum.SUCCEED : TaskStateEnum.FAILED);		
	}

	@Override
	public boolean hasWaitingActions() throws HistoricalTaskActivityException {
		try {
			return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.WAITING) > 0;
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}
	}

	@Override
	public boolean hasFailedActions() throws HistoricalTaskActivityException {
		try {
			return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.FAILED) > 0;
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}
	}

	@Override
	public boolean hasSucceedActions() throws HistoricalTaskActivityException {
		try {
			return taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), ActionStateEnum.SUCCEED) > 0;
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}
	}

	@Override
	public boolean isTotallySucceed() throws HistoricalTaskActivityException {
		return isTotallyInSpecificState(ActionStateEnum.SUCCEED);
	}

	@Override
	public boolean isTotallyFailed() throws HistoricalTaskActivityException {
		return isTotallyInSpecificState(ActionStateEnum.FAILED);
	}

	@Override
	public void startActivity(Long taskResourceId) throws HistoricalTaskActivityException {
		// Only START_NEW creates a task record, using the resource id as the alias and storing the
		// action record class name with it. The restart modes keep the alias already held in
		// taskProperties. In START_NEW a null taskResourceId throws NullPointerException.
		if(HistoricalTaskModeEnum.START_NEW == taskProperties.getFactoryWorkType()) {
			taskProperties.setTaskUniqueAlias(taskResourceId.toString());

			taskRecordManager.startWritingHistory(
					taskProperties.getTaskUniqueAlias(), 
					taskActionRecordManager.getActionRecordClass().getName());	
		}
	}

	@Override
	public void stop() throws HistoricalTaskActivityException {
		try {
			// The two batch updates are separate calls. If the second one fails, waiting actions
			// are already stopped while in-progress ones are not. Succeeded and failed actions
			// keep their state.
			taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), ActionStateEnum.WAITING, ActionStateEnum.STOPPED);
			taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), ActionStateEnum.IN_PROGRESS, ActionStateEnum.STOPPED);
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}
	}	

	@Override
	public void prepareForCommit() throws HistoricalTaskActivityException {

		switch(taskProperties.getFactoryWorkType()) {
		case START_NEW: {
			// create all actions in the waiting state
			List<A> actionPropertiesList = taskProperties.getActionProperties();
			// Each action is stamped with WAITING and the task alias before it is inserted. An
			// action that cannot be stored is marked FAILED on the object only, since no record
			// was added, and the loop goes on with the rest.
			for(A actionProperties : actionPropertiesList) {
				actionProperties.setState(ActionStateEnum.WAITING);
				actionProperties.setTaskName(taskProperties.getTaskUniqueAlias());

				try {
					taskActionRecordManager.addActionRecord(actionProperties);
				} catch (ActionRecordManagerException e) {
					actionProperties.setState(ActionStateEnum.FAILED);
					if(null != messageCodeRetriever) {
						String code = 
							messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.action.record.manager.error");
						actionProperties.setErrorCode(code);
					}
				} catch (RuntimeException e) {
					actionProperties.setState(ActionStateEnum.FAILED);
					if(null != messageCodeRetriever) {
						String code = 
							messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.action.record.manager.error");
						actionProperties.setErrorCode(code);
					}
				}
			}
			break;
		}
		case RESTART_ALL: {
			T taskRecord = taskRecordManager.getTaskHistoryEntity(taskProperties.getTaskUniqueAlias());
			// A restart applies only when the task record exists and the task is not still
			// running; otherwise no action changes.
			if(null != taskRecord && 
					TaskStateEnum.IN_PROGRESS != taskRecord.getState()) {
				// actions will be changed to waiting
				try {
					// Uses the form without a source state, unlike RESTART_FAILED. Errors are only
					// logged, so prepareForCommit returns normally even when the restart did not
					// take effect.
					taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), ActionStateEnum.WAITING);
				} catch (ActionRecordManagerException e) {
					logger.error(e);
				}
			}
			break;
		}
		case RESTART_FAILED: {
			T taskRecord = taskRecordManager.getTaskHistoryEntity(taskProperties.getTaskUniqueAlias());
			if(null != taskRecord && 
					TaskStateEnum.IN_PROGRESS != taskRecord.getState()) {
				// all actions in failed state will be changed to waiting
				try {
					// Only FAILED actions go back to WAITING, so succeeded and stopped actions are
					// not run again.
					taskActionRecordManager.batchStateChange(taskProperties.getTaskUniqueAlias(), ActionStateEnum.FAILED, ActionStateEnum.WAITING);
				} catch (ActionRecordManagerException e) {
					logger.error(e);
				}
			}
			break;
		}
		default:
			break;
		}		
	}


	/**
	 * Asks the store for WAITING records of the task, passing size as the batch size. Unlike the
	 * other store calls here, the error is wrapped without being logged.
	 */
	protected List<A> getWaitingActionList(int size) 
		throws HistoricalTaskActivityException {
		try {
			return taskActionRecordManager.getActionRecordsByState(
					taskProperties.getTaskUniqueAlias(), ActionStateEnum.WAITING, size);
		} catch (ActionRecordManagerException e) {
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}
	}
	@Override
	public void commit(int count) throws HistoricalTaskActivityException {
		// Processes one batch of at most what the store returns for count. A null or empty batch
		// does nothing.
		List<A> waitingActions = getWaitingActionList(count);
		if(null != waitingActions && waitingActions.size() > 0) {
			for(A waitingAction : waitingActions) {
				waitingAction.setState(ActionStateEnum.IN_PROGRESS);
				// Saving IN_PROGRESS with the current time before any device work keeps the record
				// showing the attempt, even if a later step fails.
				waitingAction.setCreationDateMillis(new Date().getTime());
				// Stays false unless onSingleCommitAction reports success. A missing device, a
				// missing connection or a store error all leave it false, which marks the action
				// FAILED below.
				boolean isSucceeded = false;
				try {					
					taskActionRecordManager.updateActionRecord(waitingAction);
					IDevice device = deviceInfoRetreiver.getDeviceById(waitingAction.getDeviceResourceId());
					if(null != device) {
						IXoaSiteConnectionSetting connection = deviceInfoRetreiver.getIXoaSiteConnectionSetting(device);
						if(null !=  connection) {
							isSucceeded = onSingleCommitAction(connection, waitingAction);
						} else if(null != messageCodeRetriever) {
							String code = 
								messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.site.connection.not.found.error");
							waitingAction.setErrorCode(code);
						}
					} else if(null != messageCodeRetriever) {
						String code = 
							messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Normal, "task.management.device.not.found.error");
						waitingAction.setErrorCode(code);
					}
				} catch (ActionRecordManagerException e) {
					if(null != messageCodeRetriever) {
						String code = 
							messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.action.record.manager.error");
						waitingAction.setErrorCode(code);
					}
				}
				// Only failures get this second save. On success, the action's stored state is
				// whatever the earlier update and onCommit left. If this save fails too, the error
				// is only logged and the stored record can stay IN_PROGRESS.
				if(!isSucceeded) {
					waitingAction.setState(ActionStateEnum.FAILED);
					try {
						taskActionRecordManager.updateActionRecord(waitingAction);
					} catch (ActionRecordManagerException e) {
						logger.error(e);
					}
				}
			}	
		}
	}

	@Override
	public boolean onSingleCommitAction(IXoaSiteConnectionSetting connection, A waitingAction) {
		// Turns onCommit into a boolean: a normal return counts as success, and any communication,
		// message-building or runtime error becomes false plus an error code instead of an
		// exception. It does not save the action; commit saves it only when this returns false.
		boolean result = false;
		try {
			onCommit(connection, waitingAction);
			result = true;
		} catch (CommunicationException e) {
			logger.error("CommunicationException", e);
			if(null != messageCodeRetriever) {
				String code = 
					messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.central.site.communication.error");
				waitingAction.setErrorCode(code);
			}
		} catch(ActionRecordToSiteMessageException e) {
			logger.error("ActionRecordToSiteMessageException", e);
			if(null != messageCodeRetriever) {
				String code = 
					messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.site.message.creation.error");
				waitingAction.setErrorCode(code);
			}
		} catch(RuntimeException e) {
			logger.error("Runtime Exception", e);
			if(null != messageCodeRetriever) {
				String code = 
					messageCodeRetriever.getCode(MessageTypeEnum.Error, SeverityLevelEnum.Severe, "task.management.site.message.creation.error");
				waitingAction.setErrorCode(code);
			}
		}
		return result;
	}
	/**
	 * Compares the total action count with the count in targetState. For example, 10 actions with
	 * 10 SUCCEED gives true, and 9 gives false. A task with no actions gives 0 == 0, so both
	 * isTotallySucceed and isTotallyFailed return true for it.
	 */
	private boolean isTotallyInSpecificState(ActionStateEnum targetState) 
	throws HistoricalTaskActivityException {
		int allActionsCount = allActions();
		try {
			int targetActionsCount = taskActionRecordManager.getNumberOfActionsInState(taskProperties.getTaskUniqueAlias(), targetState);
			return allActionsCount == targetActionsCount;
		} catch (ActionRecordManagerException e) {
			logger.error(e);
			throw new HistoricalTaskActivityException(HistoricalTaskActivityException.HistoricalTaskActivityExceptionCode.ActionRecordManagerException, e);
		}
	}
}
