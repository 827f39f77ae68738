/*
 * Sums the printed impressions of daily usage records per day over an inclusive time window,
 * optionally narrowed to given devices and to devices of given groups. The constructor fixes which
 * entity and which day property are queried. getTotalUsage builds one Criteria query with range,
 * device and group restrictions, groups on the day with a sum, and returns each row as a map keyed
 * by the UsageProperties ids. It reads the current Hibernate session, so it must run inside a
 * transaction.
 */
package com.samsung.solution.app.devicemgt.central.dao;

import com.samsung.solution.app.devicemgt.central.localapi.UsageProperties;
import com.samsung.solution.app.devicemgt.central.localapi.dao.IDeviceTotalUsageRepository;
import com.samsung.solution.app.devicemgt.central.localapi.dao.model.GroupWithSubgroupsDeviceAssociation;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.criterion.Subqueries;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Pages printed per day, summed over a set of devices, from the daily usage history records (whose
 * entity name and day property the wiring gives).
 */
public class DeviceTotalUsageRepository implements IDeviceTotalUsageRepository {

    private final SessionFactory sessionFactory;

    /**
     * Hibernate entity name passed to createCriteria, so this class can query whichever usage
     * history entity the wiring names.
     */
    private final String entityName;

    /**
     * Day property of that entity; it serves both as the range bound and as the group-by key.
     */
    private final String timeField;

    public DeviceTotalUsageRepository(SessionFactory sessionFactory, String entityName, String timeField) {
        this.sessionFactory = sessionFactory;
        this.entityName = entityName;
        this.timeField = timeField;
    }

    /**
     * Rows ordered by day. Devices count when they are in one of the groups (or their subgroups)
     * and, when device ids are given, among them.
     */
    @Override
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    public List<Map<String, Object>> getTotalUsage(Collection<Long> groupIds, Collection<Long> deviceIds, Calendar from,
            Calendar to) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(entityName);
        // Both bounds are inclusive, so a record dated exactly at from or at to is counted.
        criteria.add(Restrictions.ge(timeField, from));
        criteria.add(Restrictions.le(timeField, to));
        // A null or empty collection means no device restriction at all, not an empty result; the
        // group check below follows the same rule.
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(Restrictions.in("deviceId", deviceIds));
        }
        if (groupIds != null && !groupIds.isEmpty()) {
            // Device ids come from an IN subquery rather than a join, so a device associated with
            // several of the groups still contributes each of its records only once.
            DetachedCriteria devicesOfGroups = DetachedCriteria.forClass(GroupWithSubgroupsDeviceAssociation.class)
                    .add(Restrictions.in("groupId", groupIds)).setProjection(Projections.property("deviceId"));
            criteria.add(Subqueries.propertyIn("deviceId", devicesOfGroups));
        }
        // One row per distinct day value, with the aliases set to the UsageProperties ids so that
        // they become the map keys.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty(timeField).as(UsageProperties.Time.getId()))
                .add(Projections.sum("pagesPrinted.totalImpressions").as(UsageProperties.PageCount.getId())));
        // Ordering by the alias works because the projection above gave the day that alias.
        criteria.addOrder(Order.asc(UsageProperties.Time.getId()));
        // Each row becomes a map from alias to value, for example Time id to the day and PageCount
        // id to 120 for a day whose records sum to 120 impressions.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }
}
