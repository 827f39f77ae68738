package com.samsung.solution.app.base.central.localapi.dashboard;

/**
 * Layout (view mode) one user chose for one dashboard type; viewMode may be null when never set.
 */
public class DashboardViewModeDto {
	private Long id;
	private String userId;
	private String dashboardType;
	private Integer viewMode;

	public DashboardViewModeDto() {
	}

	/**
	 * id stays null. DashboardManager builds a record this way when none is stored for the user
	 * and dashboard type.
	 */
	public DashboardViewModeDto(String userId, String dashboardType, Integer viewMode) {
		this.userId = userId;
		this.dashboardType = dashboardType;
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

	@Override
	public String toString() {
		// Every field is listed here; a new field has to be added by hand.
		return "DashboardViewModeDto [id=" + id + ", userId=" + userId + ", dashboardType=" + dashboardType
				+ ", viewMode=" + viewMode + "]";
	}
}
