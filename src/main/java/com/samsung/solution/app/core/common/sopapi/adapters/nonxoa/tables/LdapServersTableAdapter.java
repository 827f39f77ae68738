/*
 * Adapts a writable table of LDAP server entries between the LdapServer bean from the nonxoa
 * package, held by the host property, and the SOP API attributes.LdapServer bean stored on the
 * device. getUntithruPropertyTableItem maps a device entry to a host entry and
 * getSopApiPropertyTableItem maps the other way. Both convert Enabled values through
 * EnabledEnumAdapter and the authentication, search and matched-attribute enums through
 * EnumAdapter.convertValue. updateDeviceValue merges a pending host entry into a device entry
 * field by field, skipping nulls, and checkDeviceValueUnchanged compares the two. setDefaultValues
 * resets populated device fields to fixed defaults, and all these methods throw an
 * UnsupportedProperty DeviceManagementException on unexpected argument classes.
 */
package com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.tables;

import static net.xoaframework.devicemanagement.DeviceManagementException.DeviceManagementExceptionCode.UnsupportedProperty;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.solution.app.core.common.sopapi.adapters.EnabledEnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.EnumAdapter;
import com.samsung.solution.app.core.common.sopapi.adapters.nonxoa.LdapServer;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.ext.types.IProperty;

import org.apache.commons.lang.ObjectUtils;
import org.apache.commons.lang.StringUtils;

/**
 * The first type argument is the host-side bean and the second is the device-side SOP API bean;
 * because the two classes share a simple name, the device type is written fully qualified
 * throughout.
 */
public class LdapServersTableAdapter
    extends
    WritebleTablesSopapiAdapter<LdapServer, com.samsung.dpd.sopapi.attributes.LdapServer> {

    /**
     * Hands the host property and SOP API attribute name to the superclass unchanged.
     */
    public LdapServersTableAdapter(IProperty<List<LdapServer>> hostProperty,
        String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Merges a pending host entry into the device entry in place and returns nothing, so the
     * caller sees the result through the device bean it passed in.
     */
    @Override
    public void updateDeviceValue(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        // The direction is fixed: the pending value must be the host bean and the device value the
        // SOP API bean, and swapped arguments are rejected.
        if ((valueToBeStoredObject instanceof LdapServer)
            && (valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.LdapServer)) {
            LdapServer valueToBeStored = (LdapServer) valueToBeStoredObject;
            com.samsung.dpd.sopapi.attributes.LdapServer valueOnDevice =
                (com.samsung.dpd.sopapi.attributes.LdapServer) valueOnDeviceObject;
            
            // Each plain field follows the same rule: a null pending value leaves the device field
            // alone, and an equal one avoids a redundant setter call; e.g. pending port 636 over
            // device port 389 writes 636, while a null pending port keeps 389.
            if(valueToBeStored.getScmSvcLDAPServerFriendlyName() != null && !valueToBeStored.getScmSvcLDAPServerFriendlyName().equals(valueOnDevice.getScmSvcLDAPServerFriendlyName()))
                valueOnDevice.setScmSvcLDAPServerFriendlyName(valueToBeStored.getScmSvcLDAPServerFriendlyName());
            
            if (valueToBeStored.getUri() != null && !valueToBeStored.getUri().equals(valueOnDevice.getUri())) {
                valueOnDevice.setUri(valueToBeStored.getUri());
            }
            if (valueToBeStored.getRootDirectory() != null && !valueToBeStored.getRootDirectory().equals(valueOnDevice.getRootDirectory())) {
                valueOnDevice.setRootDirectory(valueToBeStored.getRootDirectory());
            }
            if (valueToBeStored.getCustomString() != null && !valueToBeStored.getCustomString().equals(valueOnDevice.getCustomString())) {
                valueOnDevice.setCustomString(valueToBeStored.getCustomString());
            }
            if (valueToBeStored.getConnectionTimeout() != null && !valueToBeStored.getConnectionTimeout().equals(valueOnDevice.getConnectionTimeout())) {
                valueOnDevice.setConnectionTimeout(valueToBeStored.getConnectionTimeout());
            }
            if (valueToBeStored.getMaxSearchResults() != null && !valueToBeStored.getMaxSearchResults().equals(valueOnDevice.getMaxSearchResults())) {
                valueOnDevice.setMaxSearchResults(valueToBeStored.getMaxSearchResults());
            }
            if (valueToBeStored.getLoginName() != null && !valueToBeStored.getLoginName().equals(valueOnDevice.getLoginName())) {
                valueOnDevice.setLoginName(valueToBeStored.getLoginName());
            }
            if (valueToBeStored.getLoginDomain() != null && !valueToBeStored.getLoginDomain().equals(valueOnDevice.getLoginDomain())) {
                valueOnDevice.setLoginDomain(valueToBeStored.getLoginDomain());
            }
            if (valueToBeStored.getPort() != null && !valueToBeStored.getPort().equals(valueOnDevice.getPort())) {
                valueOnDevice.setPort(valueToBeStored.getPort());
            }
            // A null password keeps the device password, but an empty string is not null and is
            // therefore written over a non-empty device password.
            if (valueToBeStored.getPassword() != null && !valueToBeStored.getPassword().equals(valueOnDevice.getPassword())) {
                valueOnDevice.setPassword(valueToBeStored.getPassword());
            }
            // Enabled values are converted to the device type before comparison; a null result,
            // and for append-root also Enabled.NOT_SUPPORTED, leaves the device field unchanged.
            Enabled valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableAppendRoot());
            if (valueToBeSetEnabledEnum != null && !Enabled.NOT_SUPPORTED.equals(valueToBeSetEnabledEnum) && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnableAppendRoot())) {
                valueOnDevice.setEnableAppendRoot(valueToBeSetEnabledEnum);
            }
            // Referral and TLS are written whenever the converted value is non-null and differs
            // from the device value.
            valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableReferral());
            if (valueToBeSetEnabledEnum != null && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnableReferral())) {
                valueOnDevice.setEnableReferral(valueToBeSetEnabledEnum);
            }
            valueToBeSetEnabledEnum = EnabledEnumAdapter.convertToEnabled(valueToBeStored.getEnableTLS());
            if (valueToBeSetEnabledEnum != null && !valueToBeSetEnabledEnum.equals(valueOnDevice.getEnableTLS())) {
                valueOnDevice.setEnableTLS(valueToBeSetEnabledEnum);
            }
            
            // Enum fields are mapped into the device's nested enum types with
            // EnumAdapter.convertValue and then follow the same null-skip and equality rule.
            com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType valyeToBeSetAuthenticationType = 
                     EnumAdapter.convertValue(valueToBeStored.getAuthenticationType(), com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.class);
            
            if (valyeToBeSetAuthenticationType != null && !valyeToBeSetAuthenticationType.equals(valueOnDevice.getAuthenticationType())) {
                valueOnDevice.setAuthenticationType(valyeToBeSetAuthenticationType);
            }
            
            com.samsung.dpd.sopapi.attributes.LdapServer.SearchType valueToBeSetSearchType = 
                    EnumAdapter.convertValue(valueToBeStored.getSearchType(), com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.class);
            
            if (valueToBeSetSearchType != null && !valueToBeSetSearchType.equals(valueOnDevice.getSearchType())) {
                valueOnDevice.setSearchType(valueToBeSetSearchType);
            }
            
            com.samsung.dpd.sopapi.attributes.LdapServer.MatchedAttribute valueToBeSetMatchedAttribute = 
                    EnumAdapter.convertValue(valueToBeStored.getMatchedAttribute(), com.samsung.dpd.sopapi.attributes.LdapServer.MatchedAttribute.class);
            
            if (valueToBeSetMatchedAttribute != null && !valueToBeSetMatchedAttribute.equals(valueOnDevice.getMatchedAttribute())) {
                valueOnDevice.setMatchedAttribute(valueToBeSetMatchedAttribute);
            }
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }
    }

    /**
     * Returns true only when the pending host entry matches the device entry under the rules
     * below.
     */
    @Override
    public boolean checkDeviceValueUnchanged(Object valueToBeStoredObject, Object valueOnDeviceObject)
            throws DeviceManagementException {
        // The second assignment below parses as (result && password non-empty) ? rest : false, so
        // the password, Enabled and enum checks run only when every plain field already matched;
        // e.g. matching fields with password "abc" on both sides go on to compare the enums.
        boolean result = false;
        if ((valueToBeStoredObject instanceof LdapServer)
            && (valueOnDeviceObject instanceof com.samsung.dpd.sopapi.attributes.LdapServer)) {
            LdapServer valueToBeStored = (LdapServer) valueToBeStoredObject;
            com.samsung.dpd.sopapi.attributes.LdapServer valueOnDevice =
                (com.samsung.dpd.sopapi.attributes.LdapServer) valueOnDeviceObject;
            // ObjectUtils.equals treats two nulls as equal and a null against a value as
            // different, so unlike the merge, a null pending field counts as a change when the
            // device holds a value; only the friendly name keeps the merge's rule that a null
            // pending value matches anything.
            result = ObjectUtils.equals(valueToBeStored.getUri(), valueOnDevice.getUri()) 
                    && ObjectUtils.equals(valueToBeStored.getRootDirectory(), valueOnDevice.getRootDirectory())
                    && ObjectUtils.equals(valueToBeStored.getCustomString(), valueOnDevice.getCustomString())
                    && ObjectUtils.equals(valueToBeStored.getConnectionTimeout(), valueOnDevice.getConnectionTimeout())
                    && ObjectUtils.equals(valueToBeStored.getMaxSearchResults(), valueOnDevice.getMaxSearchResults())
                    && ObjectUtils.equals(valueToBeStored.getLoginName(), valueOnDevice.getLoginName())
                    && ObjectUtils.equals(valueToBeStored.getPort(), valueOnDevice.getPort())
                    && ObjectUtils.equals(valueToBeStored.getLoginDomain(), valueOnDevice.getLoginDomain())
                    && (valueToBeStored.getScmSvcLDAPServerFriendlyName() == null
                        || valueToBeStored.getScmSvcLDAPServerFriendlyName().equals(valueOnDevice.getScmSvcLDAPServerFriendlyName()));
            
            // an empty password to be stored always counts as a change
            result = result && (!StringUtils.isEmpty(valueToBeStored.getPassword()))
                            ? ObjectUtils.equals(valueToBeStored.getPassword(), valueOnDevice.getPassword())
                              && compareEnabled(valueToBeStored.getEnableAppendRoot(), valueOnDevice.getEnableAppendRoot())
                              && compareEnabled(valueToBeStored.getEnableReferral(), valueOnDevice.getEnableReferral()) 
                              && compareEnabled(valueToBeStored.getEnableTLS(), valueOnDevice.getEnableTLS())
                              && EnumAdapter.enumEquals(valueToBeStored.getAuthenticationType(), valueOnDevice.getAuthenticationType())
                              && EnumAdapter.enumEquals(valueToBeStored.getSearchType(), valueOnDevice.getSearchType())
                              && EnumAdapter.enumEquals(valueToBeStored.getMatchedAttribute(), valueOnDevice.getMatchedAttribute())
                            : false;
            
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value class");
        }
        return result;
    }

    @Override
    protected LdapServer getUntithruPropertyTableItem(Object tableItemObject)
            throws DeviceManagementException {
        // Device-to-host mapping: only a SOP API bean is accepted, and a new host bean is built,
        // so the input is read but not modified.
        if (tableItemObject instanceof com.samsung.dpd.sopapi.attributes.LdapServer) {
            com.samsung.dpd.sopapi.attributes.LdapServer tableItem =
                (com.samsung.dpd.sopapi.attributes.LdapServer) tableItemObject;
            LdapServer result = new LdapServer();
            // Fields whose types match are copied directly; Enabled values go through
            // convertToEnabledEnum, and the three enums go through EnumAdapter.convertValue into
            // the host's nested enum types.
            result.setUri(tableItem.getUri());
            result.setRootDirectory(tableItem.getRootDirectory());
            result.setCustomString(tableItem.getCustomString());
            result.setConnectionTimeout(tableItem.getConnectionTimeout());
            result.setMaxSearchResults(tableItem.getMaxSearchResults());
            result.setLoginName(tableItem.getLoginName());
            result.setPort(tableItem.getPort());
            result.setPassword(tableItem.getPassword());
            result.setEnableAppendRoot(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableAppendRoot()));
            result.setEnableReferral(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableReferral()));
            result.setEnableTLS(EnabledEnumAdapter.convertToEnabledEnum(tableItem.getEnableTLS()));
            result.setAuthenticationType(EnumAdapter.convertValue(tableItem.getAuthenticationType(), LdapServer.AuthenticationType.class));
            result.setSearchType(EnumAdapter.convertValue(tableItem.getSearchType(), LdapServer.SearchType.class));
            result.setLoginDomain(tableItem.getLoginDomain());
            result.setMatchedAttribute(EnumAdapter.convertValue(tableItem.getMatchedAttribute(), LdapServer.MatchedAttribute.class));
            return result;
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    protected com.samsung.dpd.sopapi.attributes.LdapServer getSopApiPropertyTableItem(Object tableItemObject)
            throws DeviceManagementException {
        // Host-to-device mapping, the mirror of getUntithruPropertyTableItem; Enabled values use
        // convertToEnabled, the same conversion updateDeviceValue applies, and the enums target
        // the device's nested enum types.
        if (tableItemObject instanceof LdapServer) {
            LdapServer tableItem = (LdapServer) tableItemObject;
            com.samsung.dpd.sopapi.attributes.LdapServer result = new com.samsung.dpd.sopapi.attributes.LdapServer();
            result.setUri(tableItem.getUri());
            result.setRootDirectory(tableItem.getRootDirectory());
            result.setCustomString(tableItem.getCustomString());
            result.setConnectionTimeout(tableItem.getConnectionTimeout());
            result.setMaxSearchResults(tableItem.getMaxSearchResults());
            result.setLoginName(tableItem.getLoginName());
            result.setPort(tableItem.getPort());
            result.setPassword(tableItem.getPassword());
            result.setEnableAppendRoot(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableAppendRoot()));
            result.setEnableReferral(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableReferral()));
            result.setEnableTLS(EnabledEnumAdapter.convertToEnabled(tableItem.getEnableTLS()));
            result.setAuthenticationType(EnumAdapter.convertValue(tableItem.getAuthenticationType(), com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.class));
            result.setSearchType(EnumAdapter.convertValue(tableItem.getSearchType(), com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.class));
            result.setLoginDomain(tableItem.getLoginDomain());
            result.setMatchedAttribute(EnumAdapter.convertValue(tableItem.getMatchedAttribute(), com.samsung.dpd.sopapi.attributes.LdapServer.MatchedAttribute.class));
            return result;
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public void setDefaultValues(Object valueOnDevice) throws DeviceManagementException {
        // Only fields that already hold a value are reset; e.g. a null port stays null, while port
        // 636 becomes 389.
        if (valueOnDevice instanceof com.samsung.dpd.sopapi.attributes.LdapServer) {
            com.samsung.dpd.sopapi.attributes.LdapServer ldapServer =
                (com.samsung.dpd.sopapi.attributes.LdapServer) valueOnDevice;
            // The alternative port and URI are cleared to null rather than set to a default.
            if (ldapServer.getAlternativePort() != null) {
                ldapServer.setAlternativePort(null);
            }
            if (ldapServer.getAlternativeURI() != null) {
                ldapServer.setAlternativeURI(null);
            }
            // Enum and Enabled fields get fixed constants: ANONYMOUS authentication, CN matched
            // attribute, COMMON_NAME search type, and DISABLE for append-root, referral and TLS.
            if (ldapServer.getAuthenticationType() != null) {
                ldapServer
                    .setAuthenticationType(com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType.ANONYMOUS);
            }
            // Connection timeout and maximum search results both default to 5, and the text fields
            // (custom string, login domain, login name and bind DN) default to the empty string.
            if (ldapServer.getConnectionTimeout() != null) {
                ldapServer.setConnectionTimeout(5);
            }
            if (ldapServer.getCustomString() != null) {
                ldapServer.setCustomString("");
            }
            if (ldapServer.getEnableAppendRoot() != null) {
                ldapServer.setEnableAppendRoot(Enabled.DISABLE);
            }
            if (ldapServer.getEnableReferral() != null) {
                ldapServer.setEnableReferral(Enabled.DISABLE);
            }
            if (ldapServer.getEnableTLS() != null) {
                ldapServer.setEnableTLS(Enabled.DISABLE);
            }
            if (ldapServer.getLoginDomain() != null) {
                ldapServer.setLoginDomain("");
            }
            if (ldapServer.getLoginName() != null) {
                ldapServer.setLoginName("");
            }
            if (ldapServer.getMatchedAttribute() != null) {
                ldapServer
                    .setMatchedAttribute(com.samsung.dpd.sopapi.attributes.LdapServer.MatchedAttribute.CN);
            }
            if (ldapServer.getMaxSearchResults() != null) {
                ldapServer.setMaxSearchResults(5);
            }
            if (ldapServer.getSearchType() != null) {
                ldapServer
                    .setSearchType(com.samsung.dpd.sopapi.attributes.LdapServer.SearchType.COMMON_NAME);
            }
            // The bind DN is touched only here; neither mapping method copies it.
            if (ldapServer.getServerBindDN() != null) {
                ldapServer.setServerBindDN("");
            }
            if (ldapServer.getPort() != null) {
                ldapServer.setPort(389);
            }
        } else {
            throw new DeviceManagementException(null, UnsupportedProperty, "Unknown value classes");
        }
    }

    @Override
    public String getMibTableName() {
        // Name of the MIB table this adapter reports.
        return "scmSvcLDAPServerTable";
    }

}
