/*
 * Reads and writes user groups through Hibernate criteria queries, returning entities or
 * UserGroupNodeInfo tree nodes built by toNodes. Queries share two helpers: mdCriteria narrows to
 * one managed domain unless the id is null, and ldapCriteria further narrows LdapGroup rows to one
 * server or, for a null server id, to rows without one. Lookups that expect one row sort by
 * resourceId and take the first, so several matches resolve to the lowest id and no match gives
 * null.
 */
package com.samsung.solution.app.usermgt.central.dao.impl;

import com.samsung.solution.app.usermgt.central.localapi.dao.IGroupDao;
import com.samsung.solution.app.usermgt.central.localapi.model.Group;
import com.samsung.solution.app.usermgt.central.localapi.model.LdapGroup;
import com.samsung.solution.app.usermgt.central.localapi.model.UserGroupNodeInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.xoaframework.ext.aa.IUserGroup;

import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate implementation of {@link IGroupDao}; works in the session bound to the current
 * transaction. The tree of a managed domain has the "all users" group as root with the
 * "ungrouped" and "grouped" groups below it; every LDAP server has its own root group
 * ({@link LdapGroup#LDAP_SERVER}) with the imported LDAP groups below it.
 * Each call joins the caller's transaction, or runs in its own when the caller has none (the task runs and
 * the imports call these outside a transaction).
 */
@Transactional
public class GroupDaoImpl implements IGroupDao {

    private static final Logger logger = Logger.getLogger(GroupDaoImpl.class);

    private static final String RESOURCE_ID = "resourceId";
    private static final String MD_ID = "managedDomainResourceId";
    private static final String TYPE = "type";
    private static final String NAME = "name";
    private static final String PARENT = "parent";
    private static final String LDAP_SERVER_ID = "ldapServerId";
    private static final String DN = "dn";

    private final SessionFactory sessionFactory;

    public GroupDaoImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    private Session session() {
        // getCurrentSession needs an active transaction, which the class-level @Transactional
        // provides for each public call.
        return sessionFactory.getCurrentSession();
    }

    @Override
    public Group getGroup(Long id) {
        // A null id returns null without touching the session.
        return id == null ? null : (Group) session().get(Group.class, id);
    }

    @Override
    public LdapGroup getLdapGroup(Long id) {
        return id == null ? null : (LdapGroup) session().get(LdapGroup.class, id);
    }

    @Override
    public <T extends Group> List<T> getGroups(Class<T> clazz, Long managedDomainId) {
        // Ordered by resourceId so callers see a stable order; a null domain id lists groups of
        // every domain.
        Criteria criteria = session().createCriteria(clazz).addOrder(Order.asc(RESOURCE_ID));
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq(MD_ID, managedDomainId));
        }
        return listOf(criteria, clazz);
    }

    @Override
    public LdapGroup getLdapGroup(Long managedDomainId, Long ldapServerId, String ldapDn) {
        Criteria criteria = ldapCriteria(managedDomainId, ldapServerId)
            .add(Restrictions.eq(DN, ldapDn))
            .addOrder(Order.asc(RESOURCE_ID));
        // The DN must match exactly; several matches give the one with the lowest id.
        return firstOf(listOf(criteria, LdapGroup.class));
    }

    @Override
    public List<LdapGroup> getLdapGroups(Long managedDomainId, Long ldapServerId) {
        return listOf(ldapCriteria(managedDomainId, ldapServerId).addOrder(Order.asc(RESOURCE_ID)), LdapGroup.class);
    }

    @Override
    public List<UserGroupNodeInfo> getGroupNodes(Long groupId) {
        // The alias joins the parent, so only groups whose parent has this id are listed, ordered
        // by type and then name.
        Criteria criteria = session().createCriteria(Group.class)
            .createAlias(PARENT, PARENT)
            .add(Restrictions.eq(PARENT + "." + RESOURCE_ID, groupId))
            .addOrder(Order.asc(TYPE))
            .addOrder(Order.asc(NAME));
        return toNodes(listOf(criteria, Group.class));
    }

    /** The root groups of the domain's own tree (not the LDAP server trees). */
    @Override
    public List<UserGroupNodeInfo> getRootGroupNodes(Long managedDomainId) {
        // Parentless groups whose type is neither LDAP server nor LDAP group; the LDAP server
        // roots come from getLdapRootGroupNodes instead.
        Criteria criteria = mdCriteria(Group.class, managedDomainId)
            .add(Restrictions.isNull(PARENT))
            .add(Restrictions.not(Restrictions.in(TYPE, new Object[] {LdapGroup.LDAP_SERVER, LdapGroup.LDAP_GROUP})))
            .addOrder(Order.asc(TYPE))
            .addOrder(Order.asc(RESOURCE_ID));
        return toNodes(listOf(criteria, Group.class));
    }

    /** The root groups of the LDAP servers the domain imported users from. */
    @Override
    public List<UserGroupNodeInfo> getLdapRootGroupNodes(Long managedDomainId) {
        Criteria criteria = mdCriteria(LdapGroup.class, managedDomainId)
            .add(Restrictions.eq(TYPE, LdapGroup.LDAP_SERVER))
            .addOrder(Order.asc(NAME));
        // Passed as Group.class, but the rows are LdapGroup entities because the criteria was
        // built for that class.
        return toNodes(listOf(criteria, Group.class));
    }

    @Override
    public void save(Group group) {
        // Inserts a new group or updates a detached one; the SQL may only run at flush or commit.
        session().saveOrUpdate(group);
        logger.debug("Group saved: " + group);
    }

    @Override
    public void delete(Group group) {
        session().delete(group);
        logger.debug("Group deleted: " + group);
    }

    @Override
    public Group getUniqueGroupByType(Long type, Long managedDomainId) {
        Criteria criteria = mdCriteria(Group.class, managedDomainId)
            .add(Restrictions.eq(TYPE, type))
            .addOrder(Order.asc(RESOURCE_ID));
        // With several groups of the type in the domain, the lowest id wins.
        return firstOf(listOf(criteria, Group.class));
    }

    @Override
    public LdapGroup getLdapServerRootGroup(Long managedDomainId, Long serverId) {
        Criteria criteria = ldapCriteria(managedDomainId, serverId)
            .add(Restrictions.eq(TYPE, LdapGroup.LDAP_SERVER))
            .addOrder(Order.asc(RESOURCE_ID));
        return firstOf(listOf(criteria, LdapGroup.class));
    }

    @Override
    public void lock(Group group) {
        // LockOptions.UPGRADE takes a pessimistic row lock held until the surrounding transaction
        // ends, serialising changes to the group.
        session().buildLockRequest(LockOptions.UPGRADE).lock(group);
    }

    /** @return the child group of the given parent group that has the given name, or null. */
    @Override
    public Group getGroup(Group parent, String name) {
        // An unsaved parent has no id and so no stored children, so the query is skipped.
        if (parent == null || parent.getResourceId() == null) {
            return null;
        }
        Criteria criteria = session().createCriteria(Group.class)
            .createAlias(PARENT, PARENT)
            .add(Restrictions.eq(PARENT + "." + RESOURCE_ID, parent.getResourceId()))
            .add(Restrictions.eq(NAME, name))
            .addOrder(Order.asc(RESOURCE_ID));
        return firstOf(listOf(criteria, Group.class));
    }

    @Override
    public void flush() {
        // Pushes pending inserts, updates and deletes to the database now, e.g. so a following
        // query in the same transaction sees them.
        session().flush();
    }

    private Criteria mdCriteria(Class<?> type, Long managedDomainId) {
        Criteria criteria = session().createCriteria(type);
        if (managedDomainId != null) {
            criteria.add(Restrictions.eq(MD_ID, managedDomainId));
        }
        return criteria;
    }

    private Criteria ldapCriteria(Long managedDomainId, Long ldapServerId) {
        // A null server id selects rows with no server id, not all servers.
        return mdCriteria(LdapGroup.class, managedDomainId)
            .add(ldapServerId == null ? Restrictions.isNull(LDAP_SERVER_ID) : Restrictions.eq(LDAP_SERVER_ID, ldapServerId));
    }

    /** @return the tree nodes the web UI shows for the groups. */
    static List<UserGroupNodeInfo> toNodes(List<? extends Group> groups) {
        List<UserGroupNodeInfo> nodes = new ArrayList<UserGroupNodeInfo>(groups.size());
        for (Group group : groups) {
            nodes.add(toNode(group));
        }
        return nodes;
    }

    static UserGroupNodeInfo toNode(Group group) {
        UserGroupNodeInfo node = new UserGroupNodeInfo();
        node.setId(group.getResourceId());
        // Root groups get a null parent id.
        node.setParentId(group.getParent() == null ? null : group.getParent().getResourceId());
        node.setTitle(group.getName());
        node.setDescription(group.getDisplayDescription());
        node.setType(group.getType());
        node.setUserCount(group.getUserCount());
        Collection<IUserGroup> children = group.getChildren();
        // Reading the children collection may load it from the database; a null collection counts
        // as 0.
        node.setChildrenCount(children == null ? 0 : children.size());
        node.setRolesInherited(group.isInheritRoles());
        node.setManagedDomainResourceId(group.getManagedDomainResourceId());
        return node;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> listOf(Criteria criteria, Class<T> type) {
        // The unchecked cast relies on the criteria having been built for the class passed as
        // type; nothing is checked at runtime.
        return criteria.list();
    }

    private static <T> T firstOf(List<T> list) {
        return list.isEmpty() ? null : list.get(0);
    }
}
