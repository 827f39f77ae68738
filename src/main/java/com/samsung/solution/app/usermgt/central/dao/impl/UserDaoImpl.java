/*
 * Reads, lists, counts and saves user entities, local and LDAP, through Hibernate criteria on the
 * session of the current transaction. The string constants name mapped entity properties, so they
 * must follow the mapping. getUsersFiltered and getUserIds both build their query with
 * filteredCriteria, which adds the type, the active flag, the account pattern, the managed domain
 * and the group condition; subtreeIds walks a group's children to give that condition its ids.
 * Look-ups by account use either uniqueResult or the lowest resource id of an ordered list through
 * firstOf.
 */
package com.samsung.solution.app.usermgt.central.dao.impl;

import com.samsung.solution.app.usermgt.central.localapi.dao.IUserDao;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapUser;
import com.samsung.solution.app.usermgt.central.localapi.model.LocalUser;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.xoaframework.ext.aa.IUserGroup;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.MatchMode;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link IUserDao}; works in the session bound to the current
 * transaction. Users are never removed, deleted users are kept with {@code active} false: the
 * look-ups by account return them too (so they can be reactivated), the lists and counts do not.
 * Each call joins the caller's transaction, or runs in its own when the caller has none (the task runs and
 * the imports call these outside a transaction).
 */
@Transactional
public class UserDaoImpl implements IUserDao {

    private static final Logger logger = Logger.getLogger(UserDaoImpl.class);

    /**
     * Property names of User and its subclasses as Hibernate sees them, not column names.
     */
    private static final String RESOURCE_ID = "resourceId";
    private static final String ACCOUNT_ID = "accountId";
    private static final String MD_ID = "managedDomainResourceId";
    private static final String ACTIVE = "active";
    private static final String LDAP_SERVER_ID = "ldapServerId";
    private static final String GROUP = "group";

    private final SessionFactory sessionFactory;

    public UserDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Gives the session bound to the running transaction, which the class-level Transactional
     * supplies, so every method works in that transaction's session.
     */
    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    @Override
    public LocalUser getLocalUser(long managedDomainId, String accountId) {
        // uniqueResult gives null when no row matches and throws when more than one does. The
        // domain id is primitive, so users without a managed domain cannot be found here.
        return (LocalUser) session().createCriteria(LocalUser.class)
            .add(Restrictions.eq(MD_ID, managedDomainId))
            .add(Restrictions.eq(ACCOUNT_ID, accountId))
            .uniqueResult();
    }

    @Override
    public LdapUser getLdapUser(String accountId, Long ldapServerId) {
        // A null server id becomes an is-null test, because an equality test with null matches no
        // row. Ordering by id makes firstOf pick the lowest id when the same account exists more
        // than once, e.g. ids 12 and 40 give 12.
        Criteria criteria = session().createCriteria(LdapUser.class)
            .add(Restrictions.eq(ACCOUNT_ID, accountId))
            .add(ldapServerId == null ? Restrictions.isNull(LDAP_SERVER_ID) : Restrictions.eq(LDAP_SERVER_ID, ldapServerId))
            .addOrder(Order.asc(RESOURCE_ID));
        return firstOf(criteria.list(), LdapUser.class);
    }

    @Override
    public LdapUser getLdapUserWithManagedDomain(Long managedDomainId, String accountId, Long ldapServerId) {
        // Unlike the listing methods below, a null managed domain here means users with no domain,
        // not any domain.
        Criteria criteria = session().createCriteria(LdapUser.class)
            .add(Restrictions.eq(ACCOUNT_ID, accountId))
            .add(ldapServerId == null ? Restrictions.isNull(LDAP_SERVER_ID) : Restrictions.eq(LDAP_SERVER_ID, ldapServerId))
            .add(managedDomainId == null ? Restrictions.isNull(MD_ID) : Restrictions.eq(MD_ID, managedDomainId))
            .addOrder(Order.asc(RESOURCE_ID));
        return firstOf(criteria.list(), LdapUser.class);
    }

    @Override
    public List<User> getLocalAndLdapUsersForAccount(Long managedDomainId, String accountId) {
        List<User> users = new ArrayList<User>();
        // Runs one query per type, local users first, so the result is all local matches by id
        // followed by all LDAP matches by id, not one overall order.
        for (Class<? extends User> type : new Class[] {LocalUser.class, LdapUser.class}) {
            Criteria criteria = session().createCriteria(type)
                .add(Restrictions.eq(ACCOUNT_ID, accountId))
                .add(Restrictions.eq(ACTIVE, true))
                .addOrder(Order.asc(RESOURCE_ID));
            // Here a null managed domain leaves the domain unrestricted.
            if (managedDomainId != null) {
                criteria.add(Restrictions.eq(MD_ID, managedDomainId));
            }
            users.addAll(listOf(criteria, User.class));
        }
        return users;
    }

    @Override
    public List<LdapUser> getLdapUsers(Long managedDomainId, Long ldapServerId) {
        Criteria criteria = session().createCriteria(LdapUser.class)
            .add(Restrictions.eq(LDAP_SERVER_ID, ldapServerId))
            .add(Restrictions.eq(ACTIVE, true))
            .addOrder(Order.asc(RESOURCE_ID));
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq(MD_ID, managedDomainId));
        }
        return listOf(criteria, LdapUser.class);
    }

    @Override
    public User getUser(long id) {
        // Returns null for an unknown id; inactive users are returned as well.
        return (User) session().get(User.class, id);
    }

    @Override
    public Long save(User user) {
        // saveOrUpdate inserts an entity that has no id and updates one that has, so the returned
        // id is the new one after an insert.
        session().saveOrUpdate(user);
        logger.debug("User saved: " + user);
        return user.getResourceId();
    }

    /**
     * Counts the active LDAP users imported from the given LDAP server (the only caller, the LDAP
     * server removal voter, passes the server's id).
     */
    @Override
    public long getLdapUsersCount(long ldapServerId) {
        // rowCount is read as Number rather than a specific wrapper type; a null result counts as
        // 0.
        Number count = (Number) session().createCriteria(LdapUser.class)
            .add(Restrictions.eq(LDAP_SERVER_ID, ldapServerId))
            .add(Restrictions.eq(ACTIVE, true))
            .setProjection(Projections.rowCount())
            .uniqueResult();
        return count == null ? 0L : count.longValue();
    }

    @Deprecated
    @Override
    public ListInfo<User> getUsersFiltered(Class<? extends User> clazz, Group group, String accountPattern,
            Integer firstResult, Integer maxResults, String orderProperty, boolean ascendant) {
        // The total is counted with its own criteria, without order or paging, because a row-count
        // projection on the paged criteria would replace the entity result and count only one
        // page.
        Number total = (Number) filteredCriteria(clazz, group, accountPattern)
            .setProjection(Projections.rowCount())
            .uniqueResult();
        Criteria criteria = filteredCriteria(clazz, group, accountPattern);
        if (StringUtils.isNotEmpty(orderProperty)) {
            criteria.addOrder(ascendant ? Order.asc(orderProperty) : Order.desc(orderProperty));
        }
        // The id order comes after the requested one so rows with equal sort values keep the same
        // order from page to page.
        criteria.addOrder(Order.asc(RESOURCE_ID));
        // A null or non-positive start begins at the first row.
        if (firstResult != null && firstResult > 0) {
            criteria.setFirstResult(firstResult);
        }
        // A null or negative maximum sets no limit.
        if (maxResults != null && maxResults >= 0) {
            criteria.setMaxResults(maxResults);
        }
        return new ListInfo<User>(listOf(criteria, User.class), total == null ? 0L : total.longValue());
    }

    @Override
    public <T extends User> List<T> getUsers(Class<T> clazz, Long managedDomainId) {
        Criteria criteria = session().createCriteria(clazz)
            .add(Restrictions.eq(ACTIVE, true))
            .addOrder(Order.asc(RESOURCE_ID));
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq(MD_ID, managedDomainId));
        }
        return listOf(criteria, clazz);
    }

    /** Active users of the type in the managed domain that hold a root role. */
    @Override
    public Set<Long> getAdminIds(Long managedDomainId, Class<? extends User> clazz) {
        // A null class queries every user type. The roles alias is an inner join, so users without
        // roles drop out; distinct keeps a user holding several root roles to one id.
        Criteria criteria = session().createCriteria(clazz == null ? User.class : clazz)
            .add(Restrictions.eq(ACTIVE, true))
            .createAlias("roles", "role")
            .add(Restrictions.eq("role.root", true))
            .setProjection(Projections.distinct(Projections.property(RESOURCE_ID)));
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq(MD_ID, managedDomainId));
        }
        return new HashSet<Long>(listOf(criteria, Long.class));
    }

    /** Active LDAP users of the server in the managed domain that hold a root role. */
    @Override
    public Set<Long> getLdapAdminsIds(Long managedDomainId, Long ldapServerId) {
        // Same join and distinct as getAdminIds, limited to LDAP users of one server.
        Criteria criteria = session().createCriteria(LdapUser.class)
            .add(Restrictions.eq(ACTIVE, true))
            .add(Restrictions.eq(LDAP_SERVER_ID, ldapServerId))
            .createAlias("roles", "role")
            .add(Restrictions.eq("role.root", true))
            .setProjection(Projections.distinct(Projections.property(RESOURCE_ID)));
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq(MD_ID, managedDomainId));
        }
        return new HashSet<Long>(listOf(criteria, Long.class));
    }

    @Override
    public List<Long> getUserIds(Class<? extends User> clazz, Group group, String accountPattern) {
        // Uses the same filter as getUsersFiltered, so the ids are those of the users that listing
        // would return, in ascending order.
        Criteria criteria = filteredCriteria(clazz, group, accountPattern)
            .setProjection(Projections.distinct(Projections.property(RESOURCE_ID)))
            .addOrder(Order.asc(RESOURCE_ID));
        return listOf(criteria, Long.class);
    }

    /**
     * Active users of the type whose account contains the pattern (ignoring case), inside the
     * group: the whole managed domain for the "all users" group, the group and its sub-groups
     * otherwise (for an LDAP group: the users imported into it or its sub-groups).
     */
    private Criteria filteredCriteria(Class<? extends User> clazz, Group group, String accountPattern) {
        // An LDAP group overrides the requested class: asking for LocalUser with an LdapGroup
        // still queries LdapUser.
        Class<? extends User> type = clazz == null ? User.class : clazz;
        if (group instanceof LdapGroup) {
            type = LdapUser.class;
        }
        Criteria criteria = session().createCriteria(type).add(Restrictions.eq(ACTIVE, true));
        if (StringUtils.isNotEmpty(accountPattern)) {
            // ilike with ANYWHERE matches the pattern inside the account ignoring case, so "adm"
            // matches "Admin1"; a null or empty pattern adds no condition.
            criteria.add(Restrictions.ilike(ACCOUNT_ID, accountPattern, MatchMode.ANYWHERE));
        }
        if (group != null) {
            // The group's managed domain always restricts the users, also for the "all users"
            // group; a group without a domain keeps users without one.
            criteria.add(group.getManagedDomainResourceId() == null
                ? Restrictions.isNull(MD_ID) : Restrictions.eq(MD_ID, group.getManagedDomainResourceId()));
            // Only groups that are not of the ALL type add a membership condition, so the ALL
            // group leaves the whole domain.
            if (!IUserGroup.ALL.equals(group.getType())) {
                Set<Long> groupIds = subtreeIds(group);
                if (group instanceof LdapGroup) {
                    // An LDAP user may belong to several LDAP groups, so membership goes through a
                    // subquery on ldapGroups; the outer query then gets each user once however
                    // many of the groups it is in.
                    criteria.add(Subqueries.propertyIn(RESOURCE_ID, DetachedCriteria.forClass(LdapUser.class)
                        .createAlias("ldapGroups", "ldapGroup").add(Restrictions.in("ldapGroup.resourceId", groupIds))
                        .setProjection(Projections.property(RESOURCE_ID))));
                } else {
                    // A local user has a single group, so a join on it is enough; for group 5 with
                    // child 7 and grandchild 9 the condition is group id in (5, 7, 9).
                    criteria.createAlias(GROUP, GROUP).add(Restrictions.in(GROUP + "." + RESOURCE_ID, groupIds));
                }
            }
        }
        return criteria;
    }

    /** @return the ids of the group and of all groups below it. */
    static Set<Long> subtreeIds(IUserGroup group) {
        // The linked set keeps the visit order: the group itself first, then its descendants depth
        // first.
        Set<Long> ids = new LinkedHashSet<Long>();
        collectIds(group, ids);
        return ids;
    }

    private static void collectIds(IUserGroup group, Set<Long> ids) {
        // Stops at a null group or a group without id, skipping its children too; a failed add
        // means the id was already collected, which ends the walk on repeated groups and on loops
        // in the tree.
        if (group == null || group.getResourceId() == null || !ids.add(group.getResourceId())) {
            return;
        }
        Collection<IUserGroup> children = group.getChildren();
        if (children != null) {
            for (IUserGroup child : children) {
                collectIds(child, ids);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> listOf(Criteria criteria, Class<T> type) {
        return criteria.list();
    }

    private static <T> T firstOf(List<?> list, Class<T> type) {
        // An empty list gives null; a first element of another type makes cast throw
        // ClassCastException.
        return list.isEmpty() ? null : type.cast(list.get(0));
    }
}
