/*
 * Same read and write pair as IHomeSettingManagerBc; the writer declares CommonSettingsException,
 * so every caller has to catch or rethrow it.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IHomeSettingManagerDao
{
    public IHomeSetting getHomeSetting();
    
    public void setHomeSetting(IHomeSetting homeSettingInfor) throws CommonSettingsException;
}
