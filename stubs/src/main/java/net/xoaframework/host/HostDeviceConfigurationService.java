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
import net.xoaframework.scheduler.ITask;
import net.xoaframework.spi.devicemanagement.IDeviceConfigurationSpiService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.osgi.framework.BundleContext;

public class HostDeviceConfigurationService extends HostDeviceTaskService implements IDeviceConfigurationService {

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

	/**
	 * Every configuration service gets all properties (a service answers for those it handles); per property the
	 * Ok answer wins, else the first failure is kept, else it is reported as not supported.
	 */
	@Override
	protected List<Result<Result.ResultEnum, IProperty<?>>> process(IProviderManagerSpiService providers, IDevice device,
			Collection<IProperty<?>> properties) throws DeviceManagementException {
		Map<String, Result<Result.ResultEnum, IProperty<?>>> byProperty = new LinkedHashMap<String, Result<Result.ResultEnum, IProperty<?>>>();
		List<IDeviceConfigurationSpiService> configurators = providers
				.getXoaServiceFromAllProviders(IDeviceConfigurationSpiService.class.getName());
		for (IDeviceConfigurationSpiService configurator : configurators) {
			Collection<Result<Result.ResultEnum, IProperty<?>>> answers = configurator.configure(
					device.getAllConnectionSettings(), properties);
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
