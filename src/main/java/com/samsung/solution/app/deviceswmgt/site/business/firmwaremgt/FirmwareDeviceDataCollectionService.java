/*
 * Supplies firmware version data to the device management framework by reading one device
 * attribute through a DeviceSession. collect builds a DeviceLocator from the connection settings,
 * which also configures the shared session, and then handles each requested property in turn. For
 * the hrSWInstalledTable property it reads the attribute and converts each HrSWInstalled entry
 * into a FirmwareVersionDto. Each requested property yields one Result: Ok with the converted
 * list, Failed with the read or conversion exception, or Failed as not supported for any other id.
 * A session is required at construction, but the log service may be null.
 */
package com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt;

import com.samsung.dpd.sopapi.device.Attribute;
import com.samsung.dpd.sopapi.device.DeviceLocator;
import com.samsung.dpd.sopapi.device.DeviceSession;
import com.samsung.solution.app.deviceswmgt.common.localapi.firmwaremgt.model.FirmwareVersionDto;
import com.samsung.solution.app.deviceswmgt.site.business.firmwaremgt.model.HrSWInstalled;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.Result;
import net.xoaframework.ext.types.Result.ResultEnum;
import net.xoaframework.spi.devicemanagement.IDeviceDataCollectionSpiService;

import org.osgi.service.log.LogService;

public class FirmwareDeviceDataCollectionService implements
		IDeviceDataCollectionSpiService {

	private final DeviceSession deviceSession;
	private final LogService logService;

	/**
	 * The only property reported as supported; collect matches requests against it by id.
	 */
	private final static Set<IProperty<?>> SUPPORTED_PROPERTIES = Collections.unmodifiableSet(new HashSet<IProperty<?>>(
			Arrays.asList(FirmwareVersionDto.hrSWInstalledTableProperty)));

	public FirmwareDeviceDataCollectionService(DeviceSession deviceSession, LogService logService) {

		this.logService = logService;
		// A null session is rejected here so that collect can use it without checking.
		if (deviceSession == null) {

			throw new IllegalArgumentException(
					"DeviceSession couldn't be null");
		}
		this.deviceSession = deviceSession;
	}
	@Override
	public String getAlgorithm() {

		return "NETWORK+SOP+API";
	}

	@Override
	public String getId() {

		return FirmwareDeviceDataCollectionService.class.getName();
	}

	@Override
	public String getProviderId() {

		return "Samsung.UniThru";
	}

	@Override
	public String getServiceClassName() {

		return IDeviceDataCollectionSpiService.class.getName();
	}

	@Override
	public Collection<Result<ResultEnum, IProperty<?>>> collect(
			Collection<IConnectionSetting> deviceConnectionSettings,
			Collection<IProperty<?>> properties)
			throws DeviceManagementException {

		// Results go into a HashSet, so their order is not tied to the order of the requested
		// properties.
		Collection<Result<ResultEnum, IProperty<?>>> result = new HashSet<Result<ResultEnum, IProperty<?>>>();
		// A null property collection fails the whole call instead of giving per-property results;
		// an empty one passes and returns an empty set.
		if (properties == null) {

			writeLog(LogService.LOG_DEBUG, "Collect failed - properties is null");
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.UnsupportedProperty);
		}
		// This call also configures the shared deviceSession for the located device, so it must
		// run before getAttribute.
		DeviceLocator locator = DeviceLocator
				.createDeviceLocatorAndConfigureDeviceSession(
						deviceConnectionSettings, deviceSession);
		if (locator == null) {

			writeLog(LogService.LOG_WARNING, "device locator is null");
			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.UnsupportedProperty);
		}

		for (IProperty<?> property : properties) {

			// Matching is by id, so a different IProperty instance with the same id is still
			// collected.
			if (FirmwareVersionDto.hrSWInstalledTableProperty.getId().equals(property.getId())) {

				writeLog(LogService.LOG_DEBUG, "Collecting hrSWInstalledTable. Locator: " + locator);
				try {

					Attribute storageFilesAttribute = 
							deviceSession.getAttribute(locator, FirmwareVersionDto.hrSWInstalledTableProperty.getId());
					// If the attribute value is null, the converter returns null and that null is
					// passed on as the property value.
					List<FirmwareVersionDto> hrSWInstalledTable = convertHrSWInstalledTable(storageFilesAttribute.getValue());
					result.add(new Result<>(FirmwareVersionDto.hrSWInstalledTableProperty.createPropertyWithValue(hrSWInstalledTable),
							ResultEnum.Ok, getId(), getProviderId()));
				} catch (DeviceManagementException e) {

					// A read or conversion failure becomes a Failed result for this property only,
					// and the loop goes on with the next property.
					result.add(new Result<>(FirmwareVersionDto.hrSWInstalledTableProperty, ResultEnum.Failed, getId(), getProviderId(), e));
				}
			} else {

				// Unknown ids fail one by one with DiscoveryAlgorithmNotSupported rather than
				// ending the call.
				result.add(new Result<>(property, ResultEnum.Failed, getId(), getProviderId(),
						new DeviceManagementException(null, DeviceManagementExceptionCode.DiscoveryAlgorithmNotSupported, property.getId() + " not found")));
			}
		}
		return result;
	}

	@Override
	public Set<IProperty<?>> getSupportedProperties() {

		return SUPPORTED_PROPERTIES;
	}

	/**
	 * A null value gives null. A Collection whose elements are all HrSWInstalled gives one DTO per
	 * element in iteration order, with the name and date copied. Anything else throws Unknown. For
	 * example, an empty collection gives an empty list, but a collection holding two HrSWInstalled
	 * and one String throws when it reaches the String.
	 */
	@SuppressWarnings("unchecked")
	private List<FirmwareVersionDto> convertHrSWInstalledTable(Object sopapiValue) throws DeviceManagementException {

		if (sopapiValue == null) {

			return null;
		}
		if (sopapiValue instanceof Collection) {

			Collection<Object> sopApiCollection = (Collection<Object>) sopapiValue;
			List<FirmwareVersionDto> result = new ArrayList<>();
			for (Object storageSopApi : sopApiCollection) {

				if (storageSopApi instanceof HrSWInstalled) {

					FirmwareVersionDto dto = new FirmwareVersionDto();
					dto.setFwVersionName(((HrSWInstalled) storageSopApi).getHrSWInstalledName());
					dto.setFwVersionReleaseDate(((HrSWInstalled) storageSopApi).getHrSWInstalledDate());
					result.add(dto);
				} else {

					throw new DeviceManagementException(null,
							DeviceManagementExceptionCode.Unknown,
							"The returned value doesn't contain HrSWInstalledTable objects");
				}
			}
			return result;
		} else {

			throw new DeviceManagementException(null,
					DeviceManagementExceptionCode.Unknown,
					"The returned value isn't instance of List");
		}
	}

	/**
	 * Logs only when a LogService was given; the first argument is the log level.
	 */
	private void writeLog(int is, String string) {

		if (logService != null) {

			logService.log(is, string);
		}
	}

}
