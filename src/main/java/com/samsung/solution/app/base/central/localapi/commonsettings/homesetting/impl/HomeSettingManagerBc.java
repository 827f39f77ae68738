/*
 * Forwards reading and writing of the home setting to the injected IHomeSettingManagerDao inside
 * Spring transactions, with no checks of its own.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSetting;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.homesetting.IHomeSettingManagerDao;

import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the home setting: each call is one transaction over the persistence layer.
 */
public class HomeSettingManagerBc implements IHomeSettingManagerBc {

    private final IHomeSettingManagerDao homeSettingManagerDao;

    public HomeSettingManagerBc(IHomeSettingManagerDao homeSettingManagerDao) {
        this.homeSettingManagerDao = homeSettingManagerDao;
    }

    @Transactional(readOnly = true)
    public IHomeSetting getHomeSetting() {
        return homeSettingManagerDao.getHomeSetting();
    }

    /**
     * By default Spring rolls back only on unchecked exceptions and errors. Naming
     * CommonSettingsException makes a save that throws it roll back whether or not it is checked.
     */
    @Transactional(rollbackFor = CommonSettingsException.class)
    public void setHomeSetting(IHomeSetting homeSettingInfor) throws CommonSettingsException {
        homeSettingManagerDao.setHomeSetting(homeSettingInfor);
    }
}
