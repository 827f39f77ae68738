package com.samsung.solution.app.usermgt.central.dao.impl;

import com.samsung.solution.app.usermgt.central.localapi.dao.IRoleDao;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.Role;
import com.samsung.solution.app.usermgt.central.localapi.model.RoleInfo;
import com.samsung.solution.app.usermgt.central.localapi.model.User;
import com.samsung.solution.app.usermgt.central.localapi.util.ListInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.xoaframework.ext.aa.IRole;
import net.xoaframework.ext.aa.IUserGroup;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link IRoleDao}; works in the session bound to the current
 * transaction. Where a set of permission ids limits the roles, only the roles a holder of exactly
 * these permissions may see are kept: roles that are not root and give no permission outside the
 * set. A null set means no limit (an administrator).
 * Each call joins the caller's transaction, or runs in its own when the caller has none (the task runs and
 * the imports call these outside a transaction).
 */
@Transactional
public class RoleDaoImpl implements IRoleDao {

    private static final Logger logger = Logger.getLogger(RoleDaoImpl.class);

    private static final String RESOURCE_ID = "resourceId";
    private static final String MD_ID = "managedDomainResourceId";
    private static final String NAME = "name";
    private static final String ROOT = "root";

    private final SessionFactory sessionFactory;

    public RoleDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        return sessionFactory.getCurrentSession();
    }

    @Override
    public Role getRole(Long id) {
        if (id == null) {
            return null;
        }
        Role role = (Role) session().get(Role.class, id);
        if (role != null) {
            // Loads the lazy permissions while the session is open, so callers can read them after
            // the transaction.
            Hibernate.initialize(role.getPermissions());
        }
        return role;
    }

    @Override
    public Role loadRole(Long id) {
        // load does not check that the row exists. Initializing the permissions hits the database,
        // so an unknown id fails here instead of returning null.
        Role role = (Role) session().load(Role.class, id);
        Hibernate.initialize(role.getPermissions());
        return role;
    }

    @Override
    public List<Role> listRoles() {
        // Ordering by name and then id keeps roles with equal names in a fixed order.
        return listOf(session().createCriteria(Role.class).addOrder(Order.asc(NAME)).addOrder(Order.asc(RESOURCE_ID)));
    }

    @Override
    public void save(Role roleToPersist) {
        session().saveOrUpdate(roleToPersist);
        logger.debug("Role saved: " + roleToPersist.getName());
    }

    @Override
    public void delete(Role role) {
        // the groups lose the role too: a group holding a deleted role could not be deleted
        session().createSQLQuery("delete from usermgt_c_group_role where role_id = :roleId")
                .setLong("roleId", role.getResourceId()).executeUpdate();
        // The native delete bypasses the session. Groups already loaded in it still list the role
        // in memory.
        session().delete(role);
        logger.debug("Role deleted: " + role.getName());
    }

    @Override
    public ListInfo<RoleInfo> getRoleInfoList(Long groupId, Set<String> roleResourceIds, int firstResult, int maxResults,
            String sortBy, boolean descOrder) {
        List<RoleInfo> infos = new ArrayList<RoleInfo>();
        // Filtering, sorting and paging all happen in memory, so every role of the group tree is
        // loaded whatever the page size.
        for (Role role : filterByPermissions(rolesOfGroup(groupId), roleResourceIds)) {
            infos.add(toInfo(role));
        }
        Collections.sort(infos, comparator(sortBy, descOrder));
        // The total is the count after filtering and before paging. For example, 23 roles with
        // firstResult 20 and maxResults 10 give 3 roles and a total of 23.
        return new ListInfo<RoleInfo>(page(infos, firstResult, maxResults), infos.size());
    }

    @Override
    public ListInfo<RoleInfo> getRoleInfoList(Long groupId, int firstResult, int maxResults, String sortBy, boolean descOrder) {
        return getRoleInfoList(groupId, null, firstResult, maxResults, sortBy, descOrder);
    }

    /**
     * @return ids of the user's own roles and of the roles of its group and the group's ancestors;
     *         of all roles for a null user id
     */
    @Override
    public List<Long> getRoleIds(Long userId) {
        return getRoleIds(userId, null);
    }

    @Override
    public Role getAdminRole() {
        return getAdminRole(null);
    }

    /** @return the first root role of the managed domain (the global one for null), or null. */
    @Override
    public Role getAdminRole(Long managedDomainId) {
        // A null domain id matches only roles without a domain, not roles of any domain.
        Criteria criteria = session().createCriteria(Role.class)
            .add(Restrictions.eq(ROOT, true))
            .add(managedDomainId == null ? Restrictions.isNull(MD_ID) : Restrictions.eq(MD_ID, managedDomainId))
            .addOrder(Order.asc(RESOURCE_ID));
        List<Role> roles = listOf(criteria);
        return roles.isEmpty() ? null : roles.get(0);
    }

    @Override
    public List<Long> getRoleIds(Long userId, Set<String> permisisonIds) {
        Collection<Role> roles;
        // A null user id means all roles, which the permission filter below still applies to.
        if (userId == null) {
            roles = listRoles();
        } else {
            User user = (User) session().get(User.class, userId);
            if (user == null) {
                // An unknown user has no roles.
                return Collections.emptyList();
            }
            // Keyed by id in insertion order: the user's own roles first, then the roles of the
            // group and its ancestors.
            Map<Long, Role> userRoles = new LinkedHashMap<Long, Role>();
            addRoles(userRoles, user.getRoles());
            for (Role role : rolesOfGroupTree(user.getGroup())) {
                // put replaces an already present role object but keeps its first position.
                userRoles.put(role.getResourceId(), role);
            }
            roles = userRoles.values();
        }
        List<Long> ids = new ArrayList<Long>();
        for (Role role : filterByPermissions(roles, permisisonIds)) {
            ids.add(role.getResourceId());
        }
        return ids;
    }

    /** @return the roles of the group and its ancestors, or all roles for a null group id. */
    private Collection<Role> rolesOfGroup(Long groupId) {
        if (groupId == null) {
            return listRoles();
        }
        Group group = (Group) session().get(Group.class, groupId);
        return group == null ? Collections.<Role>emptyList() : rolesOfGroupTree(group);
    }

    private Collection<Role> rolesOfGroupTree(IUserGroup group) {
        Map<Long, Role> roles = new LinkedHashMap<Long, Role>();
        // Walks from the group up to its root, so a nearer group's roles come first. The parent
        // chain must end in null.
        for (IUserGroup current = group; current != null; current = current.getParent()) {
            addRoles(roles, current.getRoles());
        }
        return roles.values();
    }

    private static void addRoles(Map<Long, Role> target, Collection<IRole> roles) {
        if (roles == null) {
            return;
        }
        for (IRole role : roles) {
            // Only Role instances are kept, and the first role seen with an id wins.
            if (role instanceof Role && !target.containsKey(role.getResourceId())) {
                target.put(role.getResourceId(), (Role) role);
            }
        }
    }

    /** Keeps the roles a holder of the permissions may see; all roles for null permissions. */
    static List<Role> filterByPermissions(Collection<Role> roles, Set<String> permissionIds) {
        List<Role> result = new ArrayList<Role>();
        for (Role role : roles) {
            // With a set given, root roles are always dropped and a role with null permissions
            // passes. For a set {a, b}, a role with {a} is kept and a role with {a, c} is dropped.
            if (permissionIds == null) {
                result.add(role);
            } else if (!Boolean.TRUE.equals(role.isRoot())
                    && (role.getPermissions() == null || permissionIds.containsAll(role.getPermissions()))) {
                result.add(role);
            }
        }
        return result;
    }

    static RoleInfo toInfo(Role role) {
        RoleInfo info = new RoleInfo();
        info.setId(role.getResourceId());
        info.setName(role.getName());
        info.setDescription(role.getDescription());
        // A null root flag counts as false.
        info.setRoot(Boolean.TRUE.equals(role.isRoot()));
        info.setManagedDomainResourceId(role.getManagedDomainResourceId());
        return info;
    }

    /** Orders by the named RoleInfo property ("id", "description", "root", else the name), then by id. */
    static Comparator<RoleInfo> comparator(final String sortBy, final boolean descOrder) {
        return new Comparator<RoleInfo>() {
            @Override
            public int compare(RoleInfo a, RoleInfo b) {
                int result;
                // A null or unknown sortBy sorts by name.
                if ("id".equals(sortBy)) {
                    result = compareValues(a.getId(), b.getId());
                } else if ("description".equals(sortBy)) {
                    result = compareText(a.getDescription(), b.getDescription());
                } else if ("root".equals(sortBy)) {
                    // false sorts before true.
                    result = Boolean.valueOf(a.isRoot()).compareTo(b.isRoot());
                } else {
                    result = compareText(a.getName(), b.getName());
                }
                // Only the main key is reversed. The id tie-break stays ascending.
                if (descOrder) {
                    result = -result;
                }
                return result != 0 ? result : compareValues(a.getId(), b.getId());
            }
        };
    }

    private static int compareText(String a, String b) {
        if (a == null || b == null) {
            // Null sorts before any value.
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        // Case-insensitive, so names that differ only by case tie and fall back to the id.
        return a.compareToIgnoreCase(b);
    }

    private static <T extends Comparable<T>> int compareValues(T a, T b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        return a.compareTo(b);
    }

    /** @return the page of the list; a maxResults of 0 or less means up to the end. */
    static <T> List<T> page(List<T> list, int firstResult, int maxResults) {
        // firstResult is clamped to 0 through size, so a start past the end gives an empty page.
        int from = Math.max(0, Math.min(firstResult, list.size()));
        // The long sum keeps a large maxResults from overflowing int. For size 23, from 20 and max
        // 10, to is min(30, 23) = 23, which gives 3 items.
        int to = maxResults <= 0 ? list.size() : (int) Math.min((long) from + maxResults, list.size());
        // Copied, so the page does not depend on the sorted list.
        return new ArrayList<T>(list.subList(from, to));
    }

    @SuppressWarnings("unchecked")
    private static List<Role> listOf(Criteria criteria) {
        return criteria.list();
    }
}
