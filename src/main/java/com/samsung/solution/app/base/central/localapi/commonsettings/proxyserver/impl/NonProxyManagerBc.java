package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.HostListSettings;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxy;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver.INonProxyManagerDao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the hosts that bypass the proxy: one transaction per call over the persistence layer. A host is
 * stored without surrounding blanks; an empty host, or one already in the list under another id (letter case
 * ignored), is not added or updated (false).
 */
@Transactional
public class NonProxyManagerBc implements INonProxyManagerBc {

    /**
     * Entries are read and written only through this DAO; normalized lists every stored entry
     * through it on each add and update.
     */
    private final INonProxyManagerDao nonProxyManagerDao;

    public NonProxyManagerBc(INonProxyManagerDao nonProxyManagerDao) {
        this.nonProxyManagerDao = nonProxyManagerDao;
    }

    @Transactional(readOnly = true)
    public INonProxy getNonProxyById(int id) {
        return nonProxyManagerDao.getNonProxyById(id);
    }

    @Transactional(readOnly = true)
    public List<INonProxy> getNonProxyList(HostListSettings listCfg) {
        return nonProxyManagerDao.getNonProxyList(listCfg);
    }

    @Transactional(readOnly = true)
    public List<INonProxy> getAllNonProxies() {
        return nonProxyManagerDao.getAllNonProxies();
    }

    public void removeNonProxies(List<INonProxy> nonProxies) {
        nonProxyManagerDao.removeNonProxies(nonProxies);
    }

    public void removeNonProxy(INonProxy nonProxy) {
        nonProxyManagerDao.removeNonProxy(nonProxy);
    }

    public void removeAll() {
        nonProxyManagerDao.removeAll();
    }

    public boolean addNonProxy(INonProxy nonProxy) {
        // A null host counts as empty. Example: " example.org " is stored as "example.org";
        // "Example.ORG" stored under another id makes this false without reaching the DAO.
        BeNonProxy host = normalized(nonProxy);
        return host != null && nonProxyManagerDao.addNonProxy(host);
    }

    public boolean updateNonProxy(INonProxy nonProxy) {
        BeNonProxy host = normalized(nonProxy);
        return host != null && nonProxyManagerDao.updateNonProxy(host);
    }

    /** The entry with its host trimmed, or null when the host is empty or listed under another id. */
    private BeNonProxy normalized(INonProxy nonProxy) {
        String host = nonProxy.getNonProxy() == null ? "" : nonProxy.getNonProxy().trim();
        if (host.isEmpty()) {
            return null;
        }
        // The whole list is scanned. A stored entry with a null host never matches, and the
        // entry's own id is skipped, so an update may keep its host or only change its letter
        // case.
        for (INonProxy stored : nonProxyManagerDao.getAllNonProxies()) {
            if (stored.getId() != nonProxy.getId() && host.equalsIgnoreCase(stored.getNonProxy())) {
                return null;
            }
        }
        BeNonProxy result = new BeNonProxy();
        result.setId(nonProxy.getId());
        result.setNonProxy(host);
        return result;
    }
}
