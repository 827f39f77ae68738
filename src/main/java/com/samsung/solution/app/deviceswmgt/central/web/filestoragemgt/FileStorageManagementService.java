/*
 * Serves the client side of file storage management. It converts incoming objects into the task
 * layer's models, delegates to IFileStorageTask and IFileStorageSummary, and maps their results
 * back into DTOs. Task creation and retry first turn a loosely typed schedule object into a
 * Schedule. History queries page through FileStorageHistory records, and per-instance success and
 * failure counts are built from the task history manager. The summary call runs a device data
 * collection task through the scheduler and waits for it before reading. Several calls wrap
 * failures in a FileStorageMessageException built from the "filestoragemgt.server.internal"
 * message code, while others only log and return null or partial results.
 */
package com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageSummary;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.business.IFileStorageTask;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.exception.FileStorageMessageException.FileStorageCode;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.FileStorageInfo;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.model.Schedule;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.utils.FileStorageUtil;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.DevicesTaskIntanceHistoryItem;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.FileStorageDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.HistoryDTO;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ListSettings;
import com.samsung.solution.app.deviceswmgt.central.web.filestoragemgt.model.ScheduleDTO;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskHistoryManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.ITaskNameManager;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceServiceProperties;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.web.flex.ASObjectUtils;

import org.osgi.service.log.LogService;

public class FileStorageManagementService implements
		IFileStorageManagementService {

	protected final LogService logService;

	private final IFileStorageTask iFileStorageTask;
	private final IFileStorageSummary iFileStorageSummary;

	private final IMessageCodeManagerService messageCodeManagerService;
	private final IDeviceDataCollectionService deviceDataCollectionService;
	private final ITaskManagerService taskManagerService;
	private final ITaskHistoryManager iTaskHistoryManager;
	private final ITaskNameManager taskTypesManager;

	/**
	 * The value 5 * 1000 = 5000 is the limit passed to waitForComplete when device data is
	 * refreshed before a summary is read.
	 */
	private static final Long DEVICE_DATA_COLLECTION_TIMEOUT = 5 * 1000L;

	public FileStorageManagementService(LogService logService,
			IFileStorageTask iFileStorageTask,
			IFileStorageSummary iFileStorageSummary,
			IMessageCodeManagerService messageCodeManagerService,
			IDeviceDataCollectionService deviceDataCollectionService,
			ITaskManagerService taskManagerService,
			ITaskHistoryManager iTaskHistoryManager,
			ITaskNameManager taskTypesManager) {
		this.logService = logService;
		this.iFileStorageTask = iFileStorageTask;
		this.iFileStorageSummary = iFileStorageSummary;
		this.messageCodeManagerService = messageCodeManagerService;
		this.deviceDataCollectionService = deviceDataCollectionService;
		this.taskManagerService = taskManagerService;
		this.iTaskHistoryManager = iTaskHistoryManager;
		this.taskTypesManager = taskTypesManager;
	}

	/**
	 * Converts the untyped files and schedule into FileStorageDTO and ScheduleDTO, then builds a
	 * FileStorageInfo for each file and a single Schedule. It returns the string produced by
	 * IFileStorageTask.task. Only RuntimeException is wrapped; an AbstractBaseException from the
	 * task layer passes through unchanged.
	 */
	public String task(List<? extends Number> devices, List<Object> files,
			Object scheduleDto, String opreationType)
			throws AbstractBaseException {

		try {
			List<FileStorageInfo> info = new ArrayList<FileStorageInfo>();
			ScheduleDTO convertedSchedule = ASObjectUtils
					.convertASObject(ScheduleDTO.class, scheduleDto);
			List<FileStorageDTO> convertFiles = ASObjectUtils
					.convertASObjectList(FileStorageDTO.class, files);
			Schedule schedule = new Schedule();
			for (FileStorageDTO dto : convertFiles) {
				FileStorageInfo file = new FileStorageInfo();
				// The DTO id is stored twice, once as the string file id and once as the numeric
				// id. A missing name or file name becomes a single space, while persistence and
				// type are copied as given, nulls included.
				file.setFileId(String.valueOf(dto.getId()));
				file.setName(dto.getName() == null ? " " : dto.getName());
				file.setPresistence(dto.getPersistance());
				file.setType(dto.getType());
				file.setFileName(dto.getFileName() == null ? " " : dto
						.getFileName());
				file.setId(dto.getId());
				info.add(file);
			}
			// Only the schedule type, start date and name are carried over from the converted
			// schedule.
			schedule.setScheduleType(convertedSchedule.getScheduleType());
			schedule.setStartDate(convertedSchedule.getStartDate());
			schedule.setScheduleName(convertedSchedule.getScheduleName());
			return iFileStorageTask.task(devices, info, schedule,
					opreationType, null, null);
		} catch (RuntimeException e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}

	}

	/**
	 * Rebuilds the Schedule the same way task does and forwards the retry. The task resource id is
	 * converted through its string form, so 12 works, but a value whose text is "12.0" fails to
	 * parse. That NumberFormatException is then wrapped as the internal-error exception.
	 */
	public String retry(Number taskResourceId, Long scheduleId,
			Object scheduleDto, String filter, List<? extends Number> ids)
			throws AbstractBaseException {
		try {
			ScheduleDTO convertedSchedule = ASObjectUtils
					.convertASObject(ScheduleDTO.class, scheduleDto);
			Schedule schedule = new Schedule();
			schedule.setScheduleType(convertedSchedule.getScheduleType());
			schedule.setStartDate(convertedSchedule.getStartDate());
			schedule.setScheduleName(convertedSchedule.getScheduleName());
			String msg = iFileStorageTask.retry(
					Long.valueOf(taskResourceId.toString()), scheduleId,
					schedule, filter, ids);

			return msg;
		} catch (RuntimeException e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}

	}

	/**
	 * Fetches one page of history, then makes a second call with identical arguments to get the
	 * total. File type codes are turned into descriptions by FileStorageUtil. Any exception from
	 * either call or from the mapping is wrapped.
	 */
	public ListWithTotal<HistoryDTO> getTaskHistoryList(ListSettings listSettings)
			throws FileStorageMessageException {
		try {
			List<HistoryDTO> taskList = new ArrayList<HistoryDTO>();
			List<FileStorageHistory> taskHistory = iFileStorageTask
					.getAllActionRecords(listSettings.getResourceId(),
							listSettings.getPageSize(),
							listSettings.getPageNumber(),
							listSettings.getFilter(), listSettings.getSearch(),
							listSettings.getOrderColumn(),
							listSettings.getAscending());
			int total = iFileStorageTask.getAllActionRecordsTotal(
					listSettings.getResourceId(), listSettings.getPageSize(),
					listSettings.getPageNumber(), listSettings.getFilter(),
					listSettings.getSearch(), listSettings.getOrderColumn(),
					listSettings.getAscending());
			for (FileStorageHistory task : taskHistory) {
				HistoryDTO dto = new HistoryDTO();
				dto.setId(task.getId());
				dto.setFileId(task.getFileId());
				dto.setFileName(task.getFileName());
				dto.setFileType(FileStorageUtil.convertCodeToDesc(task
						.getFileType()));
				dto.setInfo(task.getInfo());
				dto.setIpAddress(task.getIpAddress());
				dto.setModelName(task.getModelName());
				dto.setResult(task.getResult());
				dto.setStartTime(task.getStartTime());
				dto.setTaskName(task.getTaskName());
				dto.setDeviceResourceId(task.getDeviceResourceId());
				dto.setNameRepository(task.getNameRepository());
				dto.setErrorCode(task.getErrorCode());

				taskList.add(dto);
			}

			return new ListWithTotal<HistoryDTO>(taskList, total);
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}

	}

	/**
	 * Changes the caller's listSettings to page 1 and size 0, then collects the id of each history
	 * record returned. There is no try block here, so errors reach the caller unwrapped.
	 */
	public List<Long> loadIds(ListSettings listSettings)
			throws FileStorageMessageException {
		listSettings.setPageNumber(1);
		listSettings.setPageSize(0);

		List<FileStorageHistory> taskHistory = iFileStorageTask
				.getAllActionRecords(listSettings.getResourceId(),
						listSettings.getPageSize(),
						listSettings.getPageNumber(),
						listSettings.getFilter(), listSettings.getSearch(),
						listSettings.getOrderColumn(),
						listSettings.getAscending());
		List<Long> ids = new ArrayList<Long>();
		if (taskHistory != null) {
			for (FileStorageHistory list : taskHistory) {
				ids.add(list.getId());
			}
		}
		return ids;
	}

	/**
	 * Runs a data refresh before reading the summary map. Any exception is only logged, so a
	 * failure returns null instead of throwing, and callers must handle a null result.
	 */
	public Object getFileStorageSummary(Long deviceId)
			throws FileStorageMessageException {
		Map<String, Object> summaryDetail = null;
		try {
			this.initiateDataCollectionService(deviceId);
			summaryDetail = iFileStorageSummary
					.getFileStorageSummaryDetail(deviceId);
		} catch (Exception e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		}
		return summaryDetail;
	}

	/**
	 * Delegates the support check and wraps any exception as the internal-error exception.
	 */
	public boolean isSupport(List<? extends Number> deviceIds)
			throws FileStorageMessageException {
		try {
			return iFileStorageSummary.isSupport(deviceIds);
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}
	}

	/**
	 * The Integer id is converted to Long through its string form; any failure, including a null
	 * id, is wrapped.
	 */
	public void deleteTaskHistory(Integer taskResourceId)
			throws FileStorageMessageException {
		try {
			iFileStorageTask.deleteTaskHistory(Long.valueOf(taskResourceId
					.toString()));
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}
	}

	public void deleteScheduleHistory(Integer taskResourceId)
			throws FileStorageMessageException {
		try {
			iFileStorageTask.deleteScheduleHistory(Long.valueOf(taskResourceId
					.toString()));
		} catch (Exception e) {
			IMessageCode messageCode = this.messageCodeManagerService.instance(
					MessageTypeEnum.Error, SeverityLevelEnum.Severe,
					"filestoragemgt.server.internal");
			throw new FileStorageMessageException(messageCode,
					FileStorageCode.Unknown,
					messageCode.getMessageFormat().format(null), e);
		}
	}

	// Refreshes the device's file storage data and waits briefly for it
	private void initiateDataCollectionService(Long deviceId) {
		// The refresh asks only for the storage files table, the storage table and the file
		// storage enable property.
		Collection<IProperty<?>> properties = this.createPropertiesCollection();

		try {
			ITask task;
			task = this.deviceDataCollectionService.createRunnableTask(
					Arrays.asList(deviceId), properties);
			// The task is started and then waited on. Failures from creating, starting or waiting
			// are logged and swallowed, so getFileStorageSummary still reads whatever data is
			// stored.
			this.taskManagerService.start(task);
			this.taskManagerService.waitForComplete(
					DEVICE_DATA_COLLECTION_TIMEOUT, task);
		} catch (DeviceManagementException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
		} catch (TaskManagerException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);

		}
	}

	/**
	 * A HashSet holds the three properties without duplicates and in no fixed order.
	 */
	private Collection<IProperty<?>> createPropertiesCollection() {

		return new HashSet<IProperty<?>>(Arrays.asList(
				IDeviceProperties.StorageFilesTable,
				IDeviceProperties.StorageTable,
				IDeviceServiceProperties.EnableDeviceFileStorage));
	}

	/**
	 * Passes straight through to the task layer; unlike most operations here, errors are not
	 * wrapped.
	 */
	public void updateSchedule(Long scheduleId, String name, Calendar newStartDate)
			throws AbstractBaseException {
		this.iFileStorageTask.updateSchedule(scheduleId, name, newStartDate);
	}
	
	public boolean taskNameValidation(String taskName, Long managedDomainId) throws FileStorageMessageException {
		return iFileStorageTask.taskNameValidation(taskName, managedDomainId);
	}

	/**
	 * For each task instance of the schedule, fetches all of its history records and counts the
	 * results "Failed" and "Succeed", ignoring case. Other or null results count toward neither
	 * total: records Succeed, failed and null give 1 found and 1 not found.
	 */
	public Collection<DevicesTaskIntanceHistoryItem> loadTasks(
			Long scheduleId)
			throws FileStorageMessageException {
		Collection<DevicesTaskIntanceHistoryItem> result = new ArrayList<DevicesTaskIntanceHistoryItem>();
		try {
			Collection<TaskInstanceHistoryItem> tasks = iTaskHistoryManager
					.getTasksForSchedule(scheduleId);

			if (tasks != null) {
				for (TaskInstanceHistoryItem item : tasks) {
					Integer foundDevices = 0;
					Integer notFoundDevices = 0;
					// info ends up holding the last record's info, so it stays "INSTALL" only when
					// the instance has no records.
					String info="INSTALL";
					List<FileStorageHistory> taskHistory = iFileStorageTask
							.getAllActionRecords(item.getId(), 0, 0, null,
									null, null, false);
					for (FileStorageHistory task : taskHistory) {
						if (null != task.getResult()) {
							if (task.getResult().equalsIgnoreCase("Failed"))
								notFoundDevices++;
							else if (task.getResult()
									.equalsIgnoreCase("Succeed"))
								foundDevices++;
						}
						info=task.getInfo();
					}
					result.add(new DevicesTaskIntanceHistoryItem(item,
							foundDevices, notFoundDevices,info));
				}
			}
			return result;
		} catch (AbstractBaseException e) {
			// The items already added are returned, so after a failure the list may cover only the
			// first instances of the schedule.
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			return result;

		}
	}

	/**
	 * Applies the same counting as loadTasks to a single instance looked up by id. An
	 * AbstractBaseException is logged and null is returned instead of an item.
	 */
	public DevicesTaskIntanceHistoryItem updateTaskInstance(Long instanceId)
			throws FileStorageMessageException {
		TaskInstanceHistoryItem item = null;
		try {
			Integer foundDevices = 0;
			Integer notFoundDevices = 0;
			String info="INSTALL";
			item = iTaskHistoryManager.getTaskInstanceHistoryItem(instanceId);
			List<FileStorageHistory> taskHistory = iFileStorageTask
					.getAllActionRecords(item.getId(), 0, 0, null, null, null,
							false);
			for (FileStorageHistory task : taskHistory) {
				if (null != task.getResult()) {
					if (task.getResult().equalsIgnoreCase("Failed"))
						notFoundDevices++;
					else if (task.getResult().equalsIgnoreCase("Succeed"))
						foundDevices++;
				}
				info=task.getInfo();
			}
			return new DevicesTaskIntanceHistoryItem(item, foundDevices,
					notFoundDevices,info);
		} catch (AbstractBaseException e) {
			logService.log(LogService.LOG_ERROR, e.getMessage(), e);
			return null;

		}
	}

	/**
	 * Asks the task name manager for a default name under the fixed type "Font/Form/Macro
	 * Management" in the given managed domain.
	 */
	public String getDefaultFileStorageTaskName(Long managedDomainId) {
		return taskTypesManager.getDefaultTaskNameForType("Font/Form/Macro Management", managedDomainId);
	}

	/**
	 * Delegates to the task name manager, which takes the task name first and the domain second.
	 */
	public String getAlternativeFileStorageTaskName(Long managedDomainId, String taskName) {
		return taskTypesManager.getAlternativeNameForTask(taskName, managedDomainId);
	}

}
