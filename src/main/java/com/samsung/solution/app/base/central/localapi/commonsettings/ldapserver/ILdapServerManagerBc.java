/*
 * Declares the full set of LDAP server configuration operations: listing, lookup by id, add,
 * update, remove and validate, plus the id format setting, a domain consistency check and a reset
 * to defaults. Add, update and the id format setter report problems through LdapServerException,
 * while validate may throw any exception.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver;

import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl.BeLdapServerConfig;

import java.util.List;

public interface ILdapServerManagerBc
{
    
    /**
     * Message code keys for id format and domain consistency errors; as interface fields they are
     * implicitly public static final constants.
     */
    String LDAP_SERVER_ID_FORMAT_UNKNOWN_MESSAGE_CODE_ID = "commonsettings.ldap.server.id.format.unknown";
    
    String LDAP_SERVER_ID_FORMAT_DISALLOWED_MESSAGE_CODE_ID = "commonsettings.ldap.server.id.format.disallowed";
    
    String LDAP_SERVER_DOMAIN_ID_FORMAT_LDAP_SERVERS_INCONSISTENT_MESSAGE_CODE_ID = "commonsettings.ldap.server.inconsistent.state.for.domain.id.format";
    
    /**
     * Ordering and managed domain come from the LdapListSettings argument.
     */
    public List<BeLdapServerConfig> getLdapList(LdapListSettings LdapListSettings);
    
    public List<BeLdapServerConfig> getAllLdapSettings();
    
    public void removeLdapServerSetting(BeLdapServerConfig p_oldLdapServerConfig);
    
    public BeLdapServerConfig getLdapServerSettingById(Long settingsId);
    
    boolean addLdapSetting(BeLdapServerConfig p_ldapServerConfig) throws LdapServerException;
    
    boolean updateLdapSetting(BeLdapServerConfig p_updateLdapServerConfig) throws LdapServerException;
    
    void validate(BeLdapServerConfig ldapServerConfig) throws Exception;
    
    
    void setLdapIdFormatSetting(final String p_newLdapIdFormatSetting) throws LdapServerException;
    
    String getLdapIdFormatSetting();
    
    void checkLdapServersDomainsConsistency() throws LdapServerException;
    
    void resetLdapSettingsToDefault();
}
