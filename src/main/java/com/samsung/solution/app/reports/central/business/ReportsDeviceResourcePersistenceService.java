/*
 * Turns one device's collected properties into supply and trouble records within one
 * @Transactional call. persist indexes the collected values by property id, loads the stored
 * device through the device listing service and wraps it in a proxy that answers from the
 * collected values first. recordSupplies then runs for each supplies table row, and recordTroubles
 * runs after it when an alert, supplies or error-state property came in. Both steps share one
 * timestamp taken in persist, and both publish their outcomes through post, which adds the device
 * to each event. The service keeps no state between calls: everything it records goes through the
 * injected repositories and managers.
 */
package com.samsung.solution.app.reports.central.business;

import com.samsung.solution.app.reports.central.localapi.supplymgt.IMarkerSuppliesChangeThresholdManager;
import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IDeviceMarkerSuppliesRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.ISuppliesThresholdTemplateRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.estimator.IEstimator;
import com.samsung.solution.app.reports.central.localapi.supplymgt.estimator.IEstimatorFactory;
import com.samsung.solution.app.reports.central.localapi.supplymgt.events.ISupplyForecastManagementEventKeys;
import com.samsung.solution.app.reports.central.localapi.supplymgt.events.ISupplyManagementEventKeys;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.DeviceMarkerSupplies;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesChangeThreshold;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.SuppliesThresholdTemplate;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleManager;
import com.samsung.solution.app.reports.central.localapi.troublemgt.ITroubleRepository;
import com.samsung.solution.app.reports.central.localapi.troublemgt.TroubleDescriptorContainer;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ISupplyLevelTroubleResolver;
import com.samsung.solution.app.reports.central.localapi.troublemgt.resolver.ITroubleResolver;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.solutionplatform.troublemgt.DeviceTrouble;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.log4j.Logger;
import org.hibernate.criterion.Order;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.springframework.transaction.annotation.Transactional;

/**
 * Keeps the reports part's supply and trouble records of a device from its collected properties (handed to every
 * part after a device's data collection):
 * <ul>
 * <li>the supplies table: per supply (type and colorant) the device's current marker supply, its lifecycle (status
 * against the device's threshold template, low and empty times, a new lifecycle when the supply was replaced: another
 * serial number, or a level risen from below the domain's minimum change threshold above its maximum), a level
 * history entry, and the expected replacement date the estimator gives from the level history;</li>
 * <li>the troubles the trouble resolvers find on the device (its alert table, supply levels and detected error
 * state): a new one is opened, one no longer found is closed when the collection brought its source (the supplies
 * table for the toner levels' troubles, the alert table or detected error state for the others).</li>
 * </ul>
 * For the rules it posts, with the device as the event's resource: the device trouble events (troubles opened or
 * closed), a supply replaced and a supply's expected replacement date changed (by the day).
 */
public class ReportsDeviceResourcePersistenceService implements IDeviceResourcePersistenceSpiService {

	private static final Logger logger = Logger.getLogger(ReportsDeviceResourcePersistenceService.class);

	/**
	 * Fixed 24-hour length in milliseconds, held as a long. It turns the estimator's day count
	 * into an offset from now, so it adds whole 24-hour spans rather than calendar days.
	 */
	private static final long MILLIS_PER_DAY = 24L * 60 * 60 * 1000;

	/**
	 * Every collaborator is set once in the constructor and never reassigned, so nothing carries
	 * over from one persist call to the next.
	 */
	private final IDeviceMarkerSuppliesRepository markerSuppliesRepository;
	private final IMarkerSuppliesLifecycleDetailsRepository lifecycleRepository;
	private final ISuppliesThresholdTemplateRepository templateRepository;
	private final IMarkerSuppliesChangeThresholdManager changeThresholdManager;
	private final IEstimatorFactory estimatorFactory;
	private final ITroubleManager troubleManager;
	private final ITroubleRepository troubleRepository;
	private final IListingManagerService listingManagerService;
	private final EventAdmin eventAdmin;

	public ReportsDeviceResourcePersistenceService(IDeviceMarkerSuppliesRepository markerSuppliesRepository,
			IMarkerSuppliesLifecycleDetailsRepository lifecycleRepository,
			ISuppliesThresholdTemplateRepository templateRepository,
			IMarkerSuppliesChangeThresholdManager changeThresholdManager, IEstimatorFactory estimatorFactory,
			ITroubleManager troubleManager, ITroubleRepository troubleRepository,
			IListingManagerService listingManagerService, EventAdmin eventAdmin) {
		this.markerSuppliesRepository = markerSuppliesRepository;
		this.lifecycleRepository = lifecycleRepository;
		this.templateRepository = templateRepository;
		this.changeThresholdManager = changeThresholdManager;
		this.estimatorFactory = estimatorFactory;
		this.troubleManager = troubleManager;
		this.troubleRepository = troubleRepository;
		this.listingManagerService = listingManagerService;
		this.eventAdmin = eventAdmin;
	}

	@Override
	@Transactional
	public boolean persist(IDevice device, Collection<IProperty<?>> properties) {
		// With no device id or no properties there is nothing to match against stored rows, so the
		// call records nothing and returns false. Every other path that completes returns true.
		if (device == null || device.getResourceId() == null || properties == null) {
			return false;
		}
		// Collected values keyed by property id. A later property with the same id overwrites an
		// earlier one, and a null value still creates the key, so it counts as brought by the
		// collection in the containsKey checks below.
		Map<String, Object> collected = new HashMap<String, Object>();
		for (IProperty<?> property : properties) {
			collected.put(property.getId(), property.getValue());
		}
		// the device as stored, read in this transaction (its groups are read on demand)
		IListingService<?> devices = listingManagerService.getService(IDevice.class.getName());
		// When there is no device listing service or no stored match, the device passed in becomes
		// the base instead.
		Object stored = devices == null ? null
				: devices.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), device.getResourceId());
		// Through the proxy, every getPropertyValue below sees the collected value where there is
		// one and the stored value otherwise.
		IDevice current = withCollected(stored instanceof IDevice ? (IDevice) stored : device, collected);
		// One timestamp serves every supply row and trouble recorded in this call, so their begin,
		// end, low, empty and history times match exactly.
		Calendar now = Calendar.getInstance();
		// Only a collected table that is a List is walked. A collected null still has its key, so
		// the trouble step below treats the supplies table as read and can close toner-level
		// troubles.
		if (collected.get(IDeviceProperties.MarkerSuppliesTable.getId()) instanceof List) {
			List<IMarkerSupplies> table = current.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
			// Null rows are skipped, and each row is passed together with the whole table, which
			// the conversion receives alongside it.
			for (IMarkerSupplies supplies : table) {
				if (supplies != null) {
					recordSupplies(current, supplies, table, now);
				}
			}
		}
		// Troubles are reconciled only when one of their three sources came in, because closing a
		// trouble depends on knowing that its source was read.
		if (collected.containsKey(IDeviceProperties.AlertTable.getId())
				|| collected.containsKey(IDeviceProperties.MarkerSuppliesTable.getId())
				|| collected.containsKey(IDeviceProperties.PrinterDetectedErrorState.getId())) {
			recordTroubles(current, collected, now);
		}
		return true;
	}

	/**
	 * Stores one supply row and moves its lifecycle on: it carries over the stored row id, ends
	 * the lifecycle if the supply was replaced, opens a lifecycle if none is current, marks low or
	 * empty the first time, adds a history entry and refreshes the forecast.
	 */
	private void recordSupplies(IDevice device, IMarkerSupplies collected, List<IMarkerSupplies> table, Calendar now) {
		DeviceMarkerSupplies supplies = MarkerSuppliesUtils.convertOrigiToCustomMarkerSupplies(device, collected, table);
		Long deviceId = device.getResourceId();
		// The template is fetched by domain, model name and device id, and it alone decides the
		// status set on the converted supply.
		SuppliesThresholdTemplate template = templateRepository.getAndLockThresholdTemplate(
				device.getManagedDomainResourceId(), device.getPropertyValue(IDeviceProperties.ModelName), deviceId);
		supplies.setStatus(MarkerSuppliesUtils.checkSuppliesStatus(supplies, template));

		// The device, type and colorant identify the stored row. Its id is copied onto the freshly
		// converted object so the save below is tied to that row.
		DeviceMarkerSupplies stored = markerSuppliesRepository.get(deviceId, supplies.getPrtMarkerSuppliesType(),
				supplies.getPrtMarkerColorantValue(), null);
		if (stored != null) {
			supplies.setId(stored.getId());
		}
		markerSuppliesRepository.save(supplies);

		MarkerSuppliesLifecycleDetails lifecycle = lifecycleRepository.getCurrent(deviceId,
				supplies.getPrtMarkerSuppliesType(), supplies.getPrtMarkerColorantValue());
		// Replacement is checked only against an existing lifecycle. The old one gets its replace
		// time, and the reference is dropped so the block below starts a fresh lifecycle from this
		// reading.
		if (lifecycle != null && replaced(device, lifecycle, supplies)) {
			lifecycle.setReplaceTime(now);
			lifecycleRepository.setReplace(lifecycle);
			lifecycle = null;
			post(ISupplyManagementEventKeys.TonerReplacedTopic, device, ISupplyManagementEventKeys.SupplyReplacedRbtaTypeKey,
					supplies.getPrtMarkerSuppliesType(), ISupplyManagementEventKeys.SupplyReplacedRbtaColorantKey,
					supplies.getPrtMarkerColorantValue());
		}
		// The branches exclude each other. A new lifecycle gets no low or empty time in this call.
		// A supply that jumps from normal straight to Empty gets only an empty time, because the
		// low time is set only while the status is Low.
		if (lifecycle == null) {
			lifecycle = lifecycleRepository.add(MarkerSuppliesLifecycleDetails.newInstance(supplies, now));
		} else if (supplies.getStatus() == IMarkerSupplies.StatusEnum.Low && lifecycle.getLowTime() == null) {
			lifecycleRepository.setLow(lifecycle.getResourceId(), now,
					MarkerSuppliesUtils.getPageCountFromFirstUpdateToLow(supplies, lifecycle));
		} else if (supplies.getStatus() == IMarkerSupplies.StatusEnum.Empty && lifecycle.getEmptyTime() == null) {
			lifecycleRepository.setEmpty(lifecycle.getResourceId(), now,
					MarkerSuppliesUtils.getPageCountFromLowToEmpty(supplies, lifecycle));
		}
		// Each reading adds a history entry under the current lifecycle before the forecast, so
		// the estimate below already includes it.
		lifecycleRepository.saveLevelHistory(MarkerSuppliesLevelHistoryResource.newInstance(supplies,
				lifecycle.getResourceId(), now));
		Calendar expected = expectedReplacementDate(lifecycle.getResourceId());
		// The previous forecast is read before the update overwrites it, for the change check
		// below.
		Calendar before = lifecycle.getExpectedReplacementDate();
		lifecycleRepository.updateLevelAndStatusAndExpectedRepalcementDate(lifecycle.getResourceId(),
				supplies.getPrtMarkerSuppliesLevel(), supplies.getLevelAsPercent(), supplies.getTotalPages(),
				supplies.getStatus(), expected, now);
		// Posts when a forecast appears, disappears or moves to another calendar day. A move from
		// 10:00 to 15:00 on the same date posts nothing.
		if (expected == null ? before != null : before == null || !DateUtils.isSameDay(expected, before)) {
			post(ISupplyForecastManagementEventKeys.SupplyForecastChangedTopic, device,
					ISupplyForecastManagementEventKeys.SupplyForecastRbtaTypeKey, supplies.getPrtMarkerSuppliesType(),
					ISupplyForecastManagementEventKeys.SupplyForecastRbtaColorantKey, supplies.getPrtMarkerColorantValue(),
					ISupplyForecastManagementEventKeys.SupplyForecastRbtaTimeKey, expected);
		}
	}

	/** @return whether the collected supply is another one than the lifecycle's */
	private boolean replaced(IDevice device, MarkerSuppliesLifecycleDetails lifecycle, DeviceMarkerSupplies supplies) {
		// A serial number change decides on its own, but only when both serial numbers are
		// non-blank. Otherwise the level jump below decides.
		if (StringUtils.isNotBlank(lifecycle.getSuppliesSerialNumber()) && StringUtils.isNotBlank(supplies.getSerialNumber())
				&& !lifecycle.getSuppliesSerialNumber().equals(supplies.getSerialNumber())) {
			return true;
		}
		Integer before = lifecycle.getCurrentRemaining();
		Integer now = supplies.getLevelAsPercent();
		// A missing new level, or a missing or negative stored level, gives no basis for a jump,
		// so the supply counts as not replaced.
		if (before == null || now == null || before < 0) {
			return false;
		}
		MarkerSuppliesChangeThreshold threshold = changeThresholdManager.getSettings(device.getManagedDomainResourceId());
		// Both bounds are strict. With thresholds 80 and 98, a level going from 79 to 99 counts as
		// replaced, while 80 to 99 or 79 to 98 does not.
		return before < threshold.getMinThreshold() && now > threshold.getMaxThreshold();
	}

	/** @return the date the estimator expects the supply to be used up, from its level history; null for none */
	private Calendar expectedReplacementDate(Long lifecycleId) {
		// A fresh estimator per call, so only this lifecycle's measures go into it.
		IEstimator estimator = estimatorFactory.newEstimator();
		for (MarkerSuppliesLevelHistoryResource entry : lifecycleRepository.getSuppliesLevelHistory(lifecycleId,
				Order.asc(MarkerSuppliesLevelHistoryResource.UpdateTime.getId()))) {
			// Entries with a negative remaining value are left out. Each kept entry is fed oldest
			// first as percent used, so 30 remaining becomes 70.
			if (entry.getMarkerSuppliesRemaining() >= 0) {
				estimator.addMeasure(entry.getUpdateTime(), Long.valueOf(100L - entry.getMarkerSuppliesRemaining()));
			}
		}
		// The result is taken as a number of days from now. Null means no forecast, and the
		// lifecycle's expected date is then cleared.
		Long days = estimator.getEstimationResult();
		if (days == null) {
			return null;
		}
		// The date counts from this moment, not from the shared call time. For example, 12 days
		// give now plus 12 × 86,400,000 ms.
		Calendar date = Calendar.getInstance();
		date.setTimeInMillis(date.getTimeInMillis() + days.longValue() * MILLIS_PER_DAY);
		return date;
	}

	/**
	 * Reconciles the device's current troubles with what the resolvers find. A found trouble that
	 * is already open is taken off the open list, the rest are saved as new, and any open trouble
	 * left over is ended when its code belongs to a source that was read.
	 */
	private void recordTroubles(IDevice device, Map<String, Object> collected, Calendar now) {
		// Copied because stillOpen removes matches. What remains after the loop are the open
		// troubles that were not found again.
		List<DeviceTrouble> open = new ArrayList<DeviceTrouble>(troubleRepository.getDeviceTroublesCurrent(device.getResourceId()));
		// the codes of the troubles whose source the collection brought: they end when no longer found
		List<Integer> read = new ArrayList<Integer>();
		for (ITroubleResolver resolver : troubleManager.getTroubleResolvers()) {
			// Supply-level resolvers count only when the supplies table came in. All other
			// resolvers count when the alert table or the detected error state did.
			if (resolver instanceof ISupplyLevelTroubleResolver ? collected.containsKey(IDeviceProperties.MarkerSuppliesTable.getId())
					: collected.containsKey(IDeviceProperties.AlertTable.getId())
							|| collected.containsKey(IDeviceProperties.PrinterDetectedErrorState.getId())) {
				read.addAll(resolver.getTroubleDescriptorCodes(device.getManagedDomainResourceId()));
			}
		}
		List<DeviceTrouble> opened = new ArrayList<DeviceTrouble>();
		List<DeviceTrouble> closed = new ArrayList<DeviceTrouble>();
		List<IMarkerSupplies> table = device.getPropertyValue(IDeviceProperties.MarkerSuppliesTable);
		for (TroubleDescriptorContainer found : troubleManager.getErrorCodeBasedDeviceTroubles(device)) {
			Integer code = found.getTroubleDescriptor().getCode();
			IMarkerSupplies supplies = found.getMarkerSupplies();
			String colorant = supplies == null ? null : MarkerSuppliesUtils.getDeviceMarkerSuppliesColorantValue(supplies, table);
			// A trouble without a supply gets index -1 and a null colorant. A supply without an
			// index still gets its colorant but index -1.
			int index = supplies == null || supplies.getPrtMarkerSuppliesIndex() == null ? -1 : supplies.getPrtMarkerSuppliesIndex();
			// A found trouble matches an open one only on code, supply index and colorant
			// together. A match stays open as it is, and anything else opens a new trouble dated
			// now.
			if (!stillOpen(open, code, colorant, index)) {
				DeviceTrouble trouble = new DeviceTrouble();
				trouble.setDeviceId(device.getResourceId());
				trouble.setManagedDomainResourceId(device.getManagedDomainResourceId());
				trouble.setTroubleCode(code);
				trouble.setTroubleSeverityLevel(found.getTroubleDescriptor().getSeverityLevel());
				trouble.setTroubleDateBegin(now);
				trouble.setTroubleMarkerColorantValue(colorant);
				trouble.setTroubleMarkerSupplyIndex(index);
				troubleRepository.saveTrouble(trouble);
				opened.add(trouble);
				logger.debug("Device " + device.getResourceId() + ": trouble " + code + " opened");
			}
		}
		// A leftover open trouble ends only when its code belongs to a source read in this call. A
		// trouble whose source was not collected stays open.
		for (DeviceTrouble ended : open) {
			if (read.contains(ended.getTroubleCode())) {
				ended.setTroubleDateEnd(now);
				troubleRepository.saveObject(ended);
				closed.add(ended);
			}
		}
		// Nothing is posted when nothing changed. Otherwise both topics get the same opened and
		// closed lists.
		if (!opened.isEmpty() || !closed.isEmpty()) {
			for (String topic : new String[] { ITroubleManager.IPropertiesKeys.DeviceTroubleTopic,
					ITroubleManager.IPropertiesKeys.DeviceTroubleTopicRBTA }) {
				post(topic, device, ITroubleManager.IPropertiesKeys.openedTroubles, opened,
						ITroubleManager.IPropertiesKeys.closedTroubles, closed, ITroubleManager.IPropertiesKeys.deviceId,
						device.getResourceId());
			}
		}
	}

	/** Posts the event of the topic with the device as its resource and the keys and values given. */
	private void post(String topic, IDevice device, Object... keysAndValues) {
		// The device goes under EventResourceKey. The remaining arguments are read as String key,
		// value pairs, so every caller passes an even count, and a null value such as a cleared
		// forecast is stored as is.
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("EventResourceKey", device);
		for (int i = 0; i < keysAndValues.length; i += 2) {
			properties.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		eventAdmin.postEvent(new Event(topic, properties));
	}

	/** Removes the open trouble of the code and supply from the list. @return whether there was one */
	private static boolean stillOpen(List<DeviceTrouble> open, Integer code, String colorant, int index) {
		// Only the first match is removed. Of two identical open troubles, one stays in the list
		// and can be closed below. The code and colorant compare null-safely.
		for (Iterator<DeviceTrouble> it = open.iterator(); it.hasNext();) {
			DeviceTrouble trouble = it.next();
			if (ObjectUtils.equals(code, trouble.getTroubleCode()) && trouble.getTroubleMarkerSupplyIndex() == index
					&& ObjectUtils.equals(colorant, trouble.getTroubleMarkerColorantValue())) {
				it.remove();
				return true;
			}
		}
		return false;
	}

	/** @return the device with the collected values in place of the stored ones */
	private static IDevice withCollected(final IDevice device, final Map<String, Object> collected) {
		// The proxy implements only IDevice, so it cannot be cast to any other interface the
		// stored device has.
		return (IDevice) Proxy.newProxyInstance(IDevice.class.getClassLoader(), new Class<?>[] { IDevice.class },
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						// Only one-argument getPropertyValue calls for a collected id are answered
						// from the map. A collected null comes back as null instead of falling
						// through to the stored value.
						if ("getPropertyValue".equals(method.getName()) && args != null && args.length == 1
								&& args[0] instanceof IProperty && collected.containsKey(((IProperty<?>) args[0]).getId())) {
							return collected.get(((IProperty<?>) args[0]).getId());
						}
						// Every other call goes to the wrapped device. Unwrapping
						// InvocationTargetException rethrows the device's own exception rather
						// than the reflection wrapper.
						try {
							return method.invoke(device, args);
						} catch (InvocationTargetException e) {
							throw e.getCause();
						}
					}
				});
	}

	@Override
	public String getId() {
		// The id and the service class name are both this class's name, while the algorithm names
		// the SPI interface the class implements.
		return ReportsDeviceResourcePersistenceService.class.getName();
	}

	@Override
	public String getProviderId() {
		return "Samsung.UniThru";
	}

	@Override
	public String getAlgorithm() {
		return IDeviceResourcePersistenceSpiService.class.getName();
	}

	@Override
	public String getServiceClassName() {
		return ReportsDeviceResourcePersistenceService.class.getName();
	}
}
