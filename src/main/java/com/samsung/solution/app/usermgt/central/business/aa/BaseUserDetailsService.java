/*
 * Supplies shared steps for Spring user-details services: resolving the managed domain named in a
 * login, turning a user's roles into granted authorities, and locking accounts left unused too
 * long. Domain lookups go through the listing manager and must find exactly one domain, or they
 * fail with UsernameNotFoundException. The default domain is looked up once and cached in a static
 * field shared by all instances. fillUserDetails applies the authority and lock steps to a loaded
 * User in one call.
 */
package com.samsung.solution.app.usermgt.central.business.aa;

import com.samsung.solution.app.usermgt.central.localapi.model.User;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.aa.AaAuthority;
import net.xoaframework.aa.AaAuthorityItem;
import net.xoaframework.aa.AaManager;
import net.xoaframework.ext.aa.IRole;
import net.xoaframework.listing.IListingManagerService;
import net.xoaframework.listing.IListingService;
import net.xoaframework.manageddomain.IManagedDomain;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.osgi.service.log.LogService;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.GrantedAuthorityImpl;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.core.userdetails.UsernameNotFoundException;

public abstract class BaseUserDetailsService implements UserDetailsService {

    protected final LogService logService;
    protected final AaManager aaManager;
    protected final IListingManagerService listingManagerService;

    public BaseUserDetailsService(final LogService logService, final AaManager aaManager, final IListingManagerService listingManagerService) {
        this.logService = logService;
        this.aaManager = aaManager;
        this.listingManagerService = listingManagerService;
    }

    private static final String DEFAULT_DOMAIN = "defaultDomain";

    protected static final String SUPER_USER_AUTHORITY = "UM_SUPER_USER_AUTHORITY";

    private static volatile IManagedDomain defaultManagedDomain;

    /**
     * Uses double-checked locking. The volatile read skips the lock once the domain is cached, and
     * the second check inside the class-wide lock stops two threads from both querying. If the
     * lookup throws, the field stays null and the next call tries again.
     */
    protected IManagedDomain getDefaultManagedDomain() {
        if (defaultManagedDomain == null) {
            synchronized (BaseUserDetailsService.class) {
                if (defaultManagedDomain == null) {
                    final IListingService<Object> service = listingManagerService
                            .getService(IManagedDomain.class.getName());

                    // Selects domains whose defaultDomain property is true; exactly one must
                    // match.
                    final List<Object> managedDomains = service.getListingByProperty(DEFAULT_DOMAIN, true);
                    defaultManagedDomain = getManagedDomainFromList(managedDomains);
                }
            }
        }
        return defaultManagedDomain;
    }

    protected boolean updateCridentialsNonExpired(final User intUser) {
        return intUser.isCredentialsNonExpired();
    }

    protected boolean updateAccountNonLocked(final User user) {
        if (user.isLocked()) {
            return false;
        }
        // The cutoff is two calendar months before now. A user whose last login was three months
        // ago is locked here, and one from six weeks ago is not. A user with no last login date
        // stays unlocked.
        final Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -2);

        final Calendar userLastLoginDate = user.getLastLoginDate();
        if (null != userLastLoginDate && userLastLoginDate.before(calendar)) {
            logService.log(LogService.LOG_WARNING, "user(id='" //$NON-NLS-1$
                    + user.getResourceId() + "' was locked due to inactivity"); //$NON-NLS-1$
            // Sets the lock flag on the passed User object itself; nothing is saved here.
            user.setLocked(true);
            return false;
        }

        return true;
    }

    protected Set<String> getUserAuthorities(final User user) {
        final Set<String> authorities = new HashSet<String>();
        for (IRole role : user.getRoles()) {
            if (role.isRoot()) {
                for (AaAuthority aaAuthority : aaManager.getAaAuthorities()) {
                    for (AaAuthorityItem aaItem : aaAuthority.getAuthorityItem()) {
                        authorities.add(aaItem.getItemValue());
                    }
                }
                // A root role grants every authority item the AA manager knows, so the remaining
                // roles are skipped. The set removes duplicates across roles.
                break;
            }
            authorities.addAll(role.getPermissions());
        }
        return authorities;
    }

    protected Collection<? extends GrantedAuthority> getGrantedAuthorities(final User intUser) {
        Set<String> authorities = getUserAuthorities(intUser);

        // Add authorities
        Collection<GrantedAuthority> grantedAuthorities = new ArrayList<GrantedAuthority>(authorities.size());
        for (String authority : authorities) {
            grantedAuthorities.add(new GrantedAuthorityImpl(authority));
        }
        return grantedAuthorities;
    }

    protected User fillUserDetails(final User user) {
        user.setAuthorities(getGrantedAuthorities(user));
        // The lock check runs for its side effect of setting the lock flag; neither return value
        // is used here.
        updateAccountNonLocked(user);
        updateCridentialsNonExpired(user);
        return user;
    }

    protected Long getManagedDomainResourceId(final String account) {
        if (StringUtils.isEmpty(account)) {
            final String message = "user name is empty"; //$NON-NLS-1$
            throw new UsernameNotFoundException(message);
        }

        @SuppressWarnings("StringSplitter")
        final String[] parts = account.split("\\\\", 2); //$NON-NLS-1$

        final IManagedDomain managedDomain;
        if ((parts.length != 2) || StringUtils.isEmpty(parts[0])) {
            managedDomain = getDefaultManagedDomain();
        } else {
            final String mdName = parts[0];
            final IListingService<Object> service = listingManagerService
                    .getService(IManagedDomain.class.getName());

            final List<Object> managedDomains = service.getListingByProperty(
                    IManagedDomain.IManagedDomainPropertyIds.Name.getId(), mdName);
            managedDomain = getManagedDomainFromList(managedDomains);
        }

        // Only the domain's ID is returned; the user name after the backslash is not used here.
        return managedDomain.getResourceId();
    }

    @SuppressWarnings("ConstantConditions")
    private static IManagedDomain getManagedDomainFromList(final List<Object> managedDomains) {
        // A null or empty list and a list of several domains both raise UsernameNotFoundException,
        // so an unknown or ambiguous domain fails the lookup instead of one being picked.
        if (CollectionUtils.isEmpty(managedDomains)) {
            throw new UsernameNotFoundException("Failed to find any managed domain ID"); //$NON-NLS-1$
        }

        if (managedDomains.size() > 1) {
            throw new UsernameNotFoundException("Failed to get unique managed domain ID"); //$NON-NLS-1$
        }

        return (IManagedDomain) managedDomains.get(0);
    }
}
