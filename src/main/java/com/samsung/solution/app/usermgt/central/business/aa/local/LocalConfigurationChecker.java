/*
 * Checks that local authentication is usable by requiring at least one local-user admin in the
 * default managed domain. Without one it throws an InvalidConfiguration AaException, whose message
 * key depends on whether exactly one managed domain exists.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.aa.IProviderConfigurationChecker;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import net.xoaframework.ext.aa.AaException;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.MessageTypeEnum;
import net.xoaframework.messagecode.SeverityLevelEnum;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;

public class LocalConfigurationChecker
    implements IProviderConfigurationChecker {

    private final IUserDao userDao;
    private final IListingManagerService listingManagerService;

    public LocalConfigurationChecker(final IUserDao userDao,
                                     final IListingManagerService listingManagerService) {
        this.userDao = userDao;
        this.listingManagerService = listingManagerService;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings("unchecked")
    public void configured() throws AaException {
        // The managed-domain listing service is looked up by the interface's class name and used
        // with a raw Object type, which is why the cast below and the unchecked suppression are
        // needed.
        IListingService<Object> listingService = this.listingManagerService.getService(IManagedDomain.class.getName());
        // When exactly one managed domain is listed, the key without the ".md" suffix is used; two
        // or more domains select the managed-domain variant.
        final boolean isOnlyOneDomain = listingService.getListing().size() == 1;
        // At least one domain must carry defaultDomain=true, or get(0) throws; if several do, the
        // first listed is taken.
        final IManagedDomain defaultMd = ((IManagedDomain) listingService.getListingByProperty(
            "defaultDomain", true).get(0));
        // Only administrators of type LocalUser are counted, so admins of other user types do not
        // satisfy this check.
        if (this.userDao.getAdminIds(defaultMd.getResourceId(), LocalUser.class).size() == 0) {
            String key = isOnlyOneDomain
                         ? "usermanagement.authentication.settings.invalid.local"
                         : "usermanagement.authentication.settings.invalid.local.md";

            // The message code comes from the platform's message-code service, and its resolved
            // text also becomes the exception's message.
            IMessageCode messageCode = MessageCodeHelper.newMessageCode(ServiceContainer.getMessageCodeManagerService(),
                                                                        MessageTypeEnum.Error,
                                                                        SeverityLevelEnum.Normal,
                                                                        key);
            throw new AaException(messageCode,
                                  AaException.AaExceptionCode.InvalidConfiguration,
                                  MessageCodeHelper.getMessage(messageCode));
        }
    }
}
