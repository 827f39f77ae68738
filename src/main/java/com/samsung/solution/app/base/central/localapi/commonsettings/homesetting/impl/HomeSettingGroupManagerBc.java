/*
 * Passes each call straight to the injected IHomeSettingGroupManagerDao inside a Spring
 * transaction and adds no checks of its own. The read runs in a read-only transaction. removeAll
 * and addHomeSettingGroup run in writable ones, so a runtime exception from the persistence layer
 * rolls back that whole call.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroup;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingGroupManagerDao;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the home page groups: each call is one transaction over the persistence layer.
 */
public class HomeSettingGroupManagerBc implements IHomeSettingGroupManagerBc {

    private final IHomeSettingGroupManagerDao homeSettingGroupManagerDao;

    public HomeSettingGroupManagerBc(IHomeSettingGroupManagerDao homeSettingGroupManagerDao) {
        this.homeSettingGroupManagerDao = homeSettingGroupManagerDao;
    }

    @Transactional(readOnly = true)
    public List<IHomeSettingGroup> getAllHomeSettingGroups() {
        return homeSettingGroupManagerDao.getAllHomeSettingGroups();
    }

    /**
     * No filter is passed, so the scope of the delete is decided entirely by the persistence
     * layer.
     */
    @Transactional
    public void removeAll() {
        homeSettingGroupManagerDao.removeAll();
    }

    @Transactional
    public boolean addHomeSettingGroup(IHomeSettingGroup homeSettingGroupInfo) {
        return homeSettingGroupManagerDao.addHomeSettingGroup(homeSettingGroupInfo);
    }
}
