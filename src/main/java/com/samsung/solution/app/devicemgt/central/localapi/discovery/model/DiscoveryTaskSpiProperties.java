package com.samsung.solution.app.devicemgt.central.localapi.discovery.model;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import net.xoaframework.ext.types.IProperty;
import net.xoaframework.spi.types.AbstractSerializableSpi;
import net.xoaframework.xoacommunication.IXoaSiteConnectionSetting;

/**
 * What a discovery task runs, as it is stored with its schedule: the site manager that runs it and,
 * for each discovery algorithm id, the parameters of that algorithm.
 */
public class DiscoveryTaskSpiProperties extends AbstractSerializableSpi {

    private static final long serialVersionUID = 1L;

    /**
     * getVersion returns this for every instance, so a change alters what all properties report.
     */
    public static final String VERSION = "1.0";

    private final String factoryProviderId;
    private final String factoryServiceId;
    private final IXoaSiteConnectionSetting remoteXoaSiteConnectionSetting;
    private final Map<String, Collection<IProperty<?>>> parameter;

    public DiscoveryTaskSpiProperties(String factoryProviderId, String factoryServiceId,
            IXoaSiteConnectionSetting remoteXoaSiteConnectionSetting, Map<String, Collection<IProperty<?>>> parameter) {
        this.factoryProviderId = factoryProviderId;
        this.factoryServiceId = factoryServiceId;
        this.remoteXoaSiteConnectionSetting = remoteXoaSiteConnectionSetting;
        // The map is copied so later changes to the caller's map don't reach the task. Null
        // becomes an empty map, so getParameter never returns null. The copy is shallow: the
        // property collections are shared, and the key order follows the caller's map.
        this.parameter = parameter == null ? new LinkedHashMap<String, Collection<IProperty<?>>>()
                : new LinkedHashMap<String, Collection<IProperty<?>>>(parameter);
    }

    /** @return the site manager that runs the discovery. */
    public IXoaSiteConnectionSetting getRemoteXoaSiteConnectionSetting() {
        return remoteXoaSiteConnectionSetting;
    }

    /** @return the parameters of each algorithm, by algorithm id; changes go into the task. */
    public Map<String, Collection<IProperty<?>>> getParameter() {
        return parameter;
    }

    @Override
    public String getVersion() {
        return VERSION;
    }

    @Override
    public String getFactoryProviderId() {
        return factoryProviderId;
    }

    @Override
    public String getFactoryServiceId() {
        return factoryServiceId;
    }
}
