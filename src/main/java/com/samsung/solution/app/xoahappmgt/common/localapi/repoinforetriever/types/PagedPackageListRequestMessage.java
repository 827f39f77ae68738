/*
 * Serializable message carrying one page request: the starting row from, pageSize, a
 * PackageSearchFilterEnum with its filterString, an OrderPropNameEnum and the asc flag. It can be
 * built in one step through the full constructor, or field by field through the no-argument
 * constructor and the setters. Neither path checks the values, so a negative start or a null
 * filter passes through unchanged.
 */
package com.samsung.solution.app.xoahappmgt.common.localapi.repoinforetriever.types;

import java.io.Serializable;

/**
 * Request of one page of the package list sent to the repository of the central manager: first
 * row, page size, search filter with its text, order property and direction.
 */
public class PagedPackageListRequestMessage implements Serializable {

	/**
	 * Fixed version id for Java serialization. Sender and receiver must have classes with the same
	 * value, or deserialization fails with InvalidClassException.
	 */
	private static final long serialVersionUID = 3113400415539052214L;

	private int from;
	private int pageSize;
	private PackageSearchFilterEnum filter;
	private String filterString;
	private OrderPropNameEnum orderBy;
	/**
	 * Defaults to false when the no-argument constructor is used.
	 */
	private boolean asc;

	public PagedPackageListRequestMessage() {
		super();
	}

	public PagedPackageListRequestMessage(final int from, final int pageSize, final PackageSearchFilterEnum filter, final String filterString,
			final OrderPropNameEnum orderBy, final boolean asc) {
		this.from = from;
		this.pageSize = pageSize;
		this.filter = filter;
		this.filterString = filterString;
		this.orderBy = orderBy;
		this.asc = asc;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(final int from) {
		this.from = from;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(final int pageSize) {
		this.pageSize = pageSize;
	}

	public PackageSearchFilterEnum getFilter() {
		return filter;
	}

	public void setFilter(final PackageSearchFilterEnum filter) {
		this.filter = filter;
	}

	public String getFilterString() {
		return filterString;
	}

	public void setFilterString(final String filterString) {
		this.filterString = filterString;
	}

	public OrderPropNameEnum getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(final OrderPropNameEnum orderBy) {
		this.orderBy = orderBy;
	}

	public boolean isAsc() {
		return asc;
	}

	public void setAsc(final boolean asc) {
		this.asc = asc;
	}
}
