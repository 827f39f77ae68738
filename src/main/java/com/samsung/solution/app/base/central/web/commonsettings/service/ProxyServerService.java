/*
 * Serves the proxy server setting and the list of non-proxy host entries to the web layer. Both
 * managers are set through setters and used without null checks, so they must be set first. Writes
 * report success as a boolean: errors are logged rather than thrown, and loadSetting stores a
 * default with the proxy disabled when no setting exists yet.
 */
package com.samsung.solution.app.base.central.web.commonsettings.service;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.IProxyServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl.BeProxyServerConfig;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.proxy.IProxyServerConfig;

import java.util.ArrayList;
import java.util.List;

import net.xoaframework.solutionplatform.listing.ListWithTotal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyServerService {

    // LOGGING TOOLS
    private static final Logger logger = LoggerFactory.getLogger(ProxyServerService.class);

    // BUSINESS LOGIC
    private IProxyServerManagerBc proxyServerManagerBc;
    private INonProxyManagerBc nonProxyManagerBc;

    public void setProxyServerManagerBc(IProxyServerManagerBc proxyServerManagerBc) {
        this.proxyServerManagerBc = proxyServerManagerBc;
    }

    public void setNonProxyManagerBc(INonProxyManagerBc nonProxyManagerBc) {
        this.nonProxyManagerBc = nonProxyManagerBc;
    }

    public void initialized() {
        logger.info("ProxyServerService : Initialized.");
    }

    /**
     * If storing the default fails, the error is logged and the second read may still return null,
     * which is passed to the caller.
     */
    public IProxyServerConfig loadSetting() {
        IProxyServerConfig setting = proxyServerManagerBc.getServerProperties();
        if (setting == null) {
            logger.warn(">>>>>>>>>> Proxy Server Setting Value is NULL <<<<<<<<<<");
            IProxyServerConfig psc = new BeProxyServerConfig();
            psc.setProxyUsed(false);

            try {
                proxyServerManagerBc.setServerProperties(psc);
            } catch (CommonSettingsException e) {
                logger.error(e.getMessage(), e);
            }

            setting = proxyServerManagerBc.getServerProperties();
        }

        return setting;
    }

    /**
     * True only when validate raises no CommonSettingsException; any other exception propagates to
     * the caller.
     */
    public boolean validateSetting(IProxyServerConfig setting, String proxyType, String urlTest) {
        boolean resultValue = false;

        try {
            proxyServerManagerBc.validate(setting, proxyType, urlTest);
            resultValue = true;
        } catch (CommonSettingsException e) {
            logger.error(e.getMessage(), e);
        }

        return resultValue;
    }

    public boolean saveSetting(IProxyServerConfig setting) {
        boolean resultValue = false;

        try {
            proxyServerManagerBc.setServerProperties(setting);
            resultValue = true;
        } catch (CommonSettingsException e) {
            logger.error(e.getMessage(), e);
        }

        return resultValue;
    }

    /**
     * The total is the size of the returned list.
     */
    public ListWithTotal<INonProxy> loadNonProxyList(HostListSettings hostListSettings) {
        List<INonProxy> nonProxies = nonProxyManagerBc.getNonProxyList(hostListSettings);
        return new ListWithTotal<>(nonProxies, nonProxies.size());
    }

    public List<INonProxy> loadNonProxies() {
        return nonProxyManagerBc.getAllNonProxies();
    }

    /**
     * Upserts by id: an existing entry is updated without checking the update's boolean result,
     * while a new one is added and a false return from the add gives false. Any exception,
     * including a null argument failing on getId, is logged and gives false.
     */
    public boolean saveNonProxy(INonProxy nonProxy) {
        boolean resultValue = false;

        try {
            if (nonProxyManagerBc.getNonProxyById(nonProxy.getId()) != null) {
                nonProxyManagerBc.updateNonProxy(nonProxy);
            } else {
                if (!nonProxyManagerBc.addNonProxy(nonProxy)) {
                    return resultValue;
                }
            }

            resultValue = true;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return resultValue;
    }

    /**
     * An id with no stored entry still counts as success. Only an exception, such as a null
     * argument, gives false.
     */
    public boolean removeNonProxy(INonProxy nonProxy) {
        boolean resultValue = false;

        try {
            if (nonProxyManagerBc.getNonProxyById(nonProxy.getId()) != null) {
                nonProxyManagerBc.removeNonProxy(nonProxy);
            }

            resultValue = true;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return resultValue;
    }

    /**
     * An unknown id returns true without updating anything. A known id gives false when the
     * manager's update returns false.
     */
    public boolean updateNonProxy(INonProxy nonProxy) {
        boolean resultValue = false;

        try {
            if (nonProxyManagerBc.getNonProxyById(nonProxy.getId()) != null) {
                if (!nonProxyManagerBc.updateNonProxy(nonProxy)) {
                    return resultValue;
                }
            }

            resultValue = true;
        } catch (Exception e) {
            logger.error(e.getMessage(), e);
        }

        return resultValue;
    }

    public IProxyServerConfig getSystemSettings(IProxyServerConfig proxyServerConfig) {
        return proxyServerManagerBc.getSystemSettings(proxyServerConfig);
    }

    /**
     * Collects the ids of the full non-proxy list from getAllNonProxies. A null list gives an
     * empty list.
     */
    public List<Integer> loadIds(HostListSettings hostListSettings) {
        List<INonProxy> hostList = nonProxyManagerBc.getAllNonProxies();
        List<Integer> ids = new ArrayList<>();

        if (hostList != null) {
            for (INonProxy nonProxy : hostList) {
                ids.add(nonProxy.getId());
            }
        }
        return ids;
    }

    /**
     * Stops at the first failed removal and returns false, keeping the removals already done. An
     * id whose lookup returns null makes removeNonProxy fail on getId, which also ends the loop.
     * An empty list returns true.
     */
    public boolean removeNonProxyList(List<Integer> list) {
        boolean resultValue = false;
        for (Integer id : list) {
            if (!removeNonProxy(nonProxyManagerBc.getNonProxyById(id))) {
                return resultValue;
            }

        }
        return true;
    }

    public INonProxy getNonProxyById(int id) {
        return nonProxyManagerBc.getNonProxyById(id);
    }
}
