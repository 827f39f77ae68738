/*
 * Enumerates the two kinds of chart that a chart model can be set to draw.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator;

public enum ChartType {
	Pie,
	Bar
}
