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
     * Takes a task type. A flag raised here stays raised until resetForceReschedule is called with
     * the same task type.
     */
    public boolean isForceReschedule(String taskType);

    public void resetForceReschedule(String taskType);
}
