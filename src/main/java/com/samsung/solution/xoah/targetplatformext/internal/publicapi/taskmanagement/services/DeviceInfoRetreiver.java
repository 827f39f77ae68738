/*
 * Looks up devices and their connection settings through the device listing service. That service
 * is fetched from the listing manager on every call, so a missing service produces null or empty
 * results plus an error log instead of an exception. Devices are found by resource id, with
 * getDeviceListByIds reusing getDeviceById for each id, or by serial number; IP address and model
 * name are read as device properties. A connection setting is chosen by scanning the device's
 * settings in iteration order and taking the first match of the requested type. HTTP settings are
 * wrapped when needed, and the SNMP v1 lookup excludes v2.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.services;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

import org.apache.log4j.Logger;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;

/**
 * {@link IDeviceInfoRetreiver} over the device listing service: devices are read by resource id or
 * serial number, and the settings to reach a device are picked from its connection settings by
 * kind.
 */
public class DeviceInfoRetreiver implements IDeviceInfoRetreiver {

	private static final Logger logger = Logger.getLogger(DeviceInfoRetreiver.class);

	private final IListingManagerService listingManagerService;

	public DeviceInfoRetreiver(IListingManagerService listingManagerService) {
		this.listingManagerService = listingManagerService;
	}

	/**
	 * Not cached, so a listing service registered later is picked up on the next call. A null
	 * result is logged here, and each caller turns it into null.
	 */
	private IListingService<IDevice> getDeviceListingService() {
		IListingService<IDevice> listingService = listingManagerService.getService(IDevice.class.getName());
		if (listingService == null) {
			logger.error("No listing service for " + IDevice.class.getName());
		}
		return listingService;
	}

	@Override
	public IDevice getDeviceById(Long deviceResourceId) {
		// Returns before touching the listing service, so a null id never causes a lookup or an
		// error log.
		if (deviceResourceId == null) {
			return null;
		}
		IListingService<IDevice> listingService = getDeviceListingService();
		if (listingService == null) {
			return null;
		}
		// Searches by the generic ResourceId property and returns whatever the service gives,
		// which may be null.
		return listingService.getResourceById(IResource.IResourcePropertyIds.ResourceId.getId(), deviceResourceId);
	}

	@Override
	public IDevice getDeviceBySerialNumber(String serialNumber) {
		if (serialNumber == null) {
			return null;
		}
		IListingService<IDevice> listingService = getDeviceListingService();
		if (listingService == null) {
			return null;
		}
		List<IDevice> devices = listingService.getListingByProperty(IDeviceProperties.SerialNumber.getId(), serialNumber);
		if (devices == null || devices.isEmpty()) {
			return null;
		}
		// When serial numbers are duplicated, the first device in the service's list order wins
		// and a warning records how many matched.
		if (devices.size() > 1) {
			logger.warn(devices.size() + " devices have the serial number " + serialNumber + "; the first is used");
		}
		return devices.get(0);
	}

	@Override
	public List<IDevice> getDeviceListByIds(List<Long> deviceResourceIds) {
		// Never returns null. Null and unknown ids are skipped; for example, ids [5, null, 7]
		// where only 5 exists give a one-element list with device 5.
		List<IDevice> devices = new ArrayList<IDevice>();
		if (deviceResourceIds != null) {
			for (Long deviceResourceId : deviceResourceIds) {
				IDevice device = getDeviceById(deviceResourceId);
				if (device != null) {
					devices.add(device);
				}
			}
		}
		return devices;
	}

	@Override
	public String getDeviceIpAddress(IDevice device) {
		// A null device gives null, so results of the lookups above can be passed in unchecked.
		return device == null ? null : device.getPropertyValue(IDeviceProperties.IpAddress);
	}

	@Override
	public String getDeviceModelName(IDevice device) {
		return device == null ? null : device.getPropertyValue(IDeviceProperties.ModelName);
	}

	/**
	 * @return the first connection setting of the device of the given kind, or null
	 */
	private <S> S findConnectionSetting(IDevice device, Class<S> kind) {
		if (device == null) {
			return null;
		}
		// When several settings match, the iteration order of this collection decides which one is
		// returned.
		Collection<IConnectionSetting> settings = device.getAllConnectionSettings();
		if (settings != null) {
			for (IConnectionSetting setting : settings) {
				// isInstance also matches subtypes, so a search for a base interface returns a
				// derived setting too. That is why the SNMP v1 lookup does not use this helper.
				if (kind.isInstance(setting)) {
					return kind.cast(setting);
				}
			}
		}
		return null;
	}

	@Override
	public IXoaSiteConnectionSetting getIXoaSiteConnectionSetting(IDevice device) {
		return findConnectionSetting(device, IXoaSiteConnectionSetting.class);
	}

	@Override
	public HttpConnectionSetting getHttpConnectionSettings(IDevice device) {
		ITcpIpConnectionSetting setting = findConnectionSetting(device, ITcpIpConnectionSetting.class);
		// A null setting casts to null without error. A setting that is already an
		// HttpConnectionSetting is returned as is rather than wrapped again.
		if (setting == null || setting instanceof HttpConnectionSetting) {
			return (HttpConnectionSetting) setting;
		}
		// Other TCP/IP settings are wrapped together with the device's managed domain id. The
		// device cannot be null here, because a non-null setting came from it.
		return new HttpConnectionSetting(setting, device.getManagedDomainResourceId());
	}

	/**
	 * SNMP v2 settings are SNMP v1 settings too, so the v1 lookup skips them.
	 */
	@Override
	public ISnmpV1ConnectionSetting getSnmpV1ConnectionSettings(IDevice device) {
		// getAllConnectionSettings is called twice, once for the null check and once for the loop.
		if (device == null || device.getAllConnectionSettings() == null) {
			return null;
		}
		for (IConnectionSetting setting : device.getAllConnectionSettings()) {
			// Skips v2 settings even when they appear first, so a device with only v2 settings
			// gets null here.
			if (setting instanceof ISnmpV1ConnectionSetting && !(setting instanceof ISnmpV2ConnectionSetting)) {
				return (ISnmpV1ConnectionSetting) setting;
			}
		}
		return null;
	}

	@Override
	public ISnmpV2ConnectionSetting getSnmpV2ConnectionSettings(IDevice device) {
		return findConnectionSetting(device, ISnmpV2ConnectionSetting.class);
	}

	@Override
	public ISnmpV3ConnectionSetting getSnmpV3ConnectionSettings(IDevice device) {
		return findConnectionSetting(device, ISnmpV3ConnectionSetting.class);
	}
}
