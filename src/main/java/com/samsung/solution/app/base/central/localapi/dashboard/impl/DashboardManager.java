package com.samsung.solution.app.base.central.localapi.dashboard.impl;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardViewModeDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardDao;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.transaction.annotation.Transactional;

/**
 * Dashboard layouts over the dashboard DAO. As the web service and the DAO do, the dashboard type comes before the
 * user in every call that takes both. A user's widget may only be moved or changed by that user.
 */
public class DashboardManager implements IDashboardManager {

    private static final Logger logger = Logger.getLogger(DashboardManager.class);

    private final IDashboardDao dashboardDao;

    public DashboardManager(IDashboardDao dashboardDao) {
        this.dashboardDao = dashboardDao;
    }

    /** The widget goes after the user's last widget. */
    @Override
    @Transactional
    public Long saveState(DashboardWidgetDto userWidget) {
        return dashboardDao.saveState(userWidget);
    }

    /** Only the widget's content (data, name, addresses) changes; its owner, dashboard and place stay. */
    @Override
    @Transactional
    public void updateState(DashboardWidgetDto userWidget) {
        // A widget without an id, or one stored for another user, is not changed; a warning is
        // logged and nothing is thrown.
        DashboardWidgetDto stored = userWidget.getId() == null ? null : dashboardDao.getWidgetDataById(userWidget.getId());
        if (stored == null || !same(stored.getUserId(), userWidget.getUserId())) {
            logger.warn("No widget " + userWidget.getId() + " of user " + userWidget.getUserId() + " to update");
            return;
        }
        // The stored record is changed rather than the one passed in, so its user, dashboard and
        // order cannot be overwritten by the caller.
        stored.setData(userWidget.getData());
        stored.setWidgetName(userWidget.getWidgetName());
        stored.setWidgetUrl(userWidget.getWidgetUrl());
        stored.setWidgetOptionUrl(userWidget.getWidgetOptionUrl());
        dashboardDao.updateState(stored);
    }

    @Override
    @Transactional(readOnly = true)
    public List<DashboardWidgetDto> getStates(String dashboardType, Long managedDomainResourceId, String userId) {
        return dashboardDao.getStates(dashboardType, managedDomainResourceId, userId);
    }

    /**
     * Swaps the places of two widgets of the user: the first widget takes the place of the second and the second the
     * place the first had.
     */
    @Override
    @Transactional
    public void changeIndex(String userId, Long widgetId, Integer widgetOrder, Long targetWidgetId, Integer targetOrder) {
        DashboardWidgetDto widget = dashboardDao.getWidgetDataById(widgetId);
        DashboardWidgetDto target = dashboardDao.getWidgetDataById(targetWidgetId);
        // Both widgets must exist and belong to userId, compared null-safely, or neither is
        // changed.
        if (widget == null || target == null || !same(widget.getUserId(), userId) || !same(target.getUserId(), userId)) {
            logger.warn("Widgets " + widgetId + " and " + targetWidgetId + " of user " + userId + " not found");
            return;
        }
        // The orders come from the caller, not from the stored records. Example: widgetOrder 2 and
        // targetOrder 5 give the widget 5 and the target 2, in one transaction.
        widget.setWidgetOrder(targetOrder);
        target.setWidgetOrder(widgetOrder);
        dashboardDao.updateState(widget);
        dashboardDao.updateState(target);
    }

    @Override
    @Transactional
    public void deleteState(DashboardWidgetDto userWidget) {
        dashboardDao.deleteState(userWidget);
    }

    @Override
    @Transactional(readOnly = true)
    public DashboardViewModeDto getViewMode(String dashboardType, String userId) {
        return dashboardDao.getViewMode(dashboardType, userId);
    }

    /**
     * The stored view mode is changed through the record read in this transaction: the DAO's bulk update matches no
     * record whose user or dashboard type is empty (the default dashboard, a session without login).
     */
    @Override
    @Transactional
    public void saveViewMode(String dashboardType, String userId, Integer viewMode) {
        DashboardViewModeDto stored = dashboardDao.getViewMode(dashboardType, userId);
        // Record found, user and type set: DAO bulk update.
        if (stored != null && userId != null && dashboardType != null) {
            dashboardDao.updateViewMode(dashboardType, userId, viewMode);
        } else if (stored != null) {
            // A null user or type cannot be matched by the bulk update, so the managed record read
            // above is changed instead.
            stored.setViewMode(viewMode);
        } else {
            dashboardDao.saveViewMode(new DashboardViewModeDto(userId, dashboardType, viewMode));
        }
    }

    @Override
    @Transactional(readOnly = true)
    public DashboardSettingsDto getSettings(String dashboardType, String userId) {
        return dashboardDao.getSettings(dashboardType, userId);
    }

    /** A user has one settings record a dashboard: saving again changes it. */
    @Override
    @Transactional
    public Long saveSettings(DashboardSettingsDto settings) {
        DashboardSettingsDto stored = dashboardDao.getSettings(settings.getDashboardType(), settings.getUserId());
        if (stored == null) {
            return dashboardDao.saveSettings(settings);
        }
        // The stored record takes the new values and keeps its own id, so a second save does not
        // add a record.
        stored.apply(settings);
        return dashboardDao.updateSettings(stored);
    }

    @Override
    @Transactional
    public void deleteUnusedWidgets(String dashboardType, String userId, List<String> usedWidgets) {
        // A null list becomes an empty array, so the DAO always gets an array of widgets to keep.
        String[] kept = usedWidgets == null ? new String[0] : usedWidgets.toArray(new String[usedWidgets.size()]);
        dashboardDao.deleteState(dashboardType, userId, kept);
    }

    /**
     * True when both are null or equal; a null on one side only gives false.
     */
    private static boolean same(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
