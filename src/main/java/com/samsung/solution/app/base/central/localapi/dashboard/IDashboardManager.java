/*
 * Declares the dashboard operations callers use over widget states, view modes and settings. On
 * top of the storage interface it adds reordering of widgets and removal of widgets missing from a
 * given list.
 */
package com.samsung.solution.app.base.central.localapi.dashboard;

import java.util.List;

public interface IDashboardManager {
	 Long saveState(DashboardWidgetDto userWidget);

	 void updateState(DashboardWidgetDto userWidget);

	  List<DashboardWidgetDto> getStates(String userId,Long managedDomainResourceId, String dashboardType);

	  void changeIndex(String userId, Long managedDomainResourceId, Integer oldIndex, Long newIndex, Integer newOrder);

	  void deleteState(DashboardWidgetDto userWidget);
	  
	  DashboardViewModeDto getViewMode(String userId, String dashboardType);

	  /**
	   * Unlike the storage interface, saving a view mode here takes raw values instead of a
	   * DashboardViewModeDto.
	   */
	  void saveViewMode(String userId, String dashboardType, Integer viewMode);
	  
	  DashboardSettingsDto getSettings(String userId, String dashboardType);
	  Long saveSettings(DashboardSettingsDto settings);
	  void deleteUnusedWidgets(String userId, String dashboardType, List<String> usedWidgets);
}
