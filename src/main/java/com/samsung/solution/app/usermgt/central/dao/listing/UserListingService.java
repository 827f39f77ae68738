package com.samsung.solution.app.usermgt.central.dao.listing;

import com.samsung.solution.app.usermgt.central.dao.listing.criterion.DeviceAccountCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.InLdapUserGroupsCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.InLocalUserGroupsCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.UserGroupCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.criterion.UserTypeCriterion;
import com.samsung.solution.app.usermgt.central.dao.listing.restriction.UserListingRestrictionFactory;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.customproperties.jacs.DeviceAccountProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.xoaframework.ext.aa.IXoaUserDetails;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.IRestrictionFactory;
import net.xoaframework.listing.ListingException;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.listing.HibernateListingService;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.osgi.service.log.LogService;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;

/**
 * The listing of the users (resource IXoaUserDetails) over the user entities. Its restriction factory turns the
 * user type and the user groups into the criterion objects of this package, which become Hibernate criteria here:
 * the type selects the user class (User means every class), a group selects the users directly in it, a set of
 * local groups the users in any of them, a set of LDAP groups the LDAP users that belong to any of them, a device
 * account the users whose job accounting extension properties hold it.
 */
public class UserListingService extends HibernateListingService<IResource> {

    /**
     * Wraps the inherited factory so restrictions that are not user criteria are still built by
     * it. It runs after the superclass constructor, as field initializers do.
     */
    private final IRestrictionFactory userRestrictionFactory = new UserListingRestrictionFactory(super.getRestrictionFactory());

    public UserListingService(LogService logService, SessionFactory sessionFactory,
            PlatformTransactionManager platformTransactionManager, String providerId) {
        // Default order is account id, ascending.
        super(logService, sessionFactory, platformTransactionManager, IXoaUserDetails.class, true, User.class, null,
                providerId, "UserListing", Collections.singletonList(new ListingOrder("accountId", true)));
    }

    @Override
    public IRestrictionFactory getRestrictionFactory() {
        return userRestrictionFactory;
    }

    /** Lists the users with their job accounting extension properties (device account and password). */
    @Override
    public List<IResource> getListing(final IQueryFilter queryFilter) {
        final List<IResource> users = super.getListing(queryFilter);
        if (!users.isEmpty()) {
            inReadTransaction(new TransactionCallback<Object>() {
                @Override
                public Object doInTransaction(TransactionStatus status) {
                    // Assumes every listed resource is a User entity; the cast fails otherwise.
                    Map<Long, User> byId = new HashMap<Long, User>();
                    for (IResource user : users) {
                        byId.put(user.getResourceId(), (User) user);
                    }
                    // One IN query for the whole page instead of one per user. Users without
                    // properties keep the device values they were loaded with.
                    for (Object found : getSession().createCriteria(DeviceAccountProperties.class)
                            .add(Restrictions.in("userId", byId.keySet())).list()) {
                        DeviceAccountProperties properties = (DeviceAccountProperties) found;
                        // If several property rows share a user id, the last one read wins.
                        byId.get(properties.getUserId()).setDeviceAccount(properties.getAccount());
                        byId.get(properties.getUserId()).setDevicePassword(properties.getPassword());
                    }
                    return null;
                }
            });
        }
        return users;
    }

    @Override
    protected Criteria applyFilter(Criteria criteria, IQueryFilter queryFilter, boolean withOrderAndPaging)
            throws ListingException {
        // A filter without criteria is treated as one with no restrictions.
        List<Object> restrictions = queryFilter.getCriteria() == null ? Collections.emptyList() : queryFilter.getCriteria();
        List<Object> plain = new ArrayList<Object>();
        for (Object restriction : restrictions) {
            Criterion userCriterion = toCriterion(restriction);
            if (userCriterion != null) {
                criteria.add(userCriterion);
            } else if (!(restriction instanceof UserTypeCriterion)) {
                plain.add(restriction);
            }
        }
        // Keeps the original paging, order and property list, but hands the base class only the
        // restrictions it can convert itself.
        IQueryFilter rest = super.instanceQueryFilter(queryFilter.getFrom(), queryFilter.getMaxResultSetSize(),
                queryFilter.getOrder(), plain, queryFilter.getPropertyToLoadList());
        return super.applyFilter(criteria, rest, withOrderAndPaging);
    }

    /** @return the Hibernate criterion of a user criterion object, null for other restrictions and for every user type */
    private static Criterion toCriterion(Object restriction) {
        if (restriction instanceof UserTypeCriterion) {
            Class<? extends User> type = ((UserTypeCriterion) restriction).getType();
            // "class" is Hibernate's discriminator property; User itself means every subclass, so
            // no restriction.
            return type == User.class ? null : Restrictions.eq("class", type);
        }
        if (restriction instanceof DeviceAccountCriterion) {
            // the users whose job accounting extension properties hold the device account
            return Subqueries.propertyIn("resourceId", DetachedCriteria.forClass(DeviceAccountProperties.class)
                    .add(Restrictions.eq("account", ((DeviceAccountCriterion) restriction).getAccount()))
                    .setProjection(Projections.property("userId")));
        }
        if (restriction instanceof UserGroupCriterion) {
            // Direct membership only; users of sub-groups do not match.
            return Restrictions.eq("group", ((UserGroupCriterion) restriction).getGroup());
        }
        if (restriction instanceof InLocalUserGroupsCriterion) {
            return Restrictions.in("group.resourceId", ((InLocalUserGroupsCriterion) restriction).getGroupIds());
        }
        if (restriction instanceof InLdapUserGroupsCriterion) {
            // Aliased as "member" so its resourceId stays apart from the outer query's. The
            // subquery avoids one row per matching LDAP group.
            DetachedCriteria members = DetachedCriteria.forEntityName(
                    "com.samsung.solution.app.usermgt.central.localapi.model.LdapUser", "member")
                    .createAlias("member.ldapGroups", "ldapGroup")
                    .add(Restrictions.in("ldapGroup.resourceId", ((InLdapUserGroupsCriterion) restriction).getGroupIds()))
                    .setProjection(Projections.property("member.resourceId"));
            return Subqueries.propertyIn("resourceId", members);
        }
        return null;
    }
}
