/*
 * Manages job accounting records for devices. It lists records through the listing service, with
 * paging, ordering, a search text and a job type filter, and deletes records and usage aggregates
 * through the DAO. It also starts an on-demand collection for one device, followed by a usage
 * collection task, and builds or reschedules the recurring collection task for each managed
 * domain. Job records are tied to a device by its serial number and MAC address, read from the
 * core device found by resource id. Failures are wrapped in JacException with message codes.
 */
package com.samsung.solution.app.jacs.central.business.jacrecords;

import com.samsung.solution.app.jacs.central.business.device.usage.JACUsageCollectionFactoryService;
import com.samsung.solution.app.jacs.central.business.device.usage.JACUsageTaskProperties;
import com.samsung.solution.app.jacs.central.localapi.business.AbstractJacTaskManager;
import com.samsung.solution.app.jacs.central.localapi.business.JacListingServiceUtils;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecords;
import com.samsung.solution.app.jacs.central.localapi.business.jacrecords.IJacJobRecordsManager;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.central.localapi.dao.jacrecords.IJacJobRecordsDao;
import com.samsung.solution.app.jacs.central.localapi.model.jacstate.IJacDevice;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.RecurringIntervalEnum;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.listing.ListWithTotal;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.spi.scheduler.ISpiScheduledTaskInfo;
import net.xoaframework.spi.scheduler.ISpiTask;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class JacJobRecordsManager extends AbstractJacTaskManager<RecurringIntervalEnum, JACJobRecordsFactoryService>
		implements IJacJobRecordsManager {

	private static final Logger logger = Logger.getLogger(JacJobRecordsManager.class);

	/**
	 * Used with descending order when the caller gives no order column, so the newest finished
	 * jobs come first.
	 */
	private static final String JAC_JOB_RECORDS_DEFAULT_ORDER_COLUMN = "endTime";

	private static final String JAC_JACSTATE_DEVICE_JOBRECORDS_GET_FAIL = "jac.jacstate.device.jobrecords.display.fail";

	private static final String JAC_JACSTATE_DEVICE_JOBRECORDS_DELETE_FAIL = "jac.jacstate.device.jobrecords.delete.fail";

	private static final String JAC_JACSTATE_DEVICE_JOBRECORDS_ERROR_TASK_EXISTS = "jac.jacstate.device.jobrecords.starttask.collectnow.exists";

	/**
	 * Fifteen minutes in milliseconds: 15 × 60 × 1000 = 900000.
	 */
	private static final long JAC_TASK_EXECUTION_TIMEOUT = 15l * 60l * 1000l;

	/**
	 * Also handed to the base class; kept here to start collection tasks and wait for them.
	 */
	private final ITaskManagerService taskManagerService;

	private final IJacJobRecordsDao jobRecordsDao;

	private final IMessageCodeManagerService messageCodeManagerService;

	/**
	 * Creates the usage task that collectJobRecordsNow starts after job record collection.
	 */
	private final JACUsageCollectionFactoryService factoryServiceUsage;

	public JacJobRecordsManager(IListingManagerService listingManagerService, JACJobRecordsFactoryService factoryService,
								ITaskSchedulerService schedulerService, IJacJobRecordsDao jobRecordsDao,
								IMessageCodeManagerService messageCodeManagerService, ITaskManagerService taskManagerService,
								JACUsageCollectionFactoryService factoryServiceUsage) {
		super(IJacJobRecordsManager.class.getName(), RecurringIntervalEnum.Hourly, listingManagerService, taskManagerService,
				schedulerService, factoryService, logger);
		this.jobRecordsDao = jobRecordsDao;
		this.messageCodeManagerService = messageCodeManagerService;
		this.taskManagerService = taskManagerService;
		this.factoryServiceUsage = factoryServiceUsage;
	}

	@Override
	protected RecurringIntervalEnum getRecurringIntervalFromSettings(Long managedDomainId) throws JacException {
		// Takes the domain's job records collection interval setting through the base class's
		// valueOrDefault.
		return valueOrDefault(managedDomainId, JacSettingsProperties.JOB_RECORDS_COLLECTION_INTERVAL);
	}

	/**
	 * These properties carry provider id, factory id and domain id but no device id, unlike the
	 * per-device properties built in collectJobRecordsNow; newScheduledTask stores them in binary
	 * form.
	 */
	private JACJobRecordsTaskProperties getDefaultProperties(Long managedDomainId) {
		return JACJobRecordsTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(),
				managedDomainId);
	}

	/**
	 * Finds the core device by resource id and asks the DAO for records matching its serial and
	 * MAC. When no device matches, the empty list is returned. Every call sits inside the try, so
	 * any failure, listing errors included, comes out as a JacException with the display-fail
	 * code.
	 */
	public List<IJacJobRecords> getJacJobRecordsForDevice(Long coreDeviceId) throws ListingException, JacException {
		List<IJacJobRecords> iJacJobRecords = new ArrayList<IJacJobRecords>();

		try {
			IListingService<IDevice> listingServiceDevice = getListingManagerService().getService(IDevice.class.getName());
			Object restriction = listingServiceDevice.getRestrictionFactory()
					.eq(IResource.IResourcePropertyIds.ResourceId.getId(), coreDeviceId);
			// Offset 0 and size -1 with no ordering, the same size getJacJobRecords uses when no
			// positive size is given.
			IQueryFilter queryFilter = listingServiceDevice.instanceQueryFilter(0, -1, null, Collections.singletonList(restriction));
			List<IDevice> devices = listingServiceDevice.getListing(queryFilter);

			if (devices != null && devices.size() > 0) {
				// If several devices match, only the first one is used.
				IDevice iDevice = devices.get(0);
				iJacJobRecords = jobRecordsDao.getJacJobRecordsForDevice(iDevice.getPropertyValue(IDeviceProperties.SerialNumber), iDevice.getPropertyValue(IDeviceProperties.MacAddress));
			}
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, JAC_JACSTATE_DEVICE_JOBRECORDS_GET_FAIL);
            // The caught exception is not attached to this JacException, so the log line above is
            // the only record of its cause.
            throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
		}

		return iJacJobRecords;
	}

	/**
	 * A null jacDeviceId gives a null resource id, and getJacJobRecords then applies no device
	 * restriction.
	 */
	public ListWithTotal<IJacJobRecords> getJacJobRecordsByJacDeviceId(Long jacDeviceId, String search, String filter, int from,
			int size, String orderColumn, boolean ascending) throws JacException, ListingException {
		Long deviceResourceId = getDeviceIdByJacDeviceId(jacDeviceId);
		return getJacJobRecords(deviceResourceId, search, filter, from, size, orderColumn, ascending);
	}

	/**
	 * Builds one query filter from ordering, restrictions and paging, and runs it twice:
	 * getListing for the page and getTotal for the count. The total therefore reflects all
	 * matching records, not just the page returned.
	 */
	public ListWithTotal<IJacJobRecords> getJacJobRecords(Long deviceId, String search, String filter, int from, int size,
			String orderColumn, boolean ascending) throws JacException, ListingException {
		// Get the listing service for IJacJobRecords
		IListingService<IJacJobRecords> listingService = getListingManagerService().getService(IJacJobRecords.class.getName());

		ListingOrder listingOrder;
		// A blank column, whitespace only included, falls back to the default column, descending,
		// and ascending is ignored.
		if (StringUtils.isNotBlank(orderColumn)) {
			listingOrder = new ListingOrder(orderColumn, ascending);
		} else {
			listingOrder = new ListingOrder(JAC_JOB_RECORDS_DEFAULT_ORDER_COLUMN, false);
		}
		List<ListingOrder> orderList = Collections.singletonList(listingOrder);

		List<Object> restrictions = new ArrayList<Object>();

		//listing service restriction factory
		IRestrictionFactory rf = listingService.getRestrictionFactory();

		// A null deviceId adds no device restriction, so records of all devices are listed.
		if (deviceId != null) {
			IListingService<IDevice> deviceListingService = getListingManagerService().getService(IDevice.class.getName());
			IDevice device = deviceListingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);

			if (device == null) {
				throw new JacException(MessageCodeHelper.newErrorNormalMessageCode(messageCodeManagerService,
						"jacs.common.error.devicenotfound"), JacException.JACExceptionCode.Unknown, "could not find device");
			}

			String serialNumber = device.getPropertyValue(IDeviceProperties.SerialNumber);
			String macAddress = device.getPropertyValue(IDeviceProperties.MacAddress);

			// Both values are required because records are matched on serial and MAC together.
			if (serialNumber == null || macAddress == null) {
				throw new JacException(MessageCodeHelper.newErrorNormalMessageCode(messageCodeManagerService,
						"jacs.common.error.invaliddevice"), JacException.JACExceptionCode.Unknown, "device has no mac or serial");
			}

			restrictions.add(rf.eq("serial", serialNumber)); // Filter device serial
			restrictions.add(rf.eq("mac", macAddress)); // Filter device mac
		}

		if (StringUtils.isNotEmpty(search)) {
			// Wraps the text in wildcards so it matches anywhere in a column.
			String searchMask = "%" + search + "%";

			// ORs case-insensitive matches over eight columns: serial, mac, userLogin, userGroup,
			// jobStatus, jobType, jobName and userType. Example: search "adm" matches a record
			// whose userLogin is "admin".
			restrictions.add(

					rf.or(
								rf.or(rf.or(rf.ilike("serial", searchMask),
								rf.ilike("mac", searchMask)), // Filter device serial or mac
								rf.or(rf.ilike("userLogin", searchMask),
								rf.ilike("userGroup", searchMask))), // Filter user login or group

								rf.or(rf.or(rf.ilike("jobStatus", searchMask),
								rf.ilike("jobType", searchMask)),
								rf.or(rf.ilike("jobName", searchMask),
								rf.ilike("userType", searchMask)))));

		}
		// An empty filter or exactly "All" (case-sensitive) adds no job type restriction; any
		// other value must equal jobType.
		if (StringUtils.isNotEmpty(filter) && !"All".equals(filter))
			restrictions.add(listingService.getRestrictionFactory().eq("jobType", filter)); // Filter job type

		//Set the limit of entries returned from the request.
		if(size <= 0) {
			// A zero or negative size is replaced by -1, the value the unpaged device lookup above
			// also uses.
			size = -1;
		}

		// Build the list of filter for the query
		IQueryFilter queryFilter = listingService.instanceQueryFilter(from, size, orderList, restrictions);

		//Get Requested Listing of JobRecords
		List<IJacJobRecords> recordsList = listingService.getListing(queryFilter);

		//Get Total number of JobRecords
		Long total = listingService.getTotal(queryFilter);

		return new ListWithTotal<IJacJobRecords>(recordsList, total);
	}

	/**
	 * DAO failures are rethrown with the delete-fail code and the original exception as cause.
	 */
	public void deleteJacJobRecords(final List<? extends Number> jobrecordIds) throws JacException {
		try {
			jobRecordsDao.deleteJacJobRecords(jobrecordIds);
		} catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, JAC_JACSTATE_DEVICE_JOBRECORDS_DELETE_FAIL);
            throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null), e);
		}
	}

	/**
	 * Passes straight to the DAO with no wrapping, so its exceptions reach the caller as they are.
	 */
	public List<Long> getDetailedUsageAggregateRecordIdsByCriteria(final List<Object> criteriaList) {
		return jobRecordsDao.getDetailedUsageAggregateRecordIdsByCriteria(criteriaList);
	}
	
	/**
	 * Uses the same delete-fail code as deleteJacJobRecords, with the cause attached.
	 */
	public void deleteDetailedUsageAggregateRecords(final List<? extends Number> detailedUsageRecordIds) throws JacException {
		try {
			jobRecordsDao.deleteDetailedUsageAggregateRecords(detailedUsageRecordIds);
		} catch (Exception e) {
            IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Severe, JAC_JACSTATE_DEVICE_JOBRECORDS_DELETE_FAIL);
            throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null), e);
		}
	}
	

	/**
	 * Starts a job record collection for one device and waits up to fifteen minutes for it. If no
	 * task with the same name is still running, it then starts a usage task without waiting.
	 * TaskManagerException and JacException are only logged, so the caller gets a normal return
	 * even when nothing ran. Other runtime exceptions propagate.
	 */
	public void collectJobRecordsNow(Long deviceId, Long mdId) throws JacException {
		try {
			String serialMac = getDeviceSerialAndMac(deviceId);

			String jobRecordsTaskName = String.format("%s_%s", IJacJobRecordsManager.class.getName(), serialMac);
			// The JacException thrown here is caught by the JacException handler at the end of
			// this method, so a duplicate request shows up only as a logged warning.
			if (isTaskRunning(mdId, String.format("%s_%s", IJacJobRecordsManager.class.getName(), serialMac))) {
                IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Warning, SeverityLevelEnum.Normal, JAC_JACSTATE_DEVICE_JOBRECORDS_ERROR_TASK_EXISTS);
                throw new JacException(messageCode, JacException.JACExceptionCode.TaskFailure, messageCode.getMessageFormat().format(null));
			}

			// Unlike getDefaultProperties, these properties include the device id, which limits
			// the task to this device.
			ISpiTask task = getFactorySpiService().createRunnableTask(JACJobRecordsTaskProperties.create(getFactorySpiService().getProviderId(), getFactorySpiService().getId(), mdId, deviceId));
			task.setTaskName(jobRecordsTaskName);
			task.setManagedDomainResourceId(mdId);

			// start the job records collection task
			taskManagerService.start(task);

			// wait for the job records collection to complete for a maximum of 'JAC_TASK_EXECUTION_TIMEOUT'
			taskManagerService.waitForComplete(JAC_TASK_EXECUTION_TIMEOUT, task);

			//Test if a task with the same name is still running for the same MD/device,
			//so that no concurrent execution with the same name takes place.
			//
			//JacJobRecordsTask and JacUsageTask have the same name if the same MD/device.
			//use the name of JacJobRecordsTask to start or reject JacUsageTask against same name
			if (isTaskRunning(mdId,String.format("%s_%s", IJacJobRecordsManager.class.getName(), serialMac))) {
				// Returns here without starting the usage task.
				logger.error("There is another running task with name "+jobRecordsTaskName + " and md="+mdId+". Skipping usage task run.");
				return; //skip usage task run
			}

			//start the usage collection without waiting for it to finish
			task = factoryServiceUsage.createRunnableTask(JACUsageTaskProperties.create(factoryServiceUsage.getProviderId(),factoryServiceUsage.getId(),mdId,deviceId));
			task.setTaskName(jobRecordsTaskName);
			task.setManagedDomainResourceId(mdId);
			taskManagerService.start(task);
		} catch (TaskManagerException e) {
			// Logged and swallowed; the usage task is not started.
			logger.error("Cannot collect job records", e);
		} catch (JacException e) {
			logger.warn("Cannot collect job records", e);
		}
	}

	/**
	 * Returns null for a null id. An id that is no JAC device's id is reported as device-not-found.
	 */
	private Long getDeviceIdByJacDeviceId(Long jacDeviceId) throws ListingException, JacException {
		if (jacDeviceId == null) {
			return null;
		}
		List<IJacDevice> jacDeviceList = JacListingServiceUtils.getJacDeviceListingService(getListingManagerService())
				.getListingByProperty(IJacDevice.PropertyIds.JAC_DEVICE_ID.getId(), jacDeviceId);
		// Exactly one match is required; zero matches or several matches are both reported as
		// device not found.
		if (jacDeviceList != null && (jacDeviceList.size() == 1)) {
			// This core device id is what getJacJobRecords takes as a device resource id.
			return jacDeviceList.get(0).getCoreDeviceId();
		}
		throw new JacException(MessageCodeHelper.newErrorNormalMessageCode(messageCodeManagerService,
				"jacs.common.error.devicenotfound"), JacException.JACExceptionCode.Unknown, "could not find device");
	}

	@Override
	protected IScheduledTaskInfo reScheduleTask(IScheduledTaskInfo scheduledTaskInfo, RecurringIntervalEnum newInterval) {
		scheduledTaskInfo.setRecurringInterval(newInterval);
		Calendar nextExcecutionDate = Calendar.getInstance();
		if (newInterval.equals(RecurringIntervalEnum.Hourly)) {
			nextExcecutionDate.add(Calendar.HOUR, 1);
			scheduledTaskInfo.setStartTime(nextExcecutionDate.getTime());
		} else if (newInterval.equals(RecurringIntervalEnum.Daily)) {
			nextExcecutionDate.add(Calendar.DAY_OF_YEAR, 1);
			scheduledTaskInfo.setStartTime(nextExcecutionDate.getTime());
		} else if (newInterval.equals(RecurringIntervalEnum.Weekly)) {
			nextExcecutionDate.add(Calendar.WEEK_OF_YEAR, 1);
			scheduledTaskInfo.setStartTime(nextExcecutionDate.getTime());
		} else if (newInterval.equals(RecurringIntervalEnum.Monthly)) {
			nextExcecutionDate.add(Calendar.MONTH, 1);
			scheduledTaskInfo.setStartTime(nextExcecutionDate.getTime());
		}
		return scheduledTaskInfo;
	}

	@Override
	protected ISpiScheduledTaskInfo newScheduledTask(Long managedDomainId, RecurringIntervalEnum recurringInterval) {
		ISpiScheduledTaskInfo taskInfo = (ISpiScheduledTaskInfo) getSchedulerService().instanceScheduledTaskInfo(
				"Job Accounting",
				getFactorySpiService().generateTaskName(IJacJobRecordsManager.class.getName(), managedDomainId),
				IJacJobRecordsManager.class.getName(), 
				getFactorySpiService().getProviderId(), 
				getFactorySpiService().getId(),
				getDefaultProperties(managedDomainId).getBinaryValue(), 
				SecurityUtils.getUserId(), 
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.RescheduleIfActive);
		taskInfo.setRecurringInterval(recurringInterval);
		// The first start time is the moment the task info is created.
		taskInfo.setStartTime(new Date());
		taskInfo.setManagedDomainResourceId(managedDomainId);
		return taskInfo;
	}
}
