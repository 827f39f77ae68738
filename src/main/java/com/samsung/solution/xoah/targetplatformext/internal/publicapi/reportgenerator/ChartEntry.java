package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator;

import java.io.Serializable;

/**
 * One value of a chart: the (localized) name of the category and its numeric value.
 */
public class ChartEntry implements Serializable {

	private static final long serialVersionUID = 5310496785210651707L;

	private final String name;

	/**
	 * Any Number type is accepted, and null is not rejected; e.g. ("A", 12) prints as "A=12".
	 */
	private final Number value;

	public ChartEntry(String name, Number value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public Number getValue() {
		return value;
	}

	@Override
	public String toString() {
		return name + "=" + value;
	}
}
