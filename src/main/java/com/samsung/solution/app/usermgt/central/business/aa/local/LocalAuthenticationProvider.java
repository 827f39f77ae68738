/*
 * Authenticates a username-and-password token for a local user: the user must be a LocalUser, a
 * password must be present, and the helper must accept it. Whether the stored hash was of the
 * legacy unsalted kind is noted before the helper runs, and only in that case is the user saved
 * after success, inside the method's transaction.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import com.samsung.solution.app.usermgt.central.business.InternalAuthenticationProvider;
import com.samsung.solution.app.usermgt.central.business.UserManagementServiceHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;

import org.apache.log4j.Logger;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.AuthenticationException;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.transaction.annotation.Transactional;

/**
 * Checks the password a local user presents against the hash stored with the user. A hash of the
 * legacy scheme that matches is replaced by its salted form, which is saved here.
 */
public class LocalAuthenticationProvider implements InternalAuthenticationProvider {

    private static final Logger logger = Logger.getLogger(LocalAuthenticationProvider.class);

    private final UserManagementServiceHelper helper;
    private final IUserDao userDao;

    public LocalAuthenticationProvider(UserManagementServiceHelper helper, IUserDao userDao) {
        this.helper = helper;
        this.userDao = userDao;
    }

    @Override
    @Transactional
    public void authenticate(UserDetails user, Authentication authentication) throws AuthenticationException {
        // Users from other stores are refused with the same exception type as a wrong password.
        if (!(user instanceof LocalUser)) {
            throw new BadCredentialsException("invalid format");
        }
        final LocalUser localUser = (LocalUser) user;
        final Object credentials = authentication.getCredentials();
        if (credentials == null) {
            logger.debug("no password given for local user " + localUser.getAccountId());
            throw new BadCredentialsException("Bad credentials");
        }
        // Must be read before the check, because a successful check on a legacy hash sets the
        // salt, after which it is no longer null.
        final boolean legacyHash = localUser.getPasswordSalt() == null;
        // The credentials object is compared in its toString form.
        if (!helper.checkLocalUserPassword(localUser, credentials.toString())) {
            logger.debug("wrong password for local user " + localUser.getAccountId());
            throw new BadCredentialsException("Bad credentials");
        }
        if (legacyHash) {
            // the matching legacy hash was upgraded to a salted one by the helper
            userDao.save(localUser);
        }
    }

    @Override
    public boolean supports(Class<?> authentication) {
        // Only username-and-password tokens and their subclasses reach authenticate.
        return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
    }
}
