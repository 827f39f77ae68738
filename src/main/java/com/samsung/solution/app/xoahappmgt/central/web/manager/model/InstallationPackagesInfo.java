package com.samsung.solution.app.xoahappmgt.central.web.manager.model;

import com.samsung.solution.app.xoahappmgt.central.localapi.appinfo.central.types.CentralManagerAppInfoEntity;
import java.util.List;

/**
 * One page of installation packages of the repository and the number of all packages matching the
 * search.
 */
public class InstallationPackagesInfo {

    private List<CentralManagerAppInfoEntity> list;
    /**
     * This is the count of every package matching the search, so for one page it can be larger
     * than the size of list.
     */
    private int total;

    public InstallationPackagesInfo() {
        super();
    }

    public List<CentralManagerAppInfoEntity> getList() {
        return list;
    }

    public void setList(List<CentralManagerAppInfoEntity> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
