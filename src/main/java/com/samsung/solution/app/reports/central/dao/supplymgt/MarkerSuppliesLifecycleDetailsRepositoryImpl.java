/*
 * Stores, reads and updates MarkerSuppliesLifecycleDetails rows and their linked
 * MarkerSuppliesLevelHistoryResource rows through the current Hibernate session. A lifecycle row
 * counts as current while its ReplaceTime is null; getCurrent(device, type, colorant) and
 * getCurrentSupplies select on that. setLow, setEmpty and the level/status update are bulk HQL
 * updates keyed by SupplyLifecycleUid. They write straight to the database, so an entity already
 * loaded in the same session keeps its old values until it is refreshed. setReplace and
 * updateStatus instead reattach a whole object. Every method joins an existing transaction or
 * starts one.
 */
package com.samsung.solution.app.reports.central.dao.supplymgt;

import com.samsung.solution.app.reports.central.localapi.supplymgt.dao.IMarkerSuppliesLifecycleDetailsRepository;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLevelHistoryResource;
import com.samsung.solution.app.reports.central.localapi.supplymgt.model.MarkerSuppliesLifecycleDetails;

import java.util.Calendar;
import java.util.List;

import net.xoaframework.devicemanagement.properties.types.IMarkerSupplies;

import org.hibernate.Criteria;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Repository for marker supplies lifecycle resources.
 */
public class MarkerSuppliesLifecycleDetailsRepositoryImpl implements IMarkerSuppliesLifecycleDetailsRepository {

    /**
     * Source of the current session; every method relies on a session being bound to it.
     */
    private final SessionFactory sessionFactory;

    public MarkerSuppliesLifecycleDetailsRepositoryImpl(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Add a marker supplies lifecycle resource.
     *
     * @param entry
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public MarkerSuppliesLifecycleDetails add(MarkerSuppliesLifecycleDetails entry) {
        // merge copies the entry's state onto a persistent instance and returns that instance. The
        // argument itself stays detached, so callers must use the returned object, for example to
        // read a generated id.
        return (MarkerSuppliesLifecycleDetails) sessionFactory.getCurrentSession().merge(entry);
    }


    /**
     *
     * Delete all the marker supplies lifecycle resources.
     *
     * @param deviceId
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void deleteAll(Long deviceId) {
        // Bulk HQL delete with one positional parameter. It runs directly in the database without
        // loading entities, so no Hibernate cascades or entity callbacks fire.
        sessionFactory.getCurrentSession()
                .createQuery("delete from " + MarkerSuppliesLifecycleDetails.class.getName() + " where " + MarkerSuppliesLifecycleDetails.DeviceId.getId() + "=?")
                .setParameter(0, deviceId).executeUpdate();
    }

    /**
     * Gets all the lifecycle resources for a device.
     *
     * @param deviceId
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkerSuppliesLifecycleDetails> getAll(Long deviceId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleDetails.class);
        // Returns both current and replaced lifecycles for the device, with no ordering applied.
        criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetails.DeviceId.getId(), deviceId));
        return criteria.list();
    }


    /**
     * Gets the current lifecycle that matches the given restrictions.
     * replaceTime should be null for the current record.
     *
     * @param deviceId
     * @param suppliesType
     * @param colorantValue
     * @return
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public MarkerSuppliesLifecycleDetails getCurrent(Long deviceId, IMarkerSupplies.MarkerSuppliesTypeEnum suppliesType, String colorantValue) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleDetails.class);
        criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetails.DeviceId.getId(), deviceId));
        criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetails.SuppliesType.getId(), suppliesType));
        criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetails.ColorantValue.getId(), colorantValue));
        criteria.add(Restrictions.isNull(MarkerSuppliesLifecycleDetails.ReplaceTime.getId()));
        // If more than one row has a null ReplaceTime for the same device, type and colorant, the
        // first row the database returns is used, with no ordering applied.
        List<MarkerSuppliesLifecycleDetails> result = criteria.list();
        if (!result.isEmpty()) {
            return result.get(0);
        }
        // Null means there is no open lifecycle for that combination.
        return null;
    }

    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public MarkerSuppliesLifecycleDetails getCurrent(Long id) {
        // Looks up by identifier only. Unlike the three-argument overload, it does not check
        // ReplaceTime.
        return get(id);
    }

    /**
     * Marks the supplies as low.
     *
     * @param id
     * @param time
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void setLow(Long id, Calendar time, Long pageCountFromInstallToLow) {
        // The pageCountFromInstallToLow argument is written to the PageCountFromFirstUpdateToLow
        // property.
        String updateHQL = "update " + MarkerSuppliesLifecycleDetails.class.getName() + " set " +
                                MarkerSuppliesLifecycleDetails.LowTime.getId() + "=:lowTime, " +
                                MarkerSuppliesLifecycleDetails.PageCountFromFirstUpdateToLow.getId() + "=:pageCountFromFirstUpdateToLow" +
                                    " where " + MarkerSuppliesLifecycleDetails.SupplyLifecycleUid.getId() + "=:id";

        // The updated-row count is ignored, so an unknown id changes nothing and raises no error.
        sessionFactory.getCurrentSession().createQuery(updateHQL)
                .setParameter("lowTime", time)
                .setParameter("pageCountFromFirstUpdateToLow", pageCountFromInstallToLow)
                .setParameter("id", id).executeUpdate();
    }

    /**
     * Marks the supplies as empty. Also will update page stats.
     *
     * @param id
     * @param time
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void setEmpty(Long id, Calendar time, Long pageCountFromLowToEmpty) {
        // Sets EmptyTime and PageCountFromLowToEmpty on the single row whose SupplyLifecycleUid
        // equals id.
        String updateHQL = "update " + MarkerSuppliesLifecycleDetails.class.getName() + " set " +
                MarkerSuppliesLifecycleDetails.EmptyTime.getId() + "=:emptyTime, " +
                MarkerSuppliesLifecycleDetails.PageCountFromLowToEmpty.getId() + "=:pageCountFromLowToEmpty" +
                " where " + MarkerSuppliesLifecycleDetails.SupplyLifecycleUid.getId() + "=:id";

        // As with setLow, the updated-row count is ignored.
        sessionFactory.getCurrentSession().createQuery(updateHQL)
                .setParameter("emptyTime", time)
                .setParameter("pageCountFromLowToEmpty", pageCountFromLowToEmpty)
                .setParameter("id", id).executeUpdate();
    }

    /**
     * Marks the supplies as replaced.
     *
     * @param details
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void setReplace(MarkerSuppliesLifecycleDetails details) {
        // update reattaches the object and writes all of its fields on flush, not just the replace
        // data. Hibernate rejects this if another instance with the same id is already in the
        // session.
        sessionFactory.getCurrentSession().update(details);
    }

    /**
     * Update level, status and expected replacement date for Internal Record
     * @param id the MarkerSuppliesLifecycleDetails id
     * @param level
     * @param remaining
     * @param status
     * @param expectedReplacementDate
     * @param time
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void updateLevelAndStatusAndExpectedRepalcementDate(Long id, Integer level, Integer remaining, Integer impressions , IMarkerSupplies.StatusEnum status, Calendar expectedReplacementDate, Calendar time) {
        // One statement sets level, remaining, status, impressions, expected replacement date and
        // LastUpdateTime (from time) on the row matching SupplyLifecycleUid.
        String updateHQL = "update " + MarkerSuppliesLifecycleDetails.class.getName() + " set " +
                MarkerSuppliesLifecycleDetails.CurrentLevel.getId() + "=:currentLevel, " +
                MarkerSuppliesLifecycleDetails.CurrentRemaining.getId() + "=:currentRemaining, " +
                MarkerSuppliesLifecycleDetails.Status.getId() + "=:status, " +
                MarkerSuppliesLifecycleDetails.Impressions.getId() + "=:impressions, " +
                MarkerSuppliesLifecycleDetails.ExpectedReplacementDate.getId() + "=:expectedReplacementDate, " +
                MarkerSuppliesLifecycleDetails.LastUpdateTime.getId() + "=:lastUpdateTime" +
                " where " + MarkerSuppliesLifecycleDetails.SupplyLifecycleUid.getId() + "=:id";
        sessionFactory.getCurrentSession()
                .createQuery(updateHQL)
                .setParameter("currentLevel", level)
                .setParameter("currentRemaining", remaining)
                .setParameter("status", status)
                .setParameter("impressions", impressions)
                .setParameter("expectedReplacementDate", expectedReplacementDate)
                .setParameter("lastUpdateTime", time)
                .setParameter("id", id).executeUpdate();
    }

    /**
     * Saves the marker supplies level history resource.
     *
     * @param levelHistory
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void saveLevelHistory(MarkerSuppliesLevelHistoryResource levelHistory) {
        // saveOrUpdate inserts a transient history object and updates one that already has an
        // identity.
        sessionFactory.getCurrentSession().saveOrUpdate(levelHistory);
    }

    /**
     * Deletes all the marker supplies level history resources for a marker device resource.
     *
     * @param markerLifecycleDetailId
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void deleteLevelHistory(Long markerLifecycleDetailId) {
        // MarkerSuppliesRemainingId links a history row to its lifecycle, so this removes every
        // history row of that lifecycle in one bulk statement.
        sessionFactory.getCurrentSession()
                .createQuery("delete from " + MarkerSuppliesLevelHistoryResource.class.getName() + " where " + MarkerSuppliesLevelHistoryResource.MarkerSuppliesRemainingId.getId() + "=?")
                .setParameter(0, markerLifecycleDetailId).executeUpdate();
    }

    /**
     * Gets the marker supplies level history resources for a marker supplies resource (given by its id).
     *
     * @param suppliesUid
     * @return
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkerSuppliesLevelHistoryResource> getSuppliesLevelHistory(Long suppliesUid, Order order) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLevelHistoryResource.class);
        criteria.add(Restrictions.eq(MarkerSuppliesLevelHistoryResource.MarkerSuppliesRemainingId.getId(), suppliesUid));
        // A null order leaves rows in whatever order the database returns.
        if (order != null) {
            criteria.addOrder(order);
        }
        return criteria.list();
    }

    /**
     * Updates the lifecycle record with new status info.
     *
     * @param markerSuppliesLifecycleDetails
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void updateStatus(MarkerSuppliesLifecycleDetails markerSuppliesLifecycleDetails) {
       // Like setReplace, this reattaches the object and writes all of its fields, not only the
       // status.
       sessionFactory.getCurrentSession().update(markerSuppliesLifecycleDetails);
    }

    /**
     *
     * Delete the marker supplies lifecycle resources.
     *
     * @param lifecycleId
     */
    @Transactional(propagation = Propagation.REQUIRED)
    @Override
    public void delete(Long lifecycleId) {
        // This delete is keyed by ResourceId, while the low, empty and level updates are keyed by
        // SupplyLifecycleUid.
        sessionFactory.getCurrentSession()
                .createQuery("delete from " + MarkerSuppliesLifecycleDetails.class.getName() + " where " + MarkerSuppliesLifecycleDetails.ResourceId.getId() + "=?")
                .setParameter(0, lifecycleId).executeUpdate();
    }

    /**
     * Gets an instance of MarkerSuppliesLifecycleDetails resources with given by id
     *
     * @param id
     * @return
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    private MarkerSuppliesLifecycleDetails get(Long id) {
        // session.get returns null when no row has this identifier.
        return (MarkerSuppliesLifecycleDetails) sessionFactory.getCurrentSession().get(MarkerSuppliesLifecycleDetails.class, id);
    }

    /**
     * Gets the list of MarkerSuppliesLifecycleDetails Ids that matches the given filter
     *
     * @param restrictions
     * @return
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<Long> getResourceIdList(List<Object> restrictions) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleDetails.class);
        // A null or empty list adds no restriction, so every id is returned. Each element is cast
        // to Criterion, so an element of any other type fails with ClassCastException.
        if (restrictions != null && restrictions.size() > 0) {
            for (Object criterion : restrictions) {
                criteria.add((Criterion) criterion);
            }
        }
        // Projecting one property makes the list contain bare SupplyLifecycleUid values instead of
        // entities.
        criteria.setProjection(Projections.property(MarkerSuppliesLifecycleDetails.SupplyLifecycleUid.getId()));
        return criteria.list();
    }

    /**
     * Gets the current (not yet replaced) lifecycle resources for a device, ordered by resource id.
     * @param deviceId
     * @return
     */
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)
    @Override
    public List<MarkerSuppliesLifecycleDetails> getCurrentSupplies(Long deviceId) {
        Criteria criteria = sessionFactory.getCurrentSession().createCriteria(MarkerSuppliesLifecycleDetails.class);
        criteria.add(Restrictions.eq(MarkerSuppliesLifecycleDetails.DeviceId.getId(), deviceId));
        criteria.add(Restrictions.isNull(MarkerSuppliesLifecycleDetails.ReplaceTime.getId()));
        // Ascending ResourceId gives callers a stable order across calls.
        criteria.addOrder(Order.asc(MarkerSuppliesLifecycleDetails.ResourceId.getId()));
        return criteria.list();
    }

}
