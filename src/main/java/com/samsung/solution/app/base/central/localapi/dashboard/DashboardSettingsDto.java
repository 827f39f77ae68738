package com.samsung.solution.app.base.central.localapi.dashboard;

/**
 * Dashboard preferences of one user for one dashboard type; the boxed fields may be null when
 * never set.
 */
public class DashboardSettingsDto {
	private Long id;
	private String userId;
	private Integer refreshInterval;
	private Integer viewMode;
	private String dashboardType;
	/**
	 * @return the viewMode
	 */
	public Integer getViewMode() {
		return viewMode;
	}
	/**
	 * @param viewMode the viewMode to set
	 */
	public void setViewMode(Integer viewMode) {
		this.viewMode = viewMode;
	}
	/**
	 * @return the id
	 */
	public Long getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(Long id) {
		this.id = id;
	}
	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}
	/**
	 * @param userId the userId to set
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
	/**
	 * @return the refreshInterval
	 */
	public Integer getRefreshInterval() {
		return refreshInterval;
	}
	/**
	 * @param refreshInterval the refreshInterval to set
	 */
	public void setRefreshInterval(Integer refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	/**
	 * @return the dashboardType
	 */
	public String getDashboardType() {
		return dashboardType;
	}
	/**
	 * @param dashboardType the dashboardType to set
	 */
	public void setDashboardType(String dashboardType) {
		this.dashboardType = dashboardType;
	}

	/**
	 * Copies only view mode and refresh interval from the given settings; id, user id and
	 * dashboard type stay as they are, and null values overwrite existing ones. A null argument
	 * throws NullPointerException.
	 */
	public void apply(DashboardSettingsDto settings){
			setViewMode(settings.getViewMode());
			setRefreshInterval(settings.getRefreshInterval());
	}
}
