/*
 * Concrete repository for StorableDeviceExt. Its supported properties come from
 * StorableDeviceExt.SUPPORTED_PROPERTIES, and it adds custom setters for some network settings,
 * the NTP server table and the supplies, trays and counters tables. When the coverage count table
 * is among the persisted properties, the event source becomes a JoinedDevice that carries the
 * fully loaded table.
 */
package com.samsung.solution.app.devicemgtext.central.dao;

import com.samsung.dpd.sopapi.attributes.CoverageUnit;
import com.samsung.solution.app.devicemgtext.central.dao.setter.AppleTalkEnableSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.CountersTableSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.ISetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.InputTraysSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.MarkerSuppliesTableSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.NtpServerTableSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.ScmHrNetworkSLPMessageTypeSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.ScmHrNetworkSLPMulticastRadiusSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.ScmHrNetworkSLPRegistrationLifetimeSetter;
import com.samsung.solution.app.devicemgtext.central.dao.setter.ScmHrNetworkUPNPSSDPRadiusSetter;
import com.samsung.solution.app.devicemgtext.central.localapi.StorableDeviceExt;
import com.samsung.solution.app.devicemgtext.common.localapi.IStorableDeviceExtProperties;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.devicemanagement.properties.IDeviceNetworkProperties;
import net.xoaframework.devicemanagement.properties.IDeviceProperties;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.ext.types.IProperty;

import org.hibernate.Hibernate;
import org.hibernate.SessionFactory;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;

public class DeviceExtRepository extends AbstractStorableDeviceExtRepository<StorableDeviceExt> {

    protected static final Set<IProperty<?>> supportedProps;

    static {
        // Copied into a HashSet for hash-based contains in persist, and made unmodifiable because
        // it is static and shared.
        supportedProps = Collections.unmodifiableSet(new HashSet<IProperty<?>>(StorableDeviceExt.SUPPORTED_PROPERTIES));
    }

    private final Map<String, ISetter<StorableDeviceExt>> settersMap;

    public DeviceExtRepository(final SessionFactory sessionFactory,
                               final PlatformTransactionManager platformTransactionManager, final LogService logService, EventAdmin eventAdmin) {
        super(sessionFactory, platformTransactionManager, logService, StorableDeviceExt.class, eventAdmin);
        // Must run after super(), because createSettersMap reads the inherited logService field
        // that the parent constructor assigns.
        this.settersMap = createSettersMap();
    }

    private Map<String, ISetter<StorableDeviceExt>> createSettersMap() {

        final Map<String, ISetter<StorableDeviceExt>> result = new HashMap<>();

        final InputTraysSetter inputTraysTableSetter = new InputTraysSetter();

        result.put(IDeviceNetworkProperties.AppleTalkEnable.getId(), new AppleTalkEnableSetter());
        result.put(IDeviceNetworkProperties.SlpMulticastRadius.getId(), new ScmHrNetworkSLPMulticastRadiusSetter());
        result.put(IDeviceNetworkProperties.SlpRegistrationLifetime.getId(), new ScmHrNetworkSLPRegistrationLifetimeSetter());
        result.put(IDeviceNetworkProperties.SlpMessageType.getId(), new ScmHrNetworkSLPMessageTypeSetter());
        result.put(IDeviceNetworkProperties.UpnpSsdpRadius.getId(), new ScmHrNetworkUPNPSSDPRadiusSetter());

        result.put(IStorableDeviceExtProperties.ScmHrNetworkNTPServerTableProperty.getId(), new NtpServerTableSetter());

		// MarkerSuppliesTable, InputTraysTable and CountersTable are all in
		// CORE_MANAGED_PROPERTIES, so these three setters store data but never trigger property
		// changed events.
		result.put(IDeviceProperties.MarkerSuppliesTable.getId(), new MarkerSuppliesTableSetter(logService));
		
        result.put(IDeviceProperties.InputTraysTable.getId(), inputTraysTableSetter);
		result.put(IDeviceProperties.CountersTable.getId(), new CountersTableSetter());
		
		return result;
	}

    @Override
    protected StorableDeviceExt instantiateStorableDevice(final IDevice device) {
        return new StorableDeviceExt(device);
    }

    @Override
    protected IDevice createStorableDeviceForEvent(final IDevice device, final StorableDeviceExt storableDevice, final Collection<IProperty<?>> deviceProperties) {
        // The table is read from the entity after lookup and before any setter runs.
        // Hibernate.initialize loads it while the session is open, because the event is posted
        // after the transaction ends.
        if(deviceProperties.contains(IStorableDeviceExtProperties.ScmHrPrinterCoverageCountTableProperty)){
            final List<CoverageUnit> value = storableDevice.getScmHrPrinterCoverageCountTable();
            Hibernate.initialize(value);
            return new JoinedDevice(device, IStorableDeviceExtProperties.ScmHrPrinterCoverageCountTableProperty, value);
        }
        else {
            return device;
        }
    }

    @Override
    protected Set<IProperty<?>> getSupportedProperties() {
        return supportedProps;
    }

    @Override
    public Map<String, ISetter<StorableDeviceExt>> getSettersMap(){
        return settersMap;
    }
}
