/*
 * Loads local users from a "managedDomain\account" login string. It also marks a local user's
 * credentials expired once their last password change is more than two months old, which overrides
 * the base class's credential-expiry rule.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.aa.BaseUserDetailsService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.Calendar;

import net.xoaframework.aa.AaManager;
import net.xoaframework.listing.IListingManagerService;

import org.osgi.service.log.LogService;
import org.springframework.dao.DataAccessException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.core.userdetails.UsernameNotFoundException;
import org.springframework.transaction.annotation.Transactional;

public class LocalUserDetailsService
    extends BaseUserDetailsService {

    private final IUserDao userDao;

    public LocalUserDetailsService(final IUserDao userDao,
                                   final IListingManagerService listingManagerService,
                                   final LogService logService,
                                   final AaManager aaManager) {
        super(logService, aaManager, listingManagerService);
        this.userDao = userDao;
    }

    @Override
    @Transactional
    public UserDetails loadUserByUsername(String account)
        throws UsernameNotFoundException, DataAccessException {
        final Long managedDomainId = getManagedDomainResourceId(account);
        // The login must contain a backslash, or index 1 does not exist. Only the first backslash
        // splits, so any later backslashes stay in the account.
        account = account.split("\\\\", 2)[1];

        // The lookup is scoped to the managed domain taken from the prefix, so the same account
        // name in two domains maps to different users.
        final LocalUser intUser = this.userDao.getLocalUser(managedDomainId, account);
        if (intUser == null) {
            final String message = "local user with account='" + account + "' not found";
            logService.log(LogService.LOG_DEBUG, message);
            throw new UsernameNotFoundException(message);
        }

        return fillUserDetails(intUser);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean updateCridentialsNonExpired(User user) {
        // Users that are not LocalUser instances skip the password-age rule and go straight to the
        // base class rule.
        if (user instanceof LocalUser) {
            LocalUser localUser = (LocalUser) user;

            // Once the expired flag is set, it stays the result without re-checking the date.
            if (localUser.isCredentialsExpired()) {
                return false;
            } else {
                // The cutoff is now minus two calendar months; a password changed two months and
                // one day ago falls before it and is expired, while one changed two months minus a
                // day ago is not.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.MONTH, -2);
                Calendar userPasswordChangeDate = localUser.getPasswordChangeDate();
                // A user with no recorded change date is never expired by age here and falls
                // through to the base class rule.
                if (userPasswordChangeDate != null && userPasswordChangeDate.before(calendar.getTime())) {
                    logService.log(LogService.LOG_DEBUG, "the local user with account='" + localUser.getAccountId()
                        + "' needs to change their password");
                    // The flag is set on the user object, so later checks of the same user return
                    // false from the already-expired branch.
                    localUser.setCredentialsExpired(true);
                    return false;
                }
            }
        }
        return super.updateCridentialsNonExpired(user);
    }

}
