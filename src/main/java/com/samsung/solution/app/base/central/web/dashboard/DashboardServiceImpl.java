package com.samsung.solution.app.base.central.web.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardViewModeDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;
import com.samsung.solution.app.base.central.localapi.dashboard.IDashboardManager;

import java.util.List;

import net.xoaframework.solutionplatform.aa.SecurityUtils;

/**
 * Implement all the methods to persist/retrieve data associated with the dashboard mechanism.
 *
 *
 */
public class DashboardServiceImpl implements IDashboardService {

    /**
     * Every call passes the current user and, where used, this dashboard type, so callers never
     * supply them.
     */
    private final IDashboardManager manager;
    /**
     * Null when built through the one-argument constructor, and then passed on as null to the
     * manager.
     */
    private final String dashboardType;

    /**
     * Instantiates a new dashboard service impl.
     *
     * @param manager
     *            the manager
     */
    public DashboardServiceImpl(IDashboardManager manager) {
        this(manager, null);
    }

    /**
     * Instantiates a new dashboard service impl for a particular dashboard
     *
     * @param manager
     *            the manager
     * @param dashboardType
     *            the dashobard type
     */
    public DashboardServiceImpl(IDashboardManager manager, String dashboardType) {
        this.manager = manager;
        this.dashboardType = dashboardType;
    }

    /**
     * Get the the current user and create a new widget state with the implicitly user name
     *
     *
     *
     * @return id of the persisted entity
     */
    @Override
    public Long saveState(DashboardWidgetDto dto) {
        // The user id and dashboard type on the DTO are overwritten, so values sent by the client
        // are ignored.
        String userId = SecurityUtils.getUserId();

        dto.setUserId(userId);
        dto.setDashboardType(dashboardType);
        return manager.saveState(dto);
    }

    /**
     * Get the the current user and update the persisted widget state that it is currently being tracked
     *
     *
     */
    public void updateState(DashboardWidgetDto dto) {
        // Only the user id is overwritten here; the dashboard type already on the DTO is kept.
        String userId = SecurityUtils.getUserId();

        dto.setUserId(userId);

        manager.updateState(dto);
    }

    /**
     * Get the the current user and dashboard type and returns all the widget states per resource id
     *
     * @return the list of persisted widget states
     */
    @Override
    public List<DashboardWidgetDto> getStates(Long managedDomainResourceId) {
        String userId = SecurityUtils.getUserId();
        // Results are limited to the current user and this dashboard type.
        return manager.getStates(dashboardType, managedDomainResourceId, userId);
    }

    /**
     * Get the the current user and swap the index of two widgets
     *
     */
    @Override
    public void changeIndex(Long prevId, Integer prevIdx, Long targetId, Integer targetIdx) {
        String userId = SecurityUtils.getUserId();
        // The user id is passed so the manager can limit the swap to this user's widgets.
        manager.changeIndex(userId, prevId, prevIdx, targetId, targetIdx);
    }

    /**
     * Delete the widget state.
     *
     */
    @Override
    public void deleteState(DashboardWidgetDto dto) {
        // No user id is set here, so the DTO is passed to the manager exactly as received.
        manager.deleteState(dto);
    }

    /**
     * Get the the current user and dashboard type and return the view mode
     *
     */
    @Override
    public Integer getViewMode() {
        String userId = SecurityUtils.getUserId();
        // A null result means nothing is persisted for this user and type yet.
        DashboardViewModeDto dashboardViewModeDto = manager.getViewMode(dashboardType, userId);
        if (dashboardViewModeDto != null) {
            return dashboardViewModeDto.getViewMode();
        } else {
            // default view mode when none is persisted
            return new Integer(8);
        }
    }

    /**
     * Get the the current user and dashboard type and save the view mode
     */
    @Override
    public void saveViewMode(Integer viewMode) {
        String userId = SecurityUtils.getUserId();
        manager.saveViewMode(dashboardType, userId, viewMode);
    }

    @Override
    public DashboardSettingsDto getSettings() {
        return manager.getSettings(dashboardType, SecurityUtils.getUserId());
    }

    /**
     * Saves the widget settings.
     *
     * @param dto
     *            the DTO
     */
    @Override
    public Long saveSettings(DashboardSettingsDto dto) {
        // The user id and dashboard type are always taken from the context, overriding the DTO.
        dto.setUserId(SecurityUtils.getUserId());
        dto.setDashboardType(dashboardType);
        return manager.saveSettings(dto);
    }

    @Override
    public void deleteUnusedWidgets(List<String> usedWidgtTypes) {
        String userId = SecurityUtils.getUserId();
        // Limited to the current user and this dashboard type.
        manager.deleteUnusedWidgets(dashboardType, userId, usedWidgtTypes);
    }

}
