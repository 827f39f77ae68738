/* Stand-in for the platform API type net.xoaframework.solutionplatform.reportgenerator.helper.ReportParameterHelper (the host platform is not available): members the project calls. */
package net.xoaframework.solutionplatform.reportgenerator.helper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.xoaframework.reportgenerator.ReportGenerator;
import net.xoaframework.reportgenerator.ReportParameterValues;
import net.xoaframework.reportgenerator.UnsupportedReportParamEx;
import net.xoaframework.types.support.ValueTag;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Converts report parameters between the map the web console sends (parameter key to value), the
 * stored bytes of a report task, and the typed values a report generator reads.
 * <p>
 * Stored form: UTF-8 JSON, one member per parameter holding the class name of the value and the
 * value, so each value comes back with its own class (loaded through the given class loader).
 */
public final class ReportParameterHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final String CLASS = "class";

    private static final String VALUE = "value";

    private ReportParameterHelper() {
    }

    private static ObjectMapper newMapper() {
        ObjectMapper mapper = new ObjectMapper();
        mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return mapper;
    }

    /**
     * @return the stored form of the parameters
     * @throws UnsupportedReportParamEx when a value cannot be stored
     */
    public static byte[] reportParameterValuesAsByteArray(Map<String, Object> parameters, ClassLoader classLoader)
            throws UnsupportedReportParamEx {
        ObjectMapper mapper = newMapper();
        ObjectNode root = mapper.createObjectNode();
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            ObjectNode member = root.putObject(entry.getKey());
            Object value = entry.getValue();
            if (value == null) {
                member.putNull(CLASS);
                member.putNull(VALUE);
            } else {
                member.put(CLASS, value.getClass().getName());
                try {
                    member.put(VALUE, mapper.valueToTree(value));
                } catch (IllegalArgumentException e) {
                    throw new UnsupportedReportParamEx("Report parameter " + entry.getKey() + " cannot be stored", e);
                }
            }
        }
        try {
            return mapper.writeValueAsBytes(root);
        } catch (IOException e) {
            throw new UnsupportedReportParamEx("Report parameters cannot be stored", e);
        }
    }

    /**
     * @return the parameters read back from their stored form, in stored order
     * @throws IOException when the bytes are not a stored parameter set
     * @throws ClassNotFoundException when the class of a value is unknown to the class loader
     */
    public static Map<String, Object> newReportParameters(byte[] data, ClassLoader classLoader)
            throws IOException, ClassNotFoundException {
        if (data == null) {
            throw new IOException("No report parameters");
        }
        ObjectMapper mapper = newMapper();
        JsonNode root = mapper.readTree(new String(data, UTF_8));
        if (root == null || !root.isObject()) {
            throw new IOException("Report parameters are not a JSON object");
        }
        ClassLoader loader = classLoader != null ? classLoader : ReportParameterHelper.class.getClassLoader();
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        Iterator<Map.Entry<String, JsonNode>> fields = root.getFields();
        while (fields.hasNext()) {
            Map.Entry<String, JsonNode> field = fields.next();
            JsonNode className = field.getValue().get(CLASS);
            JsonNode value = field.getValue().get(VALUE);
            if (className == null || className.isNull() || value == null || value.isNull()) {
                result.put(field.getKey(), null);
            } else {
                Class<?> valueClass = Class.forName(className.getTextValue(), false, loader);
                result.put(field.getKey(), mapper.readValue(value, valueClass));
            }
        }
        return result;
    }

    /**
     * @return the typed values of the parameters whose keys name a known report parameter; the
     *         other entries are left out
     * @throws IllegalArgumentException when a value cannot be converted to its parameter's type
     */
    public static ReportParameterValues newReportParameterValues(Map<String, Object> parameters) {
        ReportParameterValues values = new ReportParameterValues();
        if (parameters != null) {
            putAll(values, parameters);
        }
        return values;
    }

    /**
     * @return the generator's default values overlaid with the stored parameters
     */
    public static ReportParameterValues newReportParameterValues(byte[] data, ClassLoader classLoader,
            ReportGenerator reportGenerator) throws IOException, ClassNotFoundException {
        Map<String, Object> parameters = newReportParameters(data, classLoader);
        ReportParameterValues values = new ReportParameterValues();
        ReportParameterValues defaults = reportGenerator == null ? null : reportGenerator.parameterDefaults();
        if (defaults != null) {
            for (ValueTag<?, ?> tag : defaults.allTags()) {
                values.putUnchecked(tag, defaults.getUnchecked(tag));
            }
        }
        putAll(values, parameters);
        return values;
    }

    private static void putAll(ReportParameterValues values, Map<String, Object> parameters) {
        for (Map.Entry<String, Object> entry : parameters.entrySet()) {
            ValueTag<?, ?> tag = ValueTag.getByUniqueName(entry.getKey());
            if (tag != null) {
                ValueTagHelper.putSafe(values, tag, entry.getValue());
            }
        }
    }
}
