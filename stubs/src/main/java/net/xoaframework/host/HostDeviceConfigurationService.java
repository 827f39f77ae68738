/*
 * Stand-in for the host platform's device configuration service (net.xoaframework.devicemanagement.
 * IDeviceConfigurationService; the host program is not available here): a task hands the properties (with their new
 * values) of each device to every registered IDeviceConfigurationSpiService of the parts; a property counts as set
 * when a service answers Ok for it, and the properties set are stored through the parts' persistence services (see
 * HostDeviceTaskService).
 */
package net.xoaframework.host;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceConfigurationService;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.osgi.framework.BundleContext;

public class HostDeviceConfigurationService extends HostDeviceTaskService implements IDeviceConfigurationService,
		net.xoaframework.solutionplatform.configuration.IDeviceConfigurationService2 {

	public static final String SERVICE_ID = "DeviceConfiguration";

	public HostDeviceConfigurationService(BundleContext context) {
		super(context);
	}

	public String getId() {
		return SERVICE_ID;
	}

	@Override
	protected String taskType() {
		return IDeviceConfigurationService.class.getName();
	}

	public ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		return task(deviceIds, properties);
	}

	/** Each pair's devices are configured with the pair's properties. */
	public ITask createRunnableTask2(Collection<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair> devicesProperties)
			throws DeviceManagementException {
		return task(devicesProperties);
	}

	public IScheduledTaskInfo createScheduledTask2(
			Collection<net.xoaframework.solutionplatform.configuration.DevicesPropertiesPair> devicesProperties)
			throws DeviceManagementException {
		return schedule(devicesProperties);
	}

	/** Topic of the event reporting how one device of a configuration task was configured. */
	public static final String TOPIC_DEVICE_CONFIGURED = "net/xoaframework/devicemanagement/configuration/DEVICE_CONFIGURED";

	/**
	 * Reports each device of a configuration task (synchronously, so the parts have recorded it when the task ends):
	 * the task, its schedule and managed domain, the device, the properties it was to get, the results per property
	 * (a list of Result) or the failure of the whole device.
	 */
	@Override
	protected void deviceDone(DeviceTask task, Long deviceId, List<Result<Result.ResultEnum, IProperty<?>>> results,
			Exception failure) {
		org.osgi.service.event.EventAdmin eventAdmin = service(org.osgi.service.event.EventAdmin.class);
		if (eventAdmin == null) {
			return;
		}
		Map<String, Object> properties = new java.util.HashMap<String, Object>();
		put(properties, "taskResourceId", task.getResourceId());
		put(properties, "scheduledTaskResourceId", task.getScheduledTaskResourceId());
		put(properties, "managedDomainResourceId", task.getManagedDomainResourceId());
		put(properties, "deviceResourceId", deviceId);
		put(properties, "properties", new ArrayList<IProperty<?>>(task.getParameters().getProperties(deviceId)));
		put(properties, "results", results == null ? null : new ArrayList<Result<Result.ResultEnum, IProperty<?>>>(results));
		put(properties, "failure", failure);
		try {
			eventAdmin.sendEvent(new org.osgi.service.event.Event(TOPIC_DEVICE_CONFIGURED, properties));
		} catch (RuntimeException e) {
			org.apache.log4j.Logger.getLogger(HostDeviceConfigurationService.class).warn("Cannot report device " + deviceId, e);
		}
	}

	private static void put(Map<String, Object> properties, String key, Object value) {
		if (value != null) {
			properties.put(key, value);
		}
	}

	/** The standard properties the host writes and their MIB-II attributes. */
	static final Map<String, String> STANDARD_WRITABLE = new LinkedHashMap<String, String>();

	static {
		STANDARD_WRITABLE.put(net.xoaframework.devicemanagement.properties.IDeviceProperties.Location.getId(), "sysLocation");
		STANDARD_WRITABLE.put(net.xoaframework.devicemanagement.properties.IDeviceProperties.Contact.getId(), "sysContact");
		STANDARD_WRITABLE.put(net.xoaframework.devicemanagement.properties.IDeviceProperties.HostName.getId(), "sysName");
	}

	/** Sets the standard properties among the given ones (SNMP SET through a device session); one result each. */
	List<Result<Result.ResultEnum, IProperty<?>>> configureStandard(IDevice device, Collection<IProperty<?>> properties) {
		List<Result<Result.ResultEnum, IProperty<?>>> results = new ArrayList<Result<Result.ResultEnum, IProperty<?>>>();
		List<com.samsung.dpd.sopapi.device.SetOperationValue> values = new ArrayList<com.samsung.dpd.sopapi.device.SetOperationValue>();
		List<IProperty<?>> standard = new ArrayList<IProperty<?>>();
		for (IProperty<?> property : properties) {
			String name = STANDARD_WRITABLE.get(property.getId());
			if (name != null && property.getValue() != null) {
				values.add(new com.samsung.dpd.sopapi.device.SetOperationValue(name, property.getValue()));
				standard.add(property);
			}
		}
		if (values.isEmpty()) {
			return results;
		}
		org.apache.log4j.Logger.getLogger(HostDeviceConfigurationService.class).info("Device " + device.getResourceId()
				+ ": setting " + values);
		Map<String, com.samsung.dpd.sopapi.device.SetOperationResult> answers = new LinkedHashMap<String, com.samsung.dpd.sopapi.device.SetOperationResult>();
		String failure = null;
		try {
			com.samsung.dpd.sopapi.device.DeviceSession session = deviceSession();
			com.samsung.dpd.sopapi.device.DeviceLocator locator = com.samsung.dpd.sopapi.device.DeviceLocator
					.createDeviceLocatorAndConfigureDeviceSession(device.getAllConnectionSettings(), session);
			for (com.samsung.dpd.sopapi.device.SetOperationResult answer : session.setAttributes(locator, values)) {
				answers.put(answer.getName(), answer);
			}
		} catch (Exception e) {
			failure = String.valueOf(e.getMessage());
		}
		for (IProperty<?> property : standard) {
			com.samsung.dpd.sopapi.device.SetOperationResult answer = answers.get(STANDARD_WRITABLE.get(property.getId()));
			if (answer != null && answer.isSuccess()) {
				results.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Ok, SERVICE_ID, PROVIDER_ID));
			} else {
				org.apache.log4j.Logger.getLogger(HostDeviceConfigurationService.class).warn("Device " + device.getResourceId()
						+ " did not set " + property.getId() + ": " + (answer != null ? answer : failure));
				results.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, SERVICE_ID,
						PROVIDER_ID, new DeviceManagementException(null, DeviceManagementException.DeviceManagementExceptionCode.Unknown,
								"The device did not set " + property.getId() + (answer != null ? " (SNMP error "
										+ answer.getErrorCode() + ")" : failure != null ? ": " + failure : ""))));
			}
		}
		return results;
	}

	/**
	 * Every configuration service gets all properties (a service answers for those it handles); per property the
	 * Ok answer wins, else the first failure is kept, else it is reported as not supported.
	 */
	@Override
	protected List<Result<Result.ResultEnum, IProperty<?>>> process(IProviderManagerSpiService providers, IDevice device,
			Collection<IProperty<?>> properties) throws DeviceManagementException {
		Map<String, Result<Result.ResultEnum, IProperty<?>>> byProperty = new LinkedHashMap<String, Result<Result.ResultEnum, IProperty<?>>>();
		// the writable standard properties (MIB-II system group) are set by the host itself, in one device session
		for (Result<Result.ResultEnum, IProperty<?>> answer : configureStandard(device, properties)) {
			byProperty.put(answer.getValue().getId(), answer);
		}
		List<IDeviceConfigurationSpiService> configurators = providers
				.getXoaServiceFromAllProviders(IDeviceConfigurationSpiService.class.getName());
		for (IDeviceConfigurationSpiService configurator : configurators) {
			Collection<Result<Result.ResultEnum, IProperty<?>>> answers;
			try {
				answers = configurator.configure(device.getAllConnectionSettings(), properties);
			} catch (DeviceManagementException | RuntimeException e) {
				// one plug-in that cannot reach the device leaves the properties the others set
				org.apache.log4j.Logger.getLogger(HostDeviceConfigurationService.class).warn("Configuration service " + configurator + " failed: " + e.getMessage());
				continue;
			}
			if (answers == null) {
				continue;
			}
			for (Result<Result.ResultEnum, IProperty<?>> answer : answers) {
				if (answer == null || answer.getValue() == null) {
					continue;
				}
				String id = answer.getValue().getId();
				Result<Result.ResultEnum, IProperty<?>> known = byProperty.get(id);
				if (known == null || (known.getResult() != Result.ResultEnum.Ok && answer.getResult() == Result.ResultEnum.Ok)) {
					byProperty.put(id, answer);
				}
			}
		}
		List<Result<Result.ResultEnum, IProperty<?>>> results = new ArrayList<Result<Result.ResultEnum, IProperty<?>>>();
		for (IProperty<?> property : properties) {
			Result<Result.ResultEnum, IProperty<?>> result = byProperty.get(property.getId());
			results.add(result != null ? result : new Result<Result.ResultEnum, IProperty<?>>(property,
					Result.ResultEnum.Failed, SERVICE_ID, PROVIDER_ID, new DeviceManagementException(null,
							DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
							"No configuration service sets " + property.getId())));
		}
		return results;
	}
}
