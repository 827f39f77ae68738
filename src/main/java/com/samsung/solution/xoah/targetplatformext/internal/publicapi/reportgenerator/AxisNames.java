package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator;

import java.io.Serializable;

/**
 * The (localized) titles of the X and Y axes of a chart.
 */
public class AxisNames implements Serializable {

	private static final long serialVersionUID = -1837408426521907736L;

	/**
	 * Both names are fixed at construction and may be null, since the constructor does not check
	 * them.
	 */
	private final String nameX;

	private final String nameY;

	public AxisNames(String nameX, String nameY) {
		this.nameX = nameX;
		this.nameY = nameY;
	}

	public String getNameX() {
		return nameX;
	}

	public String getNameY() {
		return nameY;
	}

	@Override
	public String toString() {
		return "AxisNames [x=" + nameX + ", y=" + nameY + "]";
	}
}
