/*
 * Declares the same listing, lookup, add, update and remove operations as ILdapServerManagerBc,
 * plus validate, but without the id format, consistency check and reset methods.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.CommonSettingsException;
import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;

import java.util.List;

public interface ILdapServerManagerSvc
{
    public List<BeLdapServerConfig> getLdapList(LdapListSettings LdapListSettings);
    
    public List<BeLdapServerConfig> getAllLdapSettings();
    
    public void removeLdapServerSetting(BeLdapServerConfig p_oldLdapServerConfig);
    
    public BeLdapServerConfig getLdapServerSettingById(Long settingsId);
    
    boolean addLdapSetting(BeLdapServerConfig p_ldapServerConfig) throws LdapServerException;
    
    boolean updateLdapSetting(BeLdapServerConfig p_updateLdapServerConfig) throws LdapServerException;
    
    /**
     * CommonSettingsException is a subclass of Exception, so listing it adds nothing to what
     * callers must catch; handling Exception covers both.
     */
    void validate(BeLdapServerConfig ldapServerConfig) throws CommonSettingsException, Exception;
}
