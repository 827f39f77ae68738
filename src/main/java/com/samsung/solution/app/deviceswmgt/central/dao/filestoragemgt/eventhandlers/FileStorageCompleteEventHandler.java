/*
 * Reacts to completion events of font, form and macro install, uninstall and download tasks. It
 * turns the event topic into an action word and looks up the device by the resource id carried in
 * the event. When that device is known, it records the outcome. On success it first runs a
 * blocking data-collection task for the device's storage tables, then stamps the device's file
 * storage settings with the current time. Success or failure is then written to the application
 * event log. The action, description and event type are instance fields that each event
 * overwrites.
 */
package com.samsung.solution.app.deviceswmgt.central.dao.filestoragemgt.eventhandlers;

import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.dao.IDeviceFileStorageMgtSettingsManager;
import com.samsung.solution.app.deviceswmgt.central.localapi.filestoragemgt.device.DeviceFileStorageMgtSettings;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.ResultEventNamesEnum;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services.IDeviceInfoRetreiver;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogEntry;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.log.LogException;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskManagerService;
import net.xoaframework.scheduler.TaskManagerException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;

import org.apache.log4j.Logger;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventHandler;

public class FileStorageCompleteEventHandler implements EventHandler {

	private static final Logger logger = Logger.getLogger(FileStorageCompleteEventHandler.class); 
	private IDeviceDataCollectionService deviceDataCollectionService;
	private ITaskManagerService taskManagerService;
	private IDeviceInfoRetreiver deviceInfoRetreiver;
	private IEventLogService eventLogService;
	private IDeviceFileStorageMgtSettingsManager deviceFileStorageMgtSettingsManager;
	/**
	 * Pattern for the last-operation timestamp: a four-digit year, a two-digit month and a
	 * two-digit day separated by slashes, then a 24-hour time to the second.
	 */
	private static final String DATE_FORMAT = "yyyy/MM/dd HH:mm:ss";

	/**
	 * Category text attached to every event log entry this handler writes; the description and
	 * event type below are reassigned inside addEvent on each call.
	 */
	String category = "Font/Form/Macro Management";
	String description;
	String action = "";
	EventTypeEnum eventType;

	/**
	 * Constructor of class
	 * 
	 * @param deviceDataCollectionService
	 *            device data collection service.
	 * @param taskManagerService
	 *            task manager service.
	 * @param deviceInfoRetreiver
	 *            device retriever.
	 * @param eventLogService
	 *            event log service.
	 * @param deviceFileStorageMgtSettingsManager
	 *            file storage management settings manager.
	 */
	public FileStorageCompleteEventHandler(
			IDeviceDataCollectionService deviceDataCollectionService,
			ITaskManagerService taskManagerService,
			IDeviceInfoRetreiver deviceInfoRetreiver,
			IEventLogService eventLogService,
			IDeviceFileStorageMgtSettingsManager deviceFileStorageMgtSettingsManager) {
		this.deviceDataCollectionService = deviceDataCollectionService;
		this.taskManagerService = taskManagerService;
		this.deviceInfoRetreiver = deviceInfoRetreiver;
		this.eventLogService = eventLogService;
		this.deviceFileStorageMgtSettingsManager = deviceFileStorageMgtSettingsManager;
	}

	/**
	 * Handles install, uninstall and download completion events.
	 */
	@Override
	public void handleEvent(Event event) {
		// Resolve operation name
		if (event
				.getTopic()
				.equals("com/samsung/solution/app/deviceswmgt/central/dao/filestoragemgt/install/task")) {
			action = "install";
		} else if (event
				.getTopic()
				.equals("com/samsung/solution/app/deviceswmgt/central/dao/filestoragemgt/uninstall/task")) {
			action = "uninstall";
		} else if (event
				.getTopic()
				.equals("com/samsung/solution/app/deviceswmgt/central/dao/filestoragemgt/download/task")) {
			action = "download";
		} else {
			// Any other topic leaves the action empty, so the log text carries no action word, as
			// in "Failed to  : ..." with two spaces.
			action = "";
		}
		// Both values are read under the names from ResultEventNamesEnum; the id selects the
		// device, and the flag decides whether data is collected and which log text and type are
		// used.
		final Long deviceResourceId = (Long) event
				.getProperty(ResultEventNamesEnum.DEVICE_RESOURCE_ID.getName());
		final Boolean opResult = (Boolean) event
				.getProperty(ResultEventNamesEnum.IS_SUCCEED.getName());
		IDevice device = deviceInfoRetreiver.getDeviceById(deviceResourceId);
		// An id with no known device ends handling here: no collection, no settings update and no
		// log entry.
		if (null != device) {
			if (opResult) {
				// Collection runs before addEvent and waits for its task, so the timestamp and log
				// entry are written only after the storage properties have been refreshed or the
				// collection has failed.
				initiateDataCollectionService(device);
			}
			addEvent(device, opResult, action);
		}
	}

	/**
	 * add events to event log table
	 * 
	 * @param device
	 * @param isSucceed
	 * @param action
	 */
	private void addEvent(IDevice device, Boolean isSucceed, String action) {

		String devModelName = device
				.getPropertyValue(IDeviceProperties.ModelName);
		String devIpAddress = device
				.getPropertyValue(IDeviceProperties.IpAddress);
		if (isSucceed) {
			description = devIpAddress + "(" + devModelName
					+ ") device Font/Form/Macro " + action + " successfully";
			eventType = EventTypeEnum.Information;
			// Only an existing settings record is updated, and add is called to store the changed
			// record again; a device without settings gets no timestamp.
			DeviceFileStorageMgtSettings settings = deviceFileStorageMgtSettingsManager
					.getSettingsById(device.getResourceId());
			if (null != settings) {
				settings.setFileStorageMgtLastOpDateTime(getCurrentDateTime());
				deviceFileStorageMgtSettingsManager.add(settings);
			}
		} else {
			// For example, a failed uninstall produces "Failed to uninstall : <ip>(<model>)
			// device", logged as an Error, and the stored timestamp stays as it was.
			description = "Failed to " + action + " : " + devIpAddress + "("
					+ devModelName + ") device";
			eventType = EventTypeEnum.Error;
		}
		// The entry goes to the Application system log under the source "deviceswmgt.central",
		// attributed to the user id SecurityUtils returns for the current call.
		IEventLogEntry eventLogEntry = eventLogService.instance(
				IEventLogService.SystemEventLogIds.Application.toString(),
				"deviceswmgt.central", eventType, description, category,
				SecurityUtils.getUserId());
		try {
			eventLogService.addEvent(
					IEventLogService.SystemEventLogIds.Application.toString(),
					eventLogEntry);
		} catch (LogException e) {
			// A logging failure is only written to the log4j logger, so handling the event does
			// not throw.
			logger.error(e.getMessage(), e);
		}
	}

	/**
	 * initiate data collection service to get the latest properties values as
	 * this event completed the task successfully.
	 * 
	 * @param device
	 */
	private void initiateDataCollectionService(IDevice device) {
		Collection<IProperty<?>> properties = createPropertiesCollection();
		try {
			// Data Collection Service
        	ITask task = deviceDataCollectionService.createRunnableTask( Arrays
					.asList(device.getResourceId()), properties );
        	// Start the task and wait for it to complete
        	taskManagerService.start( task );
        	// Failures in creating or running the task are caught and logged below; the success
        	// log entry is still written afterwards, because it depends only on the event's flag.
        	taskManagerService.waitForComplete( task );
		} catch (DeviceManagementException e) {
			logger.error(e.getMessage(), e);
		} catch (TaskManagerException e) {
			logger.error(e.getMessage(), e);
		 }
	}

	/**
	 * @return storage related properties to collect from the device.
	 */
	private Collection<IProperty<?>> createPropertiesCollection() {

		// A new set holding the storage files table and the storage table, the two properties the
		// collection task is asked to fetch.
		return new HashSet<IProperty<?>>(Arrays.asList(
				IDeviceProperties.StorageFilesTable,
				IDeviceProperties.StorageTable));
	}
	
	/**
	 * Function to get current date time.
	 * 
	 * @return string current date time
	 */
	private String getCurrentDateTime() {
		// A new formatter is built on each call and uses the default time zone of the JVM.
		DateFormat dateFormat = new SimpleDateFormat(DATE_FORMAT);
		Date date = new Date();
		return dateFormat.format(date);
	}

}
