/*
 * Tests LocalAuthenticationProvider's password check on a user record passed to it, with a DAO
 * proxy that answers only save and records each saved user. A matching salted hash saves nothing,
 * and a wrong or null password throws BadCredentialsException without saving. A matching legacy
 * MD5 hash is upgraded to a salted hash and saved exactly once, and a non-local user is refused.
 * The provider's helper uses the same SHA-256 encoder instance as the test, so the saved hash can
 * be verified here.
 */
package com.samsung.solution.app.usermgt.central.business.aa.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.samsung.solution.app.usermgt.central.business.UserManagementServiceHelper;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.authentication.encoding.Md5PasswordEncoder;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

public class LocalAuthenticationProviderTest {

    private final ShaPasswordEncoder encoder = new ShaPasswordEncoder(256);
    /**
     * Every user the DAO's save received, in call order; an empty list means nothing was written.
     */
    private final List<User> saved = new ArrayList<User>();
    private LocalAuthenticationProvider provider;

    @Before
    public void setUp() {
        // a DAO that only records what is saved
        IUserDao userDao = (IUserDao) Proxy.newProxyInstance(IUserDao.class.getClassLoader(), new Class<?>[] {IUserDao.class},
                (proxy, method, args) -> {
                    // Any DAO method other than save throws, so a test fails if the provider reads
                    // or deletes through the DAO.
                    if (!"save".equals(method.getName())) {
                        throw new UnsupportedOperationException(method.getName());
                    }
                    saved.add((User) args[0]);
                    // Returned as the result of save; no test looks at it.
                    return 1L;
                });
        provider = new LocalAuthenticationProvider(new UserManagementServiceHelper(encoder, null, null), userDao);
    }

    private static UsernamePasswordAuthenticationToken token(String password) {
        // The Java literal is a backslash followed by bob; the password is checked against the
        // user record passed to authenticate.
        return new UsernamePasswordAuthenticationToken("\\bob", password);
    }

    @Test
    public void saltedPasswordIsCheckedAndNothingIsSaved() {
        LocalUser user = new LocalUser();
        user.setAccountId("bob");
        user.setPasswordSalt("pepper");
        user.setPasswordHash(encoder.encodePassword("secret", "pepper"));

        provider.authenticate(user, token("secret"));
        assertTrue(saved.isEmpty());

        try {
            // Differs from the stored password only in the case of its first letter.
            provider.authenticate(user, token("Secret"));
            fail("a wrong password must be refused");
        } catch (BadCredentialsException expected) {
            assertTrue(saved.isEmpty());
        }
        try {
            provider.authenticate(user, token(null));
            fail("a missing password must be refused");
        } catch (BadCredentialsException expected) {
            assertTrue(saved.isEmpty());
        }
    }

    @Test
    public void matchingLegacyHashIsUpgradedAndSaved() {
        LocalUser user = new LocalUser();
        user.setAccountId("bob");
        user.setPasswordHash(new Md5PasswordEncoder().encodePassword("bob:SyncThru:secret", null));

        provider.authenticate(user, token("secret"));

        assertEquals(1, saved.size());
        // Checks identity: the very object passed to authenticate is the one saved.
        assertTrue(saved.get(0) == user);
        assertNotNull(user.getPasswordSalt());
        assertTrue(encoder.isPasswordValid(user.getPasswordHash(), "secret", user.getPasswordSalt()));
    }

    @Test(expected = BadCredentialsException.class)
    public void nonLocalUserIsRefused() {
        // An LdapUser with no fields set must be refused with BadCredentialsException.
        provider.authenticate(new LdapUser(), token("secret"));
    }
}
