package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.analysis;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One page of rows of an analysis together with the total number of rows of all pages.
 *
 * @param <T> type of a row
 */
public class ListDTO<T> implements Serializable {

	private static final long serialVersionUID = -4880052384003786953L;

	/**
	 * Starts as an empty list, but the constructor and setter may replace it with null or with a
	 * list shared with the caller.
	 */
	private List<T> items = new ArrayList<T>();

	/**
	 * Counts the rows of all pages, so it may exceed items.size(); the two are not checked against
	 * each other.
	 */
	private long totalCount;

	public ListDTO() {
	}

	public ListDTO(List<T> items, long totalCount) {
		this.items = items;
		this.totalCount = totalCount;
	}

	public List<T> getItems() {
		return items;
	}

	public void setItems(List<T> items) {
		this.items = items;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(long totalCount) {
		this.totalCount = totalCount;
	}
}
