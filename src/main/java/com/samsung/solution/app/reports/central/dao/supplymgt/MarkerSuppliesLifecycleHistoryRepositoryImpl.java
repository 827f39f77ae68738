/*
 * Queries the lifecycle history records through the session of the current Spring transaction.
 * Every query starts from prepareCriteria, which adds only the filters whose arguments are given.
 * Each query then adds its own projection: a row count, a page of rows, sums per time, or sums and
 * averages per supply type and colour. Projected columns get the property names used for supplies
 * elsewhere, and ALIAS_TO_ENTITY_MAP turns each row into a map keyed by those names. cleanup hands
 * the time property to the shared cleanup routine.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.reports.central.localapi.supplymgt.SupplyHistoryParameters;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleHistoryRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * The supply replacements recorded per device, supply and time (lifecycle history records): the
 * records of a period, and the number of replacements per time or per supply.
 */
public class MarkerSuppliesLifecycleHistoryRepositoryImpl implements IMarkerSuppliesLifecycleHistoryRepository {

    private final SessionFactory sessionFactory;

    public MarkerSuppliesLifecycleHistoryRepositoryImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Uses the same filters as getList but no paging, so the count is the total behind a paged
     * listing.
     */
    @Override
    @Transactional(readOnly = true)
    public Long getTotal(Collection<Long> deviceIds, SupplyHistoryParameters parameters) {
        Criteria criteria = prepareCriteria(deviceIds, parameters.getDeviceGroupId(), parameters.getSuppliesType(),
                parameters.getColorantValue(), parameters.getFrom(), parameters.getTo());
        // The row count takes the place of entity rows, so uniqueResult gives one number for the
        // whole filter.
        criteria.setProjection(Projections.rowCount());
        Number result = (Number) criteria.uniqueResult();
        // A missing result counts as zero, so callers get a number rather than null.
        return result != null ? result.longValue() : 0L;
    }

    /**
     * @return the records of the period, oldest first: device, supply type, colour, replacements,
     *         page count from install to replacement and time
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getList(Collection<Long> deviceIds, SupplyHistoryParameters parameters, Integer start,
            Integer limit) {
        Criteria criteria = prepareCriteria(deviceIds, parameters.getDeviceGroupId(), parameters.getSuppliesType(),
                parameters.getColorantValue(), parameters.getFrom(), parameters.getTo());
        // Each alias renames a record property to the key callers read from the map; for example,
        // SuppliesType becomes TonerType.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.property(MarkerSuppliesLifecycleHistoryRecord.DeviceId.getId()).as(MarkerSuppliesProperties.DeviceId.getId()))
                .add(Projections.property(MarkerSuppliesLifecycleHistoryRecord.SuppliesType.getId()).as(MarkerSuppliesProperties.TonerType.getId()))
                .add(Projections.property(MarkerSuppliesLifecycleHistoryRecord.ColorantValue.getId()).as(MarkerSuppliesProperties.Color.getId()))
                .add(Projections.property(MarkerSuppliesLifecycleHistoryRecord.NumberOfReplacements.getId()).as(MarkerSuppliesProperties.NumberOfReplacements.getId()))
                .add(Projections.property(MarkerSuppliesLifecycleHistoryRecord.PageCountFromInstallToReplace.getId()).as(MarkerSuppliesProperties.PageCountFromInstallToReplace.getId()))
                .add(Projections.property(MarkerSuppliesLifecycleHistoryRecord.Time.getId()).as(MarkerSuppliesProperties.Time.getId())));
        criteria.addOrder(Order.asc(MarkerSuppliesLifecycleHistoryRecord.Time.getId()));
        // Without this transformer each row would come back as an Object array in projection order
        // instead of a map.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        // Paging applies only when both values are given and limit is positive. Start 40 with
        // limit 20 returns the 41st to 60th rows in time order, while a null start or a limit of 0
        // returns every row.
        if (start != null && limit != null && limit > 0) {
            criteria.setFirstResult(start);
            criteria.setMaxResults(limit);
        }
        return criteria.list();
    }

    /**
     * @return per time of the period (oldest first) the number of replacements: Time,
     *         NumberOfReplacements
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getNumberOfReplacementsPerTime(Collection<Long> deviceIds,
            SupplyHistoryParameters parameters) {
        Criteria criteria = prepareCriteria(deviceIds, parameters.getDeviceGroupId(), parameters.getSuppliesType(),
                parameters.getColorantValue(), parameters.getFrom(), parameters.getTo());
        // Records with the same time are grouped and their replacements summed, so two devices
        // each replacing one supply at the same time give one entry with 2.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty(MarkerSuppliesLifecycleHistoryRecord.Time.getId()).as(MarkerSuppliesProperties.Time.getId()))
                .add(Projections.sum(MarkerSuppliesLifecycleHistoryRecord.NumberOfReplacements.getId()).as(MarkerSuppliesProperties.NumberOfReplacements.getId())));
        // Orders by the alias of the grouped time, since the result holds only the projected
        // columns.
        criteria.addOrder(Order.asc(MarkerSuppliesProperties.Time.getId()));
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }

    /**
     * @return per supply type and colour the number of replacements between start and end:
     *         TonerType, Color, NumberOfReplacements, AveragePageCountFromInstallToReplacement
     */
    @SuppressWarnings("unchecked")
    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getNumberOfReplacements(Collection<Long> deviceIds, Calendar start, Calendar end) {
        // Only devices and the period filter this query; group, type and colour are passed as
        // null, so prepareCriteria skips them.
        Criteria criteria = prepareCriteria(deviceIds, null, null, null, start, end);
        // Groups by type and colour together, so a black toner and a cyan toner form two entries,
        // each with its own replacement sum and average page count.
        criteria.setProjection(Projections.projectionList()
                .add(Projections.groupProperty(MarkerSuppliesLifecycleHistoryRecord.SuppliesType.getId()).as(MarkerSuppliesProperties.TonerType.getId()))
                .add(Projections.groupProperty(MarkerSuppliesLifecycleHistoryRecord.ColorantValue.getId()).as(MarkerSuppliesProperties.Color.getId()))
                .add(Projections.sum(MarkerSuppliesLifecycleHistoryRecord.NumberOfReplacements.getId()).as(MarkerSuppliesProperties.NumberOfReplacements.getId()))
                .add(Projections.avg(MarkerSuppliesLifecycleHistoryRecord.PageCountFromInstallToReplace.getId()).as(MarkerSuppliesProperties.AveragePageCountFromInstallToReplacement.getId())));
        // No order is added, so rows come in whatever order the database groups them.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);
        return criteria.list();
    }

    /**
     * Filters by device group, devices, supply type (toner: toners and toner cartridges, drum: OPC
     * and developer, any other supported type as such), colour and the period (both ends included,
     * each optional).
     */
    private Criteria prepareCriteria(Collection<Long> deviceIds, Long deviceGroupId,
            IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, Calendar from, Calendar to) {
        // All added filters must hold together.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleHistoryRecord.class);
        // Matches the device group id stored on each record itself.
        if (deviceGroupId != null) {
            criteria.add(Restrictions.eq(MarkerSuppliesLifecycleHistoryRecord.DeviceGroupId.getId(), deviceGroupId));
        }
        // An empty device collection adds no device filter, so it selects the records of every
        // device rather than of none.
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(new InExpressionEx(MarkerSuppliesLifecycleHistoryRecord.DeviceId.getId(), deviceIds));
        }
        // A type that MarkerSuppliesUtils does not report as supported adds no type filter at all,
        // so records of every type are returned.
        if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
            String type = MarkerSuppliesLifecycleHistoryRecord.SuppliesType.getId();
            // When isToner holds, records of type Toner or TonerCartridge are both matched, not
            // just the requested type.
            if (MarkerSuppliesUtils.isToner(suppliesType)) {
                criteria.add(Restrictions.or(Restrictions.eq(type, IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
                        Restrictions.eq(type, IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)));
            } else if (MarkerSuppliesUtils.isDrum(suppliesType)) {
                // Likewise, when isDrum holds, records of type Opc or Developer are both matched.
                criteria.add(Restrictions.or(Restrictions.eq(type, IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
                        Restrictions.eq(type, IMarkerSupplies.MarkerSuppliesTypeEnum.Developer)));
            } else {
                criteria.add(Restrictions.eq(type, suppliesType));
            }
        }
        if (colorantValue != null) {
            criteria.add(Restrictions.eq(MarkerSuppliesLifecycleHistoryRecord.ColorantValue.getId(), colorantValue));
        }
        if (from != null) {
            criteria.add(Restrictions.ge(MarkerSuppliesLifecycleHistoryRecord.Time.getId(), from));
        }
        if (to != null) {
            criteria.add(Restrictions.le(MarkerSuppliesLifecycleHistoryRecord.Time.getId(), to));
        }
        return criteria;
    }

    /** Deletes the records older than the date. */
    @Override
    @Transactional
    public void cleanup(Calendar to) {
        // The time property is passed so the shared cleanup routine knows which property to
        // compare with the given date.
        RepositoryCleanup.cleanup(sessionFactory, to, MarkerSuppliesLifecycleHistoryRecord.class,
                MarkerSuppliesLifecycleHistoryRecord.Time.getId());
    }
}
