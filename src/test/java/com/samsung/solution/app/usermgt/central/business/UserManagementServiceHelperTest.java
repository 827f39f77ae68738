/*
 * Tests two parts of UserManagementServiceHelper: the password check and the static updateUser
 * copy. A user holding an unsalted MD5 hash of "account:SyncThru:password" passes the check with
 * the right password and is then given a salt and a salted SHA-256 hash; a wrong password leaves
 * both hash and null salt as they were. updateUser is run in both modes: without overwrite the
 * fields absent from UserData keep their values, with overwrite they are reset.
 */
package com.samsung.solution.app.usermgt.central.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.springframework.security.authentication.encoding.Md5PasswordEncoder;
import org.springframework.security.authentication.encoding.ShaPasswordEncoder;

public class UserManagementServiceHelperTest {

    /**
     * The same SHA-256 encoder instance goes into the helper, so the test can verify the salted
     * hash the helper writes onto the user.
     */
    private final ShaPasswordEncoder encoder = new ShaPasswordEncoder(256);

    private UserManagementServiceHelper helper;

    @Before
    public void setUp() {
        helper = new UserManagementServiceHelper(encoder, null, null);
    }

    @Test
    public void legacyPasswordIsAcceptedAndUpgradedToSaltedHash() {
        LocalUser user = new LocalUser();
        user.setAccountId("bob");
        // The legacy hash is MD5 without salt over the account id, the literal SyncThru and the
        // password joined by colons; the check below is given only "secret" and the user whose
        // account id is "bob".
        user.setPasswordHash(new Md5PasswordEncoder().encodePassword("bob:SyncThru:secret", null));

        assertTrue(helper.checkLocalUserPassword(user, "secret"));

        assertNotNull(user.getPasswordSalt());
        // The salt and the hash must both be stored on the user, since this check uses only what
        // the user record now holds.
        assertTrue(encoder.isPasswordValid(user.getPasswordHash(), "secret", user.getPasswordSalt()));
        // the upgraded hash is checked with the salted encoder from now on
        assertTrue(helper.checkLocalUserPassword(user, "secret"));
        // Now that a salt is set, a wrong password must be refused on the salted path as well.
        assertFalse(helper.checkLocalUserPassword(user, "other"));
    }

    @Test
    public void wrongLegacyPasswordIsRefusedAndNotUpgraded() {
        LocalUser user = new LocalUser();
        user.setAccountId("bob");
        String legacyHash = new Md5PasswordEncoder().encodePassword("bob:SyncThru:secret", null);
        user.setPasswordHash(legacyHash);

        assertFalse(helper.checkLocalUserPassword(user, "wrong"));

        // A refused password leaves the salt null and the hash unchanged, so the user stays on the
        // legacy hash.
        assertNull(user.getPasswordSalt());
        assertEquals(legacyHash, user.getPasswordHash());
    }

    @Test
    public void updateWithoutOverwriteKeepsFieldsMissingInData() {
        LocalUser user = new LocalUser();
        user.setName("Bob");
        user.setPhone("123");
        user.setLocked(true);
        UserData data = new UserData();
        data.setUserEmail("bob@example.org");
        data.setManagedDomainResourceId(7L);
        Calendar date = Calendar.getInstance();

        // Passing false means no overwrite: data sets only the email and the managed domain, so
        // name, phone and the locked flag must survive.
        UserManagementServiceHelper.updateUser(user, data, date, false);

        assertEquals("Bob", user.getName());
        assertEquals("123", user.getPhone());
        assertEquals("bob@example.org", user.getEmail());
        assertTrue(user.isLocked());
        assertEquals(Long.valueOf(7L), user.getManagedDomainResourceId());
        // The Calendar passed in becomes the user's last update date.
        assertEquals(date, user.getLastUpdateDate());
    }

    @Test
    public void updateWithOverwriteResetsFieldsMissingInData() {
        LocalUser user = new LocalUser();
        user.setName("Bob");
        user.setPhone("123");
        user.setLocked(true);
        user.setRolesInherited(false);
        UserData data = new UserData();
        data.setUserEmail("bob@example.org");

        // Passing true means overwrite: every field that data does not set is reset.
        UserManagementServiceHelper.updateUser(user, data, Calendar.getInstance(), true);

        // The reset values seen here are null for name and phone, false for locked and true for
        // rolesInherited, which was false before.
        assertNull(user.getName());
        assertNull(user.getPhone());
        assertEquals("bob@example.org", user.getEmail());
        assertFalse(user.isLocked());
        assertTrue(user.isRolesInherited());
    }
}
