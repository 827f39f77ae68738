/*
 * Declares storage of JAC settings: a whole list is written in one call and read back per managed
 * domain resource id, or a single entry is fetched by property for that domain.
 */
package com.samsung.solution.app.jacs.central.localapi.dao.jacsettings;

import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.IJacSettings;
import com.samsung.solution.app.jacs.central.localapi.business.jacsettings.JacSettingsProperties;
import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

public interface IJacSettingsDao {


    public void setJACSettings(List<IJacSettings> settings) throws JacException;

    public List<IJacSettings> getJACSettings(Long managedDomainResourceId) throws JacException;

    /**
     * Looks up one setting by property for a managed domain; declares no checked exception.
     */
    public IJacSettings getJacSettingsByProperty(JacSettingsProperties property, Long managedDomainResourceId);

}
