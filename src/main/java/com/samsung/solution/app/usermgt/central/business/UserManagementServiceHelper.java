package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.business.util.FieldValidator;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.model.CustomUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt.UserInfoData;

import java.util.Calendar;
import java.util.UUID;

import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventLogService;

import org.apache.commons.lang.StringUtils;
import org.springframework.security.authentication.encoding.Md5PasswordEncoder;
import org.springframework.security.authentication.encoding.PasswordEncoder;

/**
 * Builds, validates and updates user model objects, and records password changes as an event log
 * entry plus an event, both sent only after the transaction commits.
 */
public class UserManagementServiceHelper {

    private final PasswordEncoder passwordEncoder;
    private final TransactionalEventLogService eventLogService;
    private final TransactionalEventAdmin eventAdmin;

	public UserManagementServiceHelper(final PasswordEncoder passwordEncoder,
    	                               final TransactionalEventLogService eventLogService,
    	                               final TransactionalEventAdmin eventAdmin) {
        this.passwordEncoder = passwordEncoder;
        this.eventLogService = eventLogService;
        this.eventAdmin = eventAdmin;
    }

    /**
     * Used only for stored hashes that have no salt; every new or rehashed password goes through
     * the injected encoder instead.
     */
    private final static PasswordEncoder legacyPasswordEncoder = new Md5PasswordEncoder();

	/**
	 * Initialize a new local user. The user's account/password is validated before initialization and
	 * created and last update dates are set to the provided date.
	 *
	 * @param mdId an ID of a managed domain that will be associated with the user
	 * @param account an account name that will be associated with the user
	 * @param password an non-hashed password that will be take appropriate form (with algorithm and salt)
	 * @param noPasswordCheck skips the password validation when {@code true}
	 * @param date a date of creation (and last update) of the user
     * @return a new unsaved user
	 */
	public LocalUser initLocalUser(final Long mdId, final String account, final String password,
								   final boolean noPasswordCheck, final Calendar date) {
		// The account is validated before the password because the password check is also given
		// the account.
		FieldValidator.checkAccount(account);

		if (!noPasswordCheck) {
			FieldValidator.checkPassword(password, account);
		}

		LocalUser localUser = new LocalUser();
		localUser.setCreatedDate(date);
		localUser.setLastUpdateDate(date);
		localUser.setAccountId(account);
		localUser.setManagedDomainResourceId(mdId);
		// Stores a salted hash with a fresh salt, but fires no password-changed event, since the
		// user is new and not yet saved.
		setLocalUserPassword(localUser, password, date);
		return localUser;
	}

	/**
	 * Initialize a new local user with password validation. This provides identical functionality to
	 * {@link #initLocalUser} with the password validation always performed.
	 *
	 * @see #initLocalUser
     * @return a new unsaved user
	 */
	public LocalUser initLocalUser( final Long mdId, final String account, final String password, final Calendar date) {
		// Validation is always on here; only the five-argument overload can skip it.
		return initLocalUser(mdId, account, password, false, date);
	}

	/**
	 * Initialize a new custom user. The user's created and last update dates are set to the provided date.
	 *
	 * @param mdId an ID of a managed domain that will be associated with the user
     * @param date a date of creation (and last update) of the user
     * @return a new unsaved user
     */
	public CustomUser initCustomUser(Long mdId, Calendar date) {
		CustomUser customUser = new CustomUser();
		customUser.setCreatedDate(date);
		customUser.setLastUpdateDate(date);
		customUser.setManagedDomainResourceId(mdId);
		return customUser;
	}

	/**
	 * Initialize a new LDAP user. The user's created and last update dates are set to the provided date.
	 * User's account/name and LDAP specific fields are set to the value provided by the provided userData.
	 *
	 * @param date a date of creation (and last update) of the user
	 * @param userData used to initialize the new user
     * @return a new unsaved user
     */
	public LdapUser initLdapUser(final UserData userData, final Calendar date)
	{
		LdapUser ldapUser = new LdapUser();
		ldapUser.setCreatedDate(date);
		ldapUser.setAccountId(userData.getAccountId());
		ldapUser.setLdapServerId(userData.getLdapServerId());
		// The search bind DN from the user data is stored as the user search base DN;
		// updateLdapUser maps it the same way.
		ldapUser.setUserSearchBaseDn(userData.getLdapUserSearchBaseDn());
		ldapUser.setIdAttributeName(userData.getLdapUserIdField());
		// Passing true resets every optional field first, so the new user holds only what userData
		// supplies. This also sets the last update date, which is why it is not set directly.
		updateUser(ldapUser, userData, date, true);
		return ldapUser;
	}

	/**
	 * Initialize a new custom user. The user's created and last update dates are set to the provided date.
	 * User's account is set to the value provided by the provided userData.
	 *
	 * @param date a date of creation (and last update) of the user
	 * @param userData used to initialize the new user
	 * @return a new unsaved user
	 */
	public CustomUser initCustomUser(final UserData userData, final Calendar date)
	{
		CustomUser customUser = new CustomUser();
		customUser.setCreatedDate(date);
		customUser.setAccountId(userData.getAccountId());
		// Passing true resets optional fields, and updateUser also sets the last update date and
		// managed domain.
		updateUser(customUser, userData, date, true);
		return customUser;
	}

	/**
	 * Update an existing local user with values provided by the provided userData.
	 * If any of account Id or password are provided, the provided field will be validated before update and
	 * the appropriate password representation (hashed according to provided salt) will be created.
	 *
	 * @param localUser a user to be updated
	 * @param userData used to update the provided user
 	 * @param date a date of last update of the user
	 * @param toOverwriteValues specifies whether the field NOT specified in the userData should be cleared
	 */
	public void updateLocalUser(final LocalUser localUser, final UserData userData, final Calendar date, final boolean toOverwriteValues)
	{
		// A blank account keeps the current one. A non-blank account is validated and set before
		// the password check, so the password is checked against the new account.
		if (StringUtils.isNotBlank(userData.getAccountId())) {
			FieldValidator.checkAccount(userData.getAccountId());
			localUser.setAccountId(userData.getAccountId());
		}

		// A blank password leaves the stored hash untouched. A non-blank one is rehashed and fires
		// the password-changed event.
		if (StringUtils.isNotBlank(userData.getLocalUserPassword())) {
			FieldValidator.checkPassword(userData.getLocalUserPassword(), localUser.getAccountId());
			updateLocalUserPassword(localUser, userData.getLocalUserPassword(), date);
		}
		updateUser(localUser, userData, date, toOverwriteValues);
	}

    /**
     * Updates an existing LDAP user with values provided by the provided userData.
     * When toOverwriteValues is set to false, only values specified in userData are overridden,
     * and the other fields of belonging user remains unchanged.
     * If toOverwriteValues is set to true, values specified in userData are overridden
     * and other fields not specified in userData are set to its default values.
     *
     * @param ldapUser a user to be updated
     * @param userData used to update the provided user
     * @param date a date of last update of the user
     * @param toOverwriteValues specifies whether the field NOT specified in the userData should be cleared
     */
    public static void updateLdapUser(LdapUser ldapUser, final UserData userData, final Calendar date, final boolean toOverwriteValues) {
        // The base update runs first, so the LDAP-specific fields below are never cleared by a
        // reset. They change only when userData supplies a non-null value.
        updateUser(ldapUser, userData, date, toOverwriteValues);

        if (userData.getLdapUserIdField() != null){
            ldapUser.setIdAttributeName(userData.getLdapUserIdField());
        }

        if (userData.getLdapUserSearchBaseDn() != null){
            ldapUser.setUserSearchBaseDn(userData.getLdapUserSearchBaseDn());
        }
    }

    /**
     * Clears profile fields and login state back to defaults: unlocked, roles inherited, no
     * explicit roles or managed domains. Account, password and the created date are not touched.
     */
    public static void resetUser(final User user) {
        user.setName(null);
        user.setEmail(null);
        user.setPhone(null);
        user.setAddress(null);
        user.setCompany(null);
        user.setDepartment(null);
        user.setPosition(null);
        user.setDescription(null);
        user.setCustomField1(null);
        user.setCustomField2(null);
        user.setCustomField3(null);

        user.setLastLoginDate(null);

        user.setLocked(false);
        user.setRolesInherited(true);
        user.setRoles(null);
        user.setManagesAllManagedDomains(false);
        user.setManagedDomainIds(null);
    }

    /**
     * Updates an existing user with values provided by the provided userData.
     * When toOverwriteValues is set to false, only values specified in userData are overridden,
     * and the other fields of belonging user remains unchanged.
     * If toOverwriteValues is set to true, values specified in userData are overridden
     * and other fields not specified in userData are set to its default values.
     *
     * @param user user to be updated
     * @param userData data to update the user
     * @param date date of the last update performed on the user
     * @param toOverwriteValues sets whether all data fields must be overwritten
     */
    public static void updateUser(final User user, final UserData userData, final Calendar date, final boolean toOverwriteValues) {
        // With overwrite, every optional field is reset first, so any field that is null in
        // userData ends at its default. Without it, null fields keep their current value.
        if (toOverwriteValues) {
            resetUser(user);
        }
        if (userData.getUserName() != null) {
            user.setName(userData.getUserName());
        }
        if (userData.getUserEmail() != null) {
            user.setEmail(userData.getUserEmail());
        }
        if (userData.getUserPhone() != null) {
            user.setPhone(userData.getUserPhone());
        }
        if (userData.getUserAddress() != null) {
            user.setAddress(userData.getUserAddress());
        }
        if (userData.getUserCompany() != null) {
            user.setCompany(userData.getUserCompany());
        }
        if (userData.getUserDepartment() != null) {
            user.setDepartment(userData.getUserDepartment());
        }
        if (userData.getUserPosition() != null) {
            user.setPosition(userData.getUserPosition());
        }
        if (userData.getUserDescription() != null) {
            user.setDescription(userData.getUserDescription());
        }
        if (userData.getUserCustomField1() != null) {
            user.setCustomField1(userData.getUserCustomField1());
        }
        if (userData.getUserCustomField2() != null) {
            user.setCustomField2(userData.getUserCustomField2());
        }
        if (userData.getUserCustomField3() != null) {
            user.setCustomField3(userData.getUserCustomField3());
        }

        // With overwrite this is always set, so a null id clears the user's managed domain.
        // Without it, a null id keeps the current one.
        if (toOverwriteValues || userData.getManagedDomainResourceId() != null) {
            user.setManagedDomainResourceId(userData.getManagedDomainResourceId());
        }

        user.setLastUpdateDate(date);
    }

	/**
	 * Update data of the provided user with values provided by the provided userData. The account type,
	 * roles and locked/inherited flags are not updated.
	 * @param user a user to be updated
	 * @param userData used to update the provided user
	 */
	public static void updateUserExt(final User user, final UserInfoData userData)
{
		// Unlike updateUser, every field is copied as-is, so nulls in userData clear the matching
		// user fields.
		user.setName(userData.getUserName());
		user.setEmail(userData.getUserEmail());
		user.setPhone(userData.getUserPhone());
		user.setAddress(userData.getUserAddress());
		user.setCompany(userData.getUserCompany());
		user.setDepartment(userData.getUserDepartment());
		user.setPosition(userData.getUserPosition());
		user.setDescription(userData.getUserDescription());

		user.setCustomField1(userData.getUserCustomField1());
		user.setCustomField2(userData.getUserCustomField2());
		user.setCustomField3(userData.getUserCustomField3());
	}

	/**
	 * Check whether the provided cleartext password matches the password representation (password hash)
	 * stored in the provided local user. If the user's passwordSalt is null, the legacy MD5 password hashing is
	 * used (to match the appropriate password hash), otherwise the salted password encoder is used.
	 * A matching legacy password hash is replaced in the provided local user by its salted representation.
	 *
	 * @param localUser of which password hash should be matches with the provided one
	 * @param password to be hashed and matched with the password hash in the user
	 * @return {@code true} if the password matches, {@code false} otherwise
	 */
	public boolean checkLocalUserPassword( final LocalUser localUser, final String password) {

		String salt = localUser.getPasswordSalt();
		// A null salt marks a hash from the legacy scheme. That hash covers the account, a fixed
		// realm string and the password joined by colons.
		if (salt == null) {
			// Legacy password encoder
			boolean valid = legacyPasswordEncoder.isPasswordValid(localUser.getPasswordHash(), localUser.getAccountId() + ":" + "SyncThru" + ":" + password, null);
			// After a successful legacy match the hash is upgraded to a salted one in memory. The
			// caller must save the user for the upgrade to last, and no password-changed event is
			// sent.
			if (valid) {
				String passwordSalt = getRandomPasswordSalt();
				localUser.setPasswordHash(makePasswordHash(password, passwordSalt));
				localUser.setPasswordSalt(passwordSalt);
			}
			return valid;
		} else {
			return passwordEncoder.isPasswordValid(localUser.getPasswordHash(), password, salt);
		}

	}

	/**
	 * Update password representation in the provided local user. A one-way salted hash is used to
	 * create the appropriate representation so the stored password is not in the cleartext.
	 *
	 * @param localUser in which the password should be stored
	 * @param password to be hashed and stored in the provided local user object
	 * @param date of password change
	 */
	public void updateLocalUserPassword( final LocalUser localUser, final String password, final Calendar date) {

		setLocalUserPassword(localUser, password, date);
		// The event is queued after the hash is set, so it reports the updated user once the
		// transaction commits.
		afterPasswordChanged(localUser);
	}

	/**
	 * Set password representation in the provided local user. A one-way salted hash is used to
	 * create the appropriate representation so the stored password is not in the cleartext.
	 *
	 * @param localUser in which the password should be stored
	 * @param password to be hashed and stored in the provided local user object
	 * @param date of password change
	 */
	public void setLocalUserPassword(final LocalUser localUser, final String password, final Calendar date) {

		// A new random salt is made on every set, so the same password never repeats a stored
		// hash.
		String passwordSalt = getRandomPasswordSalt();
		localUser.setPasswordHash(makePasswordHash(password, passwordSalt));
		localUser.setPasswordSalt(passwordSalt);
		localUser.setPasswordChangeDate(date);
	}

	/**
	 * Check whether the provided group is dynamic.
	 * @param group to be checked for being dynamic
	 * @return true if the provided group is dynamic, false otherwise
	 */
	public static boolean isGroupDynamic(final Group group) {
		// A null group counts as dynamic. ALL and GROUPED types and every LdapGroup are dynamic
		// whatever their type.
		return null == group
				|| Group.ALL.equals(group.getType())
				|| Group.GROUPED.equals(group.getType())
				|| group instanceof LdapGroup;
	}

	protected void afterPasswordChanged( final User user) {
		//noinspection StringConcatenationMissingWhitespace
		info("New password for user: " + user);
		eventAdmin.sendEventAfterCommit(user.toEvent("net/xoaframework/aa/ext/xoauserdetails/LOCAL_PASSWORD_UPDATED",
													 "Samsung.UniThru", "UserManagement"));
	}

	private static String getRandomPasswordSalt() {
				// A random UUID string serves as a per-password salt; it only has to be unique,
				// not secret.
				return UUID.randomUUID().toString();
			}

	private String makePasswordHash(final String password, final String passwordSalt) {
				return passwordEncoder.encodePassword(password, passwordSalt);
			}

	protected void info( final String message) {
		// The entry is queued until commit and credited to the currently authenticated user, so a
		// security context is required.
		eventLogService.addEventAfterCommit(eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
																	      IUserManagementService.class.getName(),
																	      EventTypeEnum.Information,
																	      message,
																	      "UserManagement",
																	      SecurityUtils.getUserDetails().getUsername()));
			}
		}
