/*
 * Declares storage for per-user dashboard data in three groups. Widget states are keyed by user,
 * managed domain resource and dashboard type. A view mode and settings are each kept per user and
 * dashboard type.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

import java.util.List;

public interface IDashboardDao {

	public Long saveState(DashboardWidgetDto userWidget);
	public List<DashboardWidgetDto> getStates(String userId, Long managedDomainResourceId, String dashboardType);
	public DashboardWidgetDto getWidgetDataById(Long id);
	public void updateState(DashboardWidgetDto userWidget);
	public void deleteState(DashboardWidgetDto userWidget);
	/**
	 * This overload removes several widgets at once for one user and dashboard type. It matches
	 * them by widget id strings rather than by a single DTO.
	 */
	public void deleteState(String userId,String dashboardType, String[] widgetIds);
	public Integer getMaxOrder(DashboardWidgetDto userWidget);

	public DashboardViewModeDto getViewMode(String userId, String dashboardType);
	public void saveViewMode(DashboardViewModeDto viewModDto);
	public void updateViewMode(String userId, String dashboardType, Integer viewMode);

	public DashboardSettingsDto getSettings(String userId, String dashboardType);
	public Long saveSettings(DashboardSettingsDto settings);
	public Long updateSettings(DashboardSettingsDto settings);
	
}
