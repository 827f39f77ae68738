/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.Parameters (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator;

import java.io.IOException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Map;

import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.type.TypeReference;

/**
 * The parameters of a custom report, given as a JSON object (the value of the custom report
 * parameter) or as the map read from it. Subclasses read their own entries in {@link #init(Map)}.
 * The base reads the report name ("reportName") and the creation time ("creationTime", epoch
 * milliseconds as number or string; now when absent).
 */
public class Parameters {

    public static final String REPORT_NAME_KEY = "reportName";

    public static final String CREATION_TIME_KEY = "creationTime";

    private String reportName;

    private Calendar creationTime;

    /**
     * @param json the parameters as a JSON object; null or empty means no parameters
     * @throws IllegalArgumentException when the text is not a JSON object
     */
    public Parameters(String json) {
        this(parse(json));
    }

    public Parameters(Map<String, Object> parameters) {
        init(parameters != null ? parameters : Collections.<String, Object>emptyMap());
    }

    private static Map<String, Object> parse(String json) {
        if (json == null || json.trim().isEmpty()) {
            return Collections.<String, Object>emptyMap();
        }
        try {
            return new ObjectMapper().readValue(json, new TypeReference<Map<String, Object>>() {
            });
        } catch (IOException e) {
            throw new IllegalArgumentException("Report parameters are not a JSON object: " + e.getMessage(), e);
        }
    }

    /** Reads the parameters; subclasses call this first, then read their own entries. */
    protected void init(Map<String, Object> parameters) {
        Object name = parameters.get(REPORT_NAME_KEY);
        this.reportName = name != null ? name.toString() : null;
        this.creationTime = Calendar.getInstance();
        Object created = parameters.get(CREATION_TIME_KEY);
        if (created instanceof Number) {
            this.creationTime.setTimeInMillis(((Number) created).longValue());
        } else if (created instanceof String && !((String) created).trim().isEmpty()) {
            this.creationTime.setTimeInMillis(Long.parseLong(((String) created).trim()));
        }
    }

    /** @return the name the report was given, or null */
    public String getReportName() {
        return reportName;
    }

    /** @return when the report was created */
    public Calendar getCreationTime() {
        return creationTime;
    }
}
