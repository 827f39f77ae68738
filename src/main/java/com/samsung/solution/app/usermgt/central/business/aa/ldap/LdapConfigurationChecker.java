/*
 * Checks whether LDAP can be made an enabled or current provider. The check requires a configured
 * LDAP authentication server id and at least one LDAP administrator for that server in the default
 * managed domain. If either is missing, it throws an AaException with code InvalidConfiguration
 * and a message code.
 */
package com.samsung.solution.app.usermgt.central.business.aa.ldap;

import com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker;
import com.samsung.solution.app.usermgt.central.business.util.ConfigurationHelper;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;

import net.xoaframework.ext.aa.AaException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;

/**
 * This implementation checks that an LDAP authentication server is configured and that an LDAP administrator exists
 * on the default managedDomain
 */
public class LdapConfigurationChecker implements IProviderConfigurationChecker {

    private final IUserDao userDao;
    private final IListingManagerService listingManagerService;

    public LdapConfigurationChecker(final IUserDao userDao,
            final IListingManagerService listingManagerService) {
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    @Override
    public void configured() throws AaException {
        // Expects a registered listing service for managed domains and at least one domain with
        // defaultDomain set to true.
        IListingService<Object> listingService = this.listingManagerService.getService(IManagedDomain.class.getName());
        // Only chooses which message key the missing-administrator error uses.
        boolean isOnlyOneDomain = listingService.getListing().size() == 1;
        IManagedDomain defaultMd = (IManagedDomain) listingService.getListingByProperty("defaultDomain", true).get(0);

        Long ldapAuthenticationServerId = ConfigurationHelper.getLdapAuthenticationServerId();
        // With no LDAP server configured, the error always uses the plain ldap key, whatever the
        // number of domains.
        if (ldapAuthenticationServerId == null) {
            IMessageCode messageCode = MessageCodeHelper.newMessageCode(ServiceContainer.getMessageCodeManagerService(),
                    MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    "usermanagement.authentication.settings.invalid.ldap");
            throw new AaException(messageCode, AaException.AaExceptionCode.InvalidConfiguration,
                    MessageCodeHelper.getMessage(messageCode));
        }

        // An empty admin list fails the check. With a single domain the plain key is used; with
        // several domains the ".md" key is used.
        if (this.userDao.getLdapAdminsIds(defaultMd.getResourceId(), ldapAuthenticationServerId).size() == 0) {
            String key = isOnlyOneDomain ? "usermanagement.authentication.settings.invalid.ldap"
                    : "usermanagement.authentication.settings.invalid.ldap.md";
            IMessageCode messageCode = MessageCodeHelper.newMessageCode(
                    ServiceContainer.getMessageCodeManagerService(), MessageTypeEnum.Error, SeverityLevelEnum.Normal,
                    key);
            throw new AaException(messageCode, AaException.AaExceptionCode.InvalidConfiguration,
                    MessageCodeHelper.getMessage(messageCode));
        }
    }

}
