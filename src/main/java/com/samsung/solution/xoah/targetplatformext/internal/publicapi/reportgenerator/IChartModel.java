/*
 * Declares a chart description in which each property has a getter, a setter and an add method
 * that returns an IChartModel, so that calls can be chained while building it. toContentString
 * turns the finished model into a single string.
 */
package com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator;

import java.awt.Color;
import java.util.List;
import java.util.Map;

public interface IChartModel {
	public ChartType getType();
	public void setType(ChartType type);
	public IChartModel addType(ChartType type);

	public String getTitle();
	public void setTitle(String title);
	public IChartModel addTitle(String title);

	public Map<String, Object> getAxisNames(); 
	public void setAxisNames(Map<String, Object> nameXY);
	/**
	 * The add form takes an AxisNames value, while the getter and setter work on a plain map of
	 * names.
	 */
	public IChartModel addAxisNames(AxisNames nameXY);

	public List<Object> getChartEntries();
	public void setChartEntries(List<Object> data);
	/**
	 * Entries are added as typed ChartEntry items but are read and replaced as a list of plain
	 * objects.
	 */
	public IChartModel addChartEntries(List<ChartEntry> data);

    public Integer getPrecision();
    public void setPrecision(Integer precision);
	public IChartModel addPrecision(Integer precision);

    public List<Object> getColors();
    public void setColors(List<Object> colors);
    /**
     * Colors are added one at a time, each under a string index, while get and set handle the
     * whole list.
     */
    public IChartModel addColor(String index, Color color);

    public Boolean getMultivariate();
    public void setMultivariate(Boolean multivariate);
    public IChartModel addMultivariate(Boolean multivariate);

    public String getNoDataMessage();
    public void setNoDataMessage(String message);
    public IChartModel addNoDataMessage(String message);

    public String toContentString();
}
