/*
 * Converts each LDAP server table row between the XOA framework's LdapServer record and the sopapi
 * attribute LdapServer bean, with one method for each direction. Scalar fields (index, URI, port,
 * login name, password, root directory, connection timeout, maximum search results) are copied as
 * they are. The two on/off flags go through EnabledEnumAdapter, and the authentication and search
 * types are mapped constant by constant in switch statements. Both directions return null for a
 * null row and throw IncorrectReturnedValueException, naming the sopapi attribute, when the row
 * has the wrong class.
 */
package com.samsung.solution.app.core.common.sopapi.adapters;

import com.samsung.dpd.sopapi.attributes.Enabled;
import com.samsung.dpd.sopapi.attributes.LdapServer;
import com.samsung.dpd.sopapi.attributes.LdapServer.AuthenticationType;
import com.samsung.dpd.sopapi.attributes.LdapServer.SearchType;

import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.properties.types.EnabledEnum;
import net.xoaframework.ext.types.IProperty;

/**
 * Table adapter whose first type argument is the XOA row type and whose second is the sopapi row
 * type; this class defines only the conversion of a single row.
 */
public class LdapServerTableAdapter extends
        TableSopapiAdapter<net.xoaframework.devicemanagement.properties.types.LdapServer, LdapServer> {

    public LdapServerTableAdapter(IProperty<List<net.xoaframework.devicemanagement.properties.types.LdapServer>> hostProperty, String sopapiAttributeName) {
        super(hostProperty, sopapiAttributeName);
    }

    /**
     * Builds an XOA LdapServer from a row read through sopapi. The row arrives as Object, so its
     * class is checked before the cast, and a null row gives null rather than an exception.
     */
    @Override
    protected net.xoaframework.devicemanagement.properties.types.LdapServer getUntithruPropertyTableItem(final Object tableItem) throws DeviceManagementException {
        if (tableItem != null) {
            if (tableItem instanceof LdapServer) {
                LdapServer ldapServerTableItem = (LdapServer) tableItem;
                Integer index = ldapServerTableItem.getIndex();
                String uri = ldapServerTableItem.getUri();
                Integer port = ldapServerTableItem.getPort();
                String loginName = ldapServerTableItem.getLoginName();
                // The sopapi bean exposes the password through getPassword, while the XOA record
                // receives it as its loginPassword constructor argument.
                String loginPassword = ldapServerTableItem.getPassword();
                String rootDirectory = ldapServerTableItem.getRootDirectory();
                // Stays null when the sopapi row has no authentication type, so the XOA record
                // gets a null authentication type rather than a default.
                net.xoaframework.devicemanagement.properties.types.LdapServer.AuthenticationTypeEnum authenticationTypeEnum = null;
                // EnabledEnumAdapter performs the Enabled to EnabledEnum step for both the
                // append-root flag and the referral flag.
                EnabledEnum enabledAppendRoot = EnabledEnumAdapter.convertToEnabledEnum(ldapServerTableItem.getEnableAppendRoot());
                Integer connectionTimeout = ldapServerTableItem.getConnectionTimeout();
                EnabledEnum enableReferral = EnabledEnumAdapter.convertToEnabledEnum(ldapServerTableItem.getEnableReferral());
                Integer maxSearchResults = ldapServerTableItem.getMaxSearchResults();
                AuthenticationType authenticationType = ldapServerTableItem.getAuthenticationType();
                // The null check is needed because a switch on a null enum throws
                // NullPointerException; for example, SASL becomes Sasl and SIMPLE becomes Simple.
                if (authenticationType != null) {
                    switch (authenticationType) {
                        case ANONYMOUS:
                            authenticationTypeEnum = net.xoaframework.devicemanagement.properties.types.LdapServer.AuthenticationTypeEnum.Anonymous;
                            break;
                        case SASL:
                            authenticationTypeEnum = net.xoaframework.devicemanagement.properties.types.LdapServer.AuthenticationTypeEnum.Sasl;
                            break;
                        case SIMPLE:
                            authenticationTypeEnum = net.xoaframework.devicemanagement.properties.types.LdapServer.AuthenticationTypeEnum.Simple;
                            break;
                        // Any constant outside the three listed ones leaves the type null instead
                        // of failing.
                        default:
                            authenticationTypeEnum = null;
                            break;
                    }
                }
                net.xoaframework.devicemanagement.properties.types.LdapServer.SearchTypeEnum searchTypeEnum = null;
                SearchType searchType = ldapServerTableItem.getSearchType();
                // Follows the same pattern as the authentication type: COMMON_NAME maps to
                // CommonName, and a missing or unlisted search type yields null.
                if (searchType != null) {
                    switch (searchType) {
                        case COMMON_NAME:
                            searchTypeEnum = net.xoaframework.devicemanagement.properties.types.LdapServer.SearchTypeEnum.CommonName;
                            break;
                        case EMAIL_ADDRESS:
                            searchTypeEnum = net.xoaframework.devicemanagement.properties.types.LdapServer.SearchTypeEnum.EmailAddress;
                            break;
                        case SURNAME_GIVEN_NAME:
                            searchTypeEnum = net.xoaframework.devicemanagement.properties.types.LdapServer.SearchTypeEnum.SurnameGivenName;
                            break;
                        default:
                            searchTypeEnum = null;
                            break;
                    }
                }
                // The XOA constructor receives its twelve values by position, so this argument
                // order must match its parameters; swapping two Integer or String arguments, such
                // as port and connectionTimeout, would still compile but would mix up the fields.
                return new net.xoaframework.devicemanagement.properties.types.LdapServer(
                        index,
                        uri,
                        port,
                        loginName,
                        loginPassword,
                        rootDirectory,
                        authenticationTypeEnum,
                        enabledAppendRoot,
                        connectionTimeout,
                        enableReferral,
                        maxSearchResults,
                        searchTypeEnum);
            } else {
                // A non-null row of another class is rejected here, and the sopapi attribute name
                // is added to the message so the failing attribute can be identified.
                throw new IncorrectReturnedValueException("The returned value doesn't contain LdapServer objects (" + getSopapiAttributeName() + ")");
            }
        }
        return null;
    }

    /**
     * Works in the reverse direction: builds a new sopapi LdapServer bean from an XOA record. A
     * null row gives null out, and any other class throws.
     */
    @Override
    protected LdapServer getSopApiPropertyTableItem(final Object tableItem) throws DeviceManagementException {
        if (tableItem != null) {
            if (tableItem instanceof net.xoaframework.devicemanagement.properties.types.LdapServer) {
                net.xoaframework.devicemanagement.properties.types.LdapServer ldapServerTableItem = (net.xoaframework.devicemanagement.properties.types.LdapServer) tableItem;
                LdapServer ldapServer = new LdapServer();
                Integer index = ldapServerTableItem.getIndex();
                String uri = ldapServerTableItem.getUri();
                Integer port = ldapServerTableItem.getPort();
                String loginName = ldapServerTableItem.getLoginName();
                // The XOA getter is getLoginPassword; further down, the value is passed to the
                // bean through setPassword.
                String loginPassword = ldapServerTableItem.getLoginPassword();
                String rootDirectory = ldapServerTableItem.getRootDirectory();
                Enabled enabledAppendRoot = EnabledEnumAdapter.convertToEnabled(ldapServerTableItem.getEnableAppendRoot());
                Integer connectionTimeout = ldapServerTableItem.getConnectionTimeout();
                Enabled enableReferral = EnabledEnumAdapter.convertToEnabled(ldapServerTableItem.getEnableReferral());
                Integer maxSearchResults = ldapServerTableItem.getMaxSearchResults();
                // Stays null unless the XOA record carries one of the three known authentication
                // types.
                AuthenticationType authenticationType = null;
                net.xoaframework.devicemanagement.properties.types.LdapServer.AuthenticationTypeEnum authenticationTypeEnum = ldapServerTableItem.getAuthenticationType();
                if (authenticationTypeEnum != null) {
                    switch (authenticationTypeEnum) {
                        case Anonymous:
                            authenticationType = AuthenticationType.ANONYMOUS;
                            break;
                        case Sasl:
                            authenticationType = AuthenticationType.SASL;
                            break;
                        case Simple:
                            authenticationType = AuthenticationType.SIMPLE;
                            break;
                        default:
                            authenticationType = null;
                            break;
                    }
                }
                SearchType searchType = null;
                // Mirrors the search-type mapping of the read direction, so EmailAddress becomes
                // EMAIL_ADDRESS here and EMAIL_ADDRESS becomes EmailAddress on the way back.
                net.xoaframework.devicemanagement.properties.types.LdapServer.SearchTypeEnum searchTypeEnum = ldapServerTableItem.getSearchType();
                if (searchTypeEnum != null) {
                    switch (searchTypeEnum) {
                        case CommonName:
                            searchType = SearchType.COMMON_NAME;
                            break;
                        case EmailAddress:
                            searchType = SearchType.EMAIL_ADDRESS;
                            break;
                        case SurnameGivenName:
                            searchType = SearchType.SURNAME_GIVEN_NAME;
                            break;
                        default:
                            searchType = null;
                            break;
                    }
                }
                // The bean is filled by setters only after every conversion is done; each of the
                // twelve values is passed to its setter, null ones included.
                ldapServer.setAuthenticationType(authenticationType);
                ldapServer.setConnectionTimeout(connectionTimeout);
                ldapServer.setEnableAppendRoot(enabledAppendRoot);
                ldapServer.setEnableReferral(enableReferral);
                ldapServer.setIndex(index);
                ldapServer.setLoginName(loginName);
                ldapServer.setMaxSearchResults(maxSearchResults);
                ldapServer.setPassword(loginPassword);
                ldapServer.setPort(port);
                ldapServer.setRootDirectory(rootDirectory);
                ldapServer.setSearchType(searchType);
                ldapServer.setUri(uri);
                return ldapServer;
            } else {
                // Raises the same failure as the read direction, here when the row is not an XOA
                // LdapServer record.
                throw new IncorrectReturnedValueException("The returned value doesn't contain LdapServer objects (" + getSopapiAttributeName() + ")");
            }
        }
        return null;
    }

}
