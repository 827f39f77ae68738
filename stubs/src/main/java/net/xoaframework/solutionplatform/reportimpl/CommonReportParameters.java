/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportimpl.CommonReportParameters (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportimpl;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * The paging and sorting settings common to all reports, read from the report's custom parameters
 * (a JSON object or an already parsed map): "sort" (column id), "dir" ("ASC"/"DESC", any case) or
 * "asc" (boolean), "start" and "limit".
 */
public class CommonReportParameters {

    private final Map<String, Object> parameters;

    private final String sort;

    private final Boolean asc;

    private final Integer start;

    private final Integer limit;

    /** How to sort within the sort column ("sortMode"), e.g. a sub-property; null for none. */
    private final String sortMode;

    /** @param json the custom parameters as JSON; null or blank means none */
    public CommonReportParameters(String json) {
        this(parse(json));
    }

    public CommonReportParameters(Map<String, Object> parameters) {
        this.parameters = parameters == null ? Collections.<String, Object>emptyMap() : parameters;
        Object sortValue = this.parameters.get("sort");
        this.sort = sortValue != null ? sortValue.toString() : null;
        Object dir = this.parameters.get("dir");
        Object ascValue = this.parameters.get("asc");
        if (dir != null) {
            this.asc = "ASC".equalsIgnoreCase(dir.toString());
        } else if (ascValue != null) {
            this.asc = ascValue instanceof Boolean ? (Boolean) ascValue : Boolean.valueOf(ascValue.toString());
        } else {
            this.asc = null;
        }
        this.start = toInteger(this.parameters.get("start"));
        this.limit = toInteger(this.parameters.get("limit"));
        Object sortModeValue = this.parameters.get("sortMode");
        this.sortMode = sortModeValue != null ? sortModeValue.toString() : null;
    }

    private static Map<String, Object> parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return new HashMap<String, Object>();
        }
        try {
            return new ObjectMapper().readValue(json, new TypeReference<HashMap<String, Object>>() {
            });
        } catch (IOException e) {
            throw new IllegalArgumentException("Report parameters are not a JSON object: " + json, e);
        }
    }

    private static Integer toInteger(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.valueOf(value.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** @return the id of the column to sort by, or null for no sorting. */
    public String getSort() {
        return sort;
    }

    /** @return true for ascending, false for descending, null when no direction is given. */
    public Boolean isAsc() {
        return asc;
    }

    /** @return the sort mode asked for, or null */
    public String getSortMode() {
        return sortMode;
    }

    public Integer getStart() {
        return start;
    }

    public Integer getLimit() {
        return limit;
    }

    /** @return the raw value of a custom parameter, or null. */
    public Object get(String key) {
        return parameters.get(key);
    }
}
