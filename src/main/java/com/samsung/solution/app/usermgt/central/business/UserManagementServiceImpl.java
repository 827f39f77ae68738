/*
 * Manages users, user groups and roles per managed domain, and mirrors LDAP directory users and
 * groups into the same model. Some writes run in the caller's @Transactional context; others run
 * in their own REQUIRES_NEW transaction through transactionTemplate. Events and event-log entries
 * go through transactional wrappers and are queued to go out after commit. Groups form a tree
 * whose userCount is kept on every ancestor by changeGroupCount, and users with inherited roles
 * get their roles from updateUserRolesForGroup. Deleting a user only deactivates it, and listings
 * filter on the active flag.
 */
package com.samsung.solution.app.usermgt.central.business;

import com.samsung.solution.app.usermgt.central.business.util.FieldValidator;
import com.samsung.solution.app.usermgt.central.business.util.ServiceContainer;
import com.samsung.solution.app.usermgt.central.localapi.ILdapUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.IUserManagementService;
import com.samsung.solution.app.usermgt.central.localapi.dao.IGroupDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.IRoleDao;
import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.CustomUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUserTemplate;
import com.samsung.solution.app.usermgt.central.localapi.model.ListWithTotalWithWarning;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;
import com.samsung.solution.app.usermgt.central.localapi.util.OsgiUtil;
import com.samsung.solution.app.usermgt.central.localapi.util.PropertyConstants;
import com.samsung.solution.app.usermgt.central.localapi.util.RoleData;
import com.samsung.solution.app.usermgt.central.localapi.util.UserData;
import com.samsung.solution.app.usermgt.central.publicapi.GroupRoleMergeEnum;
import com.samsung.solution.app.usermgt.central.publicapi.IUserManagementConfigurationService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtension;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.IPropertiesExtensionService;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.importexport.IPropertiesExtensionConverter;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.usermgt.UserInfoData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;

import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaAuthorityItem;
import net.xoaframework.aa.AaLoginUI;
import net.xoaframework.aa.AaManager;
import net.xoaframework.aa.AaProvider;
import net.xoaframework.ext.aa.AaException;
import net.xoaframework.ext.aa.IAaProviderService;
import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IUserGroup;
import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.log.EventTypeEnum;
import net.xoaframework.ext.log.IEventLogService;
import net.xoaframework.ext.types.AbstractBaseException;
import net.xoaframework.ext.types.ILdapServerSettings;
import net.xoaframework.ext.types.IProperty;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.ext.types.PropertyImpl;
import net.xoaframework.ext.types.Result;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.manageddomain.IManagedDomain;
import net.xoaframework.messagecode.IMessageCode;
import net.xoaframework.messagecode.IMessageCodeManagerService;
import net.xoaframework.resource.IOperationDecisionService;
import net.xoaframework.resource.IOperationDecisionService.ResourceOperationEnum;
import net.xoaframework.solutionplatform.aa.AaExceptionExt;
import net.xoaframework.solutionplatform.aa.IAaManagerSpiService;
import net.xoaframework.solutionplatform.aa.SecurityUtils;
import net.xoaframework.solutionplatform.ldap.LdapUtil;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeException;
import net.xoaframework.solutionplatform.messagecode.utils.MessageCodeHelper;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventAdmin;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalEventLogService;
import net.xoaframework.solutionplatform.transaction.utils.TransactionalHelper;
import net.xoaframework.solutionplatform.utils.impl.PropertyExtensionUtils;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.hibernate.FlushMode;
import org.hibernate.SessionFactory;
import org.osgi.framework.BundleContext;
import org.osgi.service.event.Event;
import org.osgi.service.event.EventAdmin;
import org.osgi.service.log.LogService;
import org.springframework.security.authentication.encoding.PasswordEncoder;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContext;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

public class UserManagementServiceImpl implements IUserManagementService {

    private final LogService logService;
	private final IUserDao userDao;
	private final IGroupDao groupDao;
	private final IRoleDao roleDao;
	private final ILdapUserManagementService ldapUserManagementService;
	private final IOperationDecisionService operationDecisionService;
	private final List<IPropertiesExtensionService<IXoaUserDetails>> propertiesExtensionServices;
	private final List<IPropertiesExtensionConverter> propertiesExtensionConverters;
	private final BundleContext bundleContext;
	/**
	 * Wraps the injected log service so entries are added after commit; helper is given this same
	 * wrapper.
	 */
	private final TransactionalEventLogService eventLogService;
	/**
	 * Wraps the injected EventAdmin; every event sent here uses sendEventAfterCommit.
	 */
	private final TransactionalEventAdmin eventAdmin;
	/**
	 * Built with PROPAGATION_REQUIRES_NEW, so each callback passed to it suspends any caller
	 * transaction and commits or rolls back on its own.
	 */
	private final TransactionTemplate transactionTemplate;
	private final SessionFactory sessionFactory;
	private final IAaManagerSpiService aaManager;
	private final IMessageCodeManagerService mcService;
	private final IListingManagerService listingManagerService;
	private final UserManagementServiceHelper helper;
	private final IUserManagementConfigurationService configurationService;

	private final AaLoginUI defaultLoginUi;
	private final IAaProviderService defaultAaProvider;

	public UserManagementServiceImpl(IUserDao userDao,
			IGroupDao groupDao,
			IRoleDao roleDao,
			ILdapUserManagementService ldapUserManagementService,
			IOperationDecisionService operationDecisionService,
			List<IPropertiesExtensionService<IXoaUserDetails>> propertiesExtensionServices,
			List<IPropertiesExtensionConverter> propertiesExtensionConverters,
			BundleContext bundleContext,
			IEventLogService eventLogService,
			EventAdmin eventAdmin,
			SessionFactory sessionFactory,
			PlatformTransactionManager platformTransactionManager,
			IAaManagerSpiService aaManager,
			PasswordEncoder passwordEncoder,
			IMessageCodeManagerService mcService,
			IListingManagerService listingManagerService,
			LogService logService,
			IUserManagementConfigurationService configurationService,
			AaLoginUI defaultLoginUi,
			IAaProviderService defaultAaProvider) {

        this.logService = logService;
	    this.userDao = userDao;
		this.groupDao = groupDao;
		this.roleDao = roleDao;
		this.ldapUserManagementService = ldapUserManagementService;
		this.operationDecisionService = operationDecisionService;
		this.propertiesExtensionServices = propertiesExtensionServices;
		this.propertiesExtensionConverters = propertiesExtensionConverters;
		this.bundleContext = bundleContext;
		this.eventLogService = new TransactionalEventLogService(eventLogService);
		this.eventAdmin = new TransactionalEventAdmin(eventAdmin);
		this.sessionFactory = sessionFactory;
		this.transactionTemplate = new TransactionTemplate(platformTransactionManager, 
		        new DefaultTransactionDefinition(TransactionDefinition.PROPAGATION_REQUIRES_NEW));
		this.aaManager = aaManager;
		this.mcService = mcService;
		this.listingManagerService = listingManagerService;

		// The helper gets the wrapped event services, not the raw ones, so its events are also
		// deferred to commit.
		this.helper = new UserManagementServiceHelper(passwordEncoder, this.eventLogService, this.eventAdmin);

		this.configurationService = configurationService;
		this.defaultLoginUi = defaultLoginUi;
		this.defaultAaProvider = defaultAaProvider;
	}

	@Transactional
	@Override
    public void updateUser(long userId, Collection<IPropertiesExtension> customProperties) {
		// Every extension is offered to every service whose supports() accepts it, so one
		// extension can update several services; an empty collection leaves only the permission
		// check.
		User user = userDao.getUser(userId);
		checkOperationAllowed(user, ResourceOperationEnum.Update);
		for (IPropertiesExtension propertiesExtension : customProperties) {
			for (IPropertiesExtensionService<IXoaUserDetails> service : propertiesExtensionServices) {
				if(service.supports(propertiesExtension))
					service.updateProperties(user, propertiesExtension);
			}
		}
	}

	@Transactional
	@Override
	public IXoaUserDetails createCustomUser(Long mdId) {
		// Steps run in order: permission check, a move into the domain's Ungrouped group (which
		// sets the domain id and bumps the group counters), save, then the ADDED event.
		CustomUser user = helper.initCustomUser(mdId, Calendar.getInstance());
		checkOperationAllowed(user, ResourceOperationEnum.Create);
		moveUserToGroup(user, getDefaultUserGroup(mdId), true);
		userDao.save(user);
		afterUserCreated(user);
		return user;
	}
	
	/**
	 * Resolves an LDAP group DN to a stored LdapGroup, creating missing records, and links the
	 * parent chain up to baseDn. LdapName indexes RDNs from the right, so for groupDn
	 * cn=a,ou=g,dc=x and baseDn ou=g,dc=x the parent is ou=g,dc=x, which equals the base and
	 * becomes the LDAP_SERVER root with no parent. The cache maps DN strings to groups so one sync
	 * reuses them; with a null cache every call goes to the DAO.
	 */
	protected LdapGroup getOrCreateLdapGroup(final ILdapServerSettings ldapServerSettings,
			final Long mdId,
			final LdapName groupDn,
			final LdapName baseDn,
			final Map<String, LdapGroup> cache) throws InvalidNameException {

        // startsWith compares the rightmost RDNs, so only DNs at or below baseDn pass; returning
        // null makes prepareLdapGroups drop the group.
        if (!groupDn.startsWith(baseDn)) {
            logService.log(LogService.LOG_DEBUG, MessageFormat.format("Group ''{0}'' is out of root DN({1}), skipping...", groupDn, baseDn));
            return null;
        }

        String groupDnString = groupDn.toString();

        LdapGroup ldapGroup = null;
        if (cache != null) {
            ldapGroup = cache.get(groupDnString);
        }

        // The DAO is consulted only on a cache miss, and a group it lacks is saved at once so
        // later users in the same sync find it.
        if (ldapGroup == null) {
            ldapGroup = groupDao.getLdapGroup(mdId, ldapServerSettings.getResourceId(), groupDnString);

            if (ldapGroup == null) {
                ldapGroup = new LdapGroup();
                ldapGroup.setDn(groupDnString);
                ldapGroup.setName(LdapUtil.getShortDn(groupDn));
                ldapGroup.setLdapServerId(ldapServerSettings.getResourceId());
                ldapGroup.setManagedDomainResourceId(mdId);
                groupDao.save(ldapGroup);
                logService.log(LogService.LOG_DEBUG, "New LdapGroup: " + ldapGroup);
            }

            if (cache != null) {
                cache.put(groupDnString, ldapGroup);
            }
        }

        // Type and parent are set on every call, even for cached or stored groups, which rebuilds
        // the tree after synchronizeLdapUsers has reset them.
        if (groupDn.equals(baseDn)) {
		    ldapGroup.setType(LdapGroup.LDAP_SERVER);
            ldapGroup.setParent(null);
            ldapGroup.setInheritRoles(false);
		} else {
		    ldapGroup.setType(LdapGroup.LDAP_GROUP);
    		// The clone keeps the caller's name unchanged, since remove mutates the name; index
    		// size-1 is the leftmost RDN.
    		LdapName parentGroupDn = (LdapName)groupDn.clone();
    		parentGroupDn.remove(parentGroupDn.size() - 1);
    		ldapGroup.setParent(getOrCreateLdapGroup(ldapServerSettings, mdId, parentGroupDn, baseDn, cache));
		}
		return ldapGroup;
	}

	@Override
    public ILdapServerSettings getLdapServerById(final Long ldapServerId) {
		return ldapUserManagementService.getLdapServerById(ldapServerId);
	}

	@Override
	public void updateLdapGroupsFromServer(final Long mdId, final Long ldapServerId) {
		final ILdapServerSettings ldapServerSettings = ldapUserManagementService.getLdapServerById(ldapServerId);
		updateLdapGroupsFromServer(mdId, ldapServerSettings);
	}

	@Override
    public void updateLdapGroupsFromServer(final Long mdId, final ILdapServerSettings ldapServerSettings) {
		// Runs in its own transaction and only renames stored groups; a group the server no longer
		// returns keeps its old name.
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				final List<LdapGroup> existingGroups = groupDao.getLdapGroups(mdId, ldapServerSettings.getResourceId());

				for (LdapGroup ldapGroup : existingGroups) {
					final LdapGroup ldapGroupInfo = ldapUserManagementService.getLdapGroupStub(ldapServerSettings, ldapGroup.getDn());
					if (ldapGroupInfo != null) {
						ldapGroup.setName(ldapGroupInfo.getName());
					}
					// The LDAP_SERVER root is always named after the server address, overriding
					// any name the stub gave it.
					if (LdapGroup.LDAP_SERVER.equals(ldapGroup.getType())) {
						ldapGroup.setName(ldapServerSettings.getServerAddress());
					}
				}
			}
		});
	}

	@Transactional
	@Override
    public List<UserData> getLdapUsersForServer(final Long mdId, final Long ldapServerId) {
		final List<LdapUser> ldapUsers = userDao.getLdapUsers(mdId, ldapServerId);
		final List<UserData> userDatas = new ArrayList<UserData>(ldapUsers.size());
		// Users are turned into UserData inside the transaction, so their fields are read while
		// the session is open.
		for (LdapUser ldapUser : ldapUsers) {
			userDatas.add(new UserData(ldapUser));
		}
		return userDatas;
	}

	@Override
	public void cleanUpLdapGroupsForServer(final Long mdId, final Long ldapServerId) {
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus transactionStatus) {
				// Without a root group for this server there is nothing to prune.
				LdapGroup rootGroup = groupDao.getLdapServerRootGroup(mdId, ldapServerId);
				if (rootGroup == null) {
					return;
				}
				cleanupLdapGroupRecursive(rootGroup);
			}
		});
	}

	@Override
	@Transactional
	public void deleteLdapGroupsForServer(Long mdId, Long ldapServerId) {
		LdapGroup rootGroup = groupDao.getLdapServerRootGroup(mdId, ldapServerId);
		if (rootGroup == null) {
			return;
		}

		// Users are soft-deleted with counters decremented before the groups go, so their group
		// links are cleared first.
		List<LdapUser> ldapUsers = userDao.getLdapUsers(mdId, ldapServerId);
		for (LdapUser ldapUser : ldapUsers) {
			deleteUserInternal(ldapUser, true);
		}

		removeLdapGroupRecursive(rootGroup);
	}

	/**
	 * Recursively iterate through group's tree and delete all subgroups without members.
	 * @param ldapGroup				root group for delete
	 * @return						true if the root group was deleted
	 */
	private boolean cleanupLdapGroupRecursive(LdapGroup ldapGroup) {
		// Because &= evaluates its right side every time, every child is visited and pruned even
		// after a sibling was kept; a group survives if any child survived or it still has users.
		if (ldapGroup.getChildren() != null) {
			boolean allChildrenRemoved = true;
			for (IUserGroup group : ldapGroup.getChildren()) {
				allChildrenRemoved &= cleanupLdapGroupRecursive((LdapGroup) group);
			}
			if (!allChildrenRemoved || !CollectionUtils.isEmpty(ldapGroup.getUsers())) {
				return false;
			}
		}
		groupDao.delete(ldapGroup);
		return true;
	}

	/**
	 * Children are reloaded by id through the DAO and removed before their parent.
	 */
	private void removeLdapGroupRecursive(LdapGroup ldapGroup) {
		if (ldapGroup.getChildren() != null) {
			for (IUserGroup group : ldapGroup.getChildren()) {
				removeLdapGroupRecursive(groupDao.getLdapGroup(group.getResourceId()));
			}
		}
		groupDao.delete(ldapGroup);
	}

	@Override
	public User addUser(final UserData userData, final boolean forceSave) {
		// The type is checked before any transaction opens; forceSave makes an existing active
		// user be updated rather than rejected.
		final String userType = userData.getUserType();
		if (userType == null) {
			throw newErrorException("usermanagement.adduser.error.usertypeisnull");
		}

		return TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallback<User>() {
			@Override
			public User doInTransaction(TransactionStatus status) {
				// The callback runs in a REQUIRES_NEW transaction, so a failure here rolls back
				// only this user.
				return addUserInTransaction(userData, userType, forceSave);
			}
		}, ServiceContainer.getMessageCodeManagerService(), "usermanagement.adduser.error.deviceaccount.exists");
	}

	/**
	 * The domain id comes from userData first and from the group second; with neither, the call
	 * fails before anything is created.
	 */
	private User addUserInTransaction(UserData userData, String userType, boolean forceSave) {
		Group group = null;
		if (userData.getGroupId() != null) {
			group = groupDao.getGroup(userData.getGroupId());
		}

		Long mdId = null;
		if (userData.getManagedDomainResourceId() != null) {
			mdId = userData.getManagedDomainResourceId();
		} else if (group != null){
			mdId = group.getManagedDomainResourceId();
		}

		if (mdId == null) {
			String message = "no groupId and managedDomainId provided";
			logService.log(LogService.LOG_ERROR, message);
			throw new IllegalArgumentException(message);
		}

		// A dynamic group cannot hold members directly, so the user goes to the domain's Ungrouped
		// group instead.
		if (UserManagementServiceHelper.isGroupDynamic(group)) {
			group = getDefaultUserGroup(mdId);
		}
		userData.setManagedDomainResourceId(mdId);
		final Calendar date = Calendar.getInstance();
		final User user;
		if (LocalUser.TYPE_ID.equals(userType)) {
			user = addLocalUser(userData, forceSave, date);
		} else if (LdapUser.TYPE_ID.equals(userType)) {
			user = addLdapUser(userData, forceSave, date, mdId);
		} else if (CustomUser.TYPE_ID.equals(userType)) {
			user = addCustomUser(userData, forceSave, date);
		} else {
			throw newErrorException("usermanagement.adduser.error.usertypeisnull");
		}

		// Users of the default managed domain are marked as managing every domain.
		if (ServiceContainer.isDefaultManagedDomain(mdId)) {
			user.setManagesAllManagedDomains(true);
		}

		// The group move comes after the type-specific creation, so the user exists and its
		// counters and inherited roles follow the target group.
		moveUserToGroup(user, group, true);

		Map<String, Map<String, String>> custom = userData.getCustom();
		if (!MapUtils.isEmpty(custom)) {
			updateUserCustomProperties(user, custom);
		}

		afterUserCreated(user);

		return user;
	}

	/**
	 * The custom map is keyed by owner application id; converters with no entry, or whose
	 * createExtension returns null, are skipped.
	 */
	private void updateUserCustomProperties(User user, Map<String, Map<String, String>> custom) {
		for(IPropertiesExtensionConverter converter: propertiesExtensionConverters) {
			Map<String, String> extensionData = custom.get(converter.getOwnerAppId());
			if(extensionData == null)
				continue;
			IPropertiesExtension propertiesExtension = converter.createExtension(extensionData);
			if(propertiesExtension == null)
				continue;
			for(IPropertiesExtensionService<IXoaUserDetails> service : propertiesExtensionServices) {
				if(service.supports(propertiesExtension))
					service.updateProperties(user, propertiesExtension);
			}
		}
	}

	/**
	 * Each group gets its own copy of the event with targetUserGroup set.
	 */
	private void sendLdapGroupsEvents(Event event, Set<LdapGroup> ldapGroups) {
		for (final LdapGroup ldapGroup : ldapGroups) {
			eventAdmin.sendEventAfterCommit(createEventWithGroupInformation(event, ldapGroup));
		}
	}

	/**
	 * Adds value to each group and its ancestors, each group at most once. For a user in A and B,
	 * both children of R, with value 1: A and R get +1, then B gets +1 and the walk stops at R, so
	 * R counts the user once.
	 */
	private void updateLdapGroupsCounters(@Nonnull Set<? extends IUserGroup> ldapGroups, long value) {
		Set<Long> updatedGroups = new HashSet<Long>();
		for (IUserGroup group : ldapGroups) {
			final Long id = group.getResourceId();
			if (updatedGroups.contains(id)) {
				continue;
			}
			LdapGroup ldapGroup = (LdapGroup) group;
			ldapGroup.setUserCount(ldapGroup.getUserCount() + value);

			updatedGroups.add(id);

			for (Group parent = ldapGroup.getParent(); parent != null; parent = parent.getParent()) {
				final Long parentId = parent.getResourceId();
				// Hitting an ancestor already counted means everything above it was counted too,
				// so the walk stops.
				if (updatedGroups.contains(parentId)) {
					break;
				}
				parent.setUserCount(parent.getUserCount() + value);
				updatedGroups.add(parentId);
			}
		}
	}

	@Override
	@Transactional
	public IXoaUserDetails createLocalUser(Long mdId, String account, String password) {
		return createLocalUser(mdId, account, password, false);
	}

	@Override
	@Transactional
	public IXoaUserDetails createLocalUser(Long mdId, String account, String password, boolean force) {
		// Unlike createCustomUser, the group move comes before the permission check, so the check
		// sees the user's group and domain.
		final LocalUser user = helper.initLocalUser(mdId, account, password, force, Calendar.getInstance());
		moveUserToGroup(user, getDefaultUserGroup(mdId), true);
		checkOperationAllowed(user, ResourceOperationEnum.Create);
		userDao.save(user);
		afterUserCreated(user);
		return user;
	}

	@Transactional
	@Override
	public void updateUserInfo(long userId, UserInfoData userData) {
		final User user = userDao.getUser(userId);
		checkOperationAllowed(user, ResourceOperationEnum.Update);
		// The last-update date is stamped after the fields from UserInfoData are copied.
		UserManagementServiceHelper.updateUserExt(user, userData);
		user.setLastUpdateDate(Calendar.getInstance());
	}

	@Override
	@Transactional
	public void updateLocalUserPassword(long userId, String password) {
		updateLocalUserPassword(userId, password, false);
	}
	
	@Override
	@Transactional
	public void updateLocalUserPassword(long userId, String password, boolean force) {
		// The cast requires a LocalUser; with force true the FieldValidator rules on password and
		// account id are skipped.
		final LocalUser user = (LocalUser)userDao.getUser(userId);
		if (!force) {
			FieldValidator.checkPassword(password, user.getAccountId());
		}
		helper.updateLocalUserPassword(user, password, Calendar.getInstance());
		user.setLastUpdateDate(Calendar.getInstance());
	}

	@Override
	@Transactional
	public void activateUser(long userId) {
		final User user = userDao.getUser(userId);
		// The user is reset, made active with all three dates set to one instant, and announced as
		// newly created through afterUserCreated.
		UserManagementServiceHelper.resetUser(user);
		final Calendar date = Calendar.getInstance();
		user.setActive(true);
		user.setCreatedDate(date);
		user.setLastUpdateDate(date);
		user.setLastLoginDate(date);
		checkOperationAllowed(user, ResourceOperationEnum.Update);
		afterUserCreated(user);
	}

	/**
	 * The domain name is resolved first, so it is on the user before the log entry and the ADDED
	 * event are built.
	 */
	protected void afterUserCreated(User user) {
		setDomainNameForUser(user);

		if (user != null) {
			info("New user: " + user);
			eventAdmin.sendEventAfterCommit(user.toEvent("net/xoaframework/aa/ext/xoauserdetails/ADDED", "Samsung.UniThru", "UserManagement"));
		}
	}

	/**
	 * A failed domain lookup is only logged; the user keeps whatever domain name it had.
	 */
	private void setDomainNameForUser(User user) {
		if (user != null && user.getManagedDomainResourceId() != null) {
			try {
				IManagedDomain result = getManagedDomain(user.getManagedDomainResourceId());
				if (result != null) {
					user.setDomainName(result.getName());
				}
			} catch (AbstractBaseException ex) {
				logService.log(LogService.LOG_ERROR, "Managed Domain Name not found " + ex.toString());
			}
		}
	}

	@Override
	public void updateUser(long userId, UserData updateData) {
		// Runs in its own transaction; a missing or inactive (deleted) user is refused before any
		// field changes.
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				final User user = userDao.getUser(userId);
				
				if (user == null) {
					throw newErrorException("usermanagement.common.error.usernotfound");
				}
				
				if (!user.isActive()) {
					throw newErrorException("usermanagement.updateuser.error.userdisabled");
				}
				//Prevent changing user managed domain
				updateData.setManagedDomainResourceId(user.getManagedDomainResourceId());
				final Calendar date = Calendar.getInstance();
				// Local and LDAP users are updated by type; other user types get only the log
				// entry and UPDATED event. The permission check comes after the fields change, so
				// a refusal throws and rolls back this transaction.
				if (user instanceof LocalUser) {
					updateLocalUser((LocalUser) user, updateData, date, false);
				} else if (user instanceof LdapUser) {
					UserManagementServiceHelper.updateLdapUser((LdapUser) user, updateData, date, false);
					checkOperationAllowed(user, ResourceOperationEnum.Update);
				}
				info("User Updated: " + user);
				eventAdmin.sendEventAfterCommit(user.toEvent("net/xoaframework/aa/ext/xoauserdetails/UPDATED", "Samsung.UniThru", "UserManagement"));
			}
		}, ServiceContainer.getMessageCodeManagerService(), "usermanagement.adduser.error.deviceaccount.exists");
	}

	private void updateLocalUser(LocalUser user, UserData userData, Calendar date, boolean rewriteFields) {
		// Helper field update, then device-account properties, then the Update permission check.
		helper.updateLocalUser(user, userData, date, rewriteFields);
		updateDeviceAccountProperties(user, userData);
		checkOperationAllowed(user, ResourceOperationEnum.Update);
	}

	@Override
	@Transactional
	public void updateUsersRoles(List<Number> userIds, List<Number> roleIds) {
		Set<IRole> roles = null;
		boolean inheritedRoles = roleIds == null;
		if (!inheritedRoles) {
			roles = new HashSet<IRole>(roleIds.size());
			for (Number roleId : roleIds) {
				roles.add((IRole)roleDao.loadRole(roleId.longValue()));
			}
		}
		for (Number userId : userIds) {
			final User user = userDao.getUser(userId.longValue());
			user.setRolesInherited(inheritedRoles);
			if (inheritedRoles) {
				user.setRoles(new HashSet<IRole>(user.getGroup().getRoles()));
			} else {
				user.setRoles(roles);
			}
		}
		// After the change, the active AA provider is asked whether it is still configured; a
		// failure throws and rolls back the role change.
		checkAaProvider();
		info("Roles assigned(userIds=[" + StringUtils.join(userIds, ", ") + "], roleIds=[" + StringUtils.join(roleIds, ", ") + "])");
	}

	@Transactional
	@Override
	public void updateCurrentUserPassword(String oldPassword, String newPassword) {
		// A current user with no resource id returns without changing anything.
		final IXoaUserDetails userDetails = SecurityUtils.getUserDetails();
		final Long userId = userDetails.getResourceId();
		if (userId == null) {
			return;
		}
		final User user = userDao.getUser(userId);
		if (user == null) {
			throw newErrorException("usermanagement.common.error.usernotfound");
		}
		if (!(user instanceof LocalUser)) {
			throw newErrorException("usermanagement.updatecurrentpassword.error.usernotlocal");
		}
		// The old password must match before the new one is stored.
		if (!helper.checkLocalUserPassword((LocalUser) user, oldPassword)) {
			throw newErrorException("usermanagement.updatecurrentpassword.error.invalidpassword");
		}
		helper.updateLocalUserPassword((LocalUser) user, newPassword, Calendar.getInstance());
		info("User updated its password (id="+userId+")");
	}

	@Transactional
	@Override
	public void deleteUsers(final Collection<Number> userIds) {
		final Long currentUserId = SecurityUtils.getUserResourceId();
		// The current user's id is compared by value because the incoming collection holds Number
		// values of any type (doubles from the console). Deleting yourself is refused before any user is touched.
		for (Number userId : userIds) {
			if (currentUserId != null && userId.longValue() == currentUserId.longValue()) {
				throw newErrorException("usermanagement.deleteusers.error.deleting.yourself");
			}
		}
		for (Number userId : userIds) {
			// For each user: remove permission check, domain name lookup, then soft delete with
			// counters updated.
			final User user = userDao.getUser(userId.longValue());
			checkRemovingIsAllowed(user);
			if (user == null) {
				throw newErrorException("usermanagement.common.error.usernotfound");
			}
			setDomainNameForUser(user);
			deleteUserInternal(user, true);
		}
		checkAaProvider();
		info("Users deleted(ids=[" + StringUtils.join(userIds, ", ") + "])");
	}

	private MessageCodeException newErrorException(String message) {
		return MessageCodeHelper.newErrorNormalException(mcService, message);
	}

	/**
	 * Soft delete: the row stays but is inactive, role-less and group-less. updateCounters is
	 * false only during LDAP sync, where counters were already zeroed and are rebuilt.
	 */
	private void deleteUserInternal(User user, boolean updateCounters) {
		user.setActive(false);
		user.setRoles(null);
		// A null default group leaves the user without a group and decrements the old group's
		// counters up the tree.
		removeUserFromGroup(user, user.getGroup(), null);
		if (user instanceof LdapUser) {
			final LdapUser ldapUser = (LdapUser) user;
			final Set<LdapGroup> ldapGroups = ldapUser.getLdapGroups();
			if (updateCounters) {
				updateLdapGroupsCounters(ldapGroups, -1);
			}
			sendLdapGroupsEvents(user.toEvent("net/xoaframework/aa/ext/xoauserdetails/REMOVED_FROM_GROUP", "Samsung.UniThru", "UserManagement"), ldapGroups);
			ldapUser.setLdapGroups(null);
		}
		// Every extension service is told the user was removed, so their per-user data can be
		// dropped.
		for (IPropertiesExtensionService<IXoaUserDetails> service : propertiesExtensionServices) {
			service.resourceRemoved(user);
		}
		eventAdmin.sendEventAfterCommit(user.toEvent("net/xoaframework/aa/ext/xoauserdetails/DELETED", "Samsung.UniThru", "UserManagement"));
	}

	@Override
	@Transactional(readOnly = true)
	public ListInfo<IResource> listUsers(final Class<? extends User> type,
			final Long groupId,
			final String search,
			final Integer start,
			final Integer count,
			final String sortField,
			final boolean sortDescending,
			final Collection<String> columns,
			final boolean joinCustom) {
		Group group = getGroup(groupId);
		if (group == null) {
			throw newErrorException("usermanagement.common.error.invalidgroup");
		}

		// A single-group listing is a cross-domain listing limited to the group's own domain.
		List<Long> mdIds = Collections.singletonList(group.getManagedDomainResourceId());

		return listCrossMdUsers(type, groupId, search, start, count, sortField, sortDescending, columns, joinCustom, mdIds);
	}

	@Transactional(readOnly = true)
	public ListInfo<IResource> listCrossMdUsers(final Class<? extends User> type,
			 final Long groupId,
			 final String search,
			 final Integer start,
			 final Integer count,
			 final String sortField,
			 final boolean sortDescending,
			 final Collection<String> columns,
			 final boolean joinCustom,
			 List<Long> mdIds) {

		// groupId 0 means no group filter; any other id must resolve to a group.
		Group group = getGroup(groupId);
		if (group == null && groupId != 0L) {
			throw newErrorException("usermanagement.common.error.invalidgroup");
		}

		String sortFieldValue = sortField;
		// The client's "type" sort key maps to the listing property "class".
		if ("type".equals(sortFieldValue)) {
			sortFieldValue = "class";
		}

		Class<? extends User> userType = type;
		// An LDAP group only holds LDAP users, so asking for another type returns an empty list,
		// and User is narrowed to LdapUser.
		if (group instanceof LdapGroup) {
			if (userType != User.class && userType != LdapUser.class) {
				return ListInfo.emptyListInfo();
			}
			userType = LdapUser.class;
		}

		final Set<IProperty<?>> propertiesToLoad = new HashSet<IProperty<?>>();
		if (columns != null) {
			for (String column : columns) {
				propertiesToLoad.add(new PropertyImpl(column));
			}
		}
		final IListingService<IResource> listingService = listingManagerService.getService(IXoaUserDetails.class.getName(),
				propertiesToLoad);
		final List<ListingOrder> orderList = sortFieldValue != null
				? Collections.singletonList(new ListingOrder(sortFieldValue, !sortDescending))
				: null;

		final List<Object> restrictions = new ArrayList<Object>();

		// Null start and count become 0 and -1 for the listing query.
		final int firstResult = start == null ? 0 : start;
		final int maxResults = count == null ? -1 : count;

		try {
			final IRestrictionFactory rf = listingService.getRestrictionFactory();
			restrictions.add(rf.eq("type", userType));

			restrictions.add(rf.in(PropertyConstants.USER_MDID, mdIds));
			// deleted users are only deactivated
			restrictions.add(rf.eq(PropertyConstants.USER_ACTIVE, true));

			// The All root group holds no user itself: it lists every user of its domain.
			if (groupId != 0L && !IUserGroup.ALL.equals(group.getType())) {
				restrictions.add(rf.eq(PropertyConstants.USER_GROUP, group));
			}

			if (StringUtils.isNotEmpty(search)) {
				// Case-insensitive match anywhere in name or account, so "ann" matches an account
				// "Joanna".
				restrictions.add(rf.or(rf.ilike(PropertyConstants.USER_NAME, '%' + search + '%'),
						rf.ilike(PropertyConstants.USER_ACCOUNT, '%' + search + '%')));
			}

			final IQueryFilter queryFilter = listingService.instanceQueryFilter(firstResult, maxResults, orderList, restrictions, propertiesToLoad);
			final List<IResource> users = listingService.getListing(queryFilter);
			// The total uses the same filter as the page, so paging counts match the restrictions.
			final Long total = listingService.getTotal(queryFilter);
			return new ListInfo<IResource>(users, total);
		} catch (ListingException e) {
			// The checked ListingException is rethrown unchecked so the read-only transaction
			// rolls back.
			throw new RuntimeException(e);
		}
	}
	
    @Override
    public List<? extends IXoaUserDetails> listLocalUsers(final Long mdId) {
		return userDao.getUsers(LocalUser.class, mdId);
	}

	@Override
	public List<? extends IUserGroup> listLocalGroups(Long mdId) {
		return groupDao.getGroups(UserGroup.class, mdId);
	}

	@Override
	public User getUser(final Long userId) {
		// Any extension service returning DeviceAccountProperties copies its account and password
		// onto the user; other property kinds are ignored.
		final User user = userDao.getUser(userId);
		for (IPropertiesExtensionService<IXoaUserDetails> service : propertiesExtensionServices) {
			final IPropertiesExtension property = service.getProperty(user);

			if (property instanceof DeviceAccountProperties) {
				user.setDeviceAccount(((DeviceAccountProperties) property).getAccount());
				user.setDevicePassword(((DeviceAccountProperties) property).getPassword());
			}
		}
		return user;
	}

	@Transactional
	@Override
	public User getUserWithPermissions(final Long userId) {
		final User user = getUser(userId);
		if (user != null && user.getRoles() != null) {
			for (IRole role : user.getRoles()) {
				// Calling size() loads each role's permissions while the transaction is open, so
				// they are readable after it ends.
				role.getPermissions().size();
			}
		}
		return user;
	}

    @Override
	@Transactional(readOnly = true)
	public List<Long> getUserIds(final Class<? extends User> type,
			final Long groupId,
			final String name) {
		final Group group = getGroup(groupId);
		if (group == null) {
			throw newErrorException("usermanagement.common.error.invalidgroup");
		}
		// An unknown group is an error here; the DAO filters ids by type, group and name.
		return userDao.getUserIds(type, group, name);
	}

	@Transactional
	@Override
	public Long createGroup(String title, String description, Long parentId, List<Number> roleIds) {
		final Group parentGroup = groupDao.getGroup(parentId);
		if (parentGroup == null) {
			throw newErrorException("usermanagement.common.error.invalidgroup");
		}
		// Group titles must be unique among the children of one parent.
		final Group currentGroup = groupDao.getGroup(parentGroup, title);
		if (currentGroup != null) {
			// There could be only one group with this title in current parent
			// group
			throw newErrorException("usermanagement.creategroup.error.groupexists");
		}
		Group group = createUserGroupInternal(title, description, roleIds, parentGroup);
		return group.getResourceId();
	}

	@Transactional
	@Override
	public void deleteGroup(final long id) {
		final Group group = groupDao.getGroup(id);
		if (group == null) {
			throw newErrorException("usermanagement.common.error.groupnotfound");
		}
		// removeGroup also removes all subgroups and moves their users to Ungrouped.
		removeGroup(group);
	}

	@Transactional
	@Override
	public void moveUsersToGroup(final long groupId, final List<Number> userIds) {
		final Group group = groupDao.getGroup(groupId);
		// Dynamic groups cannot hold members directly, so moving into one is refused before any
		// user is touched.
		if (UserManagementServiceHelper.isGroupDynamic(group)) {
			throw new RuntimeException("Couldn't move users to a dynamic group.");
		}
		for (Number userId : userIds) {
			final User user = userDao.getUser(userId.longValue());
			moveUserToGroup(user, group, true);
		}
		info("Users (ids=[" + StringUtils.join(userIds, ", ") + "]) moved to Group (id=" + groupId + "])");
	}
	
	@Override
	public void updateGroup(final long id, final String title, final String description, final List<Number> roleIds) {
		// Runs in its own transaction. Name and description change only for groups whose type is
		// 0; roles change for any group.
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				final Group group = groupDao.getGroup(id);
				if (group == null) {
					throw newErrorException("usermanagement.common.error.groupnotfound");
				}
				if(group.getType().longValue() == 0L){
					group.setName(title);
					group.setDisplayDescription(description);
				}
				Set<IRole> roles;
				// Explicit role ids stop inheritance; null restores it and copies the parent's
				// roles.
				if (roleIds != null) {
					group.setInheritRoles(false);
					roles = new HashSet<IRole>();
					for (Number roleId : roleIds) {
						Role role = roleDao.getRole(roleId.longValue());
						roles.add(role);
					}
				} else {
					group.setInheritRoles(true);
					roles = new HashSet<IRole>(group.getParent().getRoles());
				}
				group.setRoles(roles);
				// The new set is pushed to inheriting users and inheriting child groups,
				// recursively.
				updateChildrenRoles(group, roles);
				info("UserGroup updated(id=" + id + ", title=" + title + "])");
				eventAdmin.sendEventAfterCommit(group.toEvent("net/xoaframework/aa/ext/usergroup/UPDATED", "Samsung.UniThru", "UserManagement"));
			}
		}, ServiceContainer.getMessageCodeManagerService(), "usermanagement.creategroup.error.groupexists");
	}

	@Transactional
	@Override
	public void initializeManagedDomain(final Long mdId){
	    // Safe to run again: the group tree is created only when the domain has no Ungrouped
	    // group.
	    ServiceContainer.getLogService().log(LogService.LOG_INFO, "initializing default users and groups in ManagedDomain:"+mdId);

		//create or retrieve UserGroups
		Group defaultGroup = groupDao.getUniqueGroupByType(Group.UNGROUPED, mdId);
		if (defaultGroup == null) {
			Set<IUserGroup> children = new HashSet<IUserGroup>();

			// The tree is All Users at the root with Ungrouped and Grouped as children; All Users
			// does not inherit roles.
			final Group allGroup = new UserGroup();
			allGroup.setName("All Users");
			allGroup.setParent(null);
			allGroup.setManagedDomainResourceId(mdId);
			allGroup.setType(Group.ALL);
			allGroup.setChildren(children);
			allGroup.setInheritRoles(false);

			final Group ungroupedGroup = new UserGroup();
			ungroupedGroup.setName("Ungrouped");
			ungroupedGroup.setManagedDomainResourceId(mdId);
			ungroupedGroup.setType(Group.UNGROUPED);
			ungroupedGroup.setParent(allGroup);
			children.add(ungroupedGroup);

			final Group groupedGroup = new UserGroup();
			groupedGroup.setName("Grouped");
			groupedGroup.setManagedDomainResourceId(mdId);
			groupedGroup.setType(Group.GROUPED);
			groupedGroup.setParent(allGroup);
			children.add(groupedGroup);

			groupDao.save(allGroup);
			groupDao.save(ungroupedGroup);
			groupDao.save(groupedGroup);
			defaultGroup = ungroupedGroup;
		}

		//create or retrieve Administrator role
		if (ServiceContainer.isDefaultManagedDomain(mdId)) {
			// The Administrator role is a root role with no domain, created once and shared by the
			// default domain's administrator.
			Role adminRole = roleDao.getAdminRole(null);
			if (adminRole == null) {
				adminRole = new Role("Administrator");
				adminRole.setRoot(true);
				adminRole.setManagedDomainResourceId(null); // Administrator is not assigned to any MD
				roleDao.save(adminRole);
			}

			//try to read default account data
			final Properties defaultAdminProperties = getDefaultAdminProperties();

			// Without the properties file, the administrator account and the authentication mode
			// are left untouched. When the file holds both keys, the stored password is reset and the
			// Administrator role is re-granted on every run.
			if (defaultAdminProperties != null) {
				String logon = defaultAdminProperties.getProperty("SuperUserName");
				String password = defaultAdminProperties.getProperty("SuperUserPassword");
				// If either key is missing, the administrator account is left as it is: there is no
				// built-in password to fall back to.
				if (logon == null || password == null) {
					ServiceContainer.getLogService().log(LogService.LOG_WARNING, "Error while reading super user cridentials, the administrator account is left unchanged");
					initializeDefaultAuthMode();
					return;
				}

				final Calendar date = Calendar.getInstance();
				// The account is looked up by logon in this domain; a missing one is created in
				// Ungrouped, an inactive one is reactivated.
				LocalUser localUser = userDao.getLocalUser(mdId, logon);
				if (localUser == null) {
					localUser = new LocalUser(mdId, logon, "Default Administrator", date);

					localUser.setRolesInherited(false);
					localUser.setRoles(new HashSet<IRole>());

					moveUserToGroup(localUser, defaultGroup, true);

					userDao.save(localUser);
				} else if (!localUser.isActive()) {
					localUser.setActive(true);
				}
				helper.setLocalUserPassword(localUser, password, date);
				// roles is a Set, so re-adding the Administrator role on a later run is harmless.
				localUser.getRoles().add(adminRole);
				localUser.setRolesInherited(false);
				localUser.setManagesAllManagedDomains(true);

				//Apply default AAA settings
				initializeDefaultAuthMode();
			}
		}
	}
	
	private static final String AUTH_CONFIG_FILE_NAME = "authentication.properties";
	
	/**
	 * Reads authentication.properties as XML from the target platform directory and deletes it
	 * afterwards, so the setting is applied once. An Authenticate value of "true"
	 * (case-insensitive) enables DEVICE mode on the Rui access point with the default provider and
	 * login UI; any other value, such as "yes", disables it; a missing key changes nothing.
	 */
	private void initializeDefaultAuthMode(){
		FileInputStream fileInputStream = null;
		File propertyFile = null;
		String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
		if (targetPlatformPath != null) {
			targetPlatformPath = targetPlatformPath + File.separator + AUTH_CONFIG_FILE_NAME;
			try {
			    propertyFile = new File(targetPlatformPath);
				if (propertyFile.exists()){
                    String canonicalPath = propertyFile.getCanonicalPath();
					fileInputStream = new FileInputStream(canonicalPath);
					Properties authenticationProperties = new Properties();
					authenticationProperties.loadFromXML(fileInputStream);
					final String strAuthenticationEnabled = authenticationProperties.getProperty("Authenticate");
					if (strAuthenticationEnabled != null) {
						Boolean authenticationEnabled = Boolean.parseBoolean(strAuthenticationEnabled);
						if (authenticationEnabled) {
							aaManager.enable(IAaManagerSpiService.ExternalAccessPointEnum.Rui, AaManager.AaMode.DEVICE, defaultAaProvider, defaultLoginUi, Collections.emptyList());
						} else {
							aaManager.disable(IAaManagerSpiService.ExternalAccessPointEnum.Rui);
						}
					}
					// Deletion is attempted even when the Authenticate key was absent; a failed
					// delete is only logged.
					boolean delete = propertyFile.delete();
					if(!delete){
					    logService.log(LogService.LOG_WARNING, "Couldn't delete "+AUTH_CONFIG_FILE_NAME);
					}
				}
			} catch (IOException e) {
			    // Read and AA errors are logged, not thrown, so domain initialization still
			    // completes.
			    logService.log(LogService.LOG_ERROR, "Couldn't enable default authentication settings", e);
			} catch (AaExceptionExt e) {
                logService.log(LogService.LOG_ERROR, "Couldn't enable default authentication settings", e);
            } finally {
				IOUtils.closeQuietly(fileInputStream);
			}
		}
	}
	
	
	@Override
	public Role getRole(final long id) {
		return roleDao.getRole(id);
	}

	@Override
	public Long createRole(final RoleData roleData) {
	    final String name = roleData.getName();
	    final String[] permissions = roleData.getPermissions();

		final Role role = new Role();
		role.setName(name);
		updateRolePermissions(role, permissions);

		Role result = TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallback<Role>() {
			@Override
			public Role doInTransaction(TransactionStatus status) {
				roleDao.save(role);
				info("Role Created(name=" + name + ", " + permissions.length + " permissions)");
				return role;
			}
		}, ServiceContainer.getMessageCodeManagerService(), "usermanagement.common.error.roleexists");

        // A null result from the transaction helper gives a null id.
        if (result != null) {
            return result.getResourceId();
        }
        return null;
	}
	
	@Override
	public void updateRole(final long id, final RoleData roleData) {
	    final String[] permissions = roleData.getPermissions();
	    final String name = roleData.getName();
		// Runs in its own transaction; a missing role is an error.
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				final Role role = roleDao.getRole(id);
				if (role == null) {
					throw newErrorException("usermanagement.updaterole.error.rolenotfound");
				}
				role.setName(name);
				// Root roles can be renamed but their permissions are never changed here.
				if (!role.isRoot()) {
					updateRolePermissions(role, permissions);
				}
				info("Role Updated (id=" + id + ", name='" + name + "', " + permissions.length + " permissions)");
			}
		}, ServiceContainer.getMessageCodeManagerService(), "usermanagement.common.error.roleexists");
	}

	@Transactional
	@Override
	public void setRolePermissions(long roleId, String[] permissions) {
		// Unlike updateRole, this path applies the permissions even to root roles.
		final Role role = roleDao.getRole(roleId);
		if (role == null) {
			throw newErrorException("usermanagement.updaterole.error.rolenotfound");
		}
		updateRolePermissions(role, permissions);
		info("Role Updated(id=" + roleId + ", permissions=[" + StringUtils.join(permissions, ", ") + "])");
	}

	@Transactional
	@Override
	public MessageCodeException deleteRoles(List<Number> roleIds) {
		// Root roles are skipped, not deleted; a warning exception is returned, not thrown, and
		// only the last one is kept.
		MessageCodeException rootDeleteException = null;
		for (Number roleId : roleIds) {
			final Role role = roleDao.getRole(roleId.longValue());
			if (!role.isRoot()) {
				roleDao.delete(role);
			} else {
				rootDeleteException = newErrorException("usermanagement.deleterole.warning.admindeleted");
			}
		}
		info("Roles Deleted(ids=[" + StringUtils.join(roleIds, ", ") + "])");
		return rootDeleteException;
	}

	@Override
	public ListInfo<RoleInfo> listRoles(final Long mdId,
			int offset,
			int limit,
			String sortField,
			final boolean sortDescending) {
		// mdId is not used; the DAO gets null as the domain.
		return roleDao.getRoleInfoList(null, offset, limit, sortField, sortDescending);
	}

	@Override
	public ListInfo<RoleInfo> listAccessibleRoles(Long mdId,
			int offset, int limit,
			String sortField, boolean sortDescending) {

        // A null authority set from getCurrentUserAuthorities means no restriction, so every role
        // is listed.
        return roleDao.getRoleInfoList(null, getCurrentUserAuthorities(),
				offset, limit, sortField, sortDescending);
	}

	/**
	 * Returns current user authorities (permissions) or null if current user
	 * is administrator.
	 */
	public Set<String> getCurrentUserAuthorities() {
		// Null means unrestricted: AA off, no security context or authentication, or a principal
		// holding a root role. An authentication with null authorities gives an empty set, which
		// restricts to nothing.
		AaManager.AaMode authenticationMode = aaManager.getAuthenticationMode();
		if (authenticationMode == null || AaManager.AaMode.NONE.equals(authenticationMode)) {
			return null;
		}
		final SecurityContext securityContext = SecurityContextHolder.getContext();
 		if (securityContext == null) {
			return null;
		}
        final Authentication authentication = securityContext.getAuthentication();
        if (authentication == null) {
            return null;
        }
        
        if (containsAdminRole(authentication)) {
            return null;
        }

		final Collection<? extends GrantedAuthority> grantedAuthorities = authentication.getAuthorities();
		if (grantedAuthorities == null) {
			return Collections.emptySet();
		}
		final Set<String> authorities = new HashSet<String>();
		for (GrantedAuthority grantedAuthority : grantedAuthorities) {
			authorities.add(grantedAuthority.getAuthority());
		}
		return authorities;
	}
	
	private boolean containsAdminRole(Authentication authentication) {
	    // Only an IXoaUserDetails principal is checked; any root role in its set counts as
	    // administrator.
	    Object principal = authentication.getPrincipal();
        if (principal instanceof IXoaUserDetails) {
            Set<IRole> roles = ((IXoaUserDetails) principal).getRoles();
            if (roles != null) {
                for (IRole role: roles) {
                    if (role.isRoot()) {
                        return true;
                    }
                }
            }
        }
        return false;
	}

	/**
	 * Returns IDs of roles, that current user is able to assign
	 */
	@Override
	public List<Long> getAccessibleRoleIds(long managedDomainId) {
	    // Uses the same authority set as listAccessibleRoles, so an administrator gets every role
	    // id.
	    return roleDao.getRoleIds(null, getCurrentUserAuthorities());
	}

	@Override
	public List<Long> getRoleIds(Long mdId) {
		return roleDao.getRoleIds(null);
	}

	@Override
	public Map<String, String> listPermissions() {
		return listLocalizedSystemPermissions();
	}

	@Override
	public Collection<AaAuthority> getPermissionTree() {
		return aaManager.getAaAuthorities();
	}

	@Override
	public List<UserGroupNodeInfo> getRootGroupNodes(Long mdId) {
		return groupDao.getRootGroupNodes(mdId);
	}
	
	@Override
    public List<UserGroupNodeInfo> getLdapRootGroupNodes(Long mdId) {
        return groupDao.getLdapRootGroupNodes(mdId);
    }

	@Override
	public List<UserGroupNodeInfo> getGroupNodes(long groupId) {
		return groupDao.getGroupNodes(groupId);
	}

	@Transactional
	@Override
	public void updateManagedDomainPermissionSettings(Collection<Number> userIds, boolean managesAll, Set<Long> selected) {
		// Each user gets its own copy of the selected ids minus its home domain. For selected
		// {1,2,3} and home domain 2 it stores {1,3}; an empty selection stores the passed set
		// itself.
		for (Number userId : userIds) {
			final User user = userDao.getUser(userId.longValue());
			user.setManagesAllManagedDomains(managesAll);
			if (!selected.isEmpty()) {
				final Set<Long> domainList = new HashSet<Long>(selected);
				if(!domainList.isEmpty()) {
				    if(domainList.contains(user.getManagedDomainResourceId())) {
				        domainList.remove(user.getManagedDomainResourceId());
				    }
				}
				user.setManagedDomainIds(domainList);
			} else {
				user.setManagedDomainIds(selected);
			}
		}
		// Like the role updates, this asks the active AA provider to confirm it is still
		// configured.
		checkAaProvider();
	}

	@Transactional
	@Override
	public void removeManagedDomainPermissions(Long managedDomainId) {
		// The DAO is asked for all users with a null domain, and the removed domain id is taken
		// out of each user's extra domain set.
		for (final User user : userDao.getUsers(User.class, null)) {
			if (user.getManagedDomainIds() != null) {
				user.getManagedDomainIds().remove(managedDomainId);
			}
		}
	}

	/**
	 * Steps run in order: decrement the old group chain, take the new group's domain id, increment
	 * the new chain, then recompute inherited roles. The new group must be non-null unless it is
	 * the same as the old one.
	 */
	private void moveUserToGroup(User user, Group group, boolean sendEvent) {
		final Group oldGroup = user.getGroup();

		// Try to avoid additional operations
        if (oldGroup == group) {
            return;
        }

		changeGroupCount(oldGroup, -1L);

        user.setManagedDomainResourceId(group.getManagedDomainResourceId());
        
        user.setGroup(group);
        changeGroupCount(group, 1L);

        if (user.isRolesInherited()) {
            updateUserRolesForGroup(user, group, null);
        }
        // Up to three events go out after commit: UPDATED, ADDED_TO_GROUP naming the new group,
        // and REMOVED_FROM_GROUP naming the old one when there was one.
        if (sendEvent) {
            final Event userUpdatedEvent = user.toEvent("net/xoaframework/aa/ext/xoauserdetails/UPDATED", "Samsung.UniThru", "UserManagement");
            eventAdmin.sendEventAfterCommit(userUpdatedEvent);

            final Event addToGroupEvent = createEventWithGroupInformation(
                    user.toEvent("net/xoaframework/aa/ext/xoauserdetails/ADDED_TO_GROUP", "Samsung.UniThru", "UserManagement"), group);
            eventAdmin.sendEventAfterCommit(addToGroupEvent);

            if (oldGroup != null) {
                final Event removeFromGroupEvent = createEventWithGroupInformation(
                        user.toEvent("net/xoaframework/aa/ext/xoauserdetails/REMOVED_FROM_GROUP", "Samsung.UniThru", "UserManagement"), oldGroup);
                eventAdmin.sendEventAfterCommit(removeFromGroupEvent);
            }
        }
	}

	/**
	 * OSGi Event properties cannot be changed, so they are copied into a new map, given
	 * targetUserGroup, and a new Event with the same topic is built.
	 */
	private Event createEventWithGroupInformation(Event sourceEvent, Group group) {
		final Map<String, Object> eventProperties = new HashMap<String, Object>();
		final String[] eventPropertyNames = sourceEvent.getPropertyNames();
		for (String propertyName : eventPropertyNames) {
			eventProperties.put(propertyName, sourceEvent.getProperty(propertyName));
		}
		if (group != null) {
			eventProperties.put("targetUserGroup", group);
		}
		return new Event(sourceEvent.getTopic(), eventProperties);
	}

	/**
	 * Builds the user's role set from a base set plus, when the configuration says MERGE and the
	 * user is an LDAP user, the roles of every LDAP group the user is in. For the LDAP group being
	 * changed, newRoles is used instead of its stored roles. With base {R1} and LDAP groups
	 * holding {R2} and {R3}, MERGE gives {R1,R2,R3}; otherwise {R1}.
	 */
	private void updateUserRolesForGroup(@Nonnull User user, @Nonnull Group group, @Nullable Set<IRole> newRoles) {
		final Set<IRole> previousRoles;
		Long ldapGroupId = null;
		// For an LDAP group the base is the user's own group's roles; for other groups it is a
		// copy of that group's roles, and ldapGroupId stays null, so no LDAP group matches it.
		if (group instanceof LdapGroup) {
			previousRoles = user.getGroup().getRoles();
			ldapGroupId = group.getResourceId();
		} else {
			previousRoles = new HashSet<IRole>(group.getRoles());
		}

		final Set<IRole> roles;

		if(previousRoles == null) {
			roles = new HashSet<IRole>();
		} else {
			roles = new HashSet<IRole>(previousRoles);
		}

		boolean mergeWithLdap = GroupRoleMergeEnum.MERGE.equals(configurationService.getGroupRoleMergeType());
		if(mergeWithLdap && user instanceof LdapUser) {
			final Set<LdapGroup> ldapGroups = ((LdapUser)user).getLdapGroups();
			if(ldapGroups != null){
				for(final LdapGroup ldapGroup : ldapGroups) {
					if(ldapGroup.getResourceId().equals(ldapGroupId)){
						if (newRoles != null) {
							roles.addAll(newRoles);
						}
					} else {
						final Set<IRole> ldapRoles = ldapGroup.getRoles();
						if (ldapRoles != null) {
							roles.addAll(ldapRoles);
						}
					}
				}
			}
		}
		// The set is always newly built, so the user never shares a group's role set here.
		user.setRoles(roles);
	}
	
	@Transactional
	@Override
	public void moveGroup(long dstId, long groupId) {
		// Same id, unknown ids, or the group's current parent as destination return without
		// changes.
		if (dstId == groupId) {
			return;
		}

		final Group dstGroup = groupDao.getGroup(dstId);
		final Group group = groupDao.getGroup(groupId);
		if (dstGroup == null || group == null) {
			return;
		}
		if (dstGroup.equals(group)) {
			return;
		}
        if (dstGroup.equals(group.getParent())) {
            return;
        }
		// The group's name must be unique among the destination's children.
		final Group currentGroup = groupDao.getGroup(dstGroup, group.getName());
		if (currentGroup != null) {
			// There could be only one group with this title in current parent
			// group
			throw newErrorException("usermanagement.creategroup.error.groupexists");
		}
		final Group oldParent = group.getParent();
		group.setParent(dstGroup);
		group.setManagedDomainResourceId(dstGroup.getManagedDomainResourceId());
		// A group that inherits roles takes a copy of the destination's roles and pushes it to its
		// inheriting users and subgroups.
		if(group.isInheritRoles()){
			final HashSet<IRole> roles = new HashSet<IRole>(dstGroup.getRoles());
			group.setRoles(roles);
			updateChildrenRoles(group, roles);
		}
		
		// The subtree's user count moves between ancestor chains. A group with 5 users moving from
		// P to Q, both under All: P and All get -5, then Q and All get +5, so All ends unchanged.
		long userCount = group.getUserCount();
		changeGroupCount(oldParent, -userCount);
		changeGroupCount(dstGroup, userCount);
		
		// UPDATED events go out for the moved group and its new parent only.
		eventAdmin.sendEventAfterCommit(group.toEvent("net/xoaframework/aa/ext/usergroup/UPDATED", "Samsung.UniThru", "UserManagement"));
		eventAdmin.sendEventAfterCommit(dstGroup.toEvent("net/xoaframework/aa/ext/usergroup/UPDATED", "Samsung.UniThru", "UserManagement"));
	}

	@Override
	public void synchronizeLdapUsers(final String search, final ILdapServerSettings ldapServerSettings, final Long mdId) {
		// Phase one, in its own transaction, detaches every stored group of this server and zeroes
		// its counter; counters are rebuilt one user at a time in phase three.
		TransactionalHelper.doInTransaction(transactionTemplate, new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				final List<LdapGroup> existingGroups = groupDao.getLdapGroups(mdId, ldapServerSettings.getResourceId());
				for (LdapGroup ldapGroup : existingGroups) {
					ldapGroup.setParent(null);
					ldapGroup.setType(Group.TYPE_GROUP);
					ldapGroup.setUserCount(0L);
				}
			}
		});

		// The directory search runs outside any transaction; results are keyed by account id, so a
		// repeated account keeps the last entry.
		final Map<String, LdapUserTemplate> ldapUserMap = new HashMap<String, LdapUserTemplate>();
		final ListWithTotalWithWarning<LdapUserTemplate, MessageCodeException> ldapUsers = ldapUserManagementService.searchLdapUsers(ldapServerSettings, search);
		for (LdapUserTemplate ldapUser : ldapUsers.getList()) {
			ldapUserMap.put(ldapUser.getAccountId(), ldapUser);
		}

		transactionTemplate.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				final Calendar date = Calendar.getInstance();
				final Map<String, LdapGroup> groupCache = new HashMap<String, LdapGroup>();

				// Commit-only flushing stops Hibernate flushing the session before each query in
				// the loop below.
				sessionFactory.getCurrentSession().setFlushMode(FlushMode.COMMIT);

				final List<LdapUser> existingUsers = userDao.getLdapUsers(mdId, ldapServerSettings.getResourceId());

				for (final LdapUser ldapUser : existingUsers) {
					// Removing matched accounts leaves the map holding only directory users with
					// no stored record.
					final LdapUserTemplate ldapUserTemplate = ldapUserMap.remove(ldapUser.getAccountId());
					if (ldapUserTemplate != null) {
						final UserData userData = new UserData(ldapUserTemplate);
						userData.setManagedDomainResourceId(mdId);
						UserManagementServiceHelper.updateLdapUser(ldapUser, userData, date, false);

						// Groups are resolved through a cache shared by all users of this run, so
						// each DN is loaded or created once.
						final Set<LdapGroup> newGroups = prepareLdapGroups(ldapUserTemplate.getGroupDns(), mdId, ldapServerSettings, groupCache);

						// increase groups counters
						updateLdapGroupsCounters(newGroups, +1);

						final Set<LdapGroup> oldGroups = ldapUser.getLdapGroups();

						// Set differences between old and new memberships decide which
						// REMOVED_FROM_GROUP and ADDED_TO_GROUP events are sent.
						final Set<LdapGroup> userRemovedFromGroups = new HashSet<LdapGroup>(oldGroups);
						userRemovedFromGroups.removeAll(newGroups);
						sendLdapGroupsEvents(
								ldapUser.toEvent("net/xoaframework/aa/ext/xoauserdetails/REMOVED_FROM_GROUP", "Samsung.UniThru", "UserManagement"),
								userRemovedFromGroups);

						final Set<LdapGroup> userAddedToGroups = new HashSet<LdapGroup>(newGroups);
						userAddedToGroups.removeAll(oldGroups);
						sendLdapGroupsEvents(
								ldapUser.toEvent("net/xoaframework/aa/ext/xoauserdetails/ADDED_TO_GROUP", "Samsung.UniThru", "UserManagement"),
								userAddedToGroups);

						ldapUser.setLdapGroups(newGroups);
					} else {
						// Users missing from the directory are soft-deleted without counter
						// changes, since the counters were zeroed in phase one.
						deleteUserInternal(ldapUser, false);
					}
				}
			}
		});

		// Directory users left in the map are added one at a time through addUser, each in its own
		// transaction, into the domain's Ungrouped group; a failed import is logged and skipped.
		for (LdapUserTemplate ldapUser : ldapUserMap.values()) {
			final UserData userData = new UserData();
			userData.setUserType(LdapUser.TYPE_ID);
			userData.setManagedDomainResourceId(mdId);
			userData.setAccountId(ldapUser.getAccountId());
			userData.setUserEmail(ldapUser.getEmail());
			userData.setUserName(ldapUser.getName());
			userData.setLdapGroupDns(ldapUser.getGroupDns());
			userData.setLdapServerId(ldapUser.getLdapServerId());
			userData.setLdapUserIdField(ldapServerSettings.getIdAttributeName());
			userData.setLdapUserSearchBaseDn(ldapServerSettings.getUserSearchBaseDn());
			userData.setGroupId(getDefaultUserGroup(mdId).getResourceId());
			try {
				addUser(userData, true);
			} catch (RuntimeException e) {
				logService.log(LogService.LOG_WARNING, "Couldn't import ldap user: " + ldapUser, e);
			}
		}
		
		// Names are refreshed and empty groups pruned last, after every membership is known.
		updateLdapGroupsFromServer(mdId, ldapServerSettings);
		cleanUpLdapGroupsForServer(mdId, ldapServerSettings.getResourceId());
	}

	protected Set<LdapGroup> prepareLdapGroups(List<String> groupDns, final Long mdId, final ILdapServerSettings ldapServerSettings,
			final Map<String, LdapGroup> groupCache) {
		// With group import set to None, users get no LDAP groups at all.
		if (ILdapServerSettings.GroupImportMethodEnum.None.equals(ldapServerSettings.getGroupImportMethod())) {
			return Collections.emptySet();
		}
		// A user in no group is attached to the group base DN, which becomes the server's root
		// group.
		if (CollectionUtils.isEmpty(groupDns)) {
			// If user does not belong to any group fake top level group 
			groupDns = Collections.singletonList(LdapUtil.getGroupBaseDn(ldapServerSettings));
		}
		final Set<LdapGroup> ldapGroups = new HashSet<LdapGroup>();
		for (String groupDnString : groupDns) {
			try {
				final LdapName groupDn = new LdapName(groupDnString);
				final String baseGroupDnString = LdapUtil.getGroupBaseDn(ldapServerSettings);
				// With no group base DN nothing is attached; an unparsable DN is skipped and the
				// other DNs are still used.
				if (baseGroupDnString != null) {
					final LdapName baseGroupDn = new LdapName(baseGroupDnString);
					LdapGroup ldapGroup = getOrCreateLdapGroup(ldapServerSettings, mdId, groupDn, baseGroupDn, groupCache);
					if (ldapGroup != null) {
						ldapGroups.add(ldapGroup);
					}
				}
			} catch (InvalidNameException ignore) {
				// Ignore invalid DNs
			}
		}
		return ldapGroups;
	}

	@Transactional
	@Override
	public List<RoleInfo> getGroupRoles(final long groupId) {
		Group group = groupDao.getGroup(groupId);
        if(group == null){
            logService.log(LogService.LOG_ERROR, "Group Dao returned null for group id "+groupId);
            return Collections.emptyList();
        }
		
		// Role ids and names are copied into RoleInfo objects; a missing group gives an empty list
		// after logging.
		final Set<IRole> roles = group.getRoles();
		final List<RoleInfo> result = new ArrayList<RoleInfo>(roles.size());
		for (IRole role : roles) {
			RoleInfo roleInfo = new RoleInfo();
			roleInfo.setId(role.getResourceId());
			roleInfo.setName(role.getName());
			result.add(roleInfo);
		}

		return result;
	}

	/**
	 * A child group that does not inherit keeps its roles and stops the descent on its branch;
	 * inheriting children all share the same set instance.
	 */
	private void updateChildrenRoles(final Group group, final Set<IRole> roles) {
		for (final User user : group.getUsers()) {
			if (user.isRolesInherited()) {
				updateUserRolesForGroup(user, group, roles);
			}
		}
		for (final IUserGroup xoaChildGroup : group.getChildren()) {
			final Group childGroup = (Group)xoaChildGroup;
			if (childGroup.isInheritRoles()) {
				childGroup.setRoles(roles);
				updateChildrenRoles(childGroup, roles);
			}
		}
	}

	/**
	 * A null defaultGroup leaves the user groupless, as on delete; otherwise the user joins it
	 * with counters and inherited roles updated.
	 */
	private void removeUserFromGroup(User user, Group group, Group defaultGroup) {
		user.setGroup(defaultGroup);
		changeGroupCount(group, -1L);
		if (defaultGroup != null) {
			changeGroupCount(defaultGroup, 1L);
			
			if (user.isRolesInherited()) {
				updateUserRolesForGroup(user, defaultGroup, null);
			}
		}
		
		final Event removeFromGroupEvent = createEventWithGroupInformation(
                user.toEvent("net/xoaframework/aa/ext/xoauserdetails/REMOVED_FROM_GROUP", "Samsung.UniThru", "UserManagement"), group);
		eventAdmin.sendEventAfterCommit(removeFromGroupEvent);
	}

    /**
     * Each group on the chain up to the root is passed to groupDao.lock before its counter
     * changes; a null group does nothing.
     */
    private void changeGroupCount(Group group, long delta) {
        while (group != null) {
            groupDao.lock(group);
            group.setUserCount(group.getUserCount() + delta);
            group = group.getParent();
        }
    }

	private Group getDefaultUserGroup(Long mdId) {
		return groupDao.getUniqueGroupByType(Group.UNGROUPED, mdId);
	}

	@Override
	public Group getGroup(Long groupId) {
		if(groupId != null) {
			return groupDao.getGroup(groupId);
        } else {
            return null;
        }
	}

	/**
	 * Permission is checked before anything changes; children go first, depth-first, over a copy
	 * of the list because each removal edits the parent's children.
	 */
	private void removeGroup(IUserGroup group) {
		checkRemovingIsAllowed(group);

		List<IUserGroup> children = new ArrayList<IUserGroup>(group.getChildren());
		for (IUserGroup childGroup : children) {
			removeGroup(childGroup);
		}
		// Users of the removed group move to the domain's Ungrouped group, with counters and
		// inherited roles updated.
		final Group defaultGroup = getDefaultUserGroup(group.getManagedDomainResourceId());
		Group groupToDelete = (Group) group;
		for (final User user : groupToDelete.getUsers()) {
			removeUserFromGroup(user, groupToDelete, defaultGroup);
		}
		if (group.getParent() != null && CollectionUtils.isNotEmpty(group.getParent().getChildren())) {
			group.getParent().getChildren().remove(group);
		}
		groupDao.delete(groupToDelete);
		info("UserGroup removed(id=" + group.getResourceId() + "])");
		eventAdmin.sendEventAfterCommit(group.toEvent("net/xoaframework/aa/ext/usergroup/DELETED", "Samsung.UniThru", "UserManagement"));
	}

	/**
	 * Only the first cause is reported when the remove is refused.
	 */
	private void checkRemovingIsAllowed(IResource resource) {
		Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(resource,
				ResourceOperationEnum.Remove.name());
		if (allowResult.getResult() == Result.ResultEnum.Failed) {
			List<IMessageCode> causes = allowResult.getValue();
			IMessageCode messageCode = causes.get(0);
			throw new MessageCodeException((messageCode.getMessageFormat().format(null)), null, messageCode);
		}
	}

	/**
	 * Reads user_default.properties as XML from the target platform directory. The file is deleted
	 * in the finally block whether reading succeeds or fails, so the credentials are read at most
	 * once.
	 */
	private Properties getDefaultAdminProperties() {
		FileInputStream fileInputStream = null;
		String targetPlatformPath = OsgiUtil.getTargetPlatformPath();
		if (targetPlatformPath != null) {
			targetPlatformPath = targetPlatformPath + File.separator + "user_default.properties";
			File propertyFile = new File(targetPlatformPath);
			if (propertyFile.exists()) {
				try {
					String canonicalPath = propertyFile.getCanonicalPath();
					fileInputStream = new FileInputStream(canonicalPath);
					Properties authenticationProperties = new Properties();
					authenticationProperties.loadFromXML(fileInputStream);
					return authenticationProperties;
				} catch (IOException e) {
					ServiceContainer.getLogService().log(LogService.LOG_INFO , "Error while reading super user cridentials from properties file", e);
					return null;
				} finally {
					IOUtils.closeQuietly(fileInputStream);
					FileUtils.deleteQuietly(propertyFile);
				}
			}
		}
		return null;
	}

	private LocalUser addLocalUser(UserData userData, boolean forceSave,
			final Calendar date) {
		// Existing accounts are found by domain and account id; the three branches are new, active
		// and inactive.
		LocalUser localUser = userDao.getLocalUser(userData.getManagedDomainResourceId(), userData.getAccountId());
		if (localUser == null) {
			localUser = helper.initLocalUser(userData.getManagedDomainResourceId(), userData.getAccountId(), userData.getLocalUserPassword(), date);
			UserManagementServiceHelper.updateUser(localUser, userData, date, true);
			checkOperationAllowed(localUser, ResourceOperationEnum.Create);
			userDao.save(localUser);
			// Runs after save, since updateDeviceAccountProperties copies the user's resource id.
			updateDeviceAccountProperties(localUser, userData);
		} else if (localUser.isActive()){
			// Without forceSave an active account is a duplicate and is refused.
			if (forceSave) {
				checkOperationAllowed(localUser, ResourceOperationEnum.Update);
				updateLocalUser(localUser, userData, date, false);
			} else {
				throw newErrorException("usermanagement.common.error.userexists");
			}
		} else {
			// An inactive (deleted) account is reactivated and its fields rewritten, which reuses
			// the old row.
			localUser.setActive(true);
			checkOperationAllowed(localUser, ResourceOperationEnum.Update);
			updateLocalUser(localUser, userData, date, true);
		}
		return localUser;
	}

	private void checkOperationAllowed(User user, ResourceOperationEnum operation) {
		// A refusal throws a MessageCodeException built from the first cause's message.
		Result<Result.ResultEnum, List<IMessageCode>> allowResult = operationDecisionService.isAllowed(user, operation.name());
		if (allowResult.getResult() == Result.ResultEnum.Failed) {
			List<IMessageCode> causes = allowResult.getValue();
			IMessageCode messageCode = causes.get(0);
			throw new MessageCodeException((messageCode.getMessageFormat().format(null)), null, messageCode);
		}
	}

	private CustomUser addCustomUser(UserData userData, boolean forceSave,
			final Calendar date) {
		// Custom users are built and saved directly, with no lookup for an existing account.
		final CustomUser customUser = helper.initCustomUser(userData, date);
		userDao.save(customUser);
		return customUser;
	}

	/**
	 * LDAP server settings are resolved by id first, then by domain name; an unknown domain name
	 * is an error. The lookup below uses the server id, also when the server was found by name.
	 */
	private LdapUser addLdapUser(UserData userData, boolean forceSave, final Calendar date, final Long mdId) {
		Long ldapServerId = userData.getLdapServerId();
		
		if (userData.getLdapServerSettings() == null) {
			final String domainName = userData.getDomainUserDomainName();
			if (ldapServerId != null) {
				final ILdapServerSettings ldapServer = ldapUserManagementService.getLdapServerById(ldapServerId);
				userData.setLdapServerSettings(ldapServer);
			} else if (domainName != null) {
				final ILdapServerSettings ldapServer = ldapUserManagementService.getLdapServerByAddress(domainName);
				if (ldapServer == null) {
					throw MessageCodeHelper.newErrorNormalException(mcService, "usermanagement.addldapuser.error.couldntgetldapforname", domainName);
				}
				ldapServerId = ldapServer.getResourceId();
				userData.setLdapServerId(ldapServerId);
				userData.setLdapServerSettings(ldapServer);
			}
		}
		
		// Existing LDAP users are found by account and server id.
		LdapUser ldapUser = userDao.getLdapUser(userData.getAccountId(), ldapServerId);
		// TRUE only if this is new user or disabled user that was modified to enabled
		boolean newUser = false;
		if (ldapUser == null) {
			ldapUser = helper.initLdapUser(userData, date);
			checkOperationAllowed(ldapUser, ResourceOperationEnum.Create);
			userDao.save(ldapUser);
			newUser = true;
		} else if (ldapUser.isActive()){
			if (forceSave) {
				checkOperationAllowed(ldapUser, ResourceOperationEnum.Update);
				UserManagementServiceHelper.updateLdapUser(ldapUser, userData, date, true);
			} else {
				throw newErrorException("usermanagement.common.error.userexists");
			}
		} else {
			checkOperationAllowed(ldapUser, ResourceOperationEnum.Update);
			ldapUser.setActive(true);
			UserManagementServiceHelper.updateLdapUser(ldapUser, userData, date, true);
			newUser = true;
		}
		List<String> ldapGroupDns = userData.getLdapGroupDns();
		final ILdapServerSettings ldapSettings = userData.getLdapServerSettings();
		// No cache is passed, so every DN goes to the DAO.
		final Set<LdapGroup> ldapGroups = prepareLdapGroups(ldapGroupDns, mdId, ldapSettings, null);
		// Only new or reactivated users add to counters and get ADDED_TO_GROUP events; an existing
		// active user just has its group set replaced.
		if (newUser) {
			// increase counter only if this is new ldap user
			updateLdapGroupsCounters(ldapGroups, 1);
			sendLdapGroupsEvents(ldapUser.toEvent("net/xoaframework/aa/ext/xoauserdetails/ADDED_TO_GROUP", "Samsung.UniThru", "UserManagement"), ldapGroups);
		}

		ldapUser.setLdapGroups(ldapGroups);

		return ldapUser;
	}

	private void updateDeviceAccountProperties(final LocalUser localUser, final UserData userData) {
		// The device-account service is looked up in the bundle context; without one, nothing
		// happens.
		final IPropertiesExtensionService<IXoaUserDetails> jacsService =
			PropertyExtensionUtils.getPropertiesExtensionService(bundleContext, IXoaUserDetails.class.getName(), DeviceAccountProperties.class.getName());

		if (jacsService != null) {
			// A non-empty device account stores account, password and domain; an empty one removes
			// the stored properties.
			if (StringUtils.isNotEmpty(userData.getUserDeviceAccount())) {
				final DeviceAccountProperties deviceAccountProperties = new DeviceAccountProperties();
				deviceAccountProperties.setUserId(localUser.getResourceId());
				deviceAccountProperties.setAccount(userData.getUserDeviceAccount());
				deviceAccountProperties.setPassword(userData.getUserDevicePassword());
				deviceAccountProperties.setManagedDomainResourceId(userData.getManagedDomainResourceId());

				jacsService.updateProperties(localUser, deviceAccountProperties);
			} else {
				jacsService.removeProperties(localUser, null);
			}
		}
	}

	private void updateRolePermissions(Role role, String[] permissions) {
		// Names unknown to the AA manager are dropped. For ["A","X"] with system permissions {A,B}
		// the role gets {A}.
		Set<String> permSet = new HashSet<String>(Arrays.asList(permissions));
        permSet.retainAll(listSystemPermissions());

		role.setPermissions(permSet);
	}

	private Set<String> listSystemPermissions() {
		// Collects the item value of every authority item the AA manager currently reports.
		final Set<String> systemPermissions = new HashSet<String>();
		for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
			for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
				systemPermissions.add(aaItem.getItemValue());
			}
		}
		return systemPermissions;
	}

	private Map<String, String> listLocalizedSystemPermissions() {
		// Maps item value to display name; a value that appears twice keeps the last name.
		final HashMap<String, String> systemPermissions = new HashMap<String, String>();
		for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
			for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
				systemPermissions.put(aaItem.getItemValue(), aaItem.getItemName());
			}
		}
		return systemPermissions;
	}

	protected Group createUserGroupInternal(String title, String description, List<Number> roleIds, Group parentGroup) {
		Group group = new UserGroup();
		group.setName(title);
		group.setDisplayDescription(description);
		group.setManagedDomainResourceId(parentGroup.getManagedDomainResourceId());
		group.setParent(parentGroup);
		// Explicit role ids mean no inheritance; null copies the parent's roles and inherits.
		if (roleIds != null) {
            group.setInheritRoles(false);

            Set<IRole> roles = new HashSet<IRole>();
			for (Number roleId : roleIds) {
				Role role = roleDao.getRole(roleId.longValue());
				roles.add(role);
			}
			group.setRoles(roles);
		} else {
            group.setInheritRoles(true);
            group.setRoles(new HashSet<IRole>(parentGroup.getRoles()));
		}
		groupDao.save(group);
		info("UserGroup created(parentId=" + parentGroup.getResourceId() + "title=[" + title + "])");

		eventAdmin.sendEventAfterCommit(group.toEvent("net/xoaframework/aa/ext/usergroup/ADDED", "Samsung.UniThru", "UserManagement"));

		return group;
	}

	@Override
	public void checkAaProvider() {
		AaManager.AaMode authenticationMode = aaManager.getAuthenticationMode();
		if (authenticationMode != null && authenticationMode != AaManager.AaMode.NONE) {
			final AaProvider currentAaProvider = aaManager.getCurrentAaProvider();
			if (currentAaProvider instanceof IAaProviderService) {
				try {
					((IAaProviderService) currentAaProvider).configured();
				} catch (AaException e) {
					throw new MessageCodeException(e.getMessage(), e, e.getMessageCode());
				}
			}
		}
	}

	protected void info(String message) {
		logEvent(EventTypeEnum.Information, message);
	}

	/**
	 * The entry carries the current user's id and is queued until commit.
	 */
	protected void logEvent(EventTypeEnum type, String message) {
		eventLogService.addEventAfterCommit(eventLogService.instance(IEventLogService.SystemEventLogIds.Application.toString(),
				IUserManagementService.class.getName(), type, message, "UserManagement", SecurityUtils.getUserId()));
	}

	/**
	 * Returns the domain only when exactly one matches. A null or non-positive id adds no
	 * criterion, so a result comes back only when there is a single domain in total.
	 */
	public IManagedDomain getManagedDomain(Long id) throws AbstractBaseException {
		IManagedDomain result = null;
		final IListingService<IManagedDomain> service = listingManagerService.getService(IManagedDomain.class.getName());

		if (service != null) {
			final List<Object> criteria = new ArrayList<Object>();

			if (id != null && id > 0L) {
				criteria.add(service.getRestrictionFactory().eq(IResource.IResourcePropertyIds.ResourceId.getId(), id));
			}
			final IQueryFilter queryFilter = service.instanceQueryFilter(0, Integer.MAX_VALUE, null, criteria);

			final List<IManagedDomain> list = service.getListing(queryFilter);

			if (list.size() == 1) {
				result = list.get(0);
			}
		}

		return result;
	}


}
