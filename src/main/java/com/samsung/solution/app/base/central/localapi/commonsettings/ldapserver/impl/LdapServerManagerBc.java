/*
 * Wraps the LDAP server persistence layer with validation, and with the account id format kept in
 * the XOA_AA configuration bundle. add, update and validate run check first. check needs a
 * non-blank address and a port in range, and, when the current format names a domain, a domain on
 * the server; only then does add or update store anything. removeLdapServerSetting asks the
 * operation decision service first and turns a refusal into a MessageCodeException. Error texts
 * come from the message code service, with the code id itself as text when no code is found. The
 * class-level transaction makes each public call writable unless it is marked read-only.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.impl;

import com.samsung.solution.app.base.central.localapi.commonsettings.LdapServerException;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerBc;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.ILdapServerManagerDao;
import com.samsung.solution.app.base.central.localapi.commonsettings.ldapserver.LdapListSettings;

import java.util.Arrays;
import java.util.List;

import net.xoaframework.configuration.BundleConfiguration;
import net.xoaframework.configuration.Configuration;
import net.xoaframework.ext.types.Result;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.resource.IOperationDecisionService.ResourceOperationEnum;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;

import org.springframework.transaction.annotation.Transactional;

/**
 * Business layer of the LDAP servers: checks a server before it is stored, and keeps the account id format of
 * LDAP users (the "XOA_AA" configuration the login reads) consistent with the stored servers. One transaction per
 * call over the persistence layer.
 */
@Transactional
public class LdapServerManagerBc implements ILdapServerManagerBc {

    /**
     * Bundle read by getLdapIdFormatSetting and written by setLdapIdFormatSetting and
     * resetLdapSettingsToDefault; check accepts a null value there as well.
     */
    private static final String CONFIGURATION_BUNDLE_ID = "XOA_AA";
    private static final String AUTHENTICATION_LDAP_ACCOUNT_ID_FORMAT = "authenticationLdapAccountIdFormat";

    private static final String ID_FORMAT_DOMAIN_ONLY = "LDAP_ID_FORMAT_DOMAIN_ONLY";
    private static final String ID_FORMAT_DOMAIN_AND_SERVER = "LDAP_ID_FORMAT_DOMAIN_AND_SERVER";
    /** The format the login assumes when none is set. */
    private static final String ID_FORMAT_AT_SERVER_ONLY = "LDAP_ID_FORMAT_AT_SERVER_ONLY";
    /**
     * The only values setLdapIdFormatSetting accepts. check also rejects a stored value outside
     * this list, so a bad format written to the bundle by other means blocks add and update.
     */
    private static final List<String> ID_FORMATS = Arrays.asList(ID_FORMAT_DOMAIN_ONLY, ID_FORMAT_DOMAIN_AND_SERVER,
            ID_FORMAT_AT_SERVER_ONLY);

    /**
     * Upper bound of a TCP port; check accepts 1 to 65535.
     */
    private static final int MAX_PORT = 65535;

    private final ILdapServerManagerDao ldapServerManagerDao;
    private final Configuration configuration;
    private final IMessageCodeManagerService messageCodeManagerService;
    private final IOperationDecisionService operationDecisionService;

    public LdapServerManagerBc(ILdapServerManagerDao ldapServerManagerDao, Configuration configuration,
            IMessageCodeManagerService messageCodeManagerService, IOperationDecisionService operationDecisionService) {
        this.ldapServerManagerDao = ldapServerManagerDao;
        this.configuration = configuration;
        this.messageCodeManagerService = messageCodeManagerService;
        this.operationDecisionService = operationDecisionService;
    }

    @Transactional(readOnly = true)
    public List<BeLdapServerConfig> getLdapList(LdapListSettings ldapListSettings) {
        return ldapServerManagerDao.getLdapList(ldapListSettings);
    }

    @Transactional(readOnly = true)
    public List<BeLdapServerConfig> getAllLdapSettings() {
        return ldapServerManagerDao.getAllLdapSettings();
    }

    /** A server is removed only when the parts' voters allow it (e.g. no user logs in through it). */
    public void removeLdapServerSetting(BeLdapServerConfig oldLdapServerConfig) {
        Result<Result.ResultEnum, List<IMessageCode>> allowed = operationDecisionService.isAllowed(oldLdapServerConfig,
                ResourceOperationEnum.Remove.name());
        // Only Failed stops the removal; any other result goes on to the delete. On failure the
        // first message code becomes the exception text, formatted with no arguments.
        if (allowed.getResult() == Result.ResultEnum.Failed) {
            IMessageCode cause = allowed.getValue().get(0);
            throw new MessageCodeException(cause.getMessageFormat().format(null), null, cause);
        }
        ldapServerManagerDao.removeLdapServerSetting(oldLdapServerConfig);
    }

    @Transactional(readOnly = true)
    public BeLdapServerConfig getLdapServerSettingById(Long settingsId) {
        return ldapServerManagerDao.getLdapServerSettingById(settingsId);
    }

    /**
     * check runs before the persistence layer is touched, so an invalid server throws
     * LdapServerException and nothing is stored. The boolean comes from the persistence layer.
     */
    public boolean addLdapSetting(BeLdapServerConfig ldapServerConfig) throws LdapServerException {
        check(ldapServerConfig);
        return ldapServerManagerDao.addLdapSetting(ldapServerConfig);
    }

    public boolean updateLdapSetting(BeLdapServerConfig updateLdapServerConfig) throws LdapServerException {
        check(updateLdapServerConfig);
        return ldapServerManagerDao.updateLdapSetting(updateLdapServerConfig);
    }

    /**
     * Runs the same check as add and update but stores nothing.
     */
    public void validate(BeLdapServerConfig ldapServerConfig) throws Exception {
        check(ldapServerConfig);
    }

    public void setLdapIdFormatSetting(final String newLdapIdFormatSetting) throws LdapServerException {
        // Example: "LDAP_ID_FORMAT_DOMAIN_ONLY" is stored, while "domain_only" or null is refused,
        // since the match is exact and case-sensitive.
        if (!ID_FORMATS.contains(newLdapIdFormatSetting)) {
            throw error(LDAP_SERVER_ID_FORMAT_UNKNOWN_MESSAGE_CODE_ID, newLdapIdFormatSetting);
        }
        // Writes to the bundle without looking at the stored servers. A switch to a domain format
        // can leave servers without a domain, which checkLdapServersDomainsConsistency then
        // reports.
        getAaConfiguration().put(AUTHENTICATION_LDAP_ACCOUNT_ID_FORMAT, newLdapIdFormatSetting);
    }

    @Transactional(readOnly = true)
    public String getLdapIdFormatSetting() {
        return getAaConfiguration().get(AUTHENTICATION_LDAP_ACCOUNT_ID_FORMAT);
    }

    /** With an id format that names the domain (DOMAIN\account), every stored server must have a domain. */
    @Transactional(readOnly = true)
    public void checkLdapServersDomainsConsistency() throws LdapServerException {
        // The at-server-only format and an unset format need no domain, so the check ends here.
        if (!usesDomain(getLdapIdFormatSetting())) {
            return;
        }
        for (BeLdapServerConfig server : ldapServerManagerDao.getAllLdapSettings()) {
            // Stops at the first server without a domain. Only null counts as missing; an empty
            // string passes.
            if (server.getDomain() == null) {
                throw error(LDAP_SERVER_DOMAIN_ID_FORMAT_LDAP_SERVERS_INCONSISTENT_MESSAGE_CODE_ID, server.getServerAddress());
            }
        }
    }

    /**
     * Writes the at-server-only format, under which no server needs a domain.
     */
    public void resetLdapSettingsToDefault() {
        getAaConfiguration().put(AUTHENTICATION_LDAP_ACCOUNT_ID_FORMAT, ID_FORMAT_AT_SERVER_ONLY);
    }

    /** A server needs an address and a port; with a domain id format its login id must name the domain. */
    private void check(BeLdapServerConfig config) throws LdapServerException {
        // Example: address "   ", port 0 or port 70000 each fail here, while address "host1" with
        // port 389 goes on to the format checks.
        if (config == null || config.getServerAddress() == null || config.getServerAddress().trim().isEmpty()
                || config.getPort() <= 0 || config.getPort() > MAX_PORT) {
            throw new LdapServerException(null, LdapServerException.LdapServerCode.InvalidParameterValue,
                    "LDAP server address and port (1-" + MAX_PORT + ") are required");
        }
        // The format is read from the bundle on every check, so a changed setting applies to the
        // next add or update at once.
        String idFormat = getLdapIdFormatSetting();
        if (idFormat != null && !ID_FORMATS.contains(idFormat)) {
            throw error(LDAP_SERVER_ID_FORMAT_UNKNOWN_MESSAGE_CODE_ID, idFormat);
        }
        // usesDomain(null) is false, so with no format set a server without a domain passes.
        if (usesDomain(idFormat) && config.getDomain() == null) {
            throw error(LDAP_SERVER_ID_FORMAT_DISALLOWED_MESSAGE_CODE_ID, config.getServerAddress());
        }
    }

    private static boolean usesDomain(String idFormat) {
        return ID_FORMAT_DOMAIN_ONLY.equals(idFormat) || ID_FORMAT_DOMAIN_AND_SERVER.equals(idFormat);
    }

    private LdapServerException error(String messageCodeId, String argument) {
        IMessageCode messageCode = messageCodeManagerService.instance(MessageTypeEnum.Error, SeverityLevelEnum.Normal, messageCodeId);
        // When the service knows no such code, the code id becomes the text and the exception
        // carries a null message code.
        String message = messageCode == null ? messageCodeId : messageCode.getMessageFormat().format(new Object[] {argument});
        return new LdapServerException(messageCode, LdapServerException.LdapServerCode.InvalidParameterValue, message);
    }

    private BundleConfiguration getAaConfiguration() {
        // Looked up on each call rather than kept, so every read sees the current bundle.
        return configuration.getBundleConfiguration(CONFIGURATION_BUNDLE_ID);
    }
}
