package com.samsung.solution.app.jacs.central.web.controller.deviceshistory;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.taskmanagement.taskhistory.management.TaskInstanceHistoryItem;

/**
 * Extends a task history item with counts of devices found and not found; either count may be
 * null.
 */
public class DevicesTaskIntanceHistoryItem extends TaskInstanceHistoryItem {
	/** The found devices. */
	private Integer foundDevices;

	/** The not found devices. */
	private Integer notFoundDevices;

	/**
	 * Instantiates a new devices task intance history item.
	 *
	 * @param taskInstanceItem
	 *            the task instance item
	 * @param foundDevices
	 *            the found devices
	 * @param notFoundDevices
	 *            the not found devices
	 */
	public DevicesTaskIntanceHistoryItem(final TaskInstanceHistoryItem taskInstanceItem, final Integer foundDevices, final Integer notFoundDevices) {
		super(taskInstanceItem);
		this.foundDevices = foundDevices;
		this.notFoundDevices = notFoundDevices;
	}

	/**
	 * Gets the found devices.
	 *
	 * @return the found devices
	 */
	public Integer getFoundDevices() {
		return this.foundDevices;
	}

	/**
	 * Sets the found devices.
	 *
	 * @param foundDevices
	 *            the new found devices
	 */
	public void setFoundDevices(final Integer foundDevices) {
		this.foundDevices = foundDevices;
	}

	/**
	 * Gets the not found devices.
	 *
	 * @return the not found devices
	 */
	public Integer getNotFoundDevices() {
		return this.notFoundDevices;
	}

	/**
	 * Sets the not found devices.
	 *
	 * @param notFoundDevices
	 *            the new not found devices
	 */
	public void setNotFoundDevices(final Integer notFoundDevices) {
		this.notFoundDevices = notFoundDevices;
	}

	/**
	 * Equality and hash come from the base item alone, so two items that differ only in device
	 * counts are equal.
	 */
	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean equals(final Object obj) {
		return super.equals(obj);
	}
}
