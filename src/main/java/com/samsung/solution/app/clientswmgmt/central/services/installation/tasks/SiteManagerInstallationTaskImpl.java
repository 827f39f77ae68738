package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskEntity;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskProperties;

import java.util.Date;
import java.util.Map;

import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.types.ISerializableSpi;

import org.apache.commons.lang.NotImplementedException;
import org.apache.log4j.Logger;
import org.osgi.service.event.EventAdmin;

/**
 * Task that records a site manager installation in the installation task
 * store.
 * 
 */

public class SiteManagerInstallationTaskImpl extends AbstractSpiTask implements
		IInstallationTask {

	/**
	 * Logs through log4j rather than the OSGi LogService used by the driver task.
	 */
	private static final Logger logger = Logger
			.getLogger(SiteManagerInstallationTaskImpl.class);

	/**
	 * Parameter holder.
	 */
	private final SiteManagerInstallationTaskProperties smInstallationTaskProperties;

	/**
	 * InstallationTaskDao object.
	 */
	private final ISiteManagerInstallationTaskDao smInstallationTaskDao;

	/**
	 * Creates a new instance of SiteManagerInstallationTaskImpl class.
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
	 * @param smInstallationTaskProperties
	 *            smInstallationTaskProperties reference.
	 * @param smInstallationTaskDao
	 *            InstallationTaskDao object
	 */
	public SiteManagerInstallationTaskImpl(String applicationId, String taskName,
			String taskType, String userId, EventAdmin eventAdminService,
			String providerId, String serviceId, String taskFactoryProviderId,
			String taskFactoryServiceId,
			SiteManagerInstallationTaskProperties smInstallationTaskProperties,
			ISiteManagerInstallationTaskDao smInstallationTaskDao) {
		super(applicationId, taskName, taskType, userId, eventAdminService,
				providerId, serviceId, taskFactoryProviderId,
				taskFactoryServiceId);
		this.smInstallationTaskProperties = smInstallationTaskProperties;
		this.smInstallationTaskDao = smInstallationTaskDao;
	}

	// //// Implementation of IInstallationTask

	/**
	 * Returns the task properties.
	 */
	public ISerializableSpi getCallbackProperties() {

		// Returns the same properties object the task was built with.
		return this.smInstallationTaskProperties;
	}

	/**
	 * Not supported by this task.
	 */
	public Long getUserResourceId() {
		// Every call throws NotImplementedException.
		throw new NotImplementedException();
	}

	// //// Implementation of AbstractSpiTask

	/**
	 * Stores the installation details taken from the task parameters.
	 */
	protected void runTask() {
		// Only RuntimeException is caught. A failure is logged and runTask returns normally.
		try {
			logger.debug("Starting Site Manager Installation Task");

			Map<String, String> paramsMap = this.smInstallationTaskProperties
					.getParameter();
			// All parameters are read as plain strings with no parsing. A missing key is stored as
			// null rather than stopping the run.
			String userId = paramsMap.get("USER_ID");
			String fileName = paramsMap.get("FILE_NAME");
			String clientIP = paramsMap.get("IP_CLIENT");
			String installationStatus = paramsMap.get("INSTALL_STATUS");
			String installationRemarks = paramsMap.get("INSTALLATION_REMARKS");

			SiteManagerInstallationTaskEntity taskEntity = new SiteManagerInstallationTaskEntity();
			// Stored as a Date object, while the driver task stores Date.toString() text.
			taskEntity.setInstallationDate(new Date());
			// The task's own resource id becomes the stored task id.
			taskEntity.setTaskId(this.getResourceId());
			taskEntity.setUserId(userId);
			taskEntity.setSmFileName(fileName);
			taskEntity.setClientIP(clientIP);
			taskEntity.setInstallationStatus(installationStatus);
			taskEntity.setInstallationRemarks(installationRemarks);
			// One record per run, and no success message is logged afterwards.
			this.smInstallationTaskDao.addTaskInfo(taskEntity);

		} catch (RuntimeException e) {
			logger.error("Coudln't complete task", e);
		}
	}
}
