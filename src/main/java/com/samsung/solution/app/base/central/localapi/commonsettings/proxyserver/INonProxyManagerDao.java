/*
 * Declares the same operations as INonProxyManagerBc: lookup by id, full or
 * HostListSettings-filtered listing, single, bulk or total removal, and boolean-returning add and
 * update.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.proxyserver;

import java.util.List;

public interface INonProxyManagerDao {
    INonProxy getNonProxyById(int id);

    List<INonProxy> getAllNonProxies();

    List<INonProxy> getNonProxyList(HostListSettings listCfg);

    void removeNonProxies(List<INonProxy> nonProxies);

    void removeNonProxy(INonProxy nonProxy);

    void removeAll();

    boolean addNonProxy(INonProxy nonProxy);

    boolean updateNonProxy(INonProxy nonProxy);
}
