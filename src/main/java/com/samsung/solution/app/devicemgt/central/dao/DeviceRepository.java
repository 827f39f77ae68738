/*
 * Stores and queries managed devices through the current Hibernate session, and rebuilds the
 * decrypted connection settings of devices it loads. The lookups by resource id and by serial
 * number plus MAC, and getListing, all pass each device through processConnectionSettings. That
 * method merges the device's own stored settings with its managed domain's default settings and
 * with settings from the registered providers. Listing, id-list, count and detached-filter queries
 * share one rule: unless the filter names availability or resource id, only AVAILABLE devices
 * match. Deletion only changes the availability status, and locking reloads the device and retries
 * a bounded number of times.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.dao.listing.DeviceListingCriterion;
import com.samsung.solution.app.devicemgt.central.localapi.IConnectionSettingsProvider;
import com.samsung.solution.app.devicemgt.central.localapi.IDeviceManager;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IConnectionSettingsRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceConnectionSettingsEncryptionService;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDevice;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.HttpConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.LocalDeviceConnectionSetting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV2Setting;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.connection.SnmpV3Setting;

import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.ILocalDeviceConnectionSetting;
import net.xoaframework.ext.types.IConnectionSetting;
import net.xoaframework.ext.types.IResource.IResourcePropertyIds;
import net.xoaframework.ext.types.ISnmpV1ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV2ConnectionSetting;
import net.xoaframework.ext.types.ISnmpV3ConnectionSetting;
import net.xoaframework.ext.types.ITcpIpConnectionSetting;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.LockOptions;
import org.hibernate.Query;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

public class DeviceRepository implements IDeviceRepository {

	private final SessionFactory sessionFactory;
	private final LogService logService;
	private final IConnectionSettingsRepository connectionSettingsRepository;
	private final IDeviceConnectionSettingsEncryptionService encryptionService;
	/**
	 * May be null, and processConnectionSettings then adds no provider settings; otherwise every
	 * provider is asked once for each processed device.
	 */
	private final Set<IConnectionSettingsProvider> connectionSettingsProviders;

	/**
	 * Constructor.
	 * 
	 * @param logService Log service instance.
	 * @param sessionFactory Hibernate sessione factory.
	 * @param connectionSettingsRepository Repository of connection settings.
	 * @param encryptionService Service used to encrypt/decrypt device connection settings.
	 * @param connectionSettingsProviders Providers of additional connection settings.
	 */
	public DeviceRepository(LogService logService, SessionFactory sessionFactory,
			IConnectionSettingsRepository connectionSettingsRepository,
			IDeviceConnectionSettingsEncryptionService encryptionService, Set<IConnectionSettingsProvider> connectionSettingsProviders) {
		this.logService = logService;
		this.sessionFactory = sessionFactory;
		this.connectionSettingsRepository = connectionSettingsRepository;
		this.encryptionService = encryptionService;
		this.connectionSettingsProviders = connectionSettingsProviders;
	}

	@Transactional(readOnly = true)
	public StorableDevice getDevice(IDevice device) {
		// Looks the device up by its serial number and MAC address, which the two-string getDevice
		// combines into the stored unique key; the returned device already carries decrypted
		// connection settings.
		return getDevice(device.getPropertyValue(IDeviceProperties.SerialNumber),
		                                   device.getPropertyValue(IDeviceProperties.MacAddress));
	}

	@Transactional
	public Long saveDevice(StorableDevice device) {
		// The device becomes persistent in the current session. Its resource id is read only after
		// save, so any identifier assigned during the save is the one returned.
		sessionFactory.getCurrentSession().save(device);
		logService.log(LogService.LOG_INFO, "Added the new device. id=" + device.getUniqueId());
		return device.getResourceId();
	}

	/**
	 * Decrypts the device connection settings. After that set connection settings to {@code device}.
	 * @param device The device to process.
	 */
	private void processConnectionSettings(StorableDevice device) {
		// A null device, as from a lookup that found nothing, is left as it is. Otherwise this
		// overload loads the managed domain's defaults on every call, whereas getListing uses the
		// three-argument overload to reuse them across devices.
		if (device != null) {
			Collection<IConnectionSetting> defaultSettings = connectionSettingsRepository
					.loadAllDeviceConnectionSettingsForManagedDomain(device.getManagedDomainResourceId());
			processConnectionSettings(device, defaultSettings);
		}
	}

	/**
	 * Decrypts the device connection settings. After that set connection settings to {@code device}.
	 * 
	 * @param device The device to process.
	 * @param defaultSettings Default connection settings.
	 * 
	 */
	private void processConnectionSettings(StorableDevice device, Collection<IConnectionSetting> defaultSettings) {
		// A set, so equal settings are kept once; whatever it holds at the end replaces all of the
		// device's connection settings.
		Collection<IConnectionSetting> resultConnectionSettings = new HashSet<IConnectionSetting>();
		// With no domain defaults, each stored setting that exists is decrypted and used as is,
		// and the device's use-defaults flags are ignored.
		if (defaultSettings == null) {
			if (device.getSnmpV2Settings() != null) {
				resultConnectionSettings.add(encryptionService.decryptDeviceConnectionSettings(device.getSnmpV2Settings()));
			}
			if (device.getSnmpV3Settings() != null) {
				resultConnectionSettings.add(encryptionService.decryptDeviceConnectionSettings(device.getSnmpV3Settings()));
			}
			if (device.getRemoteSiteConnectionSetting() != null) {
				resultConnectionSettings.add(encryptionService.decryptDeviceConnectionSettings(device.getRemoteSiteConnectionSetting()));
			}
			if (device.getHttpConnectionSetting() != null) {
				resultConnectionSettings.add(encryptionService.decryptDeviceConnectionSettings(device.getHttpConnectionSetting()));
			}
			if (device.getLocalDeviceConnectionSetting() != null) {
				resultConnectionSettings
						.add(encryptionService.decryptDeviceConnectionSettings(device.getLocalDeviceConnectionSetting()));
			}
		} else {
			// From here each kind is decrypted first, and a null result leaves that kind out. When
			// the device's use-defaults flag for a kind is TRUE, a new setting is built from the
			// first default of that kind and only a few device values are put on it; if the domain
			// has no default of that kind, the kind is left out altogether. Otherwise the device's
			// own setting is kept, with selected fields taken from the first matching default.
			SnmpV2Setting deviceSnmpV1Setting = (SnmpV2Setting) encryptionService.decryptDeviceConnectionSettings(device
					.getSnmpV2Settings());
			if (deviceSnmpV1Setting != null) {
				// A null flag counts as false, so the device's own SNMP v1/v2 setting is kept.
				if (Boolean.TRUE.equals(device.getDeviceDefaultSnmpV1V2ConnectionSettingsUsed())) {
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof ISnmpV1ConnectionSetting) {
							SnmpV2Setting defaultSnmpV1Setting = new SnmpV2Setting((ISnmpV1ConnectionSetting) defaultSetting);
							defaultSnmpV1Setting.setHostId(deviceSnmpV1Setting.getHostId());
							resultConnectionSettings.add(defaultSnmpV1Setting);
							break;
						}
					}
				} else {
					// Only timeout and retry count come from the first ISnmpV2ConnectionSetting
					// default, and everything else stays as the device stored it. With no such
					// default the setting is added unchanged.
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof ISnmpV2ConnectionSetting) {
							ISnmpV2ConnectionSetting defaultSnmp1Setting = (ISnmpV2ConnectionSetting) defaultSetting;
							deviceSnmpV1Setting.setTimeOutValue(defaultSnmp1Setting.getTimeOutValue());
							deviceSnmpV1Setting.setRetryCount(defaultSnmp1Setting.getRetryCount());
							break;
						}
					}
					resultConnectionSettings.add(deviceSnmpV1Setting);
				}
			}
			SnmpV3Setting deviceSnmpV3Setting = (SnmpV3Setting) encryptionService.decryptDeviceConnectionSettings(device
					.getSnmpV3Settings());
			if (deviceSnmpV3Setting != null) {
				if (Boolean.TRUE.equals(device.getDeviceDefaultSnmpV3ConnectionSettingsUsed())) {
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof ISnmpV3ConnectionSetting) {
							SnmpV3Setting defaultSnmpV3Setting = new SnmpV3Setting((ISnmpV3ConnectionSetting) defaultSetting);
							defaultSnmpV3Setting.setHostId(deviceSnmpV3Setting.getHostId());
							resultConnectionSettings.add(defaultSnmpV3Setting);
							break;
						}
					}
				} else {
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof ISnmpV3ConnectionSetting) {
							ISnmpV3ConnectionSetting defaultSnmp3Setting = (ISnmpV3ConnectionSetting) defaultSetting;
							deviceSnmpV3Setting.setTimeOutValue(defaultSnmp3Setting.getTimeOutValue());
							deviceSnmpV3Setting.setRetryCount(defaultSnmp3Setting.getRetryCount());
							break;
						}
					}
					resultConnectionSettings.add(deviceSnmpV3Setting);
				}
			}
			// The remote-site setting has no default handling and is decrypted only when the
			// device stores one.
			if (device.getRemoteSiteConnectionSetting() != null) {
				resultConnectionSettings.add(encryptionService.decryptDeviceConnectionSettings(device.getRemoteSiteConnectionSetting()));
			}
			HttpConnectionSetting deviceHttpSetting = (HttpConnectionSetting) encryptionService.decryptDeviceConnectionSettings(device
					.getHttpConnectionSetting());
			if (deviceHttpSetting != null) {
				if (Boolean.TRUE.equals(device.getDeviceDefaultEwsConnectionSettingsUsed())) {
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof HttpConnectionSetting) {
							HttpConnectionSetting defaultHttpSetting = new HttpConnectionSetting((HttpConnectionSetting) defaultSetting);
							// Only host id and check-HTTP-first come from the device; the other
							// fields are whatever the constructor takes from the default.
							defaultHttpSetting.setHostId(deviceHttpSetting.getHostId());
							defaultHttpSetting.setCheckHttpFirst(deviceHttpSetting.isCheckHttpFirst());
							resultConnectionSettings.add(defaultHttpSetting);
							break;
						}
					}
				} else {
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof HttpConnectionSetting) {
							// Only the force-SSL flag is taken from the first HTTP default; with
							// none, the device's setting is added as stored.
							deviceHttpSetting.setForceSsl(((HttpConnectionSetting) defaultSetting).isForceSsl());
							break;
						}
					}
					resultConnectionSettings.add(deviceHttpSetting);
				}
			}

			LocalDeviceConnectionSetting deviceLocalConnectionSetting = (LocalDeviceConnectionSetting) encryptionService
					.decryptDeviceConnectionSettings(device.getLocalDeviceConnectionSetting());

			if (deviceLocalConnectionSetting != null) {
				// Whichever local setting is added gets the serial number from the device record,
				// so a serial number held in the default or the stored setting is replaced.
				if (Boolean.TRUE.equals(device.getDeviceDefaultLocalConnectionSettingsUsed())) {
					for (IConnectionSetting defaultSetting : defaultSettings) {
						if (defaultSetting instanceof ILocalDeviceConnectionSetting) {
							LocalDeviceConnectionSetting defaultLocalSetting = new LocalDeviceConnectionSetting(
									(ILocalDeviceConnectionSetting) defaultSetting);
							defaultLocalSetting.setHostId(deviceLocalConnectionSetting.getHostId());
							defaultLocalSetting.setSerialNumber(device.getDeviceSerialNumber());
							resultConnectionSettings.add(defaultLocalSetting);
							break;
						}
					}
				} else {
					deviceLocalConnectionSetting.setSerialNumber(device.getDeviceSerialNumber());
					resultConnectionSettings.add(deviceLocalConnectionSetting);
				}
			}
		}

		// Provider settings are added whether or not defaults were found, but only kinds other
		// than SNMP v1, SNMP v3, local device and TCP/IP, which are settled above from the
		// device's own settings and the defaults. A provider returning null is skipped.
		if (connectionSettingsProviders != null) {
			for (IConnectionSettingsProvider connectionSettingsProvider : connectionSettingsProviders) {
				Collection<IConnectionSetting> connectionSettings = connectionSettingsProvider.getConnectionSettings(device);
				if (connectionSettings != null) {
					for (IConnectionSetting connectionSetting : connectionSettings) {
						boolean connectionSettingsCanBeAppliedToDevice = !((connectionSetting instanceof ISnmpV1ConnectionSetting)
								|| (connectionSetting instanceof ISnmpV3ConnectionSetting)
								|| (connectionSetting instanceof ILocalDeviceConnectionSetting) || (connectionSetting instanceof ITcpIpConnectionSetting));
						if (connectionSettingsCanBeAppliedToDevice) {
							resultConnectionSettings.add(connectionSetting);
						}
					}
				}
			}
		}
		// This replaces rather than merges. A device with no usable stored settings and no
		// provider settings ends with an empty collection.
		device.setAllConnectionSettings(resultConnectionSettings);
	}
	
	/**
	 * Decrypts the device connection settings. After that set connection settings to {@code device}.
	 * 
	 * @param device The device to process.
	 * @param oldManagedDomainId Old device's MD id.
	 * @param oldDefaults Default connection settings for old device's MD id.
	 * @return Returns the default connection settings used for the device's MD.
	 * 
	 */
	private Collection<IConnectionSetting> processConnectionSettings(StorableDevice device, Long oldManagedDomainId, Collection<IConnectionSetting> oldDefaults) {
		Collection<IConnectionSetting> defaultSettings;
		// Defaults are reloaded only when this device's managed domain differs from the previous
		// one's. With the same domain, the collection loaded before is reused, and a null previous
		// id always forces a load. The returned collection is what the caller passes in for the
		// next device.
		if(oldManagedDomainId == null || !oldManagedDomainId.equals(device.getManagedDomainResourceId())) {
			defaultSettings = connectionSettingsRepository
					.loadAllDeviceConnectionSettingsForManagedDomain(device.getManagedDomainResourceId());
		} else {
			defaultSettings = oldDefaults;
		}
		processConnectionSettings(device, defaultSettings);
		return defaultSettings;
	}

	@Transactional(readOnly = true)
	public StorableDevice getDevice(Long resourceId) {
		sessionFactory.getCurrentSession().enableFilter("DummyFilter");
		// get returns null when no row has this id, and null is then returned unchanged.
		StorableDevice device = (StorableDevice) sessionFactory.getCurrentSession().get(StorableDevice.class.getName(), resourceId);
		processConnectionSettings(device);
		return device;
	}

	@Transactional(readOnly = true)
	public StorableDevice getDevice(String deviceSerialNumber, String deviceMacAddress) {
		// The key is built from serial number and MAC, so a device is found only when both give
		// the key stored for it. No availability restriction applies here, so DELETED and BLOCKED
		// devices are found too. uniqueResult gives null for no match and throws if several rows
		// share the key.
		String key = StorableDevice.generateUniqueKey(deviceSerialNumber, deviceMacAddress);
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(StorableDevice.class);

		criteria.add(Restrictions.eq("uniqueId", key));
		StorableDevice device = (StorableDevice)criteria.uniqueResult();
		processConnectionSettings(device);
		return device;
	}

	/**
	 * Generates Criteria object based on the given IQueryFilter and adds a restrictions on "availability" field.
	 * @param queryFilter Query filter object.
	 * @return Criteria instance. 
	 */
	private Criteria generateCriteria(IQueryFilter queryFilter) {
		// Only DeviceListingCriterion entries can set the two flags below; other criterion objects
		// in the list are still handed to processCriteria but never suppress the availability
		// rule. With a null filter no criteria are added, so every AVAILABLE device matches.
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(StorableDevice.class);

		boolean availabilityPresent = false;
		boolean resourceIdPresent = false;
		if (queryFilter != null) {
			List<Object> criterions = queryFilter.getCriteria();
			if (criterions != null) {
				for (Object dlC : criterions) {
					if (dlC instanceof DeviceListingCriterion) {
						if (((DeviceListingCriterion)dlC).filtersProperty("availability")) {
							availabilityPresent = true;
						}
						if (((DeviceListingCriterion)dlC).filtersProperty(IResourcePropertyIds.ResourceId.getId())) {
							//If ResourceId is present then we do not need to add "availability" restriction
							//as it can possibly be in collision with the given restriction
							resourceIdPresent = true;
						}
					}
				}
			}
			DeviceListingCriterion.processCriteria(criteria, criterions);
		}

		// Example: a filter holding only an IP criterion gets availability = AVAILABLE added as
		// well, while a filter naming resource id returns matching devices whatever their status,
		// including DELETED ones.
		if (!availabilityPresent && !resourceIdPresent) {
			criteria.add(Restrictions.eq("availability", IDeviceManager.Availability.AVAILABLE));
		}
		return criteria;
	}

	/**
	 * Generated criteria for listing queries.
	 * @param queryFilter Query filter.
	 * @return Criteria instance.
	 */
	private Criteria generateListingCriteria(IQueryFilter queryFilter)
	{
		// Adds ordering and paging to generateCriteria. Order names are uncapitalized to match
		// entity properties, e.g. DeviceIpAddress becomes deviceIpAddress, which is then swapped
		// for sortableIpAddress. Without orders, results are sorted by resource id ascending so
		// pages stay stable. A from value of zero or less means no offset, and a max size of zero
		// or less means no limit. A null filter gets neither ordering nor paging.
		Criteria criteria = generateCriteria(queryFilter);
		if (queryFilter != null) {
			List<ListingOrder> orders = queryFilter.getOrder();

			if (orders != null && !orders.isEmpty()) {
				for (ListingOrder order : orders) {
					String propertyName = StringUtils.uncapitalize(order.getPropertyName());
					// Try to support sorting by deviceAddress
					if ("deviceIpAddress".equals(propertyName)) {
						propertyName = "sortableIpAddress";
					}
					Order hibernateOrder = order.isAscending()
						? Order.asc(propertyName)
						: Order.desc(propertyName);
					criteria.addOrder(hibernateOrder);
				}
			} else {
				// Add extra sorting to make the results deterministic
				criteria.addOrder(Order.asc(IResourcePropertyIds.ResourceId.getId()));
			}
			if (queryFilter.getFrom() > 0) {
				criteria.setFirstResult(queryFilter.getFrom());
			}
			if (queryFilter.getMaxResultSetSize() > 0) {
				criteria.setMaxResults(queryFilter.getMaxResultSetSize());
			}
		}
		return criteria;
	}

	@Override
	@Transactional(readOnly = true)
	public List<IDevice> getListing(IQueryFilter queryFilter) {
		// Devices are processed in result order, carrying the previous device's managed domain and
		// defaults so that consecutive devices in one domain share a single load. Example: domains
		// 7, 7, 9, 7 in that order load defaults three times, since the last 7 follows a 9.
		Criteria criteria = generateListingCriteria(queryFilter);
		List<IDevice> devices = criteria.list();
		if(devices != null){
			Long oldMdId = null;
			Collection<IConnectionSetting> oldCS = null;
			for(IDevice device: devices){
				StorableDevice storableDevice = (StorableDevice)device;
				oldCS = processConnectionSettings(storableDevice, oldMdId, oldCS);
				oldMdId = device.getManagedDomainResourceId();
			}
		}
		return devices;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> getResourceIdList(IQueryFilter queryFilter) {
		// Uses the same ordering, sortableIpAddress mapping and paging as generateListingCriteria,
		// then projects only the resource id, so no connection settings are processed and ids come
		// back in listing order.
		Criteria criteria = generateCriteria(queryFilter);
		if (queryFilter != null) {
			List<ListingOrder> orders = queryFilter.getOrder();

			if (orders != null && !orders.isEmpty()) {
				for (ListingOrder order : orders) {
					String propertyName = StringUtils.uncapitalize(order.getPropertyName());
					// Try to support sorting by deviceAddress
					if ("deviceIpAddress".equals(propertyName)) {
						propertyName = "sortableIpAddress";
					}
					Order hibernateOrder = order.isAscending()
						? Order.asc(propertyName)
						: Order.desc(propertyName);
					criteria.addOrder(hibernateOrder);
				}
			} else {
				// Add extra sorting to make the results deterministic
				criteria.addOrder(Order.asc(IResourcePropertyIds.ResourceId.getId()));
			}
			if (queryFilter.getFrom() > 0) {
				criteria.setFirstResult(queryFilter.getFrom());
			}
			if (queryFilter.getMaxResultSetSize() > 0) {
				criteria.setMaxResults(queryFilter.getMaxResultSetSize());
			}
		}
		criteria.setProjection(Projections.property(IResourcePropertyIds.ResourceId.getId()));
		return criteria.list();
	}

	@Override
	@Transactional(readOnly = true)
	public Long getTotalNumber(IQueryFilter queryFilter) {
		// Uses the same filter and availability rule but no ordering or paging, so it counts the
		// whole match, e.g. 250 while a page of 50 is being listed. A null row count is reported
		// as 0.
		Criteria criteria = generateCriteria(queryFilter);

		criteria.setProjection(Projections.rowCount());
		Number uniqueResult = (Number) criteria.uniqueResult();
		return (uniqueResult != null) ? uniqueResult.longValue() : Long.valueOf(0);
	}

	@Transactional
	public void updateDevice(StorableDevice device) {
		// update associates the instance with the session, and its state is written when the
		// session flushes.
		sessionFactory.getCurrentSession().update(device);
	}

	@Transactional
	public void deleteDevice(StorableDevice device) {
		// Soft delete: the row stays with availability DELETED, so default listings and counts
		// stop returning it while the serial-and-MAC lookup still finds it.
		device.setAvailability(IDeviceManager.Availability.DELETED);
		updateDevice(device);
	}

	@Transactional
	public void deleteAndBlockDevice(StorableDevice device) {
		// Same as deleteDevice but sets BLOCKED, a status distinct from DELETED.
		device.setAvailability(IDeviceManager.Availability.BLOCKED);
		updateDevice(device);
	}

	@Transactional
	public void evictDevice(StorableDevice device) {
		// Detaches the instance, so later changes to it are not flushed and the next lookup reads
		// the row from the database instead of returning this instance.
		sessionFactory.getCurrentSession().evict(device);
	}

	public void flush() {
		// Writes pending session changes to the database now rather than at commit; this method
		// declares no transaction of its own.
		sessionFactory.getCurrentSession().flush();
	}

	@Override
	@Transactional(readOnly = true)
	public List<Long> getListingEx(IQueryFilter queryFilter) {
		// Same filter, ordering and paging as getListing, but returns resource ids only, without
		// processing connection settings.
		Criteria criteria = generateListingCriteria(queryFilter);
		criteria.setProjection(Projections.property(IResourcePropertyIds.ResourceId.getId()));
		return criteria.list();
	}

	@Override
	public Object createDetachedFilter(IQueryFilter queryFilter) {
		// Mirrors generateCriteria on a DetachedCriteria, which needs no open session, with the
		// same availability rule. It projects only the resource id, and no ordering or paging is
		// applied.
		DetachedCriteria criteria = DetachedCriteria.forClass(StorableDevice.class);

		boolean availabilityPresent = false;
		boolean resourceIdPresent = false;
		if (queryFilter != null) {
			List<Object> criterions = queryFilter.getCriteria();
			if (criterions != null) {
				for (Object dlC : criterions) {
					if (dlC instanceof DeviceListingCriterion) {
						if (((DeviceListingCriterion)dlC).filtersProperty("availability")) {
							availabilityPresent = true;
						}
						if (((DeviceListingCriterion)dlC).filtersProperty(IResourcePropertyIds.ResourceId.getId())) {
							//If ResourceId is present then we do not need to add "availability" restriction
							//as it can possibly be in collision with the given restriction
							resourceIdPresent = true;
						}
					}
				}
			}
			DeviceListingCriterion.processDetachedCriteria(criteria, criterions);
		}

		if (!availabilityPresent && !resourceIdPresent) {
			criteria.add(Restrictions.eq("availability", IDeviceManager.Availability.AVAILABLE));
		}

		criteria.setProjection(Projections.property(IResourcePropertyIds.ResourceId.getId()));
		return criteria;
	}

	@Override
	@Transactional(readOnly = true)
	public List<Object> getListingProjected(IQueryFilter queryFilter, List<String> propertyIds) {
		// Rows follow listing order and paging; within each row, values follow the order of
		// propertyIds, and each entry is resolved as an entity property name.
		Criteria criteria = generateListingCriteria(queryFilter);

		ProjectionList projectionList = Projections.projectionList();

		for (String propId : propertyIds) {
			projectionList.add(Projections.property(propId));
		}
		criteria.setProjection(projectionList);

		return criteria.list();
	}

	@Transactional
	public void updateNewDevicePeriodSettings(Long managedDomainResourceId, int newStatusDays) {
		// The boundary is the current time minus newStatusDays. Example: 30 makes it 30 days
		// before now, so devices added at or after that instant become new and older ones stop
		// being new.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.DATE, -newStatusDays);

		// Only rows whose flag must change are touched, and only within the given managed domain.
		// These bulk HQL updates go straight to the database, so device instances already loaded
		// in the session keep their old flag.
		Query updateQueryToTrue = sessionFactory.getCurrentSession().createQuery("update StorableDevice set deviceIsNewDevice = true where "
				+ "managedDomainResourceId = :managedDomainResourceId and " + "deviceDateAdded >= :boundaryDate and "
				+ "deviceIsNewDevice = false");
		updateQueryToTrue.setCalendar("boundaryDate", date);
		updateQueryToTrue.setLong("managedDomainResourceId", managedDomainResourceId);
		updateQueryToTrue.executeUpdate();

		Query updateQueryToFalse = sessionFactory.getCurrentSession().createQuery("update StorableDevice set deviceIsNewDevice = false where "
				+ "managedDomainResourceId = :managedDomainResourceId and " + "deviceDateAdded < :boundaryDate and "
				+ "deviceIsNewDevice = true");
		updateQueryToFalse.setCalendar("boundaryDate", date);
		updateQueryToFalse.setLong("managedDomainResourceId", managedDomainResourceId);
		updateQueryToFalse.executeUpdate();
	}

	public void attachDevice(StorableDevice device) {
		// Reattach the device to the current session without acquiring a lock
		sessionFactory.getCurrentSession().buildLockRequest(LockOptions.NONE).lock(device);
	}

	/**
	 * Starts with a budget of five attempts and no recorded failure.
	 */
	public StorableDevice getAndLockDevice(final IDevice device, final LockOptions lockOptions, final int timeout) {
		return getAndLockDeviceRecursively(device, lockOptions, timeout, 5, null);
	}

	private StorableDevice getAndLockDeviceRecursively(final IDevice device, final LockOptions lockOptions, 
			final int timeout, int depth, HibernateException ex) 
	{
		// Budget spent: the last failure is logged and null is returned, the same value as for a
		// device that cannot be found.
		if (depth <= 0) {
			if (ex != null) {
				logService.log(LogService.LOG_ERROR, "getAndLockDeviceRecursively. Hibernate Exception occured.", ex);
			}
			return null;
		}
		// Each attempt reloads the device through getDeviceInternal, so its settings are rebuilt
		// and the lock is taken on the reloaded instance. Example: failures on the first two
		// attempts leave depth at 3 when the third attempt locks and returns the device.
		StorableDevice storableDevice = getDeviceInternal(device);
		if (storableDevice == null) {
			return null;
		}
		try {
			sessionFactory.getCurrentSession().buildLockRequest(lockOptions).lock(storableDevice);
			return storableDevice;
		}
		catch (HibernateException e) {
			// Evicting before retrying makes the next lookup read the row again instead of
			// returning the instance that just failed to lock.
			evictDevice(storableDevice);
			--depth;
			return getAndLockDeviceRecursively(storableDevice, lockOptions, timeout, depth, e);
		}
	}

	private StorableDevice getDeviceInternal(IDevice device) {
		// Prefers the resource id; only devices without one are looked up by serial number and
		// MAC.
		if (device.getResourceId() != null) {
			return getDevice(device.getResourceId());
		}
		return getDevice(device);
	}

	public void evictDevice(IDevice device) {
		// Only StorableDevice instances are evicted; any other IDevice is ignored.
		if (device instanceof StorableDevice) {
			StorableDevice storableDevice = (StorableDevice)device;
			evictDevice(storableDevice);
		}
	}

	public StorableDevice getOrAttachDevice(IDevice device) {
		// A StorableDevice is reattached and returned without being reloaded. If attaching throws,
		// the device is evicted (any failure there is only logged) and then reloaded. Any other
		// IDevice is always loaded fresh.
		if (device instanceof StorableDevice) {
			StorableDevice storableDevice = (StorableDevice)device;
			try {
				attachDevice(storableDevice);
				return storableDevice;
			}
			catch (HibernateException e) {
				logService.log(LogService.LOG_ERROR, "Error while attaching device " + e.getMessage(), e);
				try {
					evictDevice(device);
				} catch (Throwable e1) {
					logService.log(LogService.LOG_ERROR, "Error while evict device " + e1.getMessage(), e1);
				}
				return getDeviceInternal(device);
			}
		}		
		return getDeviceInternal(device);
	}

	/**
	 * Runs in its own new read-only transaction at READ_UNCOMMITTED, so rows not yet committed by
	 * other transactions may be counted, depending on the database.
	 */
	@Transactional(readOnly = true, isolation = Isolation.READ_UNCOMMITTED, propagation = Propagation.REQUIRES_NEW)
	public boolean haveDeviceWithSameIp(String ipAddress) {
		Criteria criteria = sessionFactory.getCurrentSession().createCriteria(StorableDevice.class);
		
		criteria.add(Restrictions.eq("deviceIpAddress", ipAddress));
		criteria.add(Restrictions.eq("availability", IDeviceManager.Availability.AVAILABLE));
		criteria.setProjection(Projections.rowCount());
		criteria.setReadOnly(true);
		// True only when more than one AVAILABLE device has exactly this address; a single match
		// gives false.
		return ((Long)criteria.uniqueResult() > 1);
	}

}
