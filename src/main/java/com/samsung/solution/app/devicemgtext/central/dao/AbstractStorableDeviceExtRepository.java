/*
 * Stores extra device properties in a Hibernate entity of type T and reports the changes as device
 * events. persist checks each incoming property against the subclass's supported set and setter
 * map, and keeps a setter for each property it can store. Under a per-device lock it then runs one
 * transaction. That transaction loads or creates the device's extension row, applies the setters,
 * and records a change event for each property not listed in CORE_MANAGED_PROPERTIES. After the
 * transaction returns, the recorded changes go out as one aggregated event through a thread-pool
 * event wrapper, which destroy shuts down. Subclasses supply entity creation, supported
 * properties, setters and, optionally, the device used as the event source.
 */
package com.samsung.solution.app.devicemgtext.central.dao;

import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.IDevicePropertiesExtended;
import com.samsung.solution.app.devicemgtext.central.dao.setter.ISetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.SimpleByFieldNameSetter;
import com.samsung.solution.app.devicemgtext.central.localapi.IStorableDeviceExtRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceManagementEventKeys;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.utils.threadpool.ThreadPoolEventAdmin;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Dictionary;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.TimeUnit;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.IDeviceCopyProperties;
import net.xoaframework.devicemanagement.properties.IDeviceEwsProperties;
import net.xoaframework.devicemanagement.properties.IDevicePrintProperties;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.properties.IDeviceSystemProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.event.XoaPropertyChangedEvent;
import net.xoaframework.ext.types.IForeignResource;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.spi.devicemanagement.IDeviceResourcePersistenceSpiService;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;

/**
 * Each device's extension row is found by its ForeignResourceId, which must equal the device
 * resource id.
 */
public abstract class AbstractStorableDeviceExtRepository<T extends IResource> extends HibernateListingOrientedDao<T> implements IStorableDeviceExtRepository<T> {

	// one lock object per device resource id, so concurrent persists do not create duplicate extensions
	private final ConcurrentMap<Long, Object> lockMap = new ConcurrentHashMap<>();

    // changes to these properties are not published as property changed events
    private static final Collection<String> CORE_MANAGED_PROPERTIES;

    static {
        // Built once at class load and checked by property id string in persist; the ids here
        // never produce property changed events.
        final Set<String> tmp = new HashSet<>();
        tmp.add(IDeviceCopyProperties.Enabled.getId());
        tmp.add(IDeviceCopyProperties.Darkness.getId());
        tmp.add(IDeviceCopyProperties.OriginalType.getId());
        tmp.add(IDeviceEwsProperties.EnableSecureTls.getId());
        tmp.add(IDevicePrintProperties.Darkness.getId());
        tmp.add(IDevicePrintProperties.DefaultDuplex.getId());
        tmp.add(IDevicePrintProperties.DefaultOrientation.getId());
        tmp.add(IDevicePrintProperties.ColorMode.getId());
        tmp.add(IDeviceProperties.Contact.getId());
        tmp.add(IDeviceProperties.IpAddress.getId());
        tmp.add(IDeviceProperties.HostName.getId());
        tmp.add(IDeviceProperties.Location.getId());
        tmp.add(IDeviceProperties.ModelName.getId());
        tmp.add(IDeviceProperties.Manufacturer.getId());
        tmp.add(IDeviceProperties.ImageUrl.getId());
        tmp.add(IDeviceProperties.ImageBinary.getId());
        tmp.add(IDeviceProperties.PrinterDetectedErrorState.getId());
        tmp.add(IDeviceProperties.SerialNumber.getId());
        tmp.add(IDeviceProperties.MacAddress.getId());
        tmp.add(IDeviceProperties.ConsoleDisplayBufferText.getId());
        tmp.add(IDeviceProperties.PagesPrinted.getId());
        tmp.add(IDeviceProperties.PagesPrintedSincePowerOn.getId());
        tmp.add(IDeviceProperties.PagesPrintedUnit.getId());
        tmp.add(IDeviceProperties.EngineFirmwareVersion.getId());
        tmp.add(IDeviceProperties.NicFirmwareVersion.getId());
        tmp.add(IDeviceProperties.OsFirmwareVersion.getId());
        tmp.add(IDeviceProperties.IsColor.getId());
        tmp.add(IDeviceProperties.UsbDirectPrintingEnabled.getId());
        tmp.add(IDeviceProperties.Status.getId());
        tmp.add(IDeviceProperties.PrinterStatus.getId());
        tmp.add(IDeviceProperties.ClockMode.getId());
        tmp.add(IDeviceProperties.AlertTable.getId());
        tmp.add(IDeviceProperties.MarkerSuppliesTable.getId());
        tmp.add(IDeviceProperties.CountersTable.getId());
        tmp.add(IDeviceProperties.InputTraysTable.getId());
        tmp.add(IDeviceProperties.OutputTraysTable.getId());
        tmp.add(IDeviceProperties.StorageTable.getId());
        tmp.add(IDeviceProperties.NetworkInterfaceTable.getId());
        tmp.add(IDeviceProperties.ChannelProtocolTable.getId());
        tmp.add(IDeviceSystemProperties.AssetNumber.getId());
        tmp.add(IDeviceProperties.SystemDescription.getId());
        tmp.add(IDeviceProperties.SubnetMask.getId());
        tmp.add(IDeviceProperties.GatewayAddress.getId());
        tmp.add(IDeviceProperties.MemorySize.getId());
        tmp.add(IDeviceProperties.DateAdded.getId());
        tmp.add(IDeviceProperties.LastUpdateDate.getId());
        tmp.add(IDevice.IDeviceHostManagedPropertyIds.DeviceType.getId());
        tmp.add(IDeviceProperties.ConnectionState.getId());
        tmp.add(IResource.IResourcePropertyIds.ResourceId.getId());
        tmp.add(IDevice.IDeviceHostManagedPropertyIds.AllGroupResourceIds.getId());
        tmp.add(IDevice.IDeviceHostManagedPropertyIds.GroupResourceIds.getId());
        tmp.add(IResource.IResourcePropertyIds.ManagedDomainResourceId.getId());
        tmp.add(IDevicePropertiesExtended.hddSize.getId());
        tmp.add(IDevicePropertiesExtended.LastUpdateWithDataDate.getId());
        tmp.add(IDevicePropertiesExtended.isNewDevice.getId());
        tmp.add(IDevicePropertiesExtended.DeviceDateAndTime.getId());
        tmp.add(IDevicePropertiesExtended.deviceDataCollectionState.getId());
        tmp.add(IDeviceManagementEventKeys.siteManagerHostName.getId());
        tmp.add(IDevicePropertiesExtended.lastDeviceConnectionErrorCode.getId());
        tmp.add(IDevicePropertiesExtended.localizedConnectionErrorMessage.getId());
        tmp.add(IDevicePropertiesExtended.lastDeviceConnectionMessageCode.getId());
        // Wrapped unmodifiable because the set is static and shared by every repository instance.
        CORE_MANAGED_PROPERTIES = Collections.unmodifiableSet(tmp);
    }

    protected final SessionFactory sessionFactory;
    protected final LogService logService;
    protected final ISetter<T> simpleByFieldNameSetter;
    protected final Class<T> storableDeviceClass;
    protected final ThreadPoolEventAdmin threadPoolEventAdmin;

    protected final TransactionTemplate transactionTemplate;


    public AbstractStorableDeviceExtRepository(final SessionFactory sessionFactory, final PlatformTransactionManager platformTransactionManager,
            final LogService logService, final Class<T> storableDeviceExtClass, final EventAdmin eventAdmin) {

		super(sessionFactory, platformTransactionManager, storableDeviceExtClass, logService);

		this.sessionFactory = sessionFactory;
		this.logService = logService;
		// Events are posted through this wrapper rather than the raw EventAdmin, so destroy() has
		// to be called to stop its threads.
		this.threadPoolEventAdmin = new ThreadPoolEventAdmin(eventAdmin, "DeviceMgtExt", 3, 60L, TimeUnit.SECONDS, 300);

        // Fallback setter for supported properties that have no entry in getSettersMap().
        this.simpleByFieldNameSetter = new SimpleByFieldNameSetter<>(logService);
        this.storableDeviceClass = storableDeviceExtClass;
        // persist runs its work through this template, so getCurrentSession() in
        // getOrCreateStorableDeviceExtension sees a transaction-bound session.
        this.transactionTemplate = new TransactionTemplate(platformTransactionManager);
    }

    /**
     * Keys are property id strings. A key here overrides the default setter for a supported
     * property, and is the only way an unsupported property gets stored. persist calls this once
     * per input property.
     */
    public abstract Map<String, ISetter<T>> getSettersMap();

    /**
     * Stops the event thread pool; events posted afterwards are not expected to be delivered.
     */
    public void destroy(){
        this.threadPoolEventAdmin.shutdown();
    }

    /**
     * Pairs a chosen setter with its property, so setter selection happens before the transaction
     * and the lock.
     */
    private static class SetterPropertyHolder<A> {
        ISetter<A> setter;
        IProperty<?> property;

        public SetterPropertyHolder(final ISetter<A> setter, final IProperty<?> property) {
            this.setter = setter;
            this.property = property;
        }
    }

    /**
     * Returns false only when the input is null or empty. It returns true even if no property
     * matched or every setter failed. For example, a call with only unsupported properties that
     * have no setter returns true and writes nothing.
     */
    @Override
    public boolean persist(final IDevice device, final Collection<IProperty<?>> deviceProperties) throws DeviceManagementException {
        if (CollectionUtils.isEmpty(deviceProperties)) {
            return false;
        }
        final Collection<XoaPropertyChangedEvent> changedProps = new ArrayList<>();
        final List<SetterPropertyHolder<T>> setterHolderList = new ArrayList<>();
        // Membership uses IProperty equality, while the setter lookup below uses the property id
        // string.
        final Set<IProperty<?>> supportedProperties = getSupportedProperties();

        for (final IProperty<?> inputProperty : deviceProperties) {

            // Supported properties always get a setter, either a mapped one or the field-name
            // fallback. Unsupported properties are kept only when they have an explicit mapped
            // setter.
            if (supportedProperties.contains(inputProperty)) {
                ISetter<T> setter = getSettersMap().get(inputProperty.getId());
                if(setter == null){
                    setter = simpleByFieldNameSetter;
                }
                setterHolderList.add(new SetterPropertyHolder<>(setter, inputProperty));
            } else {
                final ISetter<T> setter = getSettersMap().get(inputProperty.getId());
                if(setter != null){
                    setterHolderList.add(new SetterPropertyHolder<>(setter, inputProperty));
                }
            }
        }

        // With no setter to apply, no transaction is opened and no event is sent.
        if (!setterHolderList.isEmpty()) {
            // The per-device lock is held until the transaction template returns, so a second
            // persist for the same device sees the row committed by the first.
            final Object newDeviceLock = new Object();
            // putIfAbsent returns the lock already stored, or null when ours was inserted. Either
            // way, every thread persisting the same resource id synchronizes on one shared object.
            final Object existingDeviceLock = lockMap.putIfAbsent(device.getResourceId(), newDeviceLock);
            synchronized (existingDeviceLock != null ? existingDeviceLock : newDeviceLock) {
            transactionTemplate.execute(new TransactionCallbackWithoutResult(){

                @Override
                protected void doInTransactionWithoutResult(TransactionStatus status) {
                    final Long resourceId = device.getResourceId();
                    logService.log(LogService.LOG_INFO, "persisting properties for device id=" + resourceId);

                    // The outer block has already stored a lock for this id, so this lookup
                    // returns that same object. Synchronizing on it again below is re-entrant for
                    // this thread and does not block.
                    Object lock = new Object();
                    final Object mapLock = lockMap.putIfAbsent(resourceId, lock);
                    if(mapLock != null){
                        lock = mapLock;
                    }

                    final T storableDeviceExtension;
                    final IDevice deviceForEvent;
                    synchronized (lock) {
                        // Lookup-or-create and building the event device both happen under the
                        // lock, so two threads for one device cannot both miss the row and each
                        // save a new one.
                        storableDeviceExtension = getOrCreateStorableDeviceExtension(device);
                        deviceForEvent = createStorableDeviceForEvent(device, storableDeviceExtension, deviceProperties);
                    }
                    // One timestamp is shared by every change event from this call.
                    final Calendar now = Calendar.getInstance();
                    for (final SetterPropertyHolder<T> setterHolder : setterHolderList) {
                        try {
                            // A setter that throws IllegalArgumentException is logged and skipped,
                            // and the remaining properties are still applied. No event is added
                            // for it, because the add comes after the set.
                            setterHolder.setter.set(storableDeviceExtension, setterHolder.property);
                            if(!CORE_MANAGED_PROPERTIES.contains(setterHolder.property.getId())){
                                // The old value is passed as null; events carry only the new
                                // value.
                                changedProps.add(new XoaPropertyChangedEvent(deviceForEvent, setterHolder.property.getId(), null,
                                        setterHolder.property.getValue(), now));
                            }
                        } catch (final IllegalArgumentException e) {
                            logService.log(LogService.LOG_ERROR, e.getMessage());
                        }
                    }
                }
            });
            }
            // Events are sent only after execute returns, which is after the transaction and the
            // lock. If the callback throws, execute rethrows and this line is never reached.
            sendXoaPropertyUpdatedEvents(changedProps);
        }

        return true;
    }

    /**
     * Merges all changes into one UPDATED_MULTIPLE event. The source object is taken from the
     * first change. Changes are keyed by property name, so two changes for the same name keep only
     * the later one. For example, changes A, B, A give a map with two entries, where A holds the
     * second value.
     */
    private void sendXoaPropertyUpdatedEvents(final Collection<XoaPropertyChangedEvent> changedEvents){
        if(changedEvents != null && !changedEvents.isEmpty()){
            final Dictionary<String, Object> eventMultipleFields = new Hashtable<>();
            Object sourceObject = null;
            final Map<String, XoaPropertyChangedEvent> props = new HashMap<>();
            for (final XoaPropertyChangedEvent changedEvent : changedEvents) {
                if(sourceObject == null){
                    sourceObject = changedEvent.getSource();
                }
                props.put(changedEvent.getPropertyName(), changedEvent);
            }
            eventMultipleFields.put("EventResourceKey", sourceObject);
            eventMultipleFields.put("DeviceUpdatedMultiplePropertiesKey", props);

            // Posted through the pool wrapper, so delivery is handled by its threads.
            final Event e = new Event("net/xoaframework/devicemanagement/device/properties/UPDATED_MULTIPLE", eventMultipleFields);
            threadPoolEventAdmin.postEvent(e);
        }
    }

    /**
     * Uses the runtime class name, so each concrete subclass reports its own id.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }

    @Override
    public String getProviderId() {
        return "Samsung.UniThru";
    }

    @Override
    public String getAlgorithm() {
        return "Hibernate";
    }

    @Override
    public String getServiceClassName() {
        return IDeviceResourcePersistenceSpiService.class.getName();
    }

    /**
     * Must run inside an active transaction because it uses the current session. If the query
     * returns several rows, the first is used. Otherwise a new entity is created and saved in the
     * same session, so it becomes visible to others once the transaction commits.
     */
    private T getOrCreateStorableDeviceExtension(final IDevice device){
        final Criteria deviceExtCriteria = sessionFactory.getCurrentSession().createCriteria(storableDeviceClass.getName());
        deviceExtCriteria.add(Restrictions.eq(IForeignResource.IForeignResourcePropertyIds.ForeignResourceId.getId(), device.getResourceId()));
        final List<T> deviceExtCriteriaResult = (List<T>) deviceExtCriteria.list();
        if(deviceExtCriteriaResult.size() > 0){
           return deviceExtCriteriaResult.iterator().next();
        } else {
            final T storableDeviceExt = instantiateStorableDevice(device);
            sessionFactory.getCurrentSession().save(storableDeviceExt);
            logService.log(LogService.LOG_INFO, "created extended data for device id=" + device.getResourceId());
            return storableDeviceExt;
        }
    }

    /**
     * The default uses the incoming device as the event source; subclasses may return a device
     * that carries extra data.
     */
    protected IDevice createStorableDeviceForEvent(final IDevice device, final T storableDevice, final Collection<IProperty<?>> deviceProperties){
        return device;
    }

    /**
     * Called only when no row exists for the device; the result is saved right away.
     */
    protected abstract T instantiateStorableDevice(final IDevice device);
    /**
     * Returned set is checked with contains on every persist call.
     */
    protected abstract Set<IProperty<?>> getSupportedProperties();
}
