/*
 * Stand-in for the part the host platform's device data collection and device configuration services share (the host
 * program is not available here): a task over devices and properties. The task finds each device through the device
 * listing service, hands the properties to the parts' registered SPI services (collection or configuration, found
 * through the provider manager) with the device's connection settings, and gives the properties that came back Ok
 * to the parts' registered persistence services. The host is also the task factory of these tasks' schedules.
 */
package net.xoaframework.host;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceServiceTypeCallBackParam;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.scheduler.CompletedTaskStateEnum;
import net.xoaframework.scheduler.ICompletedTaskInfo;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.scheduler.ITaskSchedulerService;
import net.xoaframework.scheduler.TaskFactoryException;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;
import net.xoaframework.spi.scheduler.AbstractSpiTask;
import net.xoaframework.spi.scheduler.ISpiTask;
import net.xoaframework.spi.scheduler.ITaskFactorySpiService;
import net.xoaframework.spi.types.AbstractSerializableSpi;
import net.xoaframework.spi.types.DeserializerException;
import net.xoaframework.spi.types.ISerializableSpi;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.datacollection.DeviceDataCollectionTaskResult;

import org.apache.log4j.Logger;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.event.EventAdmin;

public abstract class HostDeviceTaskService implements ITaskFactorySpiService<HostDeviceTaskService.DeviceTaskParameters> {

	private static final Logger logger = Logger.getLogger(HostDeviceTaskService.class);

	public static final String PROVIDER_ID = "XOA.DeviceManagement";

	/** How many finished tasks keep their parameters for getCallBackProperties. */
	private static final int KEPT_TASKS = 200;

	private final BundleContext context;

	private final Map<DeviceTask, Boolean> tasks = Collections.synchronizedMap(new LinkedHashMap<DeviceTask, Boolean>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected boolean removeEldestEntry(Map.Entry<DeviceTask, Boolean> eldest) {
			return size() > KEPT_TASKS;
		}
	});

	/** How many tasks a user waits for (UI priority) are running: background tasks wait for them. */
	private final java.util.concurrent.atomic.AtomicInteger runningUiTasks = new java.util.concurrent.atomic.AtomicInteger();

	/** How long a background task waits at most for the UI tasks before it runs anyway. */
	private static final long MAX_BACKGROUND_WAIT_MS = 60000;

	protected HostDeviceTaskService(BundleContext context) {
		this.context = context;
	}

	/** @return the service interface the tasks are of (their task type) */
	protected abstract String taskType();

	/**
	 * Hands the properties to the parts' SPI services for one device.
	 *
	 * @return the results of the services, one per property and service
	 */
	protected abstract List<Result<Result.ResultEnum, IProperty<?>>> process(IProviderManagerSpiService providers,
			IDevice device, Collection<IProperty<?>> properties) throws DeviceManagementException;

	public String getProviderId() {
		return PROVIDER_ID;
	}

	public String getAlgorithm() {
		return null;
	}

	public String getServiceClassName() {
		return taskType();
	}

	protected ITask task(Collection<Long> deviceIds, Collection<IProperty<?>> properties) {
		return createRunnableTask(new DeviceTaskParameters(getId(), deviceIds, properties));
	}

	protected IScheduledTaskInfo schedule(Collection<Long> deviceIds, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		ITaskSchedulerService scheduler = service(ITaskSchedulerService.class);
		if (scheduler == null) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
					"No task scheduler service");
		}
		return scheduler.instanceScheduledTaskInfo(PROVIDER_ID, getId(), taskType(), PROVIDER_ID, getId(),
				new DeviceTaskParameters(getId(), deviceIds, properties).getBinaryValue(),
				net.xoaframework.solutionplatform.aa.SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);
	}

	/** @return the devices and properties of a schedule of this service, or null */
	public IDeviceServiceTypeCallBackParam getCallBackProperties(IScheduledTaskInfo scheduledTaskInfo) {
		if (scheduledTaskInfo == null || !getId().equals(scheduledTaskInfo.getTaskFactoryServiceId())) {
			return null;
		}
		try {
			return read(scheduledTaskInfo.getCallbackParam());
		} catch (TaskFactoryException e) {
			logger.warn("Cannot read the parameters of schedule " + scheduledTaskInfo.getResourceId(), e);
			return null;
		}
	}

	/** @return the devices and properties of a task of this service that ran in this host, or null */
	public IDeviceServiceTypeCallBackParam getCallBackProperties(ICompletedTaskInfo completedTaskInfo) {
		if (completedTaskInfo == null || completedTaskInfo.getTaskResourceId() == null) {
			return null;
		}
		synchronized (tasks) {
			for (DeviceTask task : tasks.keySet()) {
				if (completedTaskInfo.getTaskResourceId().equals(task.getResourceId())) {
					return task.parameters;
				}
			}
		}
		return null;
	}

	public ISpiTask createRunnableTask(DeviceTaskParameters taskProperties) {
		DeviceTask task = new DeviceTask(this, taskProperties, service(EventAdmin.class));
		tasks.put(task, Boolean.TRUE);
		return task;
	}

	/**
	 * A task with a priority: a UI task runs at once (and holds back the background tasks that start
	 * meanwhile); with persistAll false only the properties whose value changed are stored.
	 */
	protected ITask task(Collection<Long> deviceIds, Collection<IProperty<?>> properties, boolean uiPriority,
			boolean persistAll) {
		DeviceTask task = (DeviceTask) createRunnableTask(new DeviceTaskParameters(getId(), deviceIds, properties));
		task.uiPriority = uiPriority;
		task.persistAll = persistAll;
		return task;
	}

	/** A task whose devices each get their own properties. */
	protected ITask task(Collection<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair> pairs) {
		return createRunnableTask(new DeviceTaskParameters(getId(), pairs));
	}

	/** A schedule whose devices each get their own properties. */
	protected IScheduledTaskInfo schedule(Collection<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair> pairs)
			throws DeviceManagementException {
		ITaskSchedulerService scheduler = service(ITaskSchedulerService.class);
		if (scheduler == null) {
			throw new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
					"No task scheduler service");
		}
		return scheduler.instanceScheduledTaskInfo(PROVIDER_ID, getId(), taskType(), PROVIDER_ID, getId(),
				new DeviceTaskParameters(getId(), pairs).getBinaryValue(), net.xoaframework.solutionplatform.aa.SecurityUtils.getUserId(),
				IScheduledTaskInfo.ScheduledTaskRecurringRuleEnum.ContinueIfActive);
	}

	/** @return the available devices of the managed domain (all domains when null), from the device listing */
	@SuppressWarnings("unchecked")
	List<Long> allDeviceIds(Long managedDomainResourceId) {
		List<Long> ids = new ArrayList<Long>();
		IListingManagerService listings = service(IListingManagerService.class);
		IListingService<IDevice> devices = listings == null ? null
				: (IListingService<IDevice>) listings.getService(IDevice.class.getName());
		if (devices == null) {
			return ids;
		}
		List<Object> criteria = new ArrayList<Object>();
		// a schedule of no managed domain (0) collects from all of them
		if (managedDomainResourceId != null && managedDomainResourceId > 0) {
			try {
				criteria.add(devices.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId(),
						managedDomainResourceId));
			} catch (net.xoaframework.listing.ListingException e) {
				logger.warn("Cannot select the devices of managed domain " + managedDomainResourceId, e);
				return ids;
			}
		}
		for (java.util.Iterator<IDevice> it = devices.getIterator(criteria); it.hasNext();) {
			IDevice device = it.next();
			// deleted and blocked devices stay in the parts' device rows with that availability
			Object availability = device.getPropertyValue(new net.xoaframework.ext.types.PropertyImpl<Object>("availability"));
			if (availability == null || "AVAILABLE".equals(availability.toString())) {
				ids.add(device.getResourceId());
			}
		}
		return ids;
	}

	public ISpiTask deserialize(byte[] taskProperties) throws DeserializerException {
		try {
			return createRunnableTask(read(taskProperties));
		} catch (TaskFactoryException e) {
			throw new DeserializerException(null, DeserializerException.DeserializerExceptionCode.InvalidParameterValue,
					e.getMessage(), e);
		}
	}

	public DeviceTaskParameters getTaskPropertiesFromBinary(byte[] taskProperties) throws TaskFactoryException {
		return read(taskProperties);
	}

	public void validateParams(DeviceTaskParameters taskProperties) throws TaskFactoryException {
		if (taskProperties == null || taskProperties.getProperties().isEmpty()) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties,
					"A device task needs at least one property");
		}
	}

	public void validateParams(byte[] taskProperties) throws TaskFactoryException {
		validateParams(read(taskProperties));
	}

	private static DeviceTaskParameters read(byte[] bytes) throws TaskFactoryException {
		if (bytes == null) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties,
					"No task parameters");
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
			try {
				return (DeviceTaskParameters) in.readObject();
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties,
					"Cannot read task parameters: " + e.getMessage());
		} catch (ClassNotFoundException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties,
					"Cannot read task parameters: " + e.getMessage());
		} catch (ClassCastException e) {
			throw new TaskFactoryException(null, TaskFactoryException.TaskFactoryExceptionCode.InvalidTaskProperties,
					"Not device task parameters: " + e.getMessage());
		}
	}

	/** The device layer's device session (the sopapi part's service); a session of its own while that part is absent. */
	protected com.samsung.dpd.sopapi.device.DeviceSession deviceSession() {
		com.samsung.dpd.sopapi.device.DeviceSession session = service(com.samsung.dpd.sopapi.device.DeviceSession.class);
		return session != null ? session : new com.samsung.dpd.sopapi.device.impl.DeviceSessionImplementation();
	}

	protected <T> T service(Class<T> type) {
		if (context == null) {
			return null;
		}
		ServiceReference<?> reference = context.getServiceReference(type.getName());
		return reference == null ? null : type.cast(context.getService(reference));
	}

	/** @return the device with the resource id, from the device listing service; null when there is none */
	@SuppressWarnings("unchecked")
	IDevice device(Long deviceId) {
		IListingManagerService listings = service(IListingManagerService.class);
		if (listings == null) {
			return null;
		}
		IListingService<IDevice> devices = (IListingService<IDevice>) listings.getService(IDevice.class.getName());
		return devices == null ? null : devices.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), deviceId);
	}

	/**
	 * Called after each device of a task with the results of the device, or with the failure when the device could
	 * not be handled at all (results null). Nothing is done here; a service that reports its devices overrides it.
	 */
	protected void deviceDone(DeviceTask task, Long deviceId, List<Result<Result.ResultEnum, IProperty<?>>> results,
			Exception failure) {
	}

	/** The devices and properties of a task. */
	public static class DeviceTaskParameters extends AbstractSerializableSpi implements IDeviceServiceTypeCallBackParam {

		private static final long serialVersionUID = 1L;

		private final String serviceId;
		private final ArrayList<Long> deviceResourceIds;
		private final ArrayList<IProperty<?>> properties;
		/** Devices with their own properties each (null: all devices get all properties). */
		private final ArrayList<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair> pairs;

		public DeviceTaskParameters(String serviceId, Collection<Long> deviceResourceIds, Collection<IProperty<?>> properties) {
			this.serviceId = serviceId;
			this.deviceResourceIds = deviceResourceIds == null ? new ArrayList<Long>() : new ArrayList<Long>(deviceResourceIds);
			this.properties = properties == null ? new ArrayList<IProperty<?>>() : new ArrayList<IProperty<?>>(properties);
			this.pairs = null;
		}

		/** Each pair's devices get the pair's properties; the devices and properties are the union of the pairs. */
		public DeviceTaskParameters(String serviceId,
				Collection<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair> pairs) {
			this.serviceId = serviceId;
			this.deviceResourceIds = new ArrayList<Long>();
			this.properties = new ArrayList<IProperty<?>>();
			this.pairs = new ArrayList<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair>();
			if (pairs != null) {
				for (net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair pair : pairs) {
					if (pair == null) {
						continue;
					}
					this.pairs.add(pair);
					for (Long deviceId : pair.deviceIds == null ? java.util.Collections.<Long>emptyList() : pair.deviceIds) {
						if (!deviceResourceIds.contains(deviceId)) {
							deviceResourceIds.add(deviceId);
						}
					}
					for (IProperty<?> property : pair.properties == null ? java.util.Collections.<IProperty<?>>emptyList()
							: pair.properties) {
						if (!properties.contains(property)) {
							properties.add(property);
						}
					}
				}
			}
		}

		/** @return the properties of the device: those of its pairs, or all the task's properties */
		public Collection<IProperty<?>> getProperties(Long deviceId) {
			if (pairs == null) {
				return properties;
			}
			List<IProperty<?>> mine = new ArrayList<IProperty<?>>();
			for (net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair pair : pairs) {
				if (pair.deviceIds != null && pair.deviceIds.contains(deviceId) && pair.properties != null) {
					for (IProperty<?> property : pair.properties) {
						if (!mine.contains(property)) {
							mine.add(property);
						}
					}
				}
			}
			return mine;
		}

		public Collection<Long> getDeviceResourceIds() {
			return deviceResourceIds;
		}

		public Collection<IProperty<?>> getProperties() {
			return properties;
		}

		public String getVersion() {
			return "1.0";
		}

		public String getFactoryProviderId() {
			return PROVIDER_ID;
		}

		public String getFactoryServiceId() {
			return serviceId;
		}
	}

	/** One run over the devices of the parameters. */
	public static class DeviceTask extends AbstractSpiTask {

		private static final long serialVersionUID = 1L;

		private final transient HostDeviceTaskService service;
		private final DeviceTaskParameters parameters;
		/** Whether a user waits for the task (see HostDeviceTaskService#task with priority). */
		boolean uiPriority;
		/** Whether every property that came back Ok is stored, or only those whose value changed. */
		boolean persistAll = true;
		/** Results of the last run, by device id. */
		private final Map<Long, List<Result<Result.ResultEnum, IProperty<?>>>> results = Collections
				.synchronizedMap(new LinkedHashMap<Long, List<Result<Result.ResultEnum, IProperty<?>>>>());
		/** The message codes of the devices that failed in the last run, by device id. */
		private final Map<Long, net.xoaframework.messagecode.IMessageCode> errors = Collections
				.synchronizedMap(new LinkedHashMap<Long, net.xoaframework.messagecode.IMessageCode>());

		DeviceTask(HostDeviceTaskService service, DeviceTaskParameters parameters, EventAdmin eventAdmin) {
			super(PROVIDER_ID, service.getId(), service.taskType(),
					net.xoaframework.solutionplatform.aa.SecurityUtils.getUserId(), eventAdmin, PROVIDER_ID, service.getId(),
					PROVIDER_ID, service.getId());
			this.service = service;
			this.parameters = parameters;
		}

		public ISerializableSpi getCallbackProperties() {
			return parameters;
		}

		/** @return the results of each device of the last run */
		public Map<Long, List<Result<Result.ResultEnum, IProperty<?>>>> getResults() {
			synchronized (results) {
				return new LinkedHashMap<Long, List<Result<Result.ResultEnum, IProperty<?>>>>(results);
			}
		}

		@Override
		protected void runTask() {
			if (uiPriority) {
				service.runningUiTasks.incrementAndGet();
			} else {
				long until = System.currentTimeMillis() + MAX_BACKGROUND_WAIT_MS;
				while (service.runningUiTasks.get() > 0 && System.currentTimeMillis() < until) {
					try {
						Thread.sleep(100);
					} catch (InterruptedException e) {
						Thread.currentThread().interrupt();
						break;
					}
				}
			}
			try {
				runDevices();
			} finally {
				if (uiPriority) {
					service.runningUiTasks.decrementAndGet();
				}
			}
		}

		/** A task without devices (a schedule) collects from every available device of its managed domain. */
		private void runDevices() {
			results.clear();
			errors.clear();
			Collection<Long> deviceIds = parameters.getDeviceResourceIds().isEmpty()
					? service.allDeviceIds(getManagedDomainResourceId()) : parameters.getDeviceResourceIds();
			totalNumberOfElementsToProcess = deviceIds.size();
			IProviderManagerSpiService providers = service.service(IProviderManagerSpiService.class);
			int failedDevices = 0;
			for (Long deviceId : deviceIds) {
				if (getTaskState() == RunningTaskState.STOPPING) {
					completedTaskState = CompletedTaskStateEnum.Cancelled;
					break;
				}
				if (!runDevice(providers, deviceId)) {
					failedDevices++;
				}
				numberOfElementsProcessed++;
			}
			// the parts read a task's results as a data collection result (properties and error of each device)
			DeviceDataCollectionTaskResult data = new DeviceDataCollectionTaskResult();
			for (Map.Entry<Long, List<Result<Result.ResultEnum, IProperty<?>>>> device : getResults().entrySet()) {
				data.addResults(device.getKey(), device.getValue());
			}
			synchronized (errors) {
				for (Map.Entry<Long, net.xoaframework.messagecode.IMessageCode> error : errors.entrySet()) {
					data.addErrorMessageCode(error.getKey(), error.getValue());
				}
			}
			completedPrivateData = data;
			completedTaskDetails = deviceIds.size() + " device(s), " + failedDevices + " with errors";
			if (failedDevices > 0 && completedTaskState != CompletedTaskStateEnum.Cancelled) {
				completedTaskState = failedDevices == deviceIds.size()
						? CompletedTaskStateEnum.Failed : CompletedTaskStateEnum.CompletedWithErrors;
			}
		}

		/** @return true when every property came back Ok and was stored */
		private boolean runDevice(IProviderManagerSpiService providers, Long deviceId) {
			IDevice device = service.device(deviceId);
			if (device == null) {
				logger.warn("Device task: no device " + deviceId);
				service.deviceDone(this, deviceId, null, new DeviceManagementException(null,
						DeviceManagementException.DeviceManagementExceptionCode.DeviceDoesNotExist, "No device " + deviceId));
				return false;
			}
			List<Result<Result.ResultEnum, IProperty<?>>> deviceResults;
			try {
				deviceResults = providers == null ? new ArrayList<Result<Result.ResultEnum, IProperty<?>>>()
						: service.process(providers, device, parameters.getProperties(deviceId));
			} catch (DeviceManagementException e) {
				logger.warn("Device task failed on device " + deviceId, e);
				if (e.getMessageCode() != null) {
					errors.put(deviceId, e.getMessageCode());
				}
				service.deviceDone(this, deviceId, null, e);
				return false;
			} catch (RuntimeException e) {
				logger.warn("Device task failed on device " + deviceId, e);
				service.deviceDone(this, deviceId, null, e);
				return false;
			}
			results.put(deviceId, deviceResults);
			List<IProperty<?>> ok = new ArrayList<IProperty<?>>();
			boolean allOk = !deviceResults.isEmpty();
			for (Result<Result.ResultEnum, IProperty<?>> result : deviceResults) {
				if (result.getResult() == Result.ResultEnum.Ok && result.getValue() != null) {
					if (persistAll || !equal(result.getValue().getValue(), device.getPropertyValue(result.getValue()))) {
						ok.add(result.getValue());
					}
				} else {
					allOk = false;
				}
			}
			if (!ok.isEmpty() && providers != null) {
				List<IDeviceResourcePersistenceSpiService> stores = providers
						.getXoaServiceFromAllProviders(IDeviceResourcePersistenceSpiService.class.getName());
				for (IDeviceResourcePersistenceSpiService store : stores) {
					try {
						store.persist(device, ok);
					} catch (DeviceManagementException e) {
						logger.warn("Storing the properties of device " + deviceId + " failed", e);
						allOk = false;
					}
				}
			}
			service.deviceDone(this, deviceId, deviceResults, null);
			return allOk;
		}

		/** @return the parameters of the task (its devices and their properties) */
		public DeviceTaskParameters getParameters() {
			return parameters;
		}

		@SuppressWarnings({"unchecked", "rawtypes"})
		private static boolean equal(Object value, Object stored) {
			return value == null ? stored == null : value.equals(stored);
		}
	}
}
