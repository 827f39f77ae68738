package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IDriverInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import java.util.Date;
import java.util.Map;

import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * Task that records a driver installation in the installation task store.
 * 
 */

public class DriverInstallationTaskImpl extends AbstractSpiTask implements
		IDriverInstallationTask {

	/**
	 * Variable to hold reference of LogService.
	 */
	private final LogService logService;

	/**
	 * Parameter holder.
	 */
	private final DriverInstallationTaskProperties driverInstallationTaskProperties;

	/**
	 * FileManager object.
	 */
	private final IFileManager<IDriverFileInfo> driverFileManager;

	/**
	 * InstallationTaskDao object.
	 */
	private final IInstallationTaskDao installationTaskDao;

	/**
	 * Creates a new instance of DriverInstallationTaskImpl class.
	 * 
	 * @param applicationId
	 *            id of bundle.
	 * @param taskName
	 *            task name
	 * @param taskType
	 *            task type
	 * @param userId
	 *            user Id
	 * @param eventAdminService
	 *            eventAdminService
	 * @param providerId
	 *            task provider id
	 * @param serviceId
	 *            task service id
	 * @param taskFactoryProviderId
	 *            task factory provider id
	 * @param taskFactoryServiceId
	 *            task factory service id
	 * @param driverInstallationTaskProperties
	 *            driverInstallationTaskProperties reference.
	 * @param logService
	 *            LogService object
	 * @param driverFileManager
	 *            FileManager object
	 * @param installationTaskDao
	 *            InstallationTaskDao object
	 */
	public DriverInstallationTaskImpl(String applicationId, String taskName,
			String taskType, String userId, EventAdmin eventAdminService,
			String providerId, String serviceId, String taskFactoryProviderId,
			String taskFactoryServiceId,
			DriverInstallationTaskProperties driverInstallationTaskProperties,
			LogService logService,
			IFileManager<IDriverFileInfo> driverFileManager,
			IInstallationTaskDao installationTaskDao) {
		super(applicationId, taskName, taskType, userId, eventAdminService,
				providerId, serviceId, taskFactoryProviderId,
				taskFactoryServiceId);
		this.driverInstallationTaskProperties = driverInstallationTaskProperties;
		this.logService = logService;
		this.driverFileManager = driverFileManager;
		this.installationTaskDao = installationTaskDao;
	}

	// //// Implementation of IDriverInstallationTask

	/**
	 * Returns the task properties.
	 */
	public ISerializableSpi getCallbackProperties() {

		return this.driverInstallationTaskProperties;
	}

	/**
	 * Not supported by this task.
	 */
	public Long getUserResourceId() {
		// Always throws, so callers must not depend on a user resource id from this task.
		throw new NotImplementedException();
	}

	// //// Implementation of AbstractSpiTask

	/**
	 * Stores the installation details taken from the task parameters.
	 */
	protected void runTask() {
		// Only RuntimeException is caught, and it is logged, not rethrown, so runTask returns
		// normally. A bad DRIVER_ID or DEVICE_ID, or a failing DAO call, leaves no stored record
		// and surfaces only in the log.
		try {
			this.logService.log(LogService.LOG_INFO,
					"Starting Driver Installation Task. Id=" + this.getResourceId());

			Map<String, String> paramsMap = this.driverInstallationTaskProperties
					.getParameter();
			// Long.parseLong throws NumberFormatException for a missing key or text such as "12a".
			// The string fields below may be null and are stored as they are.
			long driverDbId = Long.parseLong(paramsMap.get("DRIVER_ID"));
			String userId = paramsMap.get("USER_ID");
			String installStatus = paramsMap.get("INSTALL_STATUS");
			String installInfo = paramsMap.get("INSTALL_INFO");
			long deviceID = Long.parseLong(paramsMap.get("DEVICE_ID"));
			String clientIp = paramsMap.get("IP_CLIENT");

			long taskId = this.getResourceId();
			// Stored as Date.toString() text in the server's default time zone, not as a date
			// value.
			Date currentDate = new Date();

			DriverInstallationTaskEntity taskEntity = new DriverInstallationTaskEntity();
			taskEntity.setDriverFileId(driverDbId);

			// The same database id links the stored record to the file and is used for this
			// lookup.
			IDriverFileInfo driverFileInfo = this.driverFileManager
					.getFileInfoByDbId(driverDbId);

			// With no matching file, the record is still written. It carries the driver file id
			// but has no driver name, file name, OS or version.
			if (driverFileInfo != null) {
				taskEntity.setDriverName(driverFileInfo.getDriverModelId());
				taskEntity.setFileName(driverFileInfo.getFileName());
				taskEntity.setSupportedOperatingSystem(driverFileInfo
						.getSupportedOperatingSystem());
				taskEntity.setOperatingSystemBitType(driverFileInfo
						.getOperatingSystemBitType());
				taskEntity.setVersion(driverFileInfo.getVersion());
			}
			taskEntity.setInstallationDate(currentDate.toString());
			taskEntity.setTaskId(taskId);
			taskEntity.setUserId(userId);
			taskEntity.setInstallStatus(installStatus);
			taskEntity.setInstallInfo(installInfo);
			taskEntity.setClientIP(clientIp);
			taskEntity.setDeviceID(deviceID);

			this.installationTaskDao.addTaskInfo(taskEntity);

			this.logService.log(LogService.LOG_INFO,
					"Finishing Driver Installation Task. Id=" + this.getResourceId());
		} catch (RuntimeException e) {
			this.logService.log(LogService.LOG_ERROR,
					"Error with running  Driver Installation Task. Id="
							+ this.getResourceId(), e);
		}
	}

}
