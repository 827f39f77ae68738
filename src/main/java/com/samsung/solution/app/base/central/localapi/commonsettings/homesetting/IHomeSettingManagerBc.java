/*
 * Reads the home setting with no user or id argument and writes one back, where writing may throw
 * CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IHomeSettingManagerBc
{
    public IHomeSetting getHomeSetting();
    
    public void setHomeSetting(IHomeSetting homeSettingInfor) throws CommonSettingsException;
}
