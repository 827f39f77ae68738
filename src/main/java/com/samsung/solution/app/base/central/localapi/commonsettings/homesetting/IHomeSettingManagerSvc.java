/*
 * Same two home setting operations as the Bc and Dao interfaces: a getter taking no arguments and
 * a setter that may throw CommonSettingsException.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.homesetting;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;

public interface IHomeSettingManagerSvc
{
    public IHomeSetting getHomeSetting();
    
    public void setHomeSetting(IHomeSetting homeSettingInfor) throws CommonSettingsException;
}
