/*
 * Turns a byte array holding a Java-serialized DriverInstallationTaskProperties into a runnable
 * DriverInstallationTaskImpl for the scheduler framework. deserialize first reads the properties
 * with getTaskPropertiesFromBinary, then passes them to createRunnableTask, which hands the
 * injected event admin, log service, driver file manager and DAO to the new task. Any failure on
 * that path is logged and rethrown as a DeserializerException. The no-argument constructor leaves
 * every reference null, so createRunnableTask and deserialize only work on instances built with
 * the five-argument constructor.
 */
package com.samsung.solution.app.clientswmgmt.central.services.installation.tasks;

import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IDriverFileInfo;
import com.samsung.solution.app.clientswmgmt.central.localapi.filemanagement.IFileManager;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.DriverInstallationTaskProperties;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IDriverInstallationTask;
import com.samsung.solution.app.clientswmgmt.central.localapi.installation.tasks.IInstallationTaskDao;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;

import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.DeserializerException;

import org.osgi.framework.BundleContext;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;

/**
 * This class implements ITaskFactorySpiService that is capable of deserializing
 * DriverInstallationTaskProperties serialized type.
 * 
 * 
 */
public class DriverInstallationTaskFactoryService implements
		ITaskFactorySpiService<DriverInstallationTaskProperties> {

	// //// Instance variables

	/**
	 * Bundle context.
	 */
	private BundleContext bundleContext;

	/**
	 * LogService reference.
	 */
	private LogService logService;

	/**
	 * EventAdmin reference.
	 */
	private EventAdmin eventAdmin;

	/**
	 * FileManager reference.
	 */
	private IFileManager<IDriverFileInfo> driverFileManager;

	/**
	 * InstallationTaskDao reference.
	 */
	private IInstallationTaskDao installationTaskDao;

	// //// Constructors

	/**
	 * Creates a new instance of DriverInstallationTaskFactoryService.
	 * 
	 * @param logService
	 *            The logging service reference.
	 * @param bundleContext
	 *            bundle-context of service
	 * @param eventAdmin
	 *            Event Admin instance
	 */
	public DriverInstallationTaskFactoryService(BundleContext bundleContext,
			LogService logService, EventAdmin eventAdmin,
			IFileManager<IDriverFileInfo> driverFileManager,
			IInstallationTaskDao installationTaskDao) {
		// The references are stored without null checks and are passed unchanged to every task
		// this factory creates.
		this.bundleContext = bundleContext;
		this.logService = logService;
		this.eventAdmin = eventAdmin;
		this.driverFileManager = driverFileManager;
		this.installationTaskDao = installationTaskDao;
	}

	/**
	 * Default Constructor
	 */
	public DriverInstallationTaskFactoryService() {

	}

	/**
	 * Returns the id of this bundle.
	 * 
	 * @return Returns the bundle id.
	 */
	private String getApplicationId() {

		// Becomes the application id of each created task; with the no-argument constructor
		// bundleContext is null and this throws NullPointerException.
		return this.bundleContext.getBundle().getSymbolicName();
	}

	/**
	 * Returns the name of this factory class.
	 */
	public String getId() {

		// Passed twice in createRunnableTask, as both service id and factory service id;
		// DriverInstallationTaskSchedulerImpl.getId returns the same string when it builds the
		// scheduled task info.
		return DriverInstallationTaskFactoryService.class.getName();
	}

	/**
	 * Returns the provider id.
	 */
	public String getProviderId() {
		// Same constant that DriverInstallationTaskSchedulerImpl.getProviderId returns.
		return "Samsung.UniThru";
	}

	/**
	 * Returns the algorithm name.
	 */
	public String getAlgorithm() {

		return "Driver Installation";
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
			// The properties are read before any task is built, so unreadable bytes fail without
			// creating a task object.
			spiTask = this
					.createRunnableTask(getTaskPropertiesFromBinary(binaryValue));
		} catch (Exception e) {
			// Catches every Exception, including TaskFactoryException from parsing and unchecked
			// ones such as ClassCastException or the NullPointerException from a null array, and
			// logs the stack trace before wrapping.
			this.logService.log(LogService.LOG_ERROR, e.getMessage(), e);

			// Only the message is carried over; the original exception is not attached as a cause.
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
			DriverInstallationTaskProperties taskProperties) {

		// Provider id and id are passed for both the task pair and the factory pair; the user id
		// is read from SecurityUtils at the moment the task is built.
		DriverInstallationTaskImpl ret = new DriverInstallationTaskImpl(
				this.getApplicationId(), "Driver Installation Task",
				IDriverInstallationTask.class.getName(),
				SecurityUtils.getUserId(), this.eventAdmin, this.getProviderId(),
				this.getId(), this.getProviderId(), this.getId(),
				taskProperties,
				this.logService, this.driverFileManager,
				this.installationTaskDao);

		return ret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public DriverInstallationTaskProperties getTaskPropertiesFromBinary(
			byte[] taskProperties) throws TaskFactoryException {
		DriverInstallationTaskProperties taskProps = null;
		// A null array makes this constructor throw NullPointerException, which is not caught in
		// this method.
		ByteArrayInputStream is = new ByteArrayInputStream(taskProperties);
		ObjectInputStream ois = null;

		try {
			// The constructor reads the stream header, so an empty or truncated array already
			// fails here with an IOException.
			ois = new ObjectInputStream(is);
			// An object of another class raises an unchecked ClassCastException that passes
			// through the catch blocks below.
			taskProps = (DriverInstallationTaskProperties) ois.readObject();
		} catch (IOException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null,
					TaskFactoryException.TaskFactoryExceptionCode.Unknown, e.getMessage(), e);
		} finally {
			// ois stays null when its constructor failed; the ByteArrayInputStream itself needs no
			// closing.
			if (ois != null) {
				try {
					ois.close();
				} catch (IOException e) {
					// An exception thrown from finally replaces any exception already propagating
					// from the try block.
					throw new TaskFactoryException(null,
							TaskFactoryException.TaskFactoryExceptionCode.Unknown, e);
				}
			}
		}

		// Null only when the stream held a serialized null reference.
		return taskProps;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void validateParams(
			DriverInstallationTaskProperties taskProperties)
			throws TaskFactoryException {
	}

	/**
	 * Validates the serialized task properties.
	 */
	public void validateParams(byte[] taskProperties)
			throws TaskFactoryException {
		// Parsing is the only check: unreadable bytes throw TaskFactoryException, while the typed
		// overload accepts any value.
		this.validateParams(this.getTaskPropertiesFromBinary(taskProperties));
	}
}
