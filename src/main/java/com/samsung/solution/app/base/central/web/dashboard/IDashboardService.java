package com.samsung.solution.app.base.central.web.dashboard;

import com.samsung.solution.app.base.central.localapi.dashboard.DashboardSettingsDto;
import com.samsung.solution.app.base.central.localapi.dashboard.DashboardWidgetDto;

import java.util.List;

/**
 * Dashboard operations for the current user; implementations supply the user identity themselves.
 */
public interface IDashboardService {

    public Long saveState(DashboardWidgetDto dto);

    public List<DashboardWidgetDto> getStates(Long managedDomainResourceId);

    /**
     * This method accepts two widget states, and changes their index in order to keep the order consistent.
     *
     */
    public void changeIndex(Long prevId, Integer prevIdx, Long targetId, Integer targetIdx);

    public void deleteState(DashboardWidgetDto dto);

    public Integer getViewMode();

    public void saveViewMode(Integer viewMode);

    /**
     * This method must return the settings for the specific dashboard type and user as they are persisted in the database.
     * @return the persisted dashboard settings
     */
    DashboardSettingsDto getSettings();

    /**
     * This method will save the state of all designated widget preferences.
     * The data will be persisted in the database
     *
     * @param dto contains all the settings for a particular dashboard
     * @return the identifier of the persisted widgets settings
     */
    Long saveSettings(DashboardSettingsDto dto);

    /**
     * Delete widgets no longer used by a particular dashboard.
     *
     * @param usedWidgtTypes The list of widgets currently used by a particular dashboard
     */
    public void deleteUnusedWidgets(List<String> usedWidgtTypes);
}
