/*
 * Stand-in for the host platform's device data collection service (net.xoaframework.devicemanagement.
 * IDeviceDataCollectionService; the host program is not available here): a task collects the properties of each
 * device: the standard device properties (identity, status, detected error state, page count, alert and supplies
 * tables, firmware versions) the host reads itself through the device layer's device session, every other property
 * through the parts' registered IDeviceDataCollectionSpiService services whose supported properties include it (and
 * whose algorithm's evaluator, if any, accepts the device); what came back is stored through the parts' persistence
 * services (see HostDeviceTaskService).
 */
package net.xoaframework.host;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.solution.app.core.common.sopapi.adapters.DeviceStatusAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.MarkerSuppliesTableAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.PrinterDetectedErrorStateAdapter;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceLocatorNetwork;
import com.samsung.dpd.sopapi.device.DeviceSession;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.IDeviceDataCollectionService;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.scheduler.IScheduledTaskInfo;
import net.xoaframework.scheduler.ITask;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;
import net.xoaframework.spi.provider.IEvaluatorCriteriaSpiService;
import net.xoaframework.spi.provider.IProviderManagerSpiService;

import org.osgi.framework.BundleContext;

public class HostDeviceDataCollectionService extends HostDeviceTaskService implements IDeviceDataCollectionService,
		net.xoaframework.solutionplatform.devicemgt.IDeviceDataCollectionWithPriority {

	public static final String SERVICE_ID = "DeviceDataCollection";

	/** The standard device properties the host reads itself, with the device attribute that holds each. */
	static final Map<String, String> STANDARD_ATTRIBUTES = new HashMap<String, String>();

	static {
		STANDARD_ATTRIBUTES.put(IDeviceProperties.HostName.getId(), "sysName");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.ModelName.getId(), "modelName");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.Manufacturer.getId(), "manufacturerName");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.SerialNumber.getId(), "prtGeneralSerialNumber");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.Location.getId(), "sysLocation");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.Contact.getId(), "sysContact");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.MacAddress.getId(), "ifPhysAddress");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.PagesPrinted.getId(), "prtMarkerLifeCount");
		// the status of the printer's own row of the device table
		STANDARD_ATTRIBUTES.put(IDeviceProperties.Status.getId(), "deviceStatus");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.PrinterStatus.getId(), "hrPrinterStatus");
		// its detected error state, converted by the project's detected error state adapter (hex string)
		STANDARD_ATTRIBUTES.put(IDeviceProperties.PrinterDetectedErrorState.getId(), "hrPrinterDetectedErrorState");
		// the printer MIB alert table: a list of alerts (see HostDeviceAlert)
		STANDARD_ATTRIBUTES.put(IDeviceProperties.AlertTable.getId(), "alerts");
		// the printer MIB supplies table, converted by the project's supplies table adapter
		STANDARD_ATTRIBUTES.put(IDeviceProperties.MarkerSuppliesTable.getId(), "markerSupplies");
		// the firmware versions (engine, network card, system) that the device layer's plug-ins read
		STANDARD_ATTRIBUTES.put(IDeviceProperties.EngineFirmwareVersion.getId(), "firmwareVersionEngine");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.NicFirmwareVersion.getId(), "firmwareVersionNic");
		STANDARD_ATTRIBUTES.put(IDeviceProperties.OsFirmwareVersion.getId(), "firmwareVersionOs");
	}

	public HostDeviceDataCollectionService(BundleContext context) {
		super(context);
	}

	public String getId() {
		return SERVICE_ID;
	}

	@Override
	protected String taskType() {
		return IDeviceDataCollectionService.class.getName();
	}

	public ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		return task(deviceIds, properties);
	}

	/** A collection a user waits for (UI) runs before the background ones; see HostDeviceTaskService#task. */
	public ITask createRunnableTask(Collection<Long> deviceIds, Collection<IProperty<?>> properties,
			DataCollectionTaskType type, boolean persistAll) throws DeviceManagementException {
		return task(deviceIds, properties, type == DataCollectionTaskType.UI, persistAll);
	}

	/** No device ids: each run collects from every available device of the schedule's managed domain. */
	public IScheduledTaskInfo createScheduledTask(Collection<IProperty<?>> properties) throws DeviceManagementException {
		return schedule(null, properties);
	}

	public IScheduledTaskInfo updateScheduledTask(IScheduledTaskInfo schedule, Collection<IProperty<?>> properties)
			throws DeviceManagementException {
		Collection<Long> deviceIds = getCallBackProperties(schedule) == null ? null
				: getCallBackProperties(schedule).getDeviceResourceIds();
		schedule.setCallbackParam(new DeviceTaskParameters(getId(), deviceIds, properties).getBinaryValue());
		return schedule;
	}

	/**
	 * The standard properties are read through a device session; each other property goes to the first collection
	 * service that supports it.
	 */
	@Override
	protected List<Result<Result.ResultEnum, IProperty<?>>> process(IProviderManagerSpiService providers, IDevice device,
			Collection<IProperty<?>> properties) throws DeviceManagementException {
		List<Result<Result.ResultEnum, IProperty<?>>> results = new ArrayList<Result<Result.ResultEnum, IProperty<?>>>();
		List<IProperty<?>> left = new ArrayList<IProperty<?>>();
		List<IProperty<?>> standard = new ArrayList<IProperty<?>>();
		for (IProperty<?> property : properties) {
			if (isStandard(property)) {
				standard.add(property);
			} else {
				left.add(property);
			}
		}
		// every collection reads the device's connection state (see collectStandard), whatever properties it names
		results.addAll(collectStandard(device, standard));
		List<IDeviceDataCollectionSpiService> collectors = providers
				.getXoaServiceFromAllProviders(IDeviceDataCollectionSpiService.class.getName());
		List<IEvaluatorCriteriaSpiService> evaluators = providers
				.getXoaServiceFromAllProviders(IEvaluatorCriteriaSpiService.class.getName());
		for (IDeviceDataCollectionSpiService collector : collectors) {
			if (!accepts(evaluators, collector, device, left)) {
				continue;
			}
			Set<IProperty<?>> supported = collector.getSupportedProperties();
			List<IProperty<?>> mine = new ArrayList<IProperty<?>>();
			for (IProperty<?> property : left) {
				if (supported != null && supported.contains(property)) {
					mine.add(property);
				}
			}
			if (mine.isEmpty()) {
				continue;
			}
			left.removeAll(mine);
			Collection<Result<Result.ResultEnum, IProperty<?>>> collected = collector.collect(device.getAllConnectionSettings(), mine);
			if (collected != null) {
				results.addAll(collected);
			}
		}
		for (IProperty<?> property : left) {
			results.add(new Result<Result.ResultEnum, IProperty<?>>(property, Result.ResultEnum.Failed, SERVICE_ID,
					PROVIDER_ID, new DeviceManagementException(null,
							DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
							"No collection service supports " + property.getId())));
		}
		return results;
	}

	/** A collection service serves a device unless an evaluator of its algorithm refuses the device. */
	static boolean accepts(List<IEvaluatorCriteriaSpiService> evaluators, IDeviceDataCollectionSpiService collector,
			IDevice device, Collection<IProperty<?>> properties) {
		for (IEvaluatorCriteriaSpiService evaluator : evaluators) {
			if (evaluator.getAlgorithm() != null && evaluator.getAlgorithm().equals(collector.getAlgorithm())
					&& IDeviceDataCollectionSpiService.class.getName().equals(evaluator.getServiceClassName())
					&& !evaluator.evaluate(device, properties)) {
				return false;
			}
		}
		return true;
	}

	static boolean isStandard(IProperty<?> property) {
		String id = property.getId();
		return STANDARD_ATTRIBUTES.containsKey(id) || IDeviceProperties.IpAddress.getId().equals(id)
				|| IDeviceProperties.ConnectionState.getId().equals(id) || IDeviceProperties.LastUpdateDate.getId().equals(id);
	}

	/**
	 * Reads the standard properties through the device layer's device session (the sopapi part's, with the SNMP
	 * plug-ins of its fragments); a device that does not answer is Disconnected, one that answers Active with the date
	 * of the collection, whether the properties name these or not.
	 */
	List<Result<Result.ResultEnum, IProperty<?>>> collectStandard(IDevice device, List<IProperty<?>> properties)
			throws DeviceManagementException {
		DeviceSession session = deviceSession();
		DeviceLocator locator = DeviceLocator.createDeviceLocatorAndConfigureDeviceSession(device.getAllConnectionSettings(), session);
		List<String> names = new ArrayList<String>();
		for (IProperty<?> property : properties) {
			String name = STANDARD_ATTRIBUTES.get(property.getId());
			if (name != null && !names.contains(name)) {
				names.add(name);
			}
		}
		if (!names.contains("sysName")) {
			names.add("sysName");
		}
		Attribute[] attributes = session.getAttributes(locator, names.toArray(new String[names.size()]));
		Map<String, Attribute> byName = new HashMap<String, Attribute>();
		for (int i = 0; i < attributes.length; i++) {
			byName.put(names.get(i), attributes[i]);
		}
		boolean answered = byName.get("sysName").getFailure() == null;
		// the host's own properties of every device it reads: its connection state and, when it answered, the date of
		// this collection
		List<IProperty<?>> all = new ArrayList<IProperty<?>>(properties);
		if (!all.contains(IDeviceProperties.ConnectionState)) {
			all.add(IDeviceProperties.ConnectionState);
		}
		if (answered && !all.contains(IDeviceProperties.LastUpdateDate)) {
			all.add(IDeviceProperties.LastUpdateDate);
		}
		List<Result<Result.ResultEnum, IProperty<?>>> results = new ArrayList<Result<Result.ResultEnum, IProperty<?>>>();
		for (IProperty<?> property : all) {
			String id = property.getId();
			Object value;
			Exception failure = null;
			if (IDeviceProperties.IpAddress.getId().equals(id)) {
				value = locator instanceof DeviceLocatorNetwork ? ((DeviceLocatorNetwork) locator).getHostName() : null;
			} else if (IDeviceProperties.ConnectionState.getId().equals(id)) {
				value = answered ? IDeviceProperties.DeviceConnectionStateEnum.Active
						: IDeviceProperties.DeviceConnectionStateEnum.Disconnected;
			} else if (IDeviceProperties.LastUpdateDate.getId().equals(id)) {
				value = answered ? Calendar.getInstance() : null;
			} else {
				Attribute attribute = byName.get(STANDARD_ATTRIBUTES.get(id));
				failure = attribute.getFailure();
				value = failure == null ? convert(id, attribute.getValue()) : null;
			}
			results.add(value != null ? ok(property, value) : new Result<Result.ResultEnum, IProperty<?>>(property,
					Result.ResultEnum.Failed, SERVICE_ID, PROVIDER_ID, failure != null ? failure
							: new DeviceManagementException(null,
									DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty,
									"The device has no value of " + id)));
		}
		return results;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static Result<Result.ResultEnum, IProperty<?>> ok(IProperty property, Object value) {
		return new Result<Result.ResultEnum, IProperty<?>>(property.createPropertyWithValue(value), Result.ResultEnum.Ok,
				SERVICE_ID, PROVIDER_ID);
	}

	/**
	 * Device values to property values: the device status and detected error state through the project's adapters, and
	 * hrPrinterStatus (1 other, 2 unknown, 3 idle, 4 printing, 5 warmup); other values pass unchanged.
	 */
	static Object convert(String propertyId, Object value) throws DeviceManagementException {
		if (IDeviceProperties.AlertTable.getId().equals(propertyId)) {
			// the rows of the alert table (none when the value is null: the device has no alerts)
			return HostDeviceAlert.of(value);
		}
		if (IDeviceProperties.MarkerSuppliesTable.getId().equals(propertyId)) {
			return new MarkerSuppliesTableAdapter(IDeviceProperties.MarkerSuppliesTable, "markerSupplies")
					.getXoaPropertyWithValue(null, value).getValue();
		}
		if (value == null) {
			return null;
		}
		if (IDeviceProperties.Status.getId().equals(propertyId)) {
			return new DeviceStatusAdapter(IDeviceProperties.Status, "deviceStatus").getXoaPropertyWithValue(null, value)
					.getValue();
		}
		if (IDeviceProperties.PrinterDetectedErrorState.getId().equals(propertyId)) {
			return new PrinterDetectedErrorStateAdapter(IDeviceProperties.PrinterDetectedErrorState,
					"hrPrinterDetectedErrorState").getXoaPropertyWithValue(null, value).getValue();
		}
		if (IDeviceProperties.PrinterStatus.getId().equals(propertyId)) {
			switch (((Number) value).intValue()) {
				case 1:
					return IDeviceProperties.PrinterStatusEnum.Other;
				case 3:
					return IDeviceProperties.PrinterStatusEnum.Idle;
				case 4:
					return IDeviceProperties.PrinterStatusEnum.Printing;
				case 5:
					return IDeviceProperties.PrinterStatusEnum.WarmUp;
				default:
					return IDeviceProperties.PrinterStatusEnum.Unknown;
			}
		}
		return value;
	}
}
