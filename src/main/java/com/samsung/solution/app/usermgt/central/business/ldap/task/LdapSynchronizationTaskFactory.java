/*
 * Builds and restores LDAP synchronization tasks for the scheduler. New tasks take their
 * properties directly. Stored tasks arrive as bytes, are read back with Java object serialization,
 * checked against this factory's own service and provider ids, and then built the same way. Each
 * task receives the bundle's application id, a timestamped name, the caller's user id and the two
 * user management services held here.
 */
package com.samsung.solution.app.usermgt.central.business.ldap.task;

import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Date;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.utils.OsgiUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

public class LdapSynchronizationTaskFactory implements
ITaskFactorySpiService<LdapSynchronizationTaskProperties> {

	private static final String TASK_NAME = "LDAP User Synchronization Task";
	private final BundleContext bundleContext;
	private final EventAdmin eventAdminService;
	private final IUserManagementService userManagementService;
	private final ILdapUserManagementService ldapUserManagementService;

	/**
	 * Constructor
	 * @param bundleContext the bundle context.
	 * @param eventAdminService the event admin service
	 * @param userManagementService the user management service
	 * @param ldapUserManagementService the ldap user management service
	 */
	public LdapSynchronizationTaskFactory(BundleContext bundleContext, EventAdmin eventAdminService,
	                                      IUserManagementService userManagementService,
	                                      ILdapUserManagementService ldapUserManagementService) {
		this.bundleContext = bundleContext;
		this.eventAdminService = eventAdminService;
		this.userManagementService = userManagementService;
		this.ldapUserManagementService = ldapUserManagementService;
	}

	@Override
	public ISpiTask createRunnableTask(LdapSynchronizationTaskProperties taskProperties) {
		// The factory's provider id and id are each passed twice, once as the task's provider and
		// service ids and once as the task factory's ids.
		return new LdapSynchronizationTask(getApplicationId(), createTaskName(), getTaskType(),
				SecurityUtils.getUserId(), this.eventAdminService, getProviderId(), getId(), getProviderId(), getId(),
				taskProperties, this.userManagementService, this.ldapUserManagementService);
	}

	public static String getTaskType() {
		// The task type is the task class's fully qualified name, so it is the same for every task
		// this factory builds.
		return LdapSynchronizationTask.class.getName();
	}

	public String getApplicationId() {
		return OsgiUtils.getApplicationId(this.bundleContext.getBundle());
	}

	@Override
	public String getId() {
		return LdapSynchronizationTaskFactory.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return LdapSynchronizationTaskFactory.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	@Override
	public ISpiTask deserialize(byte[] binaryValue) throws DeserializerException {
		LdapSynchronizationTaskProperties templateProperties = null;
		try {
			templateProperties = getTaskPropertiesFromBinary(binaryValue);
			// Properties written for another factory are rejected: both the stored service id and
			// provider id must equal what this factory reports, or the call fails with an
			// invalid-parameter error.
			if (!templateProperties.getFactoryServiceId().equals(getId())
					|| !templateProperties.getFactoryProviderId().equals(getProviderId())) {
				throw new DeserializerException(
				        null, 
				        DeserializerException.DeserializerExceptionCode.InvalidParameterValue, 
				        "Invalid taskParams");
			}
		} catch (TaskFactoryException e) {
			// Failures while reading the bytes are reported as a deserializer error with the
			// unknown code and the same message text used for mismatched ids.
			throw new DeserializerException(
			        null, 
			        DeserializerException.DeserializerExceptionCode.Unknown, 
			        "Invalid taskParams");
		}
		return  createRunnableTask(templateProperties);
	}


	@Override
	public void validateParams(LdapSynchronizationTaskProperties taskProperties)
			throws TaskFactoryException {
	}

	@Override
	public void validateParams(byte[] taskProperties) throws TaskFactoryException {
		// Decodes the bytes first, so malformed input fails with a TaskFactoryException before any
		// check on the properties.
		validateParams(getTaskPropertiesFromBinary(taskProperties));
	}

	@Override
	public LdapSynchronizationTaskProperties getTaskPropertiesFromBinary(byte[] taskProperties)
			throws TaskFactoryException {
		LdapSynchronizationTaskProperties taskProps = null;
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		try {
			ObjectInputStream ois = new ObjectInputStream(is);
			// Reads one serialized object and casts it. Stream and class-loading failures become
			// task factory errors carrying the original message and cause, while an object of
			// another class fails the cast with a ClassCastException that is not caught here.
			taskProps = (LdapSynchronizationTaskProperties) ois.readObject();
			return taskProps;
		} catch (IOException e) {
			throw new TaskFactoryException(
			        null, 
			        TaskFactoryException.TaskFactoryExceptionCode.Unknown, 
			        e.getMessage(), 
			        e);
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(
			        null,
			        TaskFactoryException.TaskFactoryExceptionCode.Unknown, 
			        e.getMessage(), 
			        e);
		}
	}

	public static String createTaskName() {
	    // Appends the current time in Date's default string form, giving a readable name made of
	    // the fixed title, a dash and the timestamp.
	    return TASK_NAME + " - " + new Date();
	}

}
