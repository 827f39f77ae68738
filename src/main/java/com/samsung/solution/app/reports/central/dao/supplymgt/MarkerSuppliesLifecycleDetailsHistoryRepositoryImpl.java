/*
 * Runs reporting queries over MarkerSuppliesLifecycleDetailsHistoryRecord rows: a filtered row
 * count, a filtered page of rows returned as maps, and removal of old rows. getTotal and getList
 * both build their query through prepareCriteria with the same filter arguments, so the count and
 * the page share one filter rule. getList then adds a column projection and optional paging. Every
 * query runs on the current session of the injected SessionFactory, so a transaction must be bound
 * to it, which the @Transactional annotations ask for. cleanup passes the cutoff and the four
 * event-time field names to RepositoryCleanup.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesProperties;
import com.samsung.solution.app.reports.central.localapi.supplymgt.MarkerSuppliesUtils;
import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsHistoryRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.EventType;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetailsHistoryRecord;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;
import net.xoaframework.solutionplatform.listing.InExpressionEx;
import net.xoaframework.solutionplatform.reportimpl.RepositoryCleanup;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.transform.Transformers;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository for marker supplies lifecycle records.
 */
public class MarkerSuppliesLifecycleDetailsHistoryRepositoryImpl implements IMarkerSuppliesLifecycleDetailsHistoryRepository {

    /**
     * Source of the current Hibernate session for every method here. It is set once in the
     * constructor and never replaced.
     */
    private final SessionFactory sessionFactory;

    /**
     * These strings are used only by cleanup. prepareCriteria names the same time properties
     * through the record's getId() constants, so a renamed property has to be changed in both
     * places.
     */
    private static final String INSTALL_TIME_FIELD = "installTime";
    private static final String REPLACE_TIME_FIELD = "replaceTime";
    private static final String LOW_TIME_FIELD = "lowTime";
    private static final String EMPTY_TIME_FIELD = "emptyTime";


    public MarkerSuppliesLifecycleDetailsHistoryRepositoryImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }


    /**
     * get the total lifecycle records that matches the given parameters.
     *
     * @param deviceGroupId
     * @param deviceIds
     * @param suppliesType
     * @param colorantValue
     * @param eventType
     * @param from
     * @param to
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public Long getTotal(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, EventType eventType, Calendar from, Calendar to) {
        Criteria criteria = prepareCriteria(deviceGroupId, deviceIds, suppliesType, colorantValue, eventType, from, to);
        // A rowCount projection replaces the entity rows with a single number, which uniqueResult
        // then returns.
        criteria.setProjection(Projections.projectionList().add(Projections.rowCount()));
        Number result =  (Number) criteria.uniqueResult();
        // A null result falls back to 0; the int literal is widened to long and boxed to Long.
        return result != null ? result.longValue() : 0;
    }

    /**
     * Gets the list of lifecycle records that matches the given parameters.
     *
     * @param deviceGroupId
     * @param deviceIds
     * @param suppliesType
     * @param colorantValue
     * @param eventType
     * @param from
     * @param to
     * @param start
     * @param limit
     * @return
     */
    @Override
    @Transactional(readOnly = true)
    public List<Map<String, Object>> getList(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, EventType eventType, Calendar from, Calendar to, Integer start, Integer limit) {
        Criteria criteria = prepareCriteria(deviceGroupId, deviceIds, suppliesType, colorantValue, eventType, from, to);

        // Each alias becomes a key in the result map. The device id goes under "_deviceId" and the
        // other columns under MarkerSuppliesProperties ids, so callers read values by those keys.
        // Replace time is used in the filter but is not one of the projected columns.
        criteria.setProjection(Projections.projectionList()
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.DeviceId.getId()).as("_deviceId"))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.SuppliesType.getId()).as(MarkerSuppliesProperties.TonerType.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.ColorantValue.getId()).as(MarkerSuppliesProperties.Color.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.InstallTime.getId()).as(MarkerSuppliesProperties.InstallDate.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.LowTime.getId()).as(MarkerSuppliesProperties.LowDate.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.EmptyTime.getId()).as(MarkerSuppliesProperties.EmptyDate.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.PageCountFromInstallToLow.getId()).as(MarkerSuppliesProperties.PageCountFromInstallToLow.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.PageCountFromLowToEmpty.getId()).as(MarkerSuppliesProperties.PageCountFromLowToEmpty.getId()))
                        .add(Projections.property(MarkerSuppliesLifecycleDetailsHistoryRecord.PageCountFromEmptyToReplace.getId()).as(MarkerSuppliesProperties.PageCountFromEmptyToReplace.getId()))
        );

        // ALIAS_TO_ENTITY_MAP turns each projected row into a Map from alias to value, which
        // matches the declared return type.
        criteria.setResultTransformer(Transformers.ALIAS_TO_ENTITY_MAP);

        // Paging applies only when both start and limit are given; with either one null, all
        // matching rows are returned. Example: start 20 and limit 10 skip 20 rows and return at
        // most the next 10.
        if (start != null && limit != null) {
            criteria.setMaxResults(limit);
            criteria.setFirstResult(start);
        }

        // Unchecked cast; the transformer set above makes each element a Map.
        return (List<Map<String,Object>>) criteria.list();
    }

    /**
     * Prepares the criteria with filters by devicegroup, deviceid's, supplies type, colorant and timeframe
     *
     * @param deviceGroupId
     * @param deviceIds
     * @param suppliesType
     * @param colorantValue
     * @param eventType
     * @param from
     * @param to
     */
    private Criteria prepareCriteria(Long deviceGroupId, Collection<Long> deviceIds, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue, EventType eventType, Calendar from, Calendar to) {

        // Each call creates a new Criteria, so restrictions never carry over between calls.
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleDetailsHistoryRecord.class);

        // A null group id leaves the query open to every group.
        if (deviceGroupId != null)
            criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetailsHistoryRecord.DeviceGroupId.getId(), deviceGroupId));

        // A null or empty id collection adds no device filter at all; it does not mean "match no
        // devices".
        if (deviceIds != null && !deviceIds.isEmpty()) {
            criteria.add(new InExpressionEx(MarkerSuppliesLifecycleDetailsHistoryRecord.DeviceId.getId(), deviceIds));
        }

        // A null or unsupported type adds no type filter. A type that isToner accepts matches rows
        // stored as Toner or TonerCartridge, and any other supported type matches rows stored as
        // Opc or Developer. So asking for one member of a pair also returns rows of the other
        // member.
        if (suppliesType != null && MarkerSuppliesUtils.isSupported(suppliesType)) {
            if (MarkerSuppliesUtils.isToner(suppliesType))
                criteria.add(Restrictions.or(Restrictions.eq(MarkerSuppliesLifecycleDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Toner),
                                Restrictions.eq(MarkerSuppliesLifecycleDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.TonerCartridge)));
            else
                criteria.add(Restrictions.or(Restrictions.eq(MarkerSuppliesLifecycleDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Opc),
                                Restrictions.eq(MarkerSuppliesLifecycleDetailsHistoryRecord.SuppliesType.getId(), IMarkerSupplies.MarkerSuppliesTypeEnum.Developer)));
        }

        // Exact colorant match; null skips the filter.
        if (colorantValue != null)
            criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetailsHistoryRecord.ColorantValue.getId(), colorantValue));

        // With no event type, a row matches if any of its four event times lies in [from, to],
        // inclusive at both ends. Example: a supply installed before from whose low time falls
        // inside the range is still returned.
        if (eventType == null) {
            // Anytime columns range
            criteria.add(Restrictions.or(Restrictions.or(
                            Restrictions.and(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.InstallTime.getId(), from), Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.InstallTime.getId(), to)),
                            Restrictions.and(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.LowTime.getId(), from), Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.LowTime.getId(), to))),
                            Restrictions.or(Restrictions.and(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.EmptyTime.getId(), from), Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.EmptyTime.getId(), to)),
                                    Restrictions.and(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.ReplaceTime.getId(), from), Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.ReplaceTime.getId(), to))))
            );
        } else {
            // With an event type, only that event's time column is bounded, inclusive at both
            // ends. Any EventType value other than these four adds no time restriction.
            if (eventType.equals(EventType.Install)) {
                criteria.add(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.InstallTime.getId(), from)).add(Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.InstallTime.getId(), to));
            } else if (eventType.equals(EventType.Low)) {
                criteria.add(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.LowTime.getId(), from)).add(Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.LowTime.getId(), to));
            } else if (eventType.equals(EventType.Empty)) {
                criteria.add(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.EmptyTime.getId(), from)).add(Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.EmptyTime.getId(), to));
            } else if (eventType.equals(EventType.Replace)) {
                criteria.add(Restrictions.ge(MarkerSuppliesLifecycleDetailsHistoryRecord.ReplaceTime.getId(), from)).add(Restrictions.le(MarkerSuppliesLifecycleDetailsHistoryRecord.ReplaceTime.getId(), to));
            }
        }

        return criteria;
    }

    /**
     * Deletes records older than given date.
     *
     * @param to The date offset.
     */
    @Override
    @Transactional
    public void cleanup(Calendar to) {
        // Passes the cutoff, the entity class and all four event-time fields to RepositoryCleanup,
        // which does the actual deletion.
        RepositoryCleanup.cleanup(sessionFactory, to, MarkerSuppliesLifecycleDetailsHistoryRecord.class, new String[] { INSTALL_TIME_FIELD, REPLACE_TIME_FIELD, LOW_TIME_FIELD, EMPTY_TIME_FIELD });
    }
}
