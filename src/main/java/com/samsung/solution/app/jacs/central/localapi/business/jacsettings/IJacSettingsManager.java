package com.samsung.solution.app.jacs.central.localapi.business.jacsettings;

import com.samsung.solution.app.jacs.common.business.exception.JacException;

import java.util.List;

/**
 * Reads and writes settings per managed domain.
 */
public interface IJacSettingsManager {

    public void saveJacSettings(List<IJacSettings> jacSettings) throws JacException;

    public List<IJacSettings> getJacSettings(Long managedDomain) throws JacException;

    public IJacSettings getJacSettingsByProperty(JacSettingsProperties properties, Long managedDomainId);

    public void createDefaultSettingsForMd(Long managedDomain) throws JacException;

    public boolean isAppendBaseDnToLdapUrl();

    /**
     * Takes an md5 key. A flag raised here stays raised until resetForceReschedule is called with
     * the same key.
     */
    public boolean isForceReschedule(String md5);

    public void resetForceReschedule(String md5);
}
