/*
 * Stand-in for the platform's chart model factory (net.xoaframework.solutionplatform.reportgenerator.IChartModelFactoryService;
 * the program calls it but never implements it): a new chart model the report data providers fill and hand over as
 * the JSON text of a chart content entry. Each chart entry becomes a cell {"row": its name, "column": "value",
 * "value": its number} (the form the cross-domain report client adds up); colours are kept by series index as
 * "#rrggbb".
 */
package net.xoaframework.host;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.AxisNames;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartEntry;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.ChartType;
import com.samsung.solution.xoah.targetplatformext.internal.publicapi.reportgenerator.IChartModel;

import net.xoaframework.solutionplatform.reportgenerator.IChartModelFactoryService;

import org.codehaus.jackson.map.ObjectMapper;

public class HostChartModelFactory implements IChartModelFactoryService {

	/** The column (series) every chart entry belongs to. */
	static final String VALUE_COLUMN = "value";

	public IChartModel newChartModel() {
		return new JsonChartModel();
	}

	/** A chart model kept as the values of its JSON form. */
	static final class JsonChartModel implements IChartModel {

		private ChartType type;

		private String title;

		private Map<String, Object> axisNames;

		private List<Object> chartEntries = new ArrayList<Object>();

		private Integer precision;

		private List<Object> colors = new ArrayList<Object>();

		private Boolean multivariate;

		private String noDataMessage;

		public ChartType getType() {
			return type;
		}

		public void setType(ChartType type) {
			this.type = type;
		}

		public IChartModel addType(ChartType chartType) {
			setType(chartType);
			return this;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public IChartModel addTitle(String chartTitle) {
			setTitle(chartTitle);
			return this;
		}

		public Map<String, Object> getAxisNames() {
			return axisNames;
		}

		public void setAxisNames(Map<String, Object> nameXY) {
			this.axisNames = nameXY;
		}

		public IChartModel addAxisNames(AxisNames nameXY) {
			Map<String, Object> names = new LinkedHashMap<String, Object>();
			if (nameXY != null) {
				names.put("x", nameXY.getNameX());
				names.put("y", nameXY.getNameY());
			}
			setAxisNames(names);
			return this;
		}

		public List<Object> getChartEntries() {
			return chartEntries;
		}

		public void setChartEntries(List<Object> data) {
			this.chartEntries = data != null ? data : new ArrayList<Object>();
		}

		/** Adds the entries as cells of the value column, after those already there. */
		public IChartModel addChartEntries(List<ChartEntry> data) {
			if (data != null) {
				for (ChartEntry entry : data) {
					Map<String, String> cell = new LinkedHashMap<String, String>();
					cell.put("row", entry.getName());
					cell.put("column", VALUE_COLUMN);
					cell.put("value", entry.getValue() == null ? null : String.valueOf(entry.getValue()));
					chartEntries.add(cell);
				}
			}
			return this;
		}

		public Integer getPrecision() {
			return precision;
		}

		public void setPrecision(Integer precision) {
			this.precision = precision;
		}

		public IChartModel addPrecision(Integer digits) {
			setPrecision(digits);
			return this;
		}

		public List<Object> getColors() {
			return colors;
		}

		public void setColors(List<Object> colors) {
			this.colors = colors != null ? colors : new ArrayList<Object>();
		}

		public IChartModel addColor(String index, Color color) {
			Map<String, String> entry = new LinkedHashMap<String, String>();
			entry.put("index", index);
			entry.put("color", color == null ? null : String.format("#%02x%02x%02x", color.getRed(), color.getGreen(), color.getBlue()));
			colors.add(entry);
			return this;
		}

		public Boolean getMultivariate() {
			return multivariate;
		}

		public void setMultivariate(Boolean multivariate) {
			this.multivariate = multivariate;
		}

		public IChartModel addMultivariate(Boolean isMultivariate) {
			setMultivariate(isMultivariate);
			return this;
		}

		public String getNoDataMessage() {
			return noDataMessage;
		}

		public void setNoDataMessage(String message) {
			this.noDataMessage = message;
		}

		public IChartModel addNoDataMessage(String message) {
			setNoDataMessage(message);
			return this;
		}

		/** @return the chart as a JSON object (attributes without a value are left out) */
		public String toContentString() {
			Map<String, Object> json = new LinkedHashMap<String, Object>();
			put(json, "type", type == null ? null : type.name());
			put(json, "title", title);
			put(json, "axisNames", axisNames);
			json.put("chartEntries", chartEntries);
			put(json, "precision", precision);
			put(json, "colors", colors.isEmpty() ? null : colors);
			put(json, "multivariate", multivariate);
			put(json, "noDataMessage", noDataMessage);
			try {
				return new ObjectMapper().writeValueAsString(json);
			} catch (IOException e) {
				throw new IllegalStateException("The chart cannot be written as JSON", e);
			}
		}

		private static void put(Map<String, Object> json, String key, Object value) {
			if (value != null) {
				json.put(key, value);
			}
		}
	}
}
