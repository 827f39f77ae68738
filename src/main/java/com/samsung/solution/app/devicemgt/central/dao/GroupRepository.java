/*
 * Stores device groups and their device links through Hibernate, using the current session of the
 * injected SessionFactory inside Spring transactions. Two link tables are kept:
 * GroupDeviceAssociation rows record direct membership, and GroupWithSubgroupsDeviceAssociation
 * rows hold a per-device count of paths from a group down to that device. The save and delete
 * walks adjust that count recursively up the parent chain, stopping at dynamic auto groups.
 * Listing, id and count queries share generateCriteria, which applies the filter's criterion
 * objects before ordering and paging are added. containsModelGroup alone opens and closes its own
 * stateless session and transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceGroupRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.condition.Condition;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupWithSubgroupsDeviceAssociation;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.StorableDeviceGroup;
import com.samsung.solution.app.devicemgt.central.localapi.model.DeviceUserGroupAssociation;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.ICommonDeviceGroup;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.devicemanagement.IDeviceGroupRepositoryPublic;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import net.xoaframework.devicemanagement.DeviceManagementException;
import net.xoaframework.devicemanagement.types.IDevice;
import net.xoaframework.devicemanagement.types.IDeviceGroup;
import net.xoaframework.ext.types.IResource;
import net.xoaframework.listing.IQueryFilter;
import net.xoaframework.listing.ListingOrder;
import net.xoaframework.solutionplatform.hibernate.utils.HibernateHelper;

import org.hibernate.Criteria;
import org.hibernate.LockOptions;
import org.hibernate.SessionFactory;
import org.hibernate.StatelessSession;
import org.hibernate.Transaction;
import org.hibernate.classic.Session;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.osgi.service.log.LogService;
import org.springframework.transaction.annotation.Transactional;

/**
 * Serves as both the local and the public device group repository; every method delegates to
 * Hibernate, and no state is kept beyond the two injected services.
 */
public class GroupRepository implements IDeviceGroupRepository, IDeviceGroupRepositoryPublic {
    /**
     * Source of the current session for most methods and of the stateless session used by
     * containsModelGroup.
     */
    private final SessionFactory sessionFactory;
    /**
     * Used only to record failures while building a detached filter.
     */
    private LogService logService;

    public GroupRepository(final SessionFactory sessionFactory, final LogService logService) {
        this.sessionFactory = sessionFactory;
        this.logService = logService;


    }

    @Transactional
    public void deleteDeviceGroup(StorableDeviceGroup group) throws DeviceManagementException {
        sessionFactory.getCurrentSession().delete(group);
    }


    /**
     * The flush writes the insert to the database before returning, so constraint failures surface
     * inside this call rather than later at commit.
     */
    @Transactional
    public void saveDeviceGroup(StorableDeviceGroup group) {
        final Session currentSession = sessionFactory.getCurrentSession();
        currentSession.save(group);
        currentSession.flush();
    }

    /**
     * Applies the filter's orders in list order; when none are given, sorts ascending by resource
     * id so paging stays stable. A from or max value of zero or less is ignored, so from=20 with
     * max=10 returns rows 21 to 30, and max=0 returns everything after from. With a null filter
     * all groups come back with no ordering or paging.
     */
    @Transactional(readOnly = true)
    public List<IDeviceGroup> getListing(IQueryFilter queryFilter) {
        final Criteria criteria = generateCriteria(queryFilter);
        if (queryFilter != null) {
            final List<ListingOrder> orders = queryFilter.getOrder();
            if (orders != null && !orders.isEmpty()) {
                for (ListingOrder order : orders) {
                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(order.getPropertyName()));
                    } else {
                        criteria.addOrder(Order.desc(order.getPropertyName()));
                    }
                }
            } else {
                criteria.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId.getId()));
            }
            if (queryFilter.getFrom() > 0) {
                criteria.setFirstResult(queryFilter.getFrom());
            }
            if (queryFilter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
            }
        }
        return criteria.list();
    }

    /**
     * Same filtering, ordering and paging as getListing, but the resource id projection makes the
     * list hold ids instead of group entities.
     */
    @Transactional(readOnly = true)
    public List<Long> getResourceIdList(IQueryFilter queryFilter) {
        final Criteria criteria = generateCriteria(queryFilter);
        if (queryFilter != null) {
            final List<ListingOrder> orders = queryFilter.getOrder();
            if (orders != null && !orders.isEmpty()) {
                for (ListingOrder order : orders) {
                    if (order.isAscending()) {
                        criteria.addOrder(Order.asc(order.getPropertyName()));
                    } else {
                        criteria.addOrder(Order.desc(order.getPropertyName()));
                    }
                }
            } else {
                criteria.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId.getId()));
            }
            if (queryFilter.getFrom() > 0) {
                criteria.setFirstResult(queryFilter.getFrom());
            }
            if (queryFilter.getMaxResultSetSize() > 0) {
                criteria.setMaxResults(queryFilter.getMaxResultSetSize());
            }
        }
        criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));
        return criteria.list();
    }

    /**
     * Builds the same filter and ordering as the listing methods on a DetachedCriteria with an id
     * projection, but sets no first result or limit. The initial assignment is replaced by the
     * criteria from generateDetachedCriteria.
     */
    public Object createDetachedFilter(IQueryFilter queryFilter) {
        // If building the criteria throws, the error is logged and passed on to the caller.
        DetachedCriteria criteria = DetachedCriteria.forEntityName(StorableDeviceGroup.class.getName());
        try {
            criteria = generateDetachedCriteria(queryFilter);
            if (queryFilter != null) {
                final List<ListingOrder> orders = queryFilter.getOrder();
                if (orders != null && !orders.isEmpty()) {
                    for (ListingOrder order : orders) {
                        if (order.isAscending()) {
                            criteria.addOrder(Order.asc(order.getPropertyName()));
                        } else {
                            criteria.addOrder(Order.desc(order.getPropertyName()));
                        }
                    }
                } else {
                    criteria.addOrder(Order.asc(IResource.IResourcePropertyIds.ResourceId.getId()));
                }
            }
            criteria.setProjection(Projections.property(IResource.IResourcePropertyIds.ResourceId.getId()));
        } catch (Exception e) {
            logService.log(LogService.LOG_ERROR, "Couldn't create detached filter", e);
            throw new IllegalStateException("Couldn't create detached filter", e);
        }
        return criteria;
    }

    /**
     * Each element of the filter's criteria list is cast to a Hibernate Criterion and added, so
     * all of them must match; an element of another type raises ClassCastException. A null filter
     * or list adds no restriction.
     */
    private Criteria generateCriteria(final IQueryFilter queryFilter) {
        final Criteria criteria = sessionFactory.getCurrentSession().
                createCriteria(StorableDeviceGroup.class.getName());
        if (queryFilter != null) {
            final List<Object> criterions = queryFilter.getCriteria();
            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }
            }
        }
        return criteria;
    }

    /**
     * Detached counterpart of generateCriteria with the same casting and null handling, not bound
     * to any session.
     */
    private DetachedCriteria generateDetachedCriteria(final IQueryFilter queryFilter) {
        final DetachedCriteria criteria = DetachedCriteria.forEntityName(StorableDeviceGroup.class.getName());
        if (queryFilter != null) {
            final List<Object> criterions = queryFilter.getCriteria();
            if (criterions != null) {
                for (Object criterion : criterions) {
                    criteria.add((Criterion) criterion);
                }
            }
        }
        return criteria;
    }

    /**
     * Counts only with the filter's criteria; its order, from and max values are never read, so
     * the total covers every page.
     */
    @Transactional(readOnly = true)
    public Long getTotalNumber(IQueryFilter queryFilter) {
        Criteria criteria = generateCriteria(queryFilter);
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    /**
     * Session.get returns null when no group has this id.
     */
    @Transactional
    @Override
    public StorableDeviceGroup getGroupByResourceId(Long resourceId) {
        return (StorableDeviceGroup) sessionFactory.getCurrentSession().get(StorableDeviceGroup.class, resourceId);
    }

    @Transactional
    public List<StorableDeviceGroup> getGroupsByResourceIds(final Collection<Long> resourceIds) {
        final Criteria createCriteria = sessionFactory.getCurrentSession().createCriteria(StorableDeviceGroup.class);
        return createCriteria.add(
                Restrictions.in(IResource.IResourcePropertyIds.ResourceId.getId(), resourceIds)).list();
    }

    /**
     * Matches both the domain id and the group type exactly.
     */
    @Transactional(readOnly = true)
    public List<StorableDeviceGroup> getGroupsByType(long managedDomainResourceId, ICommonDeviceGroup.DeviceGroupType type) {
        final Criteria criteria = sessionFactory.getCurrentSession().createCriteria(StorableDeviceGroup.class);
        criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId)).add(
                Restrictions.eq("type", type));
        return criteria.list();
    }

    /**
     * The new association built from the two ids serves as the composite identifier for the
     * lookup; null means the device is not directly in the group.
     */
    @Transactional(readOnly = true)
    public GroupDeviceAssociation getGroupDeviceAssociation(Long deviceId, Long groupId) {
        return (GroupDeviceAssociation) sessionFactory.getCurrentSession().get(GroupDeviceAssociation.class,
                new GroupDeviceAssociation(deviceId, groupId));
    }

    /**
     * A bulk HQL delete runs directly in the database, so association objects already loaded in
     * the session are not updated by it.
     */
    @Transactional
    public void deleteAllGroupAssociationsForDevice(Long deviceId) {
        sessionFactory.getCurrentSession().createQuery("delete from GroupDeviceAssociation where deviceId = :deviceId")
                .setLong("deviceId", deviceId).executeUpdate();
    }

    /**
     * Removes direct links only for the listed groups; the subgroup count rows are left as they
     * are.
     */
    @Transactional
    public void deleteGroupAssociationsForDevice(Long deviceId, Collection<Long> groupIds) {
        sessionFactory.getCurrentSession()
                .createQuery("delete from GroupDeviceAssociation where deviceId = :deviceId and groupId in :groupIds")
                .setLong("deviceId", deviceId).setParameterList("groupIds", groupIds).executeUpdate();

    }

    /**
     * Deletes only the given association entity; subgroup counts must be adjusted separately.
     */
    @Transactional
    public void deleteGroupDeviceAssociation(GroupDeviceAssociation association, IDevice device, StorableDeviceGroup ungroupedGroup) {
        sessionFactory.getCurrentSession().delete(association);
    }


    /**
     * Reverses saveGroupWithSubgroupsDeviceAssociations one level at a time: the count row is read
     * with a row lock, decremented, and deleted when it reaches zero. If no row exists, this level
     * is skipped, but the walk still climbs to the parent.
     */
    @Transactional
    public void deleteGroupWithSubgroupsDeviceAssociations(final Long deviceId, StorableDeviceGroup ungroupedGroup) {
        GroupWithSubgroupsDeviceAssociation groupWithSubgroupsDeviceAssociation = getGroupWithSubgroupsDeviceAssociation(
                deviceId, ungroupedGroup.getResourceId(), true);
        if (groupWithSubgroupsDeviceAssociation != null) {
            // Example: a count of 2 becomes 1 and the row stays; a count of 1 becomes 0 and the
            // row is deleted.
            long count = groupWithSubgroupsDeviceAssociation.getCount() - 1;
            if (count > 0) {
                groupWithSubgroupsDeviceAssociation.setCount(count);

            } else {
                sessionFactory.getCurrentSession().delete(groupWithSubgroupsDeviceAssociation);
            }
        }
        // A dynamic auto group stops the walk, matching the save side, so its ancestors keep their
        // counts.
        final StorableDeviceGroup parentGroup = ungroupedGroup.getParent();
        if (parentGroup != null && !ungroupedGroup.isDynamicAutoGroup()) {
            deleteGroupWithSubgroupsDeviceAssociations(deviceId, parentGroup);
        }
    }

    @Transactional
    public void deleteAllGroupWithSubgroupsDeviceAssociations(final Long deviceId) {
        sessionFactory.getCurrentSession()
                .createQuery("delete GroupWithSubgroupsDeviceAssociation g where g.deviceId = :deviceId")
                .setLong("deviceId", deviceId).executeUpdate();
    }

    /**
     * Bulk variant: decrements each listed group's count, then removes rows at zero or below. The
     * delete must run second so that it sees the new counts. There is no parent walk, so an
     * ancestor's count changes only if its id is in groupIds.
     */
    @Transactional
    public void deleteGroupWithSubgroupsDeviceAssociations(final Long deviceId, Collection<Long> groupIds) {
        sessionFactory
                .getCurrentSession()
                .createQuery(
                        "update GroupWithSubgroupsDeviceAssociation g set g.count = g.count - 1 where g.deviceId = :deviceId and groupId in :groupIds")
                .setLong("deviceId", deviceId).setParameterList("groupIds", groupIds).executeUpdate();

        sessionFactory
                .getCurrentSession()
                .createQuery(
                        "delete GroupWithSubgroupsDeviceAssociation g where g.deviceId = :deviceId and  g.groupId in :groupIds and g.count <= 0")
                .setLong("deviceId", deviceId).setParameterList("groupIds", groupIds).executeUpdate();
    }

    /**
     * Looks up each id separately and skips ids with no match; uniqueResult throws if an id
     * matches more than one row.
     */
    @Transactional
    public void deleteUserGroupAssociations(Long[] ids) {
        for (Long id : ids) {
            final Object association = sessionFactory.getCurrentSession().createCriteria(DeviceUserGroupAssociation.class).add(
                    Restrictions.eq(IResource.IResourcePropertyIds.ResourceId.getId(), id)).uniqueResult();
            if (association != null) {
                sessionFactory.getCurrentSession().delete(association);
            }
        }

    }

    /**
     * With locking, LockOptions.UPGRADE issues a select for update, so concurrent count changes to
     * the same row run one after another instead of overwriting each other.
     */
    private GroupWithSubgroupsDeviceAssociation getGroupWithSubgroupsDeviceAssociation(Long deviceId, Long groupId,
                                                                                       boolean doLock) {

        Session session = sessionFactory.getCurrentSession();
        final GroupWithSubgroupsDeviceAssociation id = new GroupWithSubgroupsDeviceAssociation(deviceId, groupId);
        // no row lock for an entity that is still new in this session
        boolean isPessimisticLockingApplicable = doLock
                & !HibernateHelper.sessionCacheContainsNewEntity(session, GroupWithSubgroupsDeviceAssociation.class, id);

        // The non-short-circuit & above means the session cache is checked even when doLock is
        // false.
        return (GroupWithSubgroupsDeviceAssociation) sessionFactory.getCurrentSession().get(
                GroupWithSubgroupsDeviceAssociation.class, id,
                isPessimisticLockingApplicable ? LockOptions.UPGRADE : LockOptions.NONE);
    }

    /**
     * Saves only the direct link; callers pair it with saveGroupWithSubgroupsDeviceAssociations to
     * keep the counts in step.
     */
    @Transactional
    public void saveGroupDeviceAssociation(GroupDeviceAssociation groupDeviceAssociation, IDevice storable, StorableDeviceGroup group) {
        sessionFactory.getCurrentSession().save(groupDeviceAssociation);
    }

    /**
     * Increments the device's path count on this group and on each ancestor, creating a row where
     * none exists yet. Example: adding a device directly to C, where C is under B and B is under
     * A, adds one to the rows for C, B and A.
     */
    @Transactional
    public void saveGroupWithSubgroupsDeviceAssociations(final Long deviceId,
                                                         StorableDeviceGroup group) {
        GroupWithSubgroupsDeviceAssociation groupWithSubgroupsDeviceAssociation = getGroupWithSubgroupsDeviceAssociation(
                deviceId, group.getResourceId(), true);
        if (groupWithSubgroupsDeviceAssociation == null) {
            groupWithSubgroupsDeviceAssociation = new GroupWithSubgroupsDeviceAssociation(deviceId,
                    group.getResourceId());
            sessionFactory.getCurrentSession().save(groupWithSubgroupsDeviceAssociation);
        } else {
            groupWithSubgroupsDeviceAssociation.setCount(groupWithSubgroupsDeviceAssociation.getCount() + 1);
        }

        // The walk goes up through every ancestor, so one direct membership adds one path to each
        // group above it; a dynamic group (a custom virtual group) holds its devices alone.
        final StorableDeviceGroup parentGroup = group.getParent();
        if (parentGroup != null && !group.isDynamicAutoGroup()) {
            saveGroupWithSubgroupsDeviceAssociations(deviceId, parentGroup);
        }

    }

    @Transactional
    public void saveCondition(Condition condition) {
        sessionFactory.getCurrentSession().save(condition);

    }

    @Transactional
    public void saveUserGroupAssociation(DeviceUserGroupAssociation association) {
        sessionFactory.getCurrentSession().save(association);
    }

    /**
     * True when a link between the two groups exists; uniqueResult throws if more than one row
     * matches.
     */
    @Transactional
    public boolean exists(Long deviceGroupID, Long userGroupID) {
        return null != sessionFactory
                .getCurrentSession()
                .createCriteria(DeviceUserGroupAssociation.class)
                .add(Restrictions.eq("deviceGroupID", deviceGroupID))
                .add(Restrictions.eq("userGroupID", userGroupID))
                .uniqueResult();
    }

    /**
     * The group is a managed entity, so the new name and description are written by dirty checking
     * at flush or commit without an explicit save; returns null when the id is unknown.
     */
    @Transactional
    public StorableDeviceGroup updateDeviceGroup(long id, String title, String description) {

        StorableDeviceGroup group = this.getGroupByResourceId(id);
        if (group != null) {

            group.setName(title);
            group.setDisplayDescription(description);
        }
        return group;
    }

    public Long countDevicesInGroupAndSubgroups(StorableDeviceGroup group) {
        Criteria deviceCountCriteria = sessionFactory.getCurrentSession().createCriteria(
                GroupWithSubgroupsDeviceAssociation.class);

        deviceCountCriteria.add(Restrictions.eq("groupId", group.getResourceId()));
        deviceCountCriteria.setProjection(Projections.rowCount());

        return (Long) deviceCountCriteria.uniqueResult();
    }

    /**
     * Returns the direct links of one device restricted to the given groups.
     */
    @Transactional
    public List<GroupDeviceAssociation> getGroupDeviceAssociations(final Long deviceId, final Collection<Long> groupIds) {
        Criteria deviceAssocCriteria = sessionFactory.getCurrentSession().createCriteria(GroupDeviceAssociation.class);

        deviceAssocCriteria.add(Restrictions.in("groupId", groupIds));
        deviceAssocCriteria.add(Restrictions.eq("deviceId", deviceId));

        return deviceAssocCriteria.list();
    }

    /**
     * Returns every device to user group link sorted by resource id.
     */
    @Transactional(readOnly = true)
    public List<DeviceUserGroupAssociation> getUserGroupAssociations() {
        final Criteria associations = sessionFactory
                .getCurrentSession()
                .createCriteria(DeviceUserGroupAssociation.class)
                .addOrder(
                        Order.asc(IResource.IResourcePropertyIds.ResourceId.getId())
                );
        return associations == null ? Collections.<DeviceUserGroupAssociation>emptyList() : associations.list();
    }

    /**
     * Same order as getUserGroupAssociations, but projects only the identifiers.
     */
    @Transactional(readOnly = true)
    public List<Long> getUserGroupAssociationsIDs() {
        final Criteria ids = sessionFactory
                .getCurrentSession()
                .createCriteria(DeviceUserGroupAssociation.class)
                .addOrder(
                        Order.asc(IResource.IResourcePropertyIds.ResourceId.getId())
                )
                .setProjection(Projections.id());
        return ids == null ? Collections.<Long>emptyList() : ids.list();
    }

    /**
     * Only groups with at least one direct link are listed; a group whose devices are all in its
     * subgroups is not included.
     */
    @Transactional(readOnly = true)
    public List<Long> loadNotEmptyGroupsIds() {
        Criteria deviceAssocCriteria = sessionFactory.getCurrentSession().createCriteria(GroupDeviceAssociation.class);
        deviceAssocCriteria.setProjection(Projections.distinct(
                Projections.property("groupId")));
        return deviceAssocCriteria.list();
    }

    @Transactional(readOnly = true)
    public List<Long> loadGrouppedDeviceIds(final Long groupId) {
        Criteria deviceAssocCriteria = sessionFactory.getCurrentSession().createCriteria(GroupDeviceAssociation.class);
        deviceAssocCriteria.add(Restrictions.eq("groupId", groupId));
        deviceAssocCriteria.setProjection(Projections.property("deviceId"));
        return deviceAssocCriteria.list();
    }

    /**
     * First collects the ids of all UNGROUPED groups; when there are none, it returns an empty
     * list without running the second query. Otherwise it returns the devices directly linked to
     * any of them.
     */
    @Transactional(readOnly = true)
    public List<Long> loadUngrouppedDeviceIds() {
        Criteria ungrouppedGroupCriteria = sessionFactory.getCurrentSession().createCriteria(StorableDeviceGroup.class);
        ungrouppedGroupCriteria.add(Restrictions.eq("type", ICommonDeviceGroup.DeviceGroupType.UNGROUPED));
        ungrouppedGroupCriteria.setProjection(Projections.property("resourceId"));
        List<Long> ungrouppedIds = ungrouppedGroupCriteria.list();
        if (ungrouppedIds.isEmpty()) {
            return Collections.emptyList();
        }
        Criteria deviceAssocCriteria = sessionFactory.getCurrentSession().createCriteria(GroupDeviceAssociation.class);
        deviceAssocCriteria.add(Restrictions.in("groupId", ungrouppedIds));
        deviceAssocCriteria.setProjection(Projections.property("deviceId"));
        return deviceAssocCriteria.list();
    }

    /**
     * Runs in its own stateless session and transaction, separate from any Spring transaction; the
     * finally block closes the session whether the query succeeds or throws.
     */
    public boolean containsModelGroup(long managedDomainResourceId, String modelGroupName) {
        StatelessSession session = null;
        try {
            session = sessionFactory.openStatelessSession();
            org.hibernate.Transaction transaction = session.beginTransaction();
            Criteria criteria = session.createCriteria(StorableDeviceGroup.class);
            criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId))
                    .add(Restrictions.eq("type", ICommonDeviceGroup.DeviceGroupType.VIRTUAL_MODEL_GROUP))
                    .add(Restrictions.eq("name", modelGroupName));
            criteria.setProjection(Projections.rowCount());
            Long rowCount = (Long) criteria.uniqueResult();

            transaction.commit();
            // Any matching row, including duplicates, counts as the model group being present.
            return rowCount > 0;
        } finally {
            if (session != null) {
                session.close();
            }
        }
    }

    /** The dynamic groups (model groups and custom virtual groups, outside the tree), as an HQL subquery. */
    private static final String DYNAMIC_GROUPS = "(select g.resourceId from StorableDeviceGroup g where g.dynamicAutoGroup = true)";

    /**
     * Considers only direct memberships, so groups that reach the device through a subgroup are
     * not returned.
     */
    @Transactional(readOnly = true)
    public List<StorableDeviceGroup> getGroupsOfDevice(Long deviceId, ICommonDeviceGroup.DeviceGroupType type) {
        return sessionFactory.getCurrentSession().createQuery("from StorableDeviceGroup where resourceId in"
                + " (select a.groupId from GroupDeviceAssociation a where a.deviceId = :deviceId) and type = :type")
                .setLong("deviceId", deviceId)
                .setParameter("type", type).list();
    }

    /**
     * Removes both the direct links and the subgroup count rows of the device outright, without
     * decrementing, except for rows whose group is dynamic; memberships in model and custom
     * virtual groups survive.
     */
    @Transactional
    public void deleteGroupAssociationsForDeviceButDynamicGroups(Long deviceId) {
        Session session = sessionFactory.getCurrentSession();
        session.createQuery("delete from GroupDeviceAssociation where deviceId = :deviceId and groupId not in "
                + DYNAMIC_GROUPS).setLong("deviceId", deviceId).executeUpdate();
        session.createQuery("delete from GroupWithSubgroupsDeviceAssociation where deviceId = :deviceId and groupId not in "
                + DYNAMIC_GROUPS).setLong("deviceId", deviceId).executeUpdate();
    }

}
