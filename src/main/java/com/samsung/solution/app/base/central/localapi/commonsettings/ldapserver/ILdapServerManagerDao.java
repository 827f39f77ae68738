/*
 * Declares the stored LDAP server configuration operations with no checked exceptions: list
 * filtered by LdapListSettings or list all, look up by id, add, update and remove, with add and
 * update returning success flags.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;

import java.util.List;

public interface ILdapServerManagerDao
{
    public List<BeLdapServerConfig> getLdapList(LdapListSettings LdapListSettings);
    
    public List<BeLdapServerConfig> getAllLdapSettings();
    
    public void removeLdapServerSetting(BeLdapServerConfig p_oldLdapServerConfig);
    
    public BeLdapServerConfig getLdapServerSettingById(Long settingsId);
    
    public boolean addLdapSetting(BeLdapServerConfig p_ldapServerConfig);
    
    public boolean updateLdapSetting(BeLdapServerConfig p_updateLdapServerConfig);
}
