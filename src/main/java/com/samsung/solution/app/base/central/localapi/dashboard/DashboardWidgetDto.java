package com.samsung.solution.app.base.central.localapi.dashboard;

import com.samsung.solution.app.base.central.publicapi.dashboard.IDashboardWidget;

/**
 * Stored state of one widget on a user's dashboard, including its position and saved data.
 */
public class DashboardWidgetDto implements IDashboardWidget {

	private Long id;
	private Long managedDomainResourceId;
	private String dashboardType;
	private String userId;
	private String widgetName;
	private String widgetOptionUrl;
	private String widgetUrl;
	private String data;
	private Integer widgetOrder;
	private String widgetId;	
	/**
	 * default constructor
	 */
	public DashboardWidgetDto(){}

	/**
	 * Copies the fields of the given widget; a null widget leaves every field null. The dashboard
	 * type is never copied, so it stays null until set.
	 */
	public DashboardWidgetDto(IDashboardWidget userWidget){
		if(userWidget != null){
			this.id = userWidget.getId();
			this.managedDomainResourceId = userWidget.getManagedDomainResourceId();
			this.userId = userWidget.getUserId();
			this.widgetName = userWidget.getWidgetName();
			this.widgetUrl = userWidget.getWidgetUrl();
			this.widgetOptionUrl = userWidget.getWidgetOptionUrl();
			this.data = userWidget.getData();
			// Widget order decides the position of the widget among the user's widgets.
			this.widgetOrder = userWidget.getWidgetOrder();
			this.widgetId = userWidget.getWidgetId();
		}

	}
	/**
	 * @return the widgetId
	 */
	public String getWidgetId() {
		return widgetId;
	}
	/**
	 * @param widgetId the widgetId to set
	 */
	public void setWidgetId(String widgetId) {
		this.widgetId = widgetId;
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
	 * @return the widgetName
	 */
	public String getWidgetName() {
		return widgetName;
	}
	/**
	 * @param widgetName the widgetName to set
	 */
	public void setWidgetName(String widgetName) {
		this.widgetName = widgetName;
	}
	/**
	 * @return the widgetUrl
	 */
	public String getWidgetUrl() {
		return widgetUrl;
	}
	/**
	 * @param widgetUrl the widgetUrl to set
	 */
	public void setWidgetUrl(String widgetUrl) {
		this.widgetUrl = widgetUrl;
	}
	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}
	/**
	 * @param data the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}
	/**
	 * @return the widgetOrder
	 */
	public Integer getWidgetOrder() {
		return widgetOrder;
	}
	/**
	 * @param widgetOrder the widgetOrder to set
	 */
	public void setWidgetOrder(Integer widgetOrder) {
		this.widgetOrder = widgetOrder;
	}
	@Override
	public String getWidgetOptionUrl() {
		return widgetOptionUrl;
	}
	public void setWidgetOptionUrl(String widgetOptionUrl) {
		this.widgetOptionUrl = widgetOptionUrl;
	}
	@Override
	public Long getManagedDomainResourceId() {
		return managedDomainResourceId;
	}
	/**
	 * The parameter name differs from the field in spelling; it holds the managed domain resource
	 * id.
	 */
	public void setManagedDomainResourceId(Long managedDomainResoureId) {
		this.managedDomainResourceId = managedDomainResoureId;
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
}
