package com.samsung.solution.app.clientswmgmt.common.localapi.installation;

/**
 * The Class DriverWizardListingProperties.
 */
public class DriverWizardListingProperties {

	/**
	 * Paging, sorting and platform filters for the driver wizard listing. Every field is passed
	 * through without checks.
	 */
	private long deviceDbId;
	private String operatingSystem;
	private int osBit;
	/**
	 * No base or range is enforced here. Its meaning depends on the consumer.
	 */
	private int pageNumber;
	private int pageSize;
	private String orderColumn;
	private boolean descending;
	/**
	 * A wrapper type, so "no domain" can be represented as null. The primitive fields default to 0
	 * or false.
	 */
	private Long managedDomainId;
	/**
	 * Independent flags. Both, either or neither may be set, and nothing here keeps them
	 * consistent with osBit.
	 */
	private boolean is64BitSupported;
	private boolean is32BitSupported;

	/**
	 * @return the deviceDbId
	 */
	public long getDeviceDbId() {
		return deviceDbId;
	}

	/**
	 * @param deviceDbId
	 *            the deviceDbId to set
	 */
	public void setDeviceDbId(long deviceDbId) {
		this.deviceDbId = deviceDbId;
	}

	/**
	 * Gets the operating system.
	 *
	 * @return the operating system
	 */
	public String getOperatingSystem() {
		return operatingSystem;
	}

	/**
	 * Sets the operating system.
	 *
	 * @param operatingSystem
	 *            the new operating system
	 */
	public void setOperatingSystem(String operatingSystem) {
		this.operatingSystem = operatingSystem;
	}

	/**
	 * Gets the os bit.
	 *
	 * @return the os bit
	 */
	public int getOsBit() {
		return osBit;
	}

	/**
	 * Sets the os bit.
	 *
	 * @param osBit
	 *            the new os bit
	 */
	public void setOsBit(int osBit) {
		this.osBit = osBit;
	}

	/**
	 * Gets the page number.
	 *
	 * @return the page number
	 */
	public int getPageNumber() {
		return pageNumber;
	}

	/**
	 * Sets the page number.
	 *
	 * @param pageNumber
	 *            the new page number
	 */
	public void setPageNumber(int pageNumber) {
		this.pageNumber = pageNumber;
	}

	/**
	 * Gets the page size.
	 *
	 * @return the page size
	 */
	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Sets the page size.
	 *
	 * @param pageSize
	 *            the new page size
	 */
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	/**
	 * Gets the order column.
	 *
	 * @return the order column
	 */
	public String getOrderColumn() {
		return orderColumn;
	}

	/**
	 * Sets the order column.
	 *
	 * @param orderColumn
	 *            the new order column
	 */
	public void setOrderColumn(String orderColumn) {
		this.orderColumn = orderColumn;
	}

	/**
	 * Checks if is descending.
	 *
	 * @return true, if is descending
	 */
	public boolean isDescending() {
		return descending;
	}

	/**
	 * Sets the descending.
	 *
	 * @param descending
	 *            the new descending
	 */
	public void setDescending(boolean descending) {
		this.descending = descending;
	}

	/**
	 * @return the managedDomainId
	 */
	public Long getManagedDomainId() {
		return managedDomainId;
	}

	/**
	 * @param managedDomainId
	 *            the managedDomainId to set
	 */
	public void setManagedDomainId(Long managedDomainId) {
		this.managedDomainId = managedDomainId;
	}

	/**
	 * @return the is64BitSupported
	 */
	public boolean isIs64BitSupported() {
		return is64BitSupported;
	}

	/**
	 * @param is64BitSupported
	 *            the is64BitSupported to set
	 */
	public void setIs64BitSupported(boolean is64BitSupported) {
		this.is64BitSupported = is64BitSupported;
	}

	/**
	 * @return the is32BitSupported
	 */
	public boolean isIs32BitSupported() {
		return is32BitSupported;
	}

	/**
	 * @param is32BitSupported
	 *            the is32BitSupported to set
	 */
	public void setIs32BitSupported(boolean is32BitSupported) {
		this.is32BitSupported = is32BitSupported;
	}

}
