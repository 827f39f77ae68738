/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.model.json.JsonChartModelImpl (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.model.json;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonAnyGetter;
import org.codehaus.jackson.annotate.JsonAnySetter;

/**
 * A chart as JSON: its entries (one map per cell with row, column and value) and any other chart
 * attributes (title, axes, ...), which are kept as read so the chart writes back unchanged.
 */
public class JsonChartModelImpl {

    private List<Object> chartEntries = new ArrayList<Object>();

    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public List<Object> getChartEntries() {
        return chartEntries;
    }

    public void setChartEntries(List<Object> chartEntries) {
        this.chartEntries = chartEntries == null ? new ArrayList<Object>() : chartEntries;
    }

    @JsonAnyGetter
    public Map<String, Object> getAttributes() {
        return attributes;
    }

    @JsonAnySetter
    public void setAttribute(String name, Object value) {
        attributes.put(name, value);
    }
}
