package com.samsung.solution.app.deviceswmgt.central.dao.firmwaremgt.taskhistory;

import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.DeviceFirmwareInstallationHistory;
import com.samsung.solution.app.deviceswmgt.central.localapi.firmwaremgt.IFirmwareHistoryRepository;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.ActionStateEnum;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;
import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * Hibernate DAO to access the firmware history tables.
 */
public class FirmwareHistoryRepository implements IFirmwareHistoryRepository {

    private static final Logger logger = Logger.getLogger(FirmwareHistoryRepository.class);
    private final SessionFactory sessionFactory;

    public FirmwareHistoryRepository(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * This method is used to instance a new firmware installation history.
     *
     * @param historyItems the list of firmware installation history
     */
    @Transactional
    @Override
    public void instanceFirmwareInstallationHistory(Collection<DeviceFirmwareInstallationHistory> historyItems) {
        // Each item is saved in the current session within one transaction, so a failure rolls
        // back the whole batch. A null collection throws.
        for(DeviceFirmwareInstallationHistory historyItem: historyItems) {
            sessionFactory.getCurrentSession().save(historyItem);
        }
    }

     /**
     * This method is used to load a detailed list of firmware history for specified device
     * using filter and sort parameters.
     *
     * @param deviceId       the filter by device resource id
     * @param search          the search filter string will be "like" applied to all the fields of
     *                        history item
     * @param filter          the action state filter
     * @param sort            the sort criteria
     * @param isAscending     the sort order flag. Will be true when "Asc", false when Desc.
     * @param start           the starting index of retrieved results.
     * @param limit           the limit number of results.
     * @return history list
     */
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceFirmwareInstallationHistory> loadDeviceFirmwareHistory(Long deviceId, String search, ActionStateEnum filter, String sort, boolean isAscending, int start, int limit) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        // A null deviceId yields Restrictions.eq with null, which Hibernate renders as "= null"
        // and so matches no rows.
        criteria.add(Restrictions.eq("deviceResourceId", deviceId));
        if (search != null) {
            addSearchRestrictions(criteria, search);
        }
        if (filter != null) {
            criteria.add(Restrictions.eq("state", filter));
        }
        addSort(criteria, sort, isAscending);
        // start is a zero-based row offset; a limit of -1 means no maximum, while 0 or other
        // negatives are passed to Hibernate as they are.
        criteria.setFirstResult(start);
        if (-1 != limit) {
            criteria.setMaxResults(limit);
        }
        return (List<DeviceFirmwareInstallationHistory>) criteria.list();
    }

    /**
     * This method is used to load the number of firmware scenario history which is not finished yet
     * for specified task.
     *
     * @param taskId        the task resource id
     * @param scenarioId    the scenario id
     * @return the number of firmware scenario history items which are waiting or in progress
     */
    @Transactional(readOnly = true)
    @Override
    public Long loadUnfinishedScenarioHistoryCount(Long taskId, Long scenarioId) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("scenarioId", scenarioId));
        criteria.add(Restrictions.eq("taskResourceId", taskId));
        // Only WAITING and IN_PROGRESS count as unfinished; rows in any other state are not
        // counted.
        criteria.add(Restrictions.in("state", EnumSet.of(ActionStateEnum.WAITING, ActionStateEnum.IN_PROGRESS)));
        criteria.setProjection(Projections.rowCount());
        // rowCount always returns one row, so the result is a count that can be 0 but is not null.
        return (Long) criteria.uniqueResult();
    }

    /**
     * This method is used to get a specific firmware installation history instance attached to current session.
     *
     * @param taskId the task resource id
     * @param deviceId the device resource id
     * @return the firmware installation history
     */
    @Transactional
    @Override
    public DeviceFirmwareInstallationHistory getFirmwareInstallationHistory(Long taskId, Long deviceId) {

        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("deviceResourceId", deviceId));
        criteria.add(Restrictions.eq("taskResourceId", taskId));
        List<DeviceFirmwareInstallationHistory> result = criteria.list();

        // Returns null when there is no row. When there are several, the error is logged and the
        // first one in list order is returned, and no ordering is set.
        if (result.isEmpty()) {
            return null;
        }
        if (result.size() > 1) {
            logger.error("More than one device record for task id=" + taskId + " deviceId=" + deviceId);
        }
        return result.iterator().next();
    }

    /**
     * Maps the external "startDateTime" key to the startDate property, and uses "id" when sort is
     * null. Any other string is taken as a property name as it is, and an unknown property fails
     * when the query runs.
     */
    private void addSort(Criteria criteria, String sort, boolean isAscending) {
        String sortField;
        if ("startDateTime".equals(sort)) {
            sortField = "startDate";
        } else if (sort != null) {
            sortField = sort;
        } else {
            sortField = "id";
        }
        if (isAscending) {
            criteria.addOrder(Order.asc(sortField));
        } else {
            criteria.addOrder(Order.desc(sortField));
        }
    }

    private void addSearchRestrictions(Criteria criteria, String search) {
        // An empty search adds no restriction. Otherwise every field is matched case-insensitively
        // for the text anywhere, for example "1.2" becomes "%1.2%". Wildcard characters that the
        // user types are not escaped.
        if (StringUtils.isNotEmpty(search)) {
            String searchString = "%"+search+"%";
            criteria.add(Restrictions.disjunction()
                .add(Restrictions.ilike("fileName", searchString))
                .add(Restrictions.ilike("deviceIpAddress", searchString))
                .add(Restrictions.ilike("deviceSerialNumber", searchString))
                .add(Restrictions.ilike("beforeEngineVersion", searchString))
                .add(Restrictions.ilike("beforeNicVersion", searchString))
                .add(Restrictions.ilike("beforeSystemVersion", searchString))
                .add(Restrictions.ilike("afterEngineVersion", searchString))
                .add(Restrictions.ilike("afterNicVersion", searchString))
                .add(Restrictions.ilike("afterSytemVersion", searchString)));
        }
    }

    /**
     * This method is used to load a list of firmware history items.
     *
     * @param ids the history item ids
     * @return history list or an empty list if no ids are given
     */
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceFirmwareInstallationHistory> loadFirmwareHistory(Collection<Long> ids) {
        // An empty or null collection returns at once, without building an IN () clause.
        if (CollectionUtils.isEmpty(ids)) {
            return Collections.emptyList();
        }
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);

        criteria.add(Restrictions.in("id", ids));
        // Results are returned in descending id order, whatever order the ids were given in.
        criteria.addOrder(Order.desc("id"));
        return (List<DeviceFirmwareInstallationHistory>)criteria.list();
    }

    /**
     * This method is used to load the number of firmware history items for specific device using filter
     *
     * @param deviceId       the filter by device resource id
     * @param search            the search filter string will be "like" applied to all the fields of
     *                          history item
     * @param actionStateFilter the action state filter
     * @return number of history items
     */
    @Override
    @Transactional(readOnly = true)
    public Long loadDeviceFirmwareHistoryCount(Long deviceId, String search, ActionStateEnum actionStateFilter) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("deviceResourceId", deviceId));
        if (search != null) {
            addSearchRestrictions(criteria, search);
        }
        if(actionStateFilter != null) {
            criteria.add(Restrictions.eq("state", actionStateFilter));
        }
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    /**
     * This method is used to load a detailed list of task history items using filter and sort parameters.
     *
     * @param taskId            the filter by task resource id
     * @param search            the search filter string will be "like" applied to all the fields of
     *                          history item
     * @param filter            the action state filter
     * @param sort              the sort criteria
     * @param ascending         the sort order flag. Will be true when "Asc", false when Desc.
     * @param start             the starting index of retrieved results.
     * @param limit             the limit number of results.
     * @return history list
     */
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    @Override
    public List<DeviceFirmwareInstallationHistory> loadTaskFirmwareHistory(Long taskId, String search, ActionStateEnum filter, String sort, boolean ascending, int start, int limit) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("taskResourceId", taskId));
        if (search != null) {
            addSearchRestrictions(criteria, search);
        }
        if(filter != null) {
            criteria.add(Restrictions.eq("state", filter));
        }
        addSort(criteria, sort, ascending);
        criteria.setFirstResult(start);
        if (-1 != limit) {
            criteria.setMaxResults(limit);
        }
        return (List<DeviceFirmwareInstallationHistory>) criteria.list();
    }

    /**
     * This method is used to load the amount of task history items.
     *
     * @param taskId       the filter by task resource id
     * @param search            the search filter string will be "like" applied to all the fields of
     *                          history item
     * @param actionStateFilter the action state filter
     * @return number of history items
     */
    @Transactional(readOnly = true)
    @Override
    public Long loadTaskFirmwareHistoryCount(Long taskId, String search, ActionStateEnum actionStateFilter) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("taskResourceId", taskId));
        if (search != null) {
            addSearchRestrictions(criteria, search);
        }
        if(actionStateFilter != null) {
            criteria.add(Restrictions.eq("state", actionStateFilter));
        }
        criteria.setProjection(Projections.rowCount());
        return (Long) criteria.uniqueResult();
    }

    /**
     * This method is used to load the ids of task history items using filter parameters.
     *
     * @param taskId            the filter by task resource id
     * @param search            the search filter string will be "like" applied to all the fields of
     *                          history item
     * @param actionStateFilter the action state filter
     * @return list of history item ids
     */
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    @Override
    public List<Long> loadTaskFirmwareHistoryIds(Long taskId, String search, ActionStateEnum actionStateFilter) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("taskResourceId", taskId));
        if (search != null) {
            addSearchRestrictions(criteria, search);
        }
        if(actionStateFilter != null) {
            criteria.add(Restrictions.eq("state", actionStateFilter));
        }
        // Returns only the id column, in no defined order, since no sort is applied.
        criteria.setProjection(Projections.property("id"));
        return (List<Long>) criteria.list();
    }

    /**
     * This method is used to load the ids of device history items using filter parameters.
     *
     * @param deviceId              the filter by device resource id
     * @param search            the search filter string will be "like" applied to all the fields of
     *                          history item
     * @param actionStateFilter the action state filter
     * @return list of history item ids
     */
    @Transactional(readOnly = true)
    @SuppressWarnings("unchecked")
    @Override
    public List<Long> loadDeviceFirmwareHistoryIds(Long deviceId, String search, ActionStateEnum actionStateFilter) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("deviceResourceId", deviceId));
        if (search != null) {
            addSearchRestrictions(criteria, search);
        }
        if(actionStateFilter != null) {
            criteria.add(Restrictions.eq("state", actionStateFilter));
        }
        criteria.setProjection(Projections.property("id"));
        return (List<Long>) criteria.list();
    }

    /**
     * Finish the uncompleted firmware scenario installation history.
     *
     * @param taskId The task resource identifier
     * @param scenarioId The scenario identifier
     * @param state The new state
     * @param currentStateDescription The current state description
     * @param progressStateDetails The progress state details
     */
    @Transactional
    @Override
    public void updateUncompletedFirmwareScenarioInstallationHistory(Long taskId, Long scenarioId, ActionStateEnum state, int progress, Calendar executionDate, String currentStateMessageCode, String currentStateDescription, String progressStateDetails, String progressTotalDetails) {
        // This is a bulk HQL update, so it bypasses the session cache, and entities already loaded
        // in this session are not refreshed. Only WAITING and IN_PROGRESS rows of the given
        // scenario change state; executionDate is written into startDate.
        sessionFactory.getCurrentSession().createQuery(
                "update " + DeviceFirmwareInstallationHistory.class.getName()
                        + " set currentStateMessageCode=:currentStateMessageCode, state=:state, progress=:progress, currentStateDescription=:currentStateDescription, progressStateDetails=:progressStateDetails, startDate=:startDate, progressTotalDetails=:progressTotalDetails" +
                        " where taskResourceId=:taskResourceId and state in (:currentStates) and scenarioId=:scenarioId")
                .setLong("taskResourceId", taskId)
                .setLong("scenarioId", scenarioId)
                .setParameter("state", state)
                .setParameterList("currentStates",
                        Arrays.asList(new ActionStateEnum[]{ActionStateEnum.WAITING, ActionStateEnum.IN_PROGRESS}))
                .setInteger("progress", progress)
                .setString("currentStateMessageCode", currentStateMessageCode)
                .setString("currentStateDescription", currentStateDescription)
                .setString("progressStateDetails", progressStateDetails)
                .setString("progressTotalDetails", progressTotalDetails)
                .setCalendar("startDate", executionDate)
                .executeUpdate();
    }

    /**
     * Get the sum of the progresses of all firmware installation history items of a task.
     *
     * @param taskId The task resource identifier
     * @return the sum of the progresses
     */
    @Transactional
    @Override
    public Long loadSumOfProgresses(Long taskId) {
        Criteria criteria = this.sessionFactory.getCurrentSession().createCriteria(DeviceFirmwareInstallationHistory.class);
        criteria.add(Restrictions.eq("taskResourceId", taskId));
        criteria.setProjection(Projections.sum("progress"));
        // SUM returns null when the task has no rows, so callers get null rather than 0.
        return (Long)criteria.uniqueResult();
    }
}
