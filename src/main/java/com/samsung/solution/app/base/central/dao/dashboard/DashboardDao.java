/*
 * Stores dashboard widget layouts, per-dashboard view modes and dashboard settings with Hibernate.
 * Each method takes the current session of the shared SessionFactory inside the transaction its
 * @Transactional annotation asks for. Most lookups filter on userId and dashboardType and treat a
 * null argument as a match on a null column. A new widget is placed after the user's existing ones
 * using getMaxOrder, and getStates lists widgets in that order. The single-record getters return
 * the first match or null.
 */
package com.samsung.solution.app.base.central.dao.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardViewModeDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Property;
import org.hibernate.criterion.Restrictions;
import org.springframework.transaction.annotation.Transactional;

/**
 * 
 * Dashboard data access object
 * 
 */
public class DashboardDao implements IDashboardDao {
    /**
     * Shared by all methods; each call asks it for the current session, so the work joins the
     * transaction opened for the annotated method.
     */
    private SessionFactory sessionFactory;

    public DashboardDao(SessionFactory sessionFactory) {
        this.sessionFactory = sessionFactory;
    }

    /**
     * Method to save dashboard state
     * @param widgetData dashboardWidgetDto dto containing the details of widget
     */
    @Transactional
    public Long saveState(DashboardWidgetDto widgetData) {
        Session session = this.sessionFactory.getCurrentSession();
        if (widgetData != null) {
            // Any order the caller set is overwritten. The widget is given the position one past
            // the highest order this user already has, so it lands at the end of the ascending
            // list from getStates.
            widgetData.setWidgetOrder(getMaxOrder(widgetData));
            session.save(widgetData);
            // By now save has assigned the identifier to the entity, so the new key is read back
            // from it. A null widget saves nothing and returns null.
            return widgetData.getId();
        }
        return null;
    }

    /**
     * Method to delete dashboard state
     * @param widgetData widget to delete
     */
    @Transactional
    public void deleteState(DashboardWidgetDto widgetData){
        Session session = this.sessionFactory.getCurrentSession();
        if (widgetData != null){
            session.delete(widgetData);
        }
    }

    /**
     * Removes the widgets of one user and dashboard type, except those whose widgetId appears in
     * excludeWidgetIds. With stored widgets a, b and c and excludeWidgetIds {a, b}, only c is
     * deleted. With an empty array every matching widget is deleted, and a null array throws
     * NullPointerException at the length check.
     */
    @Transactional
    public void deleteState(String dashboardType, String userId, String[] excludeWidgetIds) {
        Session session = this.sessionFactory.getCurrentSession();

        Criteria criteria = session.createCriteria(DashboardWidgetDto.class);

        // Select only the widgets that are not in the given list.
        if (excludeWidgetIds.length > 0) {
            criteria.add(Restrictions.not(Restrictions.in("widgetId", excludeWidgetIds)));
        }

        // A null userId matches rows whose userId column is null instead of dropping the filter,
        // so it selects the system-level records. The same rule holds for dashboardType here and
        // in the other lookups.
        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }

        if (dashboardType == null) {
            criteria.add(Restrictions.isNull("dashboardType"));
        } else {
            criteria.add(Restrictions.eq("dashboardType", dashboardType));
        }

        // No need to order by since this method deletes everything in here.
        List result = criteria.list();
        // Matching rows are loaded and then removed one by one through session.delete, not by a
        // bulk HQL delete.
        for (Iterator it = result.iterator(); it.hasNext();) {
            Object val = it.next();
            session.delete(val);
        }
    }

    /**
     * Method to update the state of the widget
     * @param widgetData dto containing the widget details
     */
    @Transactional
    public void updateState(DashboardWidgetDto widgetData){
        Session session = this.sessionFactory.getCurrentSession();
        if (widgetData != null){
            // Schedules an update of the stored row that has the widget's identifier; a null
            // widget is ignored.
            session.update(widgetData);
        }
    }

    /**
     * Method to retrieve maximum order
     * @param widgetData dashboardWidgetDto contains data about widget
     */
    @Transactional(readOnly = true)
    public Integer getMaxOrder(DashboardWidgetDto widgetData){
        // This starting value is kept only if the projection returns no row at all. A max over
        // zero rows normally yields a single null row instead, which is handled below.
        Integer order = 9999;
        Session session = this.sessionFactory.getCurrentSession();

        Criteria criteria = session.createCriteria(DashboardWidgetDto.class);
        // Takes the highest widgetOrder over all of this user's widgets, whatever their
        // dashboardType.
        criteria.setProjection(Projections.max("widgetOrder"));

        if (widgetData.getUserId() == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", widgetData.getUserId()));
        }

        List<Integer> list = new ArrayList<Integer>();
        list.addAll(criteria.list());

        if (list != null && list.size() > 0) {
            // A null max means the user has no widgets yet, so numbering starts at 0. Otherwise it
            // continues after the max, so a max of 4 gives 5.
            if(list.get(0) == null){
                order = 0;
            } else {
                order = list.get(0) + 1;
            }

        }
        return order;
    }

    /**
     * Method to retrieve the dashboard widget states
     * @param userId this will be used to retrieve the dashboard widget states based on this user
     */
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public List<DashboardWidgetDto> getStates(String dashboardType,
                                              Long   managedDomainResourceId,
                                              String userId){
        // Returns the widgets of one user and dashboard type for a resource, sorted ascending by
        // widgetOrder, or an empty list when nothing matches.
        List<DashboardWidgetDto> list = new ArrayList<DashboardWidgetDto>();
        Session session = this.sessionFactory.getCurrentSession();

        Criteria criteria = session.createCriteria(DashboardWidgetDto.class);

        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }

        if (dashboardType == null) {
            criteria.add(Restrictions.isNull("dashboardType"));
        } else {
            criteria.add(Restrictions.eq("dashboardType", dashboardType));
        }

        if (managedDomainResourceId == null) {
            // Unlike userId and dashboardType, a null resource id does not match null columns: it
            // is replaced by 1 before filtering.
            managedDomainResourceId = 1L;
        }
        criteria.add(Restrictions.eq("managedDomainResourceId", managedDomainResourceId));

        criteria.addOrder(Property.forName("widgetOrder").asc());

        list.addAll(criteria.list());
        return list;
    }

    /**
     * Looks the widget up by id through a criteria query and returns the first match, or null when
     * no row has that id.
     */
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public DashboardWidgetDto getWidgetDataById(Long id){
        List<DashboardWidgetDto> list = new ArrayList<DashboardWidgetDto>();
        DashboardWidgetDto dto = null;
        Session session = this.sessionFactory.getCurrentSession();
        Criteria criteria = session.createCriteria(DashboardWidgetDto.class);

        criteria.add(Restrictions.eq("id", id));

        list.addAll(criteria.list());

        if (list != null && list.size() > 0){
            dto = list.get(0);
        }

        return dto;
    }

    /**
     * Method that returns system or user level dashboard view mode.
     * @param dashboardType dashboard type
     * @param userId user identifier
     * @return the view mode, or null if none is stored
     */
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public DashboardViewModeDto getViewMode(String dashboardType, String userId) {
        List<DashboardViewModeDto> list = new ArrayList<DashboardViewModeDto>();
        DashboardViewModeDto dto = null;
        Session session = this.sessionFactory.getCurrentSession();

        Criteria criteria = session.createCriteria(DashboardViewModeDto.class);

        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }

        if (dashboardType == null) {
            criteria.add(Restrictions.isNull("dashboardType"));
        } else {
            criteria.add(Restrictions.eq("dashboardType", dashboardType));
        }

        list.addAll(criteria.list());

        // No ordering is applied, so when several rows match, whichever the database returns first
        // is the one used.
        if (list != null && list.size() > 0){
            dto = list.get(0);
        }

        return dto;
    }

    /**
     * Inserts a new row whenever dto is non-null. It does not look for an existing view mode of
     * the same user and type; updateViewMode changes that row instead.
     */
    @Transactional
    public void saveViewMode(DashboardViewModeDto dto) {
        Session session = this.sessionFactory.getCurrentSession();
        if (dto != null){
            session.save(dto);
        }
    }

    @Transactional
    public void updateViewMode(String dashboardType, String userId, Integer viewMode) {
        // This bulk HQL update runs straight against the database, so entities already loaded in
        // this session keep their old viewMode. It compares with =, so a null userId or
        // dashboardType matches no row, unlike the criteria lookups. A null viewMode throws
        // NullPointerException when it is unboxed for setInteger.
        Query query = this.sessionFactory.getCurrentSession().createQuery(
                "update DashboardViewModeDto set viewMode = :viewMode where userId = :userId and dashboardType = :dashboardType");
        query.setString("userId", userId);
        query.setString("dashboardType", dashboardType);
        query.setInteger("viewMode", viewMode);
        query.executeUpdate();
    }

    /**
     * Uses the same filter and the same first-match-or-null rule as getViewMode, applied to
     * settings.
     */
    @SuppressWarnings("unchecked")
    @Transactional(readOnly = true)
    public DashboardSettingsDto getSettings(String dashboardType, String userId) {
        List<DashboardSettingsDto> list = new ArrayList<DashboardSettingsDto>();
        DashboardSettingsDto dto = null;
        Session session = this.sessionFactory.getCurrentSession();

        Criteria criteria = session.createCriteria(DashboardSettingsDto.class);

        if (userId == null) {
            criteria.add(Restrictions.isNull("userId"));
        } else {
            criteria.add(Restrictions.eq("userId", userId));
        }

        if (dashboardType == null) {
            criteria.add(Restrictions.isNull("dashboardType"));
        } else {
            criteria.add(Restrictions.eq("dashboardType", dashboardType));
        }

        list.addAll(criteria.list());

        if (list != null && list.size() > 0){
            dto = list.get(0);
        }

        return dto;
    }

    @Transactional
    public Long saveSettings(DashboardSettingsDto dto) {
        Session session = this.sessionFactory.getCurrentSession();
        if (dto != null){
            session.save(dto);
            // Returns the identifier that save assigned; a null dto saves nothing and returns
            // null.
            return dto.getId();
        }
        return null;
    }

    @Transactional
    public Long updateSettings(DashboardSettingsDto dto) {
        Session session = this.sessionFactory.getCurrentSession();
        if (dto != null){
            // Schedules an update of the row with the dto's identifier and returns that identifier
            // unchanged; a null dto gives null.
            session.update(dto);
            return dto.getId();
        }
        return null;
    }
}
