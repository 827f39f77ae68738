/*
 * Holds the parameters for listing one customer's holidays: a sort column, a sort direction and
 * the customer id. It is passed to getAllHolidays on both holiday manager interfaces.
 */
package com.samsung.solution.app.base.central.localapi.commonsettings.workingtime;

public class HolidayListSettings {
	private String orderColumn;
	/**
	 * A Boolean rather than a boolean, so the direction can be left null.
	 */
	private Boolean ascending;
	private int customerId;

	public String getOrderColumn() {
		return orderColumn;
	}

	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}

	public Boolean getAscending() {
		return ascending;
	}

	public void setAscending(Boolean ascending) {
		this.ascending = ascending;
	}

	public int getCustomerId() {
		return customerId;
	}

	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
}
