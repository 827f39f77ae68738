/*
 * Declares lookup by id, listing all entries or those selected by HostListSettings, and removal
 * singly, in bulk or entirely. Add and update report success as a boolean.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import java.util.List;

public interface INonProxyManagerBc {

    INonProxy getNonProxyById(int id);

    List<INonProxy> getNonProxyList(HostListSettings listCfg);

    List<INonProxy> getAllNonProxies();

    void removeNonProxies(List<INonProxy> nonProxies);

    void removeNonProxy(INonProxy nonProxy);

    void removeAll();

    boolean addNonProxy(INonProxy nonProxy);

    boolean updateNonProxy(INonProxy nonProxy);
}
