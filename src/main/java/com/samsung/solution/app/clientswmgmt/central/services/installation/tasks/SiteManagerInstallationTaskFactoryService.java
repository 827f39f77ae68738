/*
 * Turns a byte array holding a Java-serialized SiteManagerInstallationTaskProperties into a
 * runnable SiteManagerInstallationTaskImpl for the scheduler framework. deserialize reads the
 * properties with getTaskPropertiesFromBinary and hands them to createRunnableTask, which builds
 * the task with the bundle's symbolic name, the event admin and the site manager DAO. Failures are
 * rethrown as DeserializerException without being logged. The stream is closed quietly, and the
 * byte-array validateParams overload accepts any input without parsing it.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.ISiteManagerInstallationTaskDao;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.SiteManagerInstallationTaskProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.apache.commons.io.IOUtils;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;

/**
 * This class implements ITaskFactorySpiService that is capable of deserializing
 * SiteManagerInstallationTaskProperties serialized type.
 * 
 * 
 */
public class SiteManagerInstallationTaskFactoryService implements
		ITaskFactorySpiService<SiteManagerInstallationTaskProperties> {

	private final BundleContext bundleContext;

	private final ISiteManagerInstallationTaskDao installationTaskDao;

	private final EventAdmin eventAdmin;

	/**
	 * Creates a new instance of SiteManagerInstallationTaskFactoryService.
	 * 
	 * @param bundleContext
	 *            bundle-context of service
	 * @param eventAdmin
	 *            Event Admin instance
	 */
	public SiteManagerInstallationTaskFactoryService(BundleContext bundleContext,
			EventAdmin eventAdmin, ISiteManagerInstallationTaskDao installationTaskDao) {
		// This is the only constructor, so the final fields are always assigned, though not
		// checked for null.
		this.bundleContext = bundleContext;
		this.eventAdmin = eventAdmin;
		this.installationTaskDao = installationTaskDao;
	}

	/**
	 * Returns the id of this bundle.
	 * 
	 * @return Returns the bundle id.
	 */
	private String getApplicationId() {

		// Same value SiteManagerInstallationTaskSchedulerImpl.getSiteManagerId returns as the
		// application id of the scheduled task.
		return this.bundleContext.getBundle().getSymbolicName();
	}

	/**
	 * getId
	 */
	public String getId() {

		// Used as both service id and factory service id of each task;
		// SiteManagerInstallationTaskSchedulerImpl.getId returns the same string.
		return SiteManagerInstallationTaskFactoryService.class.getName();
	}

	/**
	 * Returns the provider id.
	 */
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	/**
	 * Returns the algorithm name.
	 */
	public String getAlgorithm() {

		return "site manager Installation";
	}

	/**
	 * Returns the service class name.
	 */
	public String getServiceClassName() {
		return ITaskFactorySpiService.class.getName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ISpiTask deserialize(byte[] binaryValue)
			throws DeserializerException {

		ISpiTask spiTask = null;

		try {
			// Parsing comes first, so bad bytes fail before any task object exists.
			spiTask = this
					.createRunnableTask(getTaskPropertiesFromBinary(binaryValue));
		} catch (Exception e) {

			// Wraps any failure, including TaskFactoryException, ClassCastException or a
			// NullPointerException from a null array; only the message is kept and nothing is
			// logged.
			throw new DeserializerException(null,
					DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
					e.getMessage());
		}

		return spiTask;
	}

	/**
	 * Creates instance of runnable task.
	 * 
	 * @param taskProperties
	 *            The task properties.
	 * @return Returns a instance of runnable task.
	 */
	@Override
	public ISpiTask createRunnableTask(
			SiteManagerInstallationTaskProperties taskProperties) {

		// Both the task and factory id pairs get this factory's values; the user id is read from
		// SecurityUtils when the task is built.
		SiteManagerInstallationTaskImpl ret = new SiteManagerInstallationTaskImpl(
				this.getApplicationId(),
				"site manager Installation Task",
				ISiteManagerInstallationTask.class.getName(),
				SecurityUtils.getUserId(), this.eventAdmin,
				this.getProviderId(), this.getId(), this.getProviderId(),
				this.getId(), taskProperties,
				installationTaskDao);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public SiteManagerInstallationTaskProperties getTaskPropertiesFromBinary(
			byte[] taskProperties) throws TaskFactoryException {
		SiteManagerInstallationTaskProperties taskProps = null;
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream ois = null;

		try {
			// The header is read here, so an empty or truncated array fails with an IOException
			// that becomes a TaskFactoryException.
			ois = new ObjectInputStream(is);
			// A different serialized class raises an unchecked ClassCastException that the catch
			// blocks do not handle.
			taskProps = (SiteManagerInstallationTaskProperties) ois
					.readObject();
		} catch (IOException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
		} finally {
			// closeQuietly accepts null when the constructor failed and swallows close errors, so
			// closing never replaces an exception from the try block.
			IOUtils.closeQuietly(ois);
		}

		// Null only when the stream held a serialized null reference.
		return taskProps;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validateParams(
			SiteManagerInstallationTaskProperties taskProperties)
			throws TaskFactoryException {
	}

	/**
	 * Does not validate anything.
	 */
	public void validateParams(byte[] taskProperties)
			throws TaskFactoryException {
	}
}
